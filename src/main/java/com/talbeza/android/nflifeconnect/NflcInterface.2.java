package com.talbeza.android.nflifeconnect;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public final class NflcInterface{

	/**
	 * Created once when the class loads. The static methods keep their flags, listeners and
	 * DMS-support state on this single instance.
	 */
	private static NflcInterface 			nflcInterface = new NflcInterface();
	
	// 定数
	private static final String UPLOAD_DEFAULT_FOLDER = new String("/nflc_upload/"); // Upload Default Folder 

	/**
	 * Single-flight guard for image loading. Passing true claims the flag and returns false if it
	 * is already held, so a second loader can back off. Passing false always releases the flag and
	 * returns true. Being synchronized static, the check and the set run under the class lock, so
	 * two callers can never both get true.
	 */
	private synchronized static boolean setLoadingImage(boolean is_loading){

		/* ロードフラグのセット */
		if(is_loading == false){
			nflcInterface._isLoadingImage = false;
		}
		else{
			/*
			 * 多重呼出し防止
			 */
			if(nflcInterface._isLoadingImage == true){
				return false;
			}
			nflcInterface._isLoadingImage = true;
		}
		return true;
	}
	
	/**
	 * Same guard as setLoadingImage, but on a separate flag, so a normal load and an Ex load can
	 * run at the same time without blocking each other.
	 */
	private synchronized static boolean setLoadingImageEx(boolean is_loading){

		/* ロードフラグのセット */
		if(is_loading == false){
		    nflcInterface._isLoadingImageEx = false;
		}
		else{
			/*
			 * 多重呼出し防止
			 */
			if(nflcInterface._isLoadingImageEx == true){
				return false;
			}
			nflcInterface._isLoadingImageEx = true;
		}
		return true;
	}

	// EventListener登録
	public static void pushListener(NflcEventListener listener){
		
		if( listener == null || nflcInterface == null || nflcInterface._subListeners == null){
			LogOut_E("[pushListener] null pointer handling");
			return;
		}
		// No duplicate check is made, so pushing the same listener twice registers it twice and
		// needs two pops to remove.
		nflcInterface._subListeners.add(listener);
	}
	
	// EventListener削除
	public static void popListener(NflcEventListener listener){

		if( listener == null || nflcInterface == null || nflcInterface._subListeners == null){
			LogOut_E("[popListener] null pointer handling");
			return;
		}

		int size = nflcInterface._subListeners.size();
	
		// Only the first entry identical to the listener (==, not equals) is removed. A listener
		// pushed twice stays registered once. The break is required because remove shifts later
		// entries down while size keeps the old count.
		for (int i = 0; i < size; i++) {
			if(nflcInterface._subListeners.get(i) == listener) {
				nflcInterface._subListeners.remove(i);
				break;
			}
		}
	}

	// DMS起動
	public static void dmsServerOn(){
		
		// Both calls do nothing when DMS is unsupported. Starting the server lifts the session
		// restriction right after.
		if(nflcInterface._isDmsSupported == true){
			JNI_nflcServer_On();
			JNI_nflcServerAccess_SessionRestrict(false);
		}
	}
	
	// DMS停止
	public static void dmsServerOff(){
		// Stopping the server also restricts sessions. This mirrors dmsServerOn in reverse.
		if(nflcInterface._isDmsSupported == true){
			JNI_nflcServer_Off();
			// Upnp切断
			JNI_nflcServerAccess_SessionRestrict(true);
		}
	}
	
	// DMSアップロードディレクトリ設定
	public static void dmsSetUploadFolder(){
		
		if(nflcInterface._isDmsSupported == true){
			String upload_path;
			// The upload path is the external storage root plus "/nflc_upload/". For example,
			// "/sdcard" becomes "/sdcard/nflc_upload/".
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			upload_path =  new String(sdPath + UPLOAD_DEFAULT_FOLDER);
			// create folder
			File upload_folder = new File(upload_path);
			// The mkdirs result is ignored, so a folder that already exists is not an error. The
			// folder is registered with the server before it is set as the default upload folder.
			upload_folder.mkdirs();
			// add folder
			dmsFolderAdd(upload_path);
			// set upload folder
			dmsSetDefaultUploadFolder(upload_path);
		}
	}
	
	// DMS登録名変更(31文字を超える名前は切り詰める)
	public static int dmsChangeServerName(String in_name){
		
		if(in_name == null){
			// -3 is the return value every int-returning wrapper here uses for a null argument.
			return	-3;
		}
		
		// Names longer than 31 characters are cut to the first 31. For example, a 40-character
		// name sends characters 0 through 30. A null name returns -3 without calling native code.
		return JNI_nflcServer_ChangeFriendlyName((in_name.length() > 31) ? in_name.substring(0, 31) : in_name.toString());
	}

	
	// DMS自分自身のサーバ判別
	public static boolean dmsIsMyServer(NflcDeviceServer server){
		
		NflcDevice myServer = dmsGetMyServerInfo();
		
		// myServer can never be null here, since dmsGetMyServerInfo always returns a new object. A
		// server that is not reporting an id therefore never matches, because its id was replaced
		// by an empty string.
		if((myServer != null)&&(server.getId().equals(myServer.getId()))){
			return true;
		}
		
		return false;
	}
	
	// DMS自分自身のサーバ情報取得
	public static NflcDevice dmsGetMyServerInfo(){
		
		// Always returns a non-null device whose id, name, icon path and description are at least
		// empty strings. Callers compare getId() directly and pass it as an exclude or filter key
		// without checking for null.
		NflcDevice outInfo = new NflcDevice();
		JNI_nflcServer_GetInfo(outInfo);
		if(outInfo.getId() == null){
			outInfo.setId(new String());
		}
		if(outInfo.getName() == null){
			outInfo.setName(new String());
		}
		if(outInfo.getIconPath() == null){
			outInfo.setIconPath(new String());
		}
		if(outInfo.getDescription() == null){
			outInfo.setDescription(new String());
		}
		
		LogOut_D("[dmsGetMyServerInfo] getId: " + outInfo.getId() + " getName: " + outInfo.getName());

		return outInfo;
	}
	
	// DMS 有効フォルダーディレクトリ取得
	public static int dmsFolderPublish(String in_path){

		if(in_path == null){
			return -3;
		}

		// The second native argument is always null from this wrapper.
		return JNI_nflcServerSetup_FolderPublish(in_path, null);
	}
	
	// DMSフォルダ指定
	public static int dmsFolderAdd(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FolderAdd(in_path);
	}
	
	// DMS ファイルを共有コンテンツに指定
	public static int dmsFileAdd(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileAdd(in_path);
	}

	// DMS 有効フォルダの収集をキャンセル
	public static int dmsFolderPublishCancel(){

		return JNI_nflcServerSetup_FolderPublishCancel();
	}
	
	// DMS 共有コンテンツ指定を除外
	public static int dmsFileDelete(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileDelete(in_path);
	}
	
	// DMSフォルダ指定を除外
	public static int dmsFolderDelete(String in_path){
		
		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FolderDelete(in_path);
	}

	// DMSファイルを変更
	public static int dmsFileModify(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileModify(in_path);
	}

	// DMS 共有コンテンツリスト保存
	public static int dmsPublishListSave(String in_path, String in_write_file_path){

		if(in_path == null || in_write_file_path == null){
			return -3;
		}

		// Saves the shared content list for in_path to in_write_file_path. Returns -3 if either
		// path is null.
		return JNI_nflcServerSetup_PublishListSave(in_path, in_write_file_path, null);
	}

	// DMS 共有コンテンツリストの保存をキャンセル
	public static int dmsPublishListSaveCancel(){

		return JNI_nflcServerSetup_PublishListSaveCancel();
	}

	// DMS 共有コンテンツリスト復元
	public static int dmsPublishListLoad(String in_path, String in_read_file_path){

		if(in_path == null || in_read_file_path == null){
			return -3;
		}

		// Restores the list from in_read_file_path. Returns -3 if either path is null.
		return JNI_nflcServerSetup_PublishListLoad(in_path, in_read_file_path, null);
	}
	
	// DMS 共有コンテンツリストの復元をキャンセル
	public static int dmsPublishListLoadCancel(){

		return JNI_nflcServerSetup_PublishListLoadCancel();
	}

	// DMS デフォルトアップロードディレクトリ設定
	public static int dmsSetDefaultUploadFolder(String in_path){
		
		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_SetDefaultUploadFolder(in_path);
	}
	
	// DMS Upnp切断
	public static int dmsSessionRestrict(boolean disabled){
		
		return JNI_nflcServerAccess_SessionRestrict(disabled);
	}
	
	// DMC 指定サーバのブラウズ可否確認
	public static int dmcGetBrowseStatus(String in_server_id){

		if(in_server_id == null){
			return -3;
		}
		
		return JNI_nflcClientSearch_GetBrowseStatus(in_server_id);
	}

	// DMC DBリフレッシュ
	public static int dmcDBRefresh(){
		
		// The refresh is always requested with a null argument.
		return JNI_nflcClientSearch_DBRefresh(null);
	}
	
	// DMC Server登録数取得
	public static int dmcGetServerNum(){
		
		return JNI_nflcClient_GetServerNum();
	}
	
	// DMC Server登録数取得(自分自身のサーバを含めるか指定)
	public static int dmcGetServerNum(boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)) {
			// This assumes the native count includes this device's own server whenever DMS is
			// supported. For example, a native count of 3 returns 2. With DMS unsupported, or when
			// the caller asks to include it, the raw count is returned.
			return JNI_nflcClient_GetServerNum() - 1;
		} else {
			return JNI_nflcClient_GetServerNum();
		}
	}
	
	// DMC Server Device情報取得
	public static ArrayList<NflcDeviceServer> dmcGetServerList(){
		
		// サーバーリストのリスト
		ArrayList<NflcDeviceServer> list = new ArrayList<NflcDeviceServer>();
		
		// 上限数の取得
		int server_num = dmcGetServerNum();
		
		// A zero or negative count skips the native call and returns an empty list.
		if(server_num >= 1){
			// 上限数リストを作成
			NflcDeviceServer[] server = new NflcDeviceServer[server_num];
		
			// Every slot is filled with an empty object before the native call, so the array holds
			// no null entries when it is handed over.
			for(int i = 0;i < server_num;i++){
				server[i] =  new NflcDeviceServer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetServerList(server,server_num);
			
			// リストを加工
			for(int i = 0;i < server_num;i++){
				list.add(server[i]);
			}
		}
		
		return list;
	}
	
	// DMC Server Device情報取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcDeviceServer> dmcGetServerList(boolean include_my_server){
		
		// サーバーリストのリスト
		ArrayList<NflcDeviceServer> list = new ArrayList<NflcDeviceServer>();
		
		// 上限数の取得
		int server_num = dmcGetServerNum();
		
		// The full native count is used here, not the flag-aware one. All entries are fetched
		// first and this device's own server is filtered out below, so the returned list can be
		// one shorter than server_num.
		if(server_num >= 1){
			// 上限数リストを作成
			NflcDeviceServer[] server = new NflcDeviceServer[server_num];
		
			for(int i = 0;i < server_num;i++){
				server[i] =  new NflcDeviceServer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetServerList(server,server_num);
			
			// 自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			// リストを加工
			for(int i = 0;i < server_num;i++){
				// 自分自身と異なるIDのサーバーは追加
				if(server[i].getId().equals(myServer.getId()) == false){
					list.add(server[i]);
					continue;
				}
				
				// 自分自身のサーバはDMS非サポート時または含める指定時のみ追加
				if((nflcInterface._isDmsSupported == false) || (include_my_server == true)){
					list.add(server[i]);
					continue;
				}
			}
		}
		
		return list;
	}
	
	// DMC 登録レンダラ数取得
	public static int dmcGetRendererNum(){
		
		return JNI_nflcClient_GetRendererNum();
	}
	
	// DMC 登録レンダラ情報取得
	public static ArrayList<NflcDeviceRenderer> dmcGetRendererList(){
		
		// レンダラーリストのリスト
		ArrayList<NflcDeviceRenderer> list = new ArrayList<NflcDeviceRenderer>();
		
		// 上限数の取得
		int renderer_num = dmcGetRendererNum();
		
		if(renderer_num >= 1){
			// 上限数リストを作成
			NflcDeviceRenderer[] renderer = new NflcDeviceRenderer[renderer_num];
			for(int i = 0;i < renderer_num;i++){
				renderer[i] =  new NflcDeviceRenderer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetRendererList(renderer,renderer_num);
			
			// リストを加工
			for(int i = 0;i < renderer_num;i++){
				list.add(renderer[i]);
			}
		}
		
		return list;
	}
	
	// 汎用のコンテンツ数取得処理(エラー時は0)
	 private static int getNumOfContents(int in_category,
									 	 String in_search_key,
									 	 int in_search_category,
									 	 String in_filter,
									 	 int in_filter_category,
									 	 String in_exclude,
									 	 int in_exclude_category){

		 // コンテンツ数の取得
		 Integer num_of_contents = new Integer(0);
		 int error = JNI_nflcClientSearch_GetContentListNum(in_category,
				 					  					    in_search_key,
						 					  			    in_search_category,
						 					  			    in_filter,
						 					  			    in_filter_category,
						 					  			    in_exclude,
						 					  			    in_exclude_category,
						 					  			    num_of_contents);
		 // Any non-zero native error is reported as 0 contents. Callers cannot tell a failed query
		 // from an empty one.
		 if(error != 0){
			 return 0;
		 }
		 
		 return num_of_contents.intValue();
	 }	 
	 
	 // コンテンツ数取得処理
	 public static int dmcGetContentListNum(int in_category,
			 								String in_search_key,
			 								int in_search_category,
			 								String in_filter,
			 								int in_filter_category,
			 								String in_exclude,
			 								int in_exclude_category){

		 return getNumOfContents(in_category,
				 				in_search_key,
				 				in_search_category,
				 				in_filter,
				 				in_filter_category,
				 				in_exclude,
				 				in_exclude_category);
	 }
	
	// コンテンツ取得数取得処理(サーバー,指定コンテナ)
	public static int dmcGetContentListNumByContainer(String in_server,
													   String in_container){

		 // Search category 6 takes a server and filter category 8 takes a container. The category
		 // is 0, so all media types are counted.
		 return getNumOfContents(0, 	  // カテゴリーは指定しない
				 				 in_server,				  // サーバー指定
				 				 6,
				 				 in_container,			  // ディレクトリ指定
				 				 8,
				 				 null,
				 				 0);
	 }	
	
	// 画像フォルダーリスト取得件数取得
	public static int dmcGetNumOfPhotoListByAlbum(String in_album){

		 // Category 3 is photos and filter category 3 is album. No exclusion is applied, so this
		 // device's own server is counted when present.
		 return getNumOfContents(3, 			// カテゴリー指定
				 				null,
				 				0,
				 				in_album,					// アルバム指定
				 				3,
				 				null,
				 				0);
	 }
	
	public static int dmcGetNumOfPhotoListByAlbum(String in_album,boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			 // Exclude category 7 with this device's own server id counts only content that is not
			 // from its own server. Code 3 filters by album within category 3, which is photos.
			 return getNumOfContents(3, 			   // カテゴリー指定
					 				null,
					 				0,
					 				in_album,					   // アルバム指定
					 				3,
					 				myServer.getId(),		   // 自分自身のサーバID 
					 				7);   // サーバID不一致				
		} else {
			 return getNumOfContents(3, 			   // カテゴリー指定
						 				null,
						 				0,
						 				in_album,					   // アルバム指定
						 				3,
						 				null,						   
						 				0);  							
		}
	 }	
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfPhotoListByServerID(String in_server_id){

		 // Filter category 7 matches a server id, so only that server's photos are counted.
		 return getNumOfContents(3, 			 // カテゴリー指定
				 				null,
				 				0,
				 				in_server_id,				 // サーバーID指定
				 				7,
				 				null,
				 				0);
	 }	
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfPhotoListByDate(String in_date){

		 // Search category 2 matches on date within photos.
		 return getNumOfContents(3, 			// カテゴリー指定
				 				in_date,
				 				2, 		// 日付指定
				 				null,						// 特に指定しない
				 				0,
				 				null,
				 				0);
	 }
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfPhotoListByDate(String in_date,boolean include_my_server){

		 // Own-server exclusion is applied only when DMS is supported and the caller declined it.
		 // Otherwise the plain date count is returned.
		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			return getNumOfContents(3, 					// カテゴリー指定
									 in_date,
									 2, 	// 日付指定
									 null,					// 特に指定しない
									 0,
									 myServer.getId(),			// 自分自身のサーバID
									 7);	// サーバID不一致

		 } else {
				return getNumOfContents(3, 					// カテゴリー指定
					 					 in_date,
					 					 2, 	// 日付指定
					 					 null,					// 特に指定しない
					 					 0,
					 					 null, 
					 					 0);							
			 
		 }
	}
	
	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アルバム)
	public static int dmcGetNumOfMusicListByAlbum(String in_album){

		 // Category 1 is music. Filter category 3 selects an album.
		 return getNumOfContents(1, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_album,					// アルバム指定
				 					3,
				 					null,
				 					0);
	 }

	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アルバム)
	public static int dmcGetNumOfMusicListByAlbum(String in_album,boolean include_my_server){

		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			 NflcDevice myServer = dmsGetMyServerInfo();
			return getNumOfContents(1, 				     // カテゴリー指定
									null,
									0,
									in_album,					 // アルバム指定
									3,
									myServer.getId(),		 	 // 自分自身のサーバID
									7); // サーバID不一致

		 } else {
				return getNumOfContents(1, 				     // カテゴリー指定
										null,
										0,
										in_album,					 // アルバム指定
										3,
										null, 
										0);
							
		 }
	}
		
	// 音楽フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfMusicListByServerID(String in_server_id){
		
		 return getNumOfContents(1, 			// カテゴリー指定
				 				null,
				 				0,
				 				in_server_id,				// サーバーID指定
				 				7,
				 				null,
				 				0);
	 }

	// 音楽フォルダーリスト取得件数取得(カテゴリ、アーティスト)
	public static int dmcGetNumOfMusicListByArtist(String in_artist){

		 // Filter category 4 selects an artist within music.
		 return getNumOfContents(1, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_artist, 					// 取得したい情報のアーティストの指定
				 					4,
				 					null,
				 					0);
	 }
	
	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アーティスト)
	public static int dmcGetNumOfMusicListByArtist(String in_artist,boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			 return getNumOfContents(1, 				// カテゴリー指定
									null,
									0,
									in_artist, 				// 取得したい情報のアーティストの指定
									4,
									myServer.getId(),			// 自分自身のサーバID
									7);	// サーバID不一致

			} else {
				 return getNumOfContents(1, 				// カテゴリー指定
						 				null,
						 				0,
						 				in_artist, 				// 取得したい情報のアーティストの指定
						 				4,
						 				null, 
						 				0); 								
			}
	 }	
	
	// 動画フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfMovieListByServerID(String in_server_id){

		// Category 2 is movies. Filter category 7 limits the count to one server id.
		return getNumOfContents(2, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_server_id,			// サーバーID指定
				 					7,
				 					null, 0);
	 }
	
	// 動画フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfMovieListByDate(String in_date){

		 return getNumOfContents(2, 		// カテゴリー指定
				 					in_date,
				 					2, 	// 日付指定
				 					null,					// 特に指定しない
				 					0,
				 					null, 0);
	 }
	
	public static int dmcGetNumOfMovieListByDate(String in_date,boolean include_my_server){
		
		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			 
			// 自分自身のサーバ情報を取得
			 NflcDevice myServer = dmsGetMyServerInfo();
			 
			return getNumOfContents(2, 					// カテゴリー指定
									in_date,
									2, 		// 日付指定
									null,						// 特に指定しない
									0,
									myServer.getId(),			// 自分自身のサーバID
									7);	// サーバID不一致

			} else {
				return getNumOfContents(2, 					// カテゴリー指定
					 					in_date,
					 					2, 		// 日付指定
					 					null,						// 特に指定しない
					 					0,
					 					null, 
					 					0);							
			}
	 }			
	
	
	// 汎用のコンテンツ情報取得処理(取得件数は0～1024に制限)
 	private static ArrayList<NflcContentInfo> getContentList(int in_category,
															 String in_search_key,
															 int in_search_category,
															 String in_filter,
															 int in_filter_category,
															 String in_exclude,
															 int in_exclude_category,
															 int in_sort,
															 int in_start_index,
															 int in_request_num){

		 // コンテンツのリスト
		 ArrayList<NflcContentInfo> list = new ArrayList<NflcContentInfo>();

		 // The request count is clamped to the range 0..1024 before it reaches native code. For
		 // example, 5000 becomes 1024 and -5 becomes 0. The start index is passed through
		 // unchanged.
		 if(in_request_num > 1024){
			 in_request_num = 1024;
		 }else{
			 if(in_request_num < 0){
				 in_request_num = 0;
			 }
		 }
		 
		 JNI_nflcClientSearch_GetContentList(in_category,
				 							in_search_key,
				 							in_search_category,
				 							in_filter,
				 							in_filter_category,
				 							in_exclude,
				 							in_exclude_category,
				 							in_sort,
				 							in_start_index,
				 							in_request_num,
				 							list);
		 return list;
	 }
	
	// 全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,			// 文字列フィルタの指定なし
					 							 0,
					 							 null,			// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		
		return list;
	}
	
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(カテゴリ指定なし,自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		// When the caller includes this device's own server, the DMS support flag is never
		// consulted.
		if(include_my_server == true){
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);

			return list;
		}
		
		// The exclude key is applied only when DMS is supported. Without DMS, the unfiltered query
		// runs and returns the same as the include path.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,	// サーバIDに一致しないコンテンツに限定 
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);

			return list;
		} else {
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			
			return list;
		}
	}
	
	// 全コンテンツ情報を取得(カテゴリ指定なし,自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if(include_my_server == true){
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);

			return list;
		}

		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,	// サーバIDに一致しないコンテンツに限定 
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);
			return list;
		} else {
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);
			return list;
		}		
	}
	
	// 自分自身のサーバの全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllListFromMyServer(int request_num){
		
		ArrayList<NflcContentInfo> list; 
		
		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			// Here the own server id is used as a filter (keep only it) rather than as an exclude
			// key, so only this device's shared content is listed.
			list =  getContentList(0, 	 // カテゴリーは指定しない
					 							 null,         			// 文字列サーチは指定しない
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバIDでフィルタ
					 							 7,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		}else{
			// Without DMS support there is no own server, so an empty list is returned and native
			// code is not called.
			return (new ArrayList<NflcContentInfo>());
		}
	}
	
	// 自分自身のサーバの全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllListFromMyServer(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list; 
		
		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
	
			list =  getContentList(0, 	 // カテゴリーは指定しない
					 							 null,         			// 文字列サーチは指定しない
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバIDでフィルタ
					 							 7,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		}else{
			// Same empty-list rule as the overload without a start index.
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num){
		
		// The server id goes in the search slot (category 6) and the container in the filter slot
		// (category 8). This leaves the exclude slot free for the own-server variants.
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		
		return list;
	}
	
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		if((include_my_server == true)){
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		} 
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			// The own server id in the exclude slot drops this device's content even when
			// in_server_id names another server.
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 myServer.getId(),				// 自分自身のサーバID(自分をリストに含めない)
					 							 7,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		} else {
			
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,				// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		}
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if((include_my_server == true)){
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
			return list;
		} 
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		} else {
			
			list  = getContentList(0, 	 // カテゴリーは指定しない
							 							 in_server_id,          // 文字列サーチ(サーバーID)
							 							 6,
							 							 in_container,					// 文字列フィルタ(指定コンテナID)
							 							 8,
							 							 null,				// 文字列除外の指定なし
							 							 0,
							 							 0,
							 							 start_index, 				// 開始indexは指定index
							 							 request_num);
		
		}
		
		return list;
	}	
	
	// 画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num){
		
		// Category 3 limits the list to photos. All three string slots are null, so no search,
		// filter or exclusion applies.
		ArrayList<NflcContentInfo> list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		return list;
	}
	
	// 画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		return list;
	}	
	
	// 画像ファイルリスト取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if((include_my_server == true)){
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			
			return list;
		} 
		
		// Own-server photos are excluded only when DMS is supported.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 myServer.getId(),
					 							 7, 	// 自分自身のサーバIDを除外
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		} else {
			
			list = getContentList(3, 	 // 写真のみ取得
			 							 null,  
			 							 0, 
			 							 null,
			 							 0,
			 							 null,
			 							 0, 
			 							 0,
			 							 0, 			// 開始indexは0スタート
			 							 request_num);
			return list;
		}
	}
	
	// 画像ファイルリスト取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list; 
		
		if((include_my_server == true)){
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index, 			// 開始indexは指定index
					 							 request_num);
			
			return list;
		} 	
		if(nflcInterface._isDmsSupported == true){
				// 自分自身のサーバ情報を取得
				NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 myServer.getId(),
					 							 7, 	// 自分自身のサーバIDを除外
					 							 0,
					 							 start_index, 			// 開始indexは指定index
					 							 request_num);
			return list;
		} else {
			
			list = getContentList(3, 	 // 写真のみ取得
										 null,  
										 0, 
										 null,
										 0,
										 null,
										 0, 
										 0,
										 start_index, 			// 開始indexは指定index
										 request_num);	
			return list;
		}
		
	}
	
	// 自分自身のサーバの画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoListFromMyServer(int request_num){
		
		ArrayList<NflcContentInfo> list;
		
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			// Filter category 7 with this device's own id keeps only its own photos.
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 myServer.getId(),  			// 自分自身のサーバであることを指定
					 							 7,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		}else{
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}
	
	// 自分自身のサーバの画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoListFromMyServer(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list;
		
		// Returns an empty list when DMS is unsupported, matching the overload without a start
		// index.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 myServer.getId(),  			// 自分自身のサーバであることを指定
					 							 7,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index , 			// 開始indexは指定index
					 							 request_num);
		}else{
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}
	
}
