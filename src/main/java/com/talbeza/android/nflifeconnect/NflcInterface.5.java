package com.talbeza.android.nflifeconnect;
import java.util.ArrayList;

/**
 * Manage and deliver DMC and DMS information. <br>
 * (DMC:DigitalMediaController, DMS:DigitalMediaServer)<br>
 */
public final class NflcInterface
{
    /**
     * The single instance whose _isDmsSupported flag every static method reads before it searches
     * or excludes my own server.
     */
    private static NflcInterface nflcInterface = new NflcInterface();

    /**
     * Get the music album list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumListByServerID(String in_server_id)
    {
        // The list is created before anything else so that every early return hands back an empty
        // list, never null.
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        // The count is taken first because it sizes the array that the list call receives; count
        // and list are two separate searches.
        int listNum = dmcGetNumOfMusicAlbumByServerID(in_server_id);
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        // Every slot gets its own instance before the search runs, so neither the array handed to
        // the native search nor the returned list ever holds a null entry.
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // The length of the returned list comes from the count above, not from the result of this
        // call, so the list always holds listNum entries.
        getAlbumList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the music album list of my own server (only when DMS is supported).
     * 
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();

        // Without DMS support nothing is searched and an empty list is returned.
        if (nflcInterface._isDmsSupported)
        {
            int listNum = dmcGetNumOfMusicAlbumFromMyServer();
            if (listNum <= 0)
            {
                return albumList;
            }
            NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcAlbumInfo();
            }
            // The ID for the search comes from a fresh read of my server info, taken after the
            // count.
            nflcDevice = dmsGetMyServerInfo();
            getAlbumList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                albumList.add(nflcInfo[i]);
            }
        }
        return albumList;
    }

    /**
     * Get the music album list of all servers.
     * 
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumList()
    {
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        int listNum = dmcGetNumOfMusicAlbum();
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // A null server ID and a null exclusion search every server.
        getAlbumList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the music album list.
     * 
     * @param include_my_server When false and DMS is supported, albums of my
     *            own server are excluded.
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumList(boolean include_my_server)
    {
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        int listNum = dmcGetNumOfMusicAlbum(include_my_server);
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // My server ID is used for exclusion only when DMS is supported, my own server is not
        // wanted and the ID is non-empty. In every other case all servers are searched.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID cannot name a server to exclude, so the search falls back to all
            // servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getAlbumList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getAlbumList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getAlbumList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the number of artists in the specified category.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @return Number of artists.
     */
    private static int getArtistNum(int in_category, String in_server_id, String in_exclude_server_id)
    {
        // Category and both server IDs go to the native search unchanged; no range or null check
        // is done here.
        return JNI_nflcClientSearch_GetArtistNum(in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Get the number of music artists of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtistByServerID(String in_server_id)
    {
        // A null ID searches all servers, following getArtistNum.
        return getArtistNum(1, in_server_id, null);
    }

    /**
     * Get the number of music artists of my own server.
     * 
     * @return Number of artists (0 when DMS is not supported or my server has
     *         no ID).
     */
    public static int dmcGetNumOfMusicArtistFromMyServer()
    {
        NflcDevice nflcDevice;
        int artistNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID leaves the count at 0 instead of searching, because a null server
            // ID would mean all servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                artistNum = dmcGetNumOfMusicArtistByServerID(nflcDevice.getId());
            }
        }
        return artistNum;
    }

    /**
     * Get the number of music artists of all servers.
     * 
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtist()
    {
        return getArtistNum(1, null, null);
    }

    /**
     * Get the number of music artists.
     * 
     * @param include_my_server When false and DMS is supported, artists of my
     *            own server are excluded.
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtist(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int artistNum = 0;

        // Exclusion applies only when DMS is supported and the caller wants my own server left
        // out.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so artists of all servers are counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                artistNum = getArtistNum(1, null, nflcDevice.getId());
            }
            else
            {
                artistNum = getArtistNum(1, null, null);
            }
        }
        else
        {
            artistNum = getArtistNum(1, null, null);
        }
        return artistNum;
    }

    /**
     * Get the artist list in the specified category, requesting at most 256
     * entries.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @param out_list Array receiving the artist information.
     * @param in_list_num The number of requested entries.
     * @return Result of the native search.
     */
    private static int getArtistList(int in_category, String in_server_id, String in_exclude_server_id,
            NflcArtistInfo[] out_list, int in_list_num)
    {
        int listNum = in_list_num;
        // The request is clamped to 0..256 before the native search, so 300 becomes 256 and -5
        // becomes 0. The out_list array keeps its own length, so a caller that counted more than
        // 256 entries passes an array longer than the number requested.
        if (listNum > 256)
        {
            listNum = 256;
        }
        else if (listNum < 0)
        {
            listNum = 0;
        }
        // The category and server IDs are passed unchanged; only the requested number is limited.
        return JNI_nflcClientSearch_GetArtistList(in_category, in_server_id, in_exclude_server_id, out_list, listNum);
    }

