package com.talbeza.android.nflifeconnect;
import java.util.ArrayList;

/**
 * Interface class of nflifeconnect Java API
 */
public final class NflcInterface {

    /**
     * The unique instance of NflcInterface
     */
    private static NflcInterface nflcInterface = new NflcInterface();

    /**
     * Gets all photo containers<br>
     * in Clients of DMC
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcContainerInfo list of photo containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerList(boolean include_my_server) {
        // The result is always a non-null list, empty when the count is zero or less.
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // The count comes from dmcGetNumOfPhotoContainer, but the entries are fetched by a
        // separate getContainerList call with category 3. The array is sized only from this count.
        int list_num = dmcGetNumOfPhotoContainer(include_my_server);

        // With a count of zero or less, the list call is never made and the result is an empty
        // list.
        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                // The list call gets objects that already exist rather than creating them, so
                // every slot must hold an instance before getContainerList runs. These same
                // objects are what the caller receives in the returned list.
                tmp_list[ii] = new NflcContainerInfo();
            }

            // Own-server exclusion applies only when DMS is supported and the caller asked to
            // leave the own server out. In every other case the unfiltered query runs, so without
            // DMS include_my_server has no effect.
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                // my_server_info is used without a null check, so dmsGetMyServerInfo must always
                // return an object. An unavailable ID shows up only as a null or empty getId().
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときは自サーバフィルタリング非対応のAPIを使用する
                    getContainerList(3, null, null, tmp_list, list_num);
                } else {
                    // The own server ID goes in the third argument, which leaves that server out.
                    // The second argument would instead restrict the search to it, as in
                    // dmcGetAllContainerListByServerID.
                    getContainerList(3, null, my_server_info.getId(),
                            tmp_list, list_num);
                }
            } else {
                getContainerList(3, null, null, tmp_list, list_num);
            }

            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                // The return value of getContainerList is not checked, so all list_num instances
                // are added whatever that call reports.
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @param in_server_id The ID of the server which the containers are searched
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainerByServerID(String in_server_id) {
        // The server ID goes in the second argument, so only that server's containers are counted.
        // A null ID here puts no server restriction on the count, as the no-argument overload
        // shows.
        int ret = getContainerNum(0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of all containers.<br>
     * of my server<br>
     * Called to Clients of DMC.
     *
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainerFromMyServer() {
        // Stays 0 when DMS is unsupported or the own server ID is null or empty. Callers then get
        // nothing rather than a count across all servers.
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllContainerByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainer() {
        // No filtering at all, so the own server's containers are always counted, unlike the
        // boolean overload with false.
        return getContainerNum(0, null, null);
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainer(boolean include_my_server) {
        int list_num;
        // The array in dmcGetAllContainerList(boolean) is sized from this count, and the list call
        // there uses the same condition and fallback. Changing the filter here without changing it
        // there makes the array length differ from the number of entries the list call fills.
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                list_num = getContainerNum(0, null, null);
            } else {
                list_num = getContainerNum(0,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getContainerNum(0, null, null);
        }
        return list_num;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @param in_server_id The ID of the server which the containers are searched
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerListByServerID(String in_server_id) {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        int list_num = dmcGetNumOfAllContainerByServerID(in_server_id);

        // A count of zero or less, including for a server ID that is unknown, gives an empty list
        // without a list call.
        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // The ID passed here is the same one used for the count, so the array size and the
            // filter agree.
            getContainerList(0,
                    in_server_id, null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers<br>
     * of my server<br>
     * Called to Clients of DMC.
     *
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerListFromMyServer() {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // Without DMS there is no own server to list from, so return at once;
        // dmcGetNumOfAllContainerFromMyServer would also give 0.
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }
        // A count of one or more means the own server ID was non-empty when it was counted.
        int list_num = dmcGetNumOfAllContainerFromMyServer();

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // The server info is fetched again here, and its ID is used without the null or empty
            // check that was done during counting.
            NflcDevice my_server_info = dmsGetMyServerInfo();
            // The ID goes in the second argument, so only the own server's containers are listed.
            // This is the reverse of the exclusion used by the include_my_server overloads.
            getContainerList(0,
                    my_server_info.getId(), null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerList() {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // Counts every server with no own-server filter, matching the list call below.
        int list_num = dmcGetNumOfAllContainer();

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // Unfiltered, which matches dmcGetNumOfAllContainer(), the call that sized the array.
            getContainerList(0, null, null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerList(boolean include_my_server) {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // The count uses the same own-server filter as the list call below, so the array length
        // matches the number of entries requested.
        int list_num = dmcGetNumOfAllContainer(include_my_server);

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }
            // Same condition and fallback as in dmcGetNumOfAllContainer(boolean); keep the two in
            // step.
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                    getContainerList(0, null, null, tmp_list, list_num);
                } else {
                    getContainerList(0, null, my_server_info.getId(),
                            tmp_list, list_num);
                }
            } else {
                getContainerList(0, null, null, tmp_list, list_num);
            }

            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets the number of dates.<br>
     * in_type: 0 = year, 1 = month, 2 = date<br>
     * in_category: 0 = all contents, 2 = movie, 3 = photo
     *
     * @param in_type Type of date
     * @param in_category Category of the object
     * @param in_server_id The ID of the server for the searching condition
     * @param in_exclude_server_id The ID of the server which is not searched
     * @return Returns the number of dates
     */
    private static int getDateNum(int in_type, int in_category, String in_server_id,
            String in_exclude_server_id) {
        // Passes all four arguments straight through. Callers pass null for either server ID when
        // they want no restriction of that kind, as in the all-server counts.
        return JNI_nflcClientSearch_GetDateNum(in_type, in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Gets the number of years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYearFromMyServer() {
        // Stays 0 when DMS is unsupported or the own server ID is null or empty. The same rule
        // holds for every FromMyServer count below.
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of years from all servers in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYear() {
        // Always counts the own server's years too, unlike dmcGetNumOfAllYear(false) with DMS
        // supported.
        return getDateNum(0, 0, null, null);
    }

    /**
     * Gets the number of years from servers in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYear(boolean include_my_server) {
        int list_num;
        // The own server ID goes in the fourth argument, which leaves that server out. If the ID
        // is null or empty, the count falls back to every server, own server included.
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0,
                        0, null, null);
            } else {
                // The exclusion slot, not in_server_id, so every other server is still counted.
                list_num = getDateNum(0,
                                0, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 0,
                    null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYearFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYear() {
        // Category 3 selects photos; the same value must be passed to getDateList in
        // dmcGetPhotoYearList so the array size matches the entries asked for.
        return getDateNum(0, 3, null, null);
    }

    /**
     * Gets the number of photo years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYear(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0, 3, null, null);
            } else {
                list_num = getDateNum(0, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYearFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYear() {
        return getDateNum(0, 2, null, null);
    }

    /**
     * Gets the number of movie years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYear(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0, 2, null, null);
            } else {
                list_num = getDateNum(0, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of months from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of months from all servers<br>
     * in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonth() {
        return getDateNum(1, 0, null, null);
    }

    /**
     * Gets the number of months from servers<br>
     * in Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 0,
                        null, null);
            } else {
                list_num = getDateNum(1, 0,
                                null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 0,
                    null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo months from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo months from all servers<br>
     * in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonth() {
        return getDateNum(1, 3, null, null);
    }

    /**
     * Gets the number of photo months from servers<br>
     * in Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 3, null, null);
            } else {
                list_num = getDateNum(1, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie months from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie months from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonth() {
        return getDateNum(1, 2, null, null);
    }

    /**
     * Gets the number of movie months from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 2, null, null);
            } else {
                list_num = getDateNum(1, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of days from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 0,
                in_server_id, null);
        return ret;
    }
    /**
     * Gets the number of days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDate() {
        return getDateNum(2, 0, null, null);
    }

    /**
     * Gets the number of days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 0, null, null);
            } else {
                list_num = getDateNum(2, 0,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 0, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo days from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDate() {
        return getDateNum(2, 3, null, null);
    }

    /**
     * Gets the number of photo days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 3, null, null);
            } else {
                list_num = getDateNum(2, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie days from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDate() {
        return getDateNum(2, 2, null, null);
    }

    /**
     * Gets the number of movie days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 2, null, null);
            } else {
                list_num = getDateNum(2, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the list of dates<br>
     * The requested number is limited to 0..256.
     *
     * @param in_type Type of date
     * @param in_category Category of the object
     * @param in_server_id The dates from only the server are get
     * if this content is not NULL
     * @param in_exclude_server_id The ID of the server which is not searched
     * @param out_list NflcDateInfo array to store the data
     * @param in_list_num Number of out_list
     * @return Returns the value of the native search
     */
    private static int getDateList(int in_type, int in_category, String in_server_id,
            String in_exclude_server_id, NflcDateInfo[] out_list, int in_list_num) {
        // The native call never receives more than 256 entries or a negative count. Callers size
        // their arrays from an uncapped count, so with a count of 300 the array holds 300 entries
        // but only 256 are passed on; the last 44 keep the default instances the caller created,
        // and callers still add all 300 to their result.
        if (in_list_num > 256) {  // MAX_NUM
            in_list_num = 256;
        } else if (in_list_num < 0) {
            in_list_num = 0;
        }
        // out_list must already hold a non-null instance in each of the first in_list_num slots,
        // because this method creates none. The value returned here is ignored by every caller in
        // this class.
        return JNI_nflcClientSearch_GetDateList(in_type, in_category, in_server_id, in_exclude_server_id,
                out_list, in_list_num);
    }

    /**
     * Gets all years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();

        // This count is not capped. getDateList passes at most 256 to the native call however
        // large the array is.
        int list_num = dmcGetNumOfAllYearByServerID(in_server_id);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 0,
                    in_server_id, null, tmp_list, list_num);

            // All list_num entries are added, even those past 256 or any the native call left
            // unfilled, because the getDateList result is ignored.
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all years<br>
     * from my server
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearListFromMyServer() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }

        // This method does not count and fill itself but delegates to the by-server method. An
        // empty list covers both the no-DMS case and the missing-ID case.
        NflcDevice my_server_info = dmsGetMyServerInfo();
        // 自サーバIDが取得できないときは空のリストを返す
        if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
            return return_list;
        }
        // Replaces the empty list created above with the list built by the by-server call.
        return_list = dmcGetAllYearListByServerID(my_server_info.getId());
        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearList() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        int list_num = dmcGetNumOfAllYear();

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 0,
                    null, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // The count uses the same own-server filter as the getDateList call below, so the array
        // length and the entries requested agree.
        int list_num = dmcGetNumOfAllYear(include_my_server);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                    getDateList(0, 0, null, null,
                            tmp_list, list_num);
                } else {
                    // The own server ID goes in the exclusion slot, not in_server_id, so the years
                    // from all other servers are listed.
                    getDateList(0, 0,
                            null, my_server_info.getId(), tmp_list, list_num);
                }
            } else {
                getDateList(0, 0,
                        null, null, tmp_list, list_num);
            }


            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all photo years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // Category 3 here must match the getDateList call below; a mismatch would size the array
        // from a different count than the list fills.
        int list_num = dmcGetNumOfPhotoYearByServerID(in_server_id);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 3,
                    in_server_id, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all photo years from my server
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearListFromMyServer() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }
        // The own server ID must be non-empty, otherwise the by-server call would get null or
        // empty as its restriction.
        NflcDevice my_server_info = dmsGetMyServerInfo();
        // 自サーバIDが取得できないときは空のリストを返す
        if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
            return return_list;
        }
        // Replaces the empty list created above with the list built by the by-server call.
        return_list = dmcGetPhotoYearListByServerID(my_server_info.getId());
        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all photo years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearList() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // The count covers every server with no exclusion, which matches the unfiltered
        // getDateList call below.
        int list_num = dmcGetNumOfPhotoYear();

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 3,
                    null, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

}
