package com.talbeza.android.nflifeconnect;
import java.util.ArrayList;

/**
DLNA機能を持ったNFLCのインターフェースを提供する外部向けクラスです。
*/
public final class NflcInterface {
    /**
     * Created once when the class loads. Every static method reads _isDmsSupported from this
     * instance, so it must exist before any of them runs.
     */
    private static NflcInterface nflcInterface = new NflcInterface();


    //同期リスト取得
    // getDateListの引数: 種別 0=年, 1=月, 2=日 / カテゴリ 0=全て, 2=動画, 3=写真
    /**
    同期. 日付で分類された写真コンテンツの年別リストを取得します。
    *@param include_my_server 自分のサーバーのコンテンツを含めるかどうか
    *@return 日付で分類された写真コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        // The count is taken with the same include_my_server flag that picks the filter below. The
        // array is sized from this count, so both calls need to select the same set of entries.
        int list_size = dmcGetNumOfPhotoYear(include_my_server);
        // A count of zero or any negative value returns an empty, non-null list, and getDateList
        // is never called.
        if (list_size < 1) {
            return ret;
        }
        // Each slot holds its own new object before getDateList runs. list_size is passed along
        // with the array, so the count and the array length always agree.
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // Without DMS support, or when the user's own server content is wanted, no server id is
        // passed in either position.
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(0, 3, null, null, info, list_size);
        } else {
            // This branch is only reached when DMS is supported and own-server content is not
            // wanted. server_info is dereferenced, so dmsGetMyServerInfo must not return null
            // here.
            NflcDevice server_info = dmsGetMyServerInfo();
            // A null or empty own id falls back to the call with no server id, which is the same
            // call the include case makes.
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(0, 3, null, null, info, list_size);
            } else {
                // Here the own id goes in the fourth argument, while the ByServerID methods put
                // the id in the third.
                getDateList(0, 3, null, server_info.getId(), info, list_size);
            }
        }

        // Entries are copied in array order, so the list keeps whatever order getDateList left in
        // info.
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        // Each call builds a new list and new NflcDateInfo objects, so callers never share
        // results.
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        // in_server_id goes to both the count and getDateList, so both look at the same server.
        int list_size = dmcGetNumOfMovieYearByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie year list with the server id in the third argument: kind 0,
        // category 2.
        getDateList(0, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        // Without DMS support the own server is never looked up, and an empty list is returned
        // without any query.
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            // The id is passed on as is, even if null or empty. Unlike the boolean overloads,
            // there is no fallback here.
            ret = dmcGetMovieYearListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを取得します。
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieYear();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This covers all servers for movies by year, with no server id in either position.
        getDateList(0, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie years with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with category 2 in place of 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieYear(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(0, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(0, 2, null, null, info, list_size);
            } else {
                getDateList(0, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された全コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the month list over all categories with the server id in the third
        // argument: kind 1, category 0.
        getDateList(1, 0, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された全コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        // As in the year variant, DMS support is checked before the own server is looked up.
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetAllMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された全コンテンツの月別リストを取得します。
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This is the month list over all categories, with no server id in either position.
        getDateList(1, 0, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns months over all categories, with or without own-server content. It follows the same
     * steps as dmcGetPhotoYearList(boolean), with kind 1 and category 0.
     */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 0, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 0, null, null, info, list_size);
            } else {
                getDateList(1, 0, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された写真コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the photo month list with the server id in the third argument: kind 1,
        // category 3.
        getDateList(1, 3, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された写真コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetPhotoMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された写真コンテンツの月別リストを取得します。
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(1, 3, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns photo months, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 1 and category 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 3, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 3, null, null, info, list_size);
            } else {
                getDateList(1, 3, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された動画コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie month list with the server id in the third argument: kind 1,
        // category 2.
        getDateList(1, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetMovieMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの月別リストを取得します。
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(1, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie months, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 1 and category 2.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 2, null, null, info, list_size);
            } else {
                getDateList(1, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された全コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the day list over all categories with the server id in the third argument:
        // kind 2, category 0.
        getDateList(2, 0, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された全コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetAllDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された全コンテンツの日別リストを取得します。
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 0, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns days over all categories, with or without own-server content. It follows the same
     * steps as dmcGetPhotoYearList(boolean), with kind 2 and category 0.
     */
    public static ArrayList<NflcDateInfo> dmcGetAllDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 0, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 0, null, null, info, list_size);
            } else {
                getDateList(2, 0, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された写真コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the photo day list with the server id in the third argument: kind 2,
        // category 3.
        getDateList(2, 3, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された写真コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetPhotoDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された写真コンテンツの日別リストを取得します。
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 3, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns photo days, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 2 and category 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 3, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 3, null, null, info, list_size);
            } else {
                getDateList(2, 3, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された動画コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie day list with the server id in the third argument: kind 2,
        // category 2.
        getDateList(2, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetMovieDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの日別リストを取得します。
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie days, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 2 and category 2.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 2, null, null, info, list_size);
            } else {
                getDateList(2, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

}