    /**
     * Get the music artist list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistListByServerID(String in_server_id)
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtistByServerID(in_server_id);
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // A null in_server_id here and in the count searches all servers.
        getArtistList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the music artist list of my own server (only when DMS is supported).
     * 
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This count is 0 when my server has no usable ID, so the early return also covers
            // that case and the search below runs only after the ID was seen as non-empty.
            int listNum = dmcGetNumOfMusicArtistFromMyServer();
            if (listNum <= 0)
            {
                return artistList;
            }
            NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcArtistInfo();
            }
            // The server info is read again after the count, and the ID passed to the search comes
            // from this second read.
            nflcDevice = dmsGetMyServerInfo();
            getArtistList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                artistList.add(nflcInfo[i]);
            }
        }
        return artistList;
    }

    /**
     * Get the music artist list of all servers.
     * 
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistList()
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtist();
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // This matches the count from dmcGetNumOfMusicArtist(), which also passes category 1 and
        // no server IDs.
        getArtistList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the music artist list.
     * 
     * @param include_my_server When false and DMS is supported, artists of my
     *            own server are excluded.
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistList(boolean include_my_server)
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtist(include_my_server);
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // This follows the same rule as dmcGetNumOfMusicArtist(boolean), so the array sized from
        // that count matches the filtered search.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getArtistList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getArtistList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getArtistList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the number of containers in the specified category.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @return Number of containers.
     */
    private static int getContainerNum(int in_category, String in_server_id, String in_exclude_server_id)
    {
        // Category and both server IDs go to the native search unchanged.
        return JNI_nflcClientSearch_GetContainerNum(in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Get the number of music containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainerByServerID(String in_server_id)
    {
        // A null ID counts the music containers of all servers, following getContainerNum.
        return getContainerNum(1, in_server_id, null);
    }

    /**
     * Get the number of music containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfMusicContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID leaves the count at 0, because a null ID would count all servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = dmcGetNumOfMusicContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of music containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainer()
    {
        return getContainerNum(1, null, null);
    }

    /**
     * Get the number of music containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so the containers of all servers are
            // counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(1, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(1, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(1, null, null);
        }
        return containerNum;
    }

    /**
     * Get the container list in the specified category, requesting at most 256
     * entries.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @param out_list Array receiving the container information.
     * @param in_list_num The number of requested entries.
     * @return Result of the native search.
     */
    private static int getContainerList(int in_category, String in_server_id, String in_exclude_server_id,
            NflcContainerInfo[] out_list, int in_list_num)
    {
        // The same 0..256 clamp as getArtistList: 1000 becomes 256 and a negative count becomes 0.
        int listNum = in_list_num;
        if (listNum > 256)
        {
            listNum = 256;
        }
        else if (listNum < 0)
        {
            listNum = 0;
        }
        return JNI_nflcClientSearch_GetContainerList(in_category, in_server_id, in_exclude_server_id, out_list, listNum);
    }

    /**
     * Get the music container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // A null in_server_id here and in the count searches all servers.
        getContainerList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the music container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when DMS yields no usable ID for my server, which ends the method with an
            // empty list.
            int listNum = dmcGetNumOfMusicContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The server info is read again, and the ID for the search comes from this read.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the music container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This matches the count from dmcGetNumOfMusicContainer(), which also passes category 1
        // and no server IDs.
        getContainerList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the music container list.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerList(boolean include_my_server)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainer(include_my_server);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This follows the same rule as dmcGetNumOfMusicContainer(boolean), so the array size and
        // the filtered search describe the same set of servers.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getContainerList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getContainerList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getContainerList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the number of movie containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainerByServerID(String in_server_id)
    {
        // Category 2 is movie. Both the count and the list of every movie method must pass 2 so
        // that the array size fits the search.
        return getContainerNum(2, in_server_id, null);
    }

    /**
     * Get the number of movie containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfMovieContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                // This is reached only with a non-empty ID, so a null ID never turns this into a
                // count over all servers.
                containerNum = dmcGetNumOfMovieContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of movie containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainer()
    {
        return getContainerNum(2, null, null);
    }

    /**
     * Get the number of movie containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(2, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(2, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(2, null, null);
        }
        return containerNum;
    }

    /**
     * Get the movie container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This uses the same category and server ID as the count above, so the array size matches
        // this search.
        getContainerList(2, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the movie container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when my server has no usable ID, which ends the method with an empty list.
            int listNum = dmcGetNumOfMovieContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The ID for the search comes from this second read of my server info.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(2, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the movie container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This matches the count from dmcGetNumOfMovieContainer(), which also passes category 2
        // and no server IDs.
        getContainerList(2, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the movie container list.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerList(boolean include_my_server)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainer(include_my_server);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This follows the same rule as dmcGetNumOfMovieContainer(boolean), so the array sized
        // from that count matches the search.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getContainerList(2, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getContainerList(2, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getContainerList(2, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the number of photo containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainerByServerID(String in_server_id)
    {
        // Category 3 is photo. Every photo count and list must pass 3 so that the sizes agree.
        return getContainerNum(3, in_server_id, null);
    }

    /**
     * Get the number of photo containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfPhotoContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                // This is reached only with a non-empty ID, so a null ID never turns this into a
                // count over all servers.
                containerNum = dmcGetNumOfPhotoContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of photo containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainer()
    {
        return getContainerNum(3, null, null);
    }

    /**
     * Get the number of photo containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so the photo containers of all servers
            // are counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(3, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(3, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(3, null, null);
        }
        return containerNum;
    }

    /**
     * Get the photo container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfPhotoContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This uses the same category and server ID as the count above, so the array size matches
        // this search.
        getContainerList(3, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the photo container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when my server has no usable ID, which ends the method with an empty list.
            int listNum = dmcGetNumOfPhotoContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The ID for the search comes from this second read of my server info.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(3, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the photo container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfPhotoContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // A null server ID and a null exclusion search the photo containers of all servers,
        // matching dmcGetNumOfPhotoContainer().
        getContainerList(3, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }
}
