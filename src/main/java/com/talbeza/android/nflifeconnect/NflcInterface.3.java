package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

/**
 * Static facade over getContentList. Every public method fixes the content category as the first
 * argument (1 music, 2 movie, 3 photo) and fills key slots from its own parameters. Each unused
 * key slot is passed as null with category 0.
 */
public final class NflcInterface {

//////////////////////////////// nflcInterface class implements singleton mechanism
    private static NflcInterface nflcInterface;

    static {
        // The static initializer runs during class initialization, before any static method below
        // can run. Every read of nflcInterface._isDmsSupported therefore sees a created instance.
        nflcInterface = new NflcInterface();
    }

//////////////////////////////// Interfaces
//
// getContentList codes used below:
//   content category: 1 = music, 2 = movie, 3 = photo
//   key categories:   2 = date, 3 = album, 4 = artist, 6 = server (search key),
//                     7 = server, 8 = container
// When include_my_server is false and DMS is supported, the local server's
// content is excluded.

// # Photo interface

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num) {
        // getContentList takes start_index before request_num, which is the reverse of this
        // method's parameter order. Both are int, so swapping them still compiles but pages the
        // list wrongly. Overloads without start_index pass 0, so the list begins at the first
        // item.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_album, 3, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_album, 3, null, 0,
                0, start_index, request_num);
        return content_list;
    }

    /**
     * The include_my_server variants choose between three calls. Only the DMS-supported branch
     * with include_my_server false adds the third-slot exclusion. The other two branches are
     * identical to the two-argument overload.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // The local server id goes into the third key slot with category 7, which is the
            // exclusion the header describes. The ByServerID and FromMyServer methods pass the
            // same id and 7 pair in the second slot instead, so moving it between slots changes
            // the query's meaning.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            // Without DMS support this makes exactly the same call as the include_my_server
            // branch. The local server's content is then not filtered out, even though false was
            // passed.
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    /**
     * This has the same branching as the overload above, but forwards start_index for paging
     * instead of 0.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // This branch uses the same exclusion as the non-paged variant, and start_index is
            // applied together with it in one call. Paging is therefore counted over the list with
            // the local server already excluded.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * The server id fills the second key slot with category 7, which restricts the list to that
     * server. Unlike the exclusion variants, nothing here depends on _isDmsSupported.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByServerID(String in_sever_id, int request_num,
                                                                       int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The date goes into the first key slot with category 2, and the second and third slots stay
     * unused. Date queries therefore keep the second slot free, unlike album or server queries.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_date, 2,
                null, 0, null, 0, 0, 0, request_num);
        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_date, 2,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // For date queries the exclusion still uses the third slot, with the second slot left
            // as null and 0. The local server id must not be shifted into the empty second slot,
            // because that is the slot the ByServerID methods use to select a server.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, my_server_info.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, my_server_info.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * A container is addressed by two keys. The server id goes in the first slot with category 6,
     * and the container goes in the second with category 8. Passing the container alone would
     * leave out the server the container belongs to.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // The excluded local server id fills the third slot, separate from in_server_id in the
            // first. The exclusion is added to the server filter and does not replace it.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

// # Music interface

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num) {
        // Music category with all key slots unused, so the list is not narrowed by album, artist,
        // date, server or container.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                null, 0, null, 0, 0, 0, request_num);
        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                null, 0, null, 0, 0, start_index, request_num);
        return content_list;
    }

    /**
     * The same three-way choice as the photo variants. Only the DMS-supported branch with
     * include_my_server false passes the local server id, in the third slot with category 7.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, my_server_info.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, my_server_info.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * Here the local server id is in the second slot with category 7, the same pair the ByServerID
     * methods use. That selects the local server's music rather than excluding it, the reverse of
     * the include_my_server false variants.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListFromMyServer(int request_num) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    my_server_info.getId(), 7, null, 0, 0, 0, request_num);
        } else {
            // With no DMS support there is no local server id to query by. A new empty list is
            // returned without calling getContentList, so callers get an empty list rather than
            // null, and each call gets its own list.
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    /**
     * This is the paged form of the method above. With no DMS support it still returns an empty
     * list, whatever start_index is.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListFromMyServer(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    my_server_info.getId(), 7, null, 0, 0, start_index, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    /**
     * The album goes into the second key slot with category 3, the same slot and category the
     * photo album queries use. Only the content category differs.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_album, 3, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album, int request_num,
                                                                    int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_album, 3, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The album stays in the second slot in every branch, and only the DMS-supported branch with
     * include_my_server false fills the third.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album,
                                                                    int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7, 0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album,
                                                                    int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByServerID(String in_sever_id,
                                                                       int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The artist goes into the second key slot with category 4. Artist filtering appears only in
     * the music methods.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_artist, 4, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_artist, 4, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * Same branching as the album variants, with the artist key in place of the album key.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * Music container query, laid out like the photo one: the server id is in the first slot with
     * category 6, and the container is in the second with category 8.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The exclusion branch fills all three key slots: server search key, container and excluded
     * local server.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7, 0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

// # Movie interface

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num) {
        // Movie category 2 with all key slots unused.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                null, 0, null, 0, 0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    /**
     * Here the local server id sits in the third slot. In dmcGetMovieListFromMyServer it sits in
     * the second, where it selects the local server instead of excluding it.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, my_server.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, my_server.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        }
        return content_list;
    }

    /**
     * This follows the music FromMyServer rule. With no DMS support it returns a new empty list
     * and makes no query.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListFromMyServer(int request_num) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    my_server.getId(), 7, null, 0, 0, 0, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListFromMyServer(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    my_server.getId(), 7, null, 0, 0, start_index, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }
        return content_list;
    }

    /**
     * Movies from one server: the id is in the second slot with category 7, with no DMS check.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByServerID(String in_sever_id, int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The movie date key uses the first slot with category 2, as in the photo date queries.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_date, 2,
                null, 0, null, 0, 0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_date, 2,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    /**
     * For movie date queries the exclusion also goes in the third slot, leaving the second as null
     * and 0.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, my_server.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, my_server.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        }
        return content_list;
    }

    /**
     * Movie container query. The server id is in the first slot with category 6, and the container
     * is in the second with category 8.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    /**
     * This is the paged form of the method above, with start_index forwarded ahead of request_num.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }

}
