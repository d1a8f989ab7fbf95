package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

public final class NflcInterface {
	/**
	 * Single instance created when the class loads. The static methods read _isDmsSupported
	 * through it.
	 */
	private static NflcInterface nflcInterface = new NflcInterface();

	/**
	 * Obtains a list of movies in the specified container of a server.
	 * 
	 * @param in_server_id : ID of the server to be a search target
	 * @param in_container : An ID of container in searching
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo> : Information of movies
	 */
	public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(
			String in_server_id, String in_container, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Category 2 is the movie category, as dmcMovieSearch uses it. My Server is left out only
		// when include_my_server is false and DMS is supported. Without DMS, both flag values make
		// the same call with a null excluded server.
		if (include_my_server) {
			contentList = getContentList(2,
					in_server_id, 6,
					in_container, 8, null,
					0, 0, 0, request_num);
		} else {
			// Excluding needs My Server's ID, and dmsGetMyServerInfo() is consulted only when DMS
			// is supported.
			if (nflcInterface._isDmsSupported) {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8,
						dmsGetMyServerInfo().getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8, null, 0, 0, 0,
						request_num);
			}
		}
		return contentList;
	}

	/**
	 * Obtains a list of movies in the specified container of a server.
	 * 
	 * @param in_server_id : ID of the server to be a search target
	 * @param in_container : An ID of container in searching
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo> : Information of movies
	 */
	public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(
			String in_server_id, String in_container, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload without start_index, except that start_index is passed where that
		// one passes 0.
		if (include_my_server) {
			contentList = getContentList(2,
					in_server_id, 6,
					in_container, 8, null,
					0, 0, start_index, request_num);
		} else {
			if (nflcInterface._isDmsSupported) {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8,
						dmsGetMyServerInfo().getId(),
						7, 0, start_index,
						request_num);
			} else {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8, null, 0, 0,
						start_index, request_num);
			}
		}
		return contentList;
	}

	/**
	 * Searches media files of the specified category using the specified
	 * keywords.
	 * 
	 * @param category : Category of media files to search
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcSearch(int category,
			String search_key, int search_category, int request_num) {
		// category is passed through unchecked. The wrappers below use 0 for all, 1 for music, 2
		// for movies and 3 for photos. No excluded server is passed, so My Server is always
		// included.
		ArrayList<NflcContentInfo> contentList = getContentList(category,
				search_key, search_category, null,
				0, null, 0, 0, 0,
				request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num) {
		// Equivalent to dmcSearch with category 0, starting from index 0.
		ArrayList<NflcContentInfo> contentList = getContentList(
				0, search_key, search_category,
				null, 0, null, 0, 0, 0,
				request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num, int start_index) {
		// Identical to the overload above except that start_index replaces the 0.
		ArrayList<NflcContentInfo> contentList = getContentList(
				0, search_key, search_category,
				null, 0, null, 0, 0,
				start_index, request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Category 0 searches every category. The same call with no excluded server is made
		// whenever DMS is unsupported or include_my_server is true. Only the remaining case passes
		// My Server's ID and 7.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(0,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num, int start_index,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the overload without start_index, with start_index passed where that
		// one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(0,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMusicSearch(String search_key,
			int search_category, int request_num) {
		// Category 1 is music. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				1, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMusicSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				1, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMusicSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 1.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(1,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMusicSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(1,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMovieSearch(String search_key,
			int search_category, int request_num) {
		// Category 2 is movies. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				2, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMovieSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				2, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMovieSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 2.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(2,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMovieSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(2,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcPhotoSearch(String search_key,
			int search_category, int request_num) {
		// Category 3 is photos. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				3, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcPhotoSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				3, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcPhotoSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 3.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(3,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcPhotoSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(3,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Shared by the dmcGetContentInfo getters. in_type selects the field, from 0 for the URI to 13
	 * for the container, as each getter documents.
	 */
	private static String getContentInfo(int in_content_id, int in_type) {
		String str;
		str = JNI_nflcClientSearch_GetContentInfo(in_content_id, in_type);
		// A null from the native call becomes an empty string, so the dmcGetContentInfo getters
		// never return null. Callers cannot tell a missing field from an empty one.
		if (str == null) {
			str = new String();
		}
		return str;
	}

	/**
	 * Obtains the URI of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : URI information of media file as a string
	 */
	public static String dmcGetContentInfoURI(int in_content_id) {
		return getContentInfo(in_content_id, 0);
	}

	/**
	 * Obtains the title of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Title information of media file as a string
	 */
	public static String dmcGetContentInfoTitle(int in_content_id) {
		return getContentInfo(in_content_id, 1);
	}

	/**
	 * Obtains the date of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Date of media file as a string
	 */
	public static String dmcGetContentInfoDate(int in_content_id) {
		return getContentInfo(in_content_id, 2);
	}

	/**
	 * Obtains the duration of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Duration information of media file as a string
	 */
	public static String dmcGetContentInfoDuration(int in_content_id) {
		return getContentInfo(in_content_id, 3);
	}

	/**
	 * Obtains the file size of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : File size of media file as a string
	 */
	public static String dmcGetContentInfoSize(int in_content_id) {
		return getContentInfo(in_content_id, 4);
	}

	/**
	 * Obtains the album name of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Album name of media file as a string
	 */

	public static String dmcGetContentInfoAlbum(int in_content_id) {
		return getContentInfo(in_content_id, 5);
	}

	/**
	 * Obtains the artist of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Artist information of media file as a string
	 */
	public static String dmcGetContentInfoArtist(int in_content_id) {
		return getContentInfo(in_content_id, 6);
	}

	/**
	 * Obtains the MIME type of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : MIME type as a string
	 */
	public static String dmcGetContentInfoMimeType(int in_content_id) {
		return getContentInfo(in_content_id, 7);
	}

	/**
	 * Obtains the name of the server holding a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Server name as a string
	 */
	public static String dmcGetContentInfoServerName(int in_content_id) {
		return getContentInfo(in_content_id, 8);
	}

	/**
	 * Obtains the ID of the server holding a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Server ID information as a string
	 */
	public static String dmcGetContentInfoServerID(int in_content_id) {
		return getContentInfo(in_content_id, 9);
	}

	/**
	 * Obtains the thumbnail path of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Thumbnail path as a string
	 */
	public static String dmcGetContentInfoThumbnailPath(int in_content_id) {
		return getContentInfo(in_content_id, 10);
	}

	/**
	 * Obtains the description of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Description as a string
	 */
	public static String dmcGetContentInfoDescription(int in_content_id) {
		return getContentInfo(in_content_id, 11);
	}

	/**
	 * Obtains additional information of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Information as a string
	 */
	public static String dmcGetContentInfoInfo(int in_content_id) {
		return getContentInfo(in_content_id, 12);
	}

	/**
	 * Obtains the container ID of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Container ID of media file as a string
	 */
	public static String dmcGetContentInfoContainer(int in_content_id) {
		return getContentInfo(in_content_id, 13);
	}

	/**
	 * Arguments pass straight to the native count. Category 0 counts every album type, 1 music and
	 * 3 photo, as the public wrappers use them.
	 */
	private static int getAlbumNum(int in_category, String in_server_id,
			String in_exclude_server_id) {
		return JNI_nflcClientSearch_GetAlbumNum(in_category, in_server_id,
				in_exclude_server_id);
	}

	/**
	 * Get the total number of albums per server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbumByServerID(String in_server_id) {
		return getAlbumNum(0, in_server_id, null);
	}

	/**
	 * Get the total number of albums from the own "My server".
	 * 
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbumFromMyServer() {
		int return_val = 0;
		// Returns 0 without any native call when DMS is unsupported or My Server has no ID. So 0
		// means "My Server unavailable" as well as "no albums".
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfAllAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}

	/**
	 * Get the total number of albums
	 * 
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbum() {
		return getAlbumNum(0, null, null);
	}

	public static int dmcGetNumOfAllAlbum(boolean include_my_server) {
		// With DMS support, include_my_server false and a non-empty My Server ID, My Server is
		// passed as the excluded server. Every other combination counts albums on all servers, the
		// same as dmcGetNumOfAllAlbum().
		int return_val = 0;
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(0,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(0,
							null, null);
				}
			} else {
				return_val = getAlbumNum(0, null,
						null);
			}
		} else {
			return_val = getAlbumNum(0, null, null);
		}
		return return_val;
	}

	/**
	 * Obtains the number of photo albums per each server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbumByServerID(String in_server_id) {
		return getAlbumNum(3, in_server_id, null);
	}

	/**
	 * Obtains the number of photo albums in own server "My server".
	 * 
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbumFromMyServer() {
		int return_val = 0;
		// Same rule as the all-types version: 0 when DMS is unsupported or My Server has no ID.
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfPhotoAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}

	/**
	 * Obtains the number of photo albums.
	 * 
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbum() {
		return getAlbumNum(3, null, null);
	}

	public static int dmcGetNumOfPhotoAlbum(boolean include_my_server) {
		int return_val = 0;
		// Same exclusion rule as dmcGetNumOfAllAlbum(boolean), applied to category 3.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(3,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(3,
							null, null);
				}
			} else {
				return_val = getAlbumNum(3, null,
						null);
			}
		} else {
			return_val = getAlbumNum(3, null,
					null);
		}
		return return_val;
	}

	/**
	 * Obtains the number of music albums per each server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbumByServerID(String in_server_id) {
		return getAlbumNum(1, in_server_id, null);
	}

	/**
	 * Obtains the number of music albums from the own server "My server".
	 * 
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbumFromMyServer() {
		int return_val = 0;
		// Same rule as the all-types version: 0 when DMS is unsupported or My Server has no ID.
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfMusicAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}
	
	/**
	 * Obtains the number of music albums.
	 * 
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbum() {
		return getAlbumNum(1, null, null);
	}

	public static int dmcGetNumOfMusicAlbum(boolean include_my_server) {
		int return_val = 0;
		// Same exclusion rule as dmcGetNumOfAllAlbum(boolean), applied to category 1.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(1,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(1,
							null, null);
				}
			} else {
				return_val = getAlbumNum(1, null,
						null);
			}
		} else {
			return_val = getAlbumNum(1, null, null);
		}
		return return_val;
	}

	/**
	 * Shared by all album list methods. in_category uses the same values as the count methods (0
	 * all types, 1 music, 3 photo). Callers pass null for in_server_id or in_exclude_server_id
	 * when they do not restrict by that server.
	 */
	private static int getAlbumList(int in_category, String in_server_id,
			String in_exclude_server_id, NflcAlbumInfo[] out_list,
			int in_list_num) {
		// Clamp the requested number to the range 0..256
		if (in_list_num > 256)
			in_list_num = 256;
		else if (in_list_num < 0)
			in_list_num = 0;

		// The count reaching this call has been clamped to 0..256, so the native list call is
		// never asked for more than 256 entries, whatever the length of out_list.
		return JNI_nflcClientSearch_GetAlbumList(in_category, in_server_id,
				in_exclude_server_id, out_list, in_list_num);
	}

	/**
	 * Obtains a list of albums of all types.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumListByServerID(
			String in_server_id) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfAllAlbumByServerID(in_server_id);
		// A count of 0 or below skips both the allocation and the list call, so the result is an
		// empty list, never null.
		if (albumNum >= 1) {
			// The array is sized from the separate count call, so the returned list always holds
			// exactly albumNum entries. Each slot gets its own NflcAlbumInfo before the list call,
			// so no element handed to the native call is null.
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(0, in_server_id, null,
					albums, albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of albums of all types from OWN SERVER "My Server".
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumListFromMyServer() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;
		// Without DMS support the result is an empty list, consistent with the My Server count
		// returning 0.
		if (nflcInterface._isDmsSupported) {
			albumNum = dmcGetNumOfAllAlbumFromMyServer();
			if (albumNum >= 1) {
				NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
				for (int index = 0; index < albumNum; index++) {
					albums[index] = new NflcAlbumInfo();
				}
				// Reached only when the My Server count was at least 1, and that count is non-zero
				// only if the My Server ID was non-null and non-empty when it was read; that is
				// why getId() is not checked again here.
				getAlbumList(0, dmsGetMyServerInfo()
						.getId(), null, albums, albumNum);

				for (int index = 0; index < albumNum; index++) {
					albumList.add(albums[index]);
				}
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of albums of all types.
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumList() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfAllAlbum();
		// Counts and lists without any server filter, so My Server is included whenever it holds
		// albums.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];

			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(0, null, null, albums,
					albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumList(
			boolean include_my_server) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;
		// The count applies the same exclusion rule as the list call below, so the array size and
		// the filled entries cover the same set of albums.
		albumNum = dmcGetNumOfAllAlbum(include_my_server);
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}

			// Mirrors dmcGetNumOfAllAlbum(boolean). My Server is excluded only when DMS is
			// supported, include_my_server is false and its ID is non-empty. Every other case
			// lists albums from all servers.
			if (nflcInterface._isDmsSupported) {
				if (!include_my_server) {
					NflcDevice my_server_info = dmsGetMyServerInfo();
					if (my_server_info.getId() != null
							&& my_server_info.getId().length() != 0) {
						getAlbumList(0, null,
								my_server_info.getId(), albums, albumNum);
					} else {
						getAlbumList(0, null, null,
								albums, albumNum);
					}
				} else {
					getAlbumList(0, null, null,
							albums, albumNum);
				}
			} else {
				getAlbumList(0, null, null, albums,
						albumNum);
			}

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of photo albums.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumListByServerID(
			String in_server_id) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbumByServerID(in_server_id);
		// Same count-then-fill pattern as the all-types version, for category 3 on one server.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(3, in_server_id, null,
					albums, albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of photo albums from OWN SERVER "My Server".
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumListFromMyServer() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		// Without DMS support the result is an empty list. Within the branch, the list call runs
		// only after a non-zero count, which implies a non-empty My Server ID.
		if (nflcInterface._isDmsSupported) {
			albumNum = dmcGetNumOfPhotoAlbumFromMyServer();
			if (albumNum >= 1) {
				NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
				for (int index = 0; index < albumNum; index++) {
					albums[index] = new NflcAlbumInfo();
				}
				getAlbumList(3, dmsGetMyServerInfo()
						.getId(), null, albums, albumNum);

				for (int index = 0; index < albumNum; index++) {
					albumList.add(albums[index]);
				}
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of the photo album.
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumList() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbum();
		// Counts and lists photo albums without any server filter.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(3, null, null, albums,
					albumNum);
			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumList(
			boolean include_my_server) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbum(include_my_server);
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}

			// Same exclusion rule as dmcGetNumOfPhotoAlbum(boolean), so the list matches the count
			// used to size the array.
			if (nflcInterface._isDmsSupported) {
				if (!include_my_server) {
					NflcDevice my_server_info = dmsGetMyServerInfo();
					if (my_server_info.getId() != null
							&& my_server_info.getId().length() != 0) {
						getAlbumList(3, null,
								my_server_info.getId(), albums, albumNum);
					} else {
						getAlbumList(3, null,
								null, albums, albumNum);
					}
				} else {
					getAlbumList(3, null, null,
							albums, albumNum);
				}
			} else {
				getAlbumList(3, null, null,
						albums, albumNum);
			}

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

}
