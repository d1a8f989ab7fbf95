package com.talbeza.android.nflifeconnect;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//##############################################################################
//!
//! @brief  This is Nflc-interface Class
//!
//! @details
//! Nflc-interface Interface
//!
//##############################################################################
public final class NflcInterface {
	
	//##############################################################################
	//!
	//! @brief singleton instance
	//!
	//! @details
	//! The instance of NflcInterface singleton.
	//!
	//##############################################################################
	private static NflcInterface nflcInterface = new NflcInterface();
	
	//##############################################################################
	//!
	//! @brief Root Activity's listener
	//!
	//! @details
	//! The listener of Root Activity.
	//!
	//##############################################################################
	private NflcRootEventListener _rootListener;

	//##############################################################################
	//!
	//! @brief Sub Activity's listeners
	//!
	//! @details
	//! The listeners of Sub Activity.
	//!
	//##############################################################################
	private ArrayList<NflcEventListener> _subListeners;
    
	//##############################################################################
	//!
	//! @brief the method called when download event occurs.
	//!
	//! @details
	//! the method called when download event occurs.
	//!
	//##############################################################################
	private static void JNI_DownloadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // The arguments are copied into final locals because the anonymous Runnables below capture
	    // them. All listeners receive the same param object. in_user_data is not passed on.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
	    LogOut_D("JNI_DownloadEventCallback");
	    
	    // A null handler means the root listener does not take events. When it is non-null, the
	    // callback runs later on that handler's thread, not on the native thread that called in.
	    Handler handler = nflcInterface._rootListener.getEventListener();
	    if (handler != null) {
	        // post() only queues the Runnable and returns at once. Where the root and a sub
	        // listener share one handler, the root is queued first, so it runs first.
	        handler.post(new Runnable() {
	            @Override
	            public void run() {
	                runNflcDownloadEventCallback(nflcInterface._rootListener, event, error, param);
	            }
	        });
	    } else {
	        LogOut_D("Root Activity doesn't listen Download Event");
	    }
	    
        // The sub listeners are walked with the ArrayList iterator. Structurally changing
        // _subListeners during this loop throws ConcurrentModificationException.
        for (final NflcEventListener subListener: nflcInterface._subListeners) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcDownloadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen Download Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when upload event occurs.
	//!
	//! @details
	//! the method called when upload event occurs.
	//!
	//##############################################################################
	private static void JNI_UploadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // Same dispatch as for download events: root listener first, then each sub listener, each
	    // on its own handler.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
	    LogOut_D("JNI_UploadEventCallback");
	    
	    Handler handler = nflcInterface._rootListener.getEventListener();
	    if (handler != null) {
	        handler.post(new Runnable() {
	            @Override
	            public void run() {
	                runNflcUploadEventCallback(nflcInterface._rootListener, event, error, param);
	            }
	        });
	    } else {
	        LogOut_D("Root Activity doesn't listen Upload Event");
	    }
	    
        for (final NflcEventListener subListener: nflcInterface._subListeners) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcUploadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen Upload Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when FolderPublish event occurs.
	//!
	//! @details
	//! the method called when FolderPublish event occurs.
	//!
	//##############################################################################
	private static void JNI_FolderPublishEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // Same dispatch as for download events, for FolderPublish events.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
        LogOut_D("JNI_FolderPublishEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcFolderPublishEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen FolderPublish Event");
        }
        
        for (final NflcEventListener subListener: nflcInterface._subListeners) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcFolderPublishEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen FolderPublish Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when PublishListSave event occurs.
	//!
	//! @details
	//! the method called when PublishListSave event occurs.
	//!
	//##############################################################################
    private static void JNI_PublishListSaveEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
    {
        // Same dispatch as for download events, for PublishListSave events.
        final int event = in_event;
        final int error = in_error;
        final Object param = in_param;
        
        LogOut_D("JNI_PublishListSaveEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcPublishListSaveEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen PublishListSave Event");
        }
        
        for (final NflcEventListener subListener: nflcInterface._subListeners) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcPublishListSaveEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen PublishListSave Event");
            }
        }
    }
        
	//##############################################################################
	//!
	//! @brief the method called when PublishListLoad event occurs.
	//!
	//! @details
	//! the method called when PublishListLoad event occurs.
	//!
	//##############################################################################
	private static void JNI_PublishListLoadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
    {
	    // Same dispatch as for download events, for PublishListLoad events.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
        
        LogOut_D("JNI_PublishListLoadEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcPublishListLoadEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen PublishListLoad Event");
        }
        
        for (final NflcEventListener subListener: nflcInterface._subListeners) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcPublishListLoadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen PublishListLoad Event");
            }
        };
    }
        
	//##############################################################################
	//!
	//! @brief copy config files from assets to internal storage.
	//!
	//! @details
	//! Files that already exist under the given path are skipped.
	//!
	//##############################################################################
	private static void createDataFiles(Context ctx, File path) throws IOException
	{
	    // These names must exist as assets. A missing one makes open() throw IOException, and any
	    // files after it in this array are not copied.
	    String[] files_to_copy = {"dms_cds_upload.xml", "dms_cms.xml", "dms_upload.xml"
                 , "DMS-small.png", "DMS-large.jpg", "DMS-large.png", "DMS-small.jpg"
                 };
	    byte[] buf = new byte[1024];
	    int len = 0;
	    
	    for (String file_to_copy : files_to_copy) {

            File file;
            // A file is skipped only when it exists under path. A null path means every file is
            // copied again.
            if ((path != null) && (file = new File(path, file_to_copy)).exists()) {
                LogOut_D("[createDataFiles] "+file_to_copy + " is already existed");
            } else {
                InputStream in_file = ctx.getAssets().open(file_to_copy, AssetManager.ACCESS_BUFFER);
                // The copy always goes to the context's private files directory, whatever path is
                // given. MODE_PRIVATE truncates any file already there.
                FileOutputStream out_file = ctx.openFileOutput (file_to_copy, Context.MODE_PRIVATE);
                // read() returns -1 at end of stream, so the loop stops there. Each pass writes
                // only the len bytes actually read, up to 1024.
                while ((len = in_file.read (buf)) > 0) {
                    out_file.write (buf, 0, len);
                }
                out_file.close();
                in_file.close();
            }
	    }
	}
	
	//--------- JNI methods  -----------------------------------------------------
	private static native void JNI_nflc_Finalize();
	/**
	 * Native entry points. Most return an int status. The Java constants below give ERROR_OK as 0
	 * and failures as negative values.
	 */
	private static native int JNI_nflc_Initialize(boolean is_server, boolean is_client, boolean is_renderer, NflcInitParam nflcInitParam);
	private static native int JNI_nflcServer_Off();
	private static native int JNI_nflcServer_On();
	private static native int JNI_nflcServer_GetInfo(NflcDevice server_info);
	private static native int JNI_nflcServer_ChangeFriendlyName(String str);
	private static native int JNI_nflcServerAccess_SessionRestrict(boolean isRestriction);
	private static native int JNI_nflcServerSetup_FolderAdd(String folder);
	private static native int JNI_nflcServerSetup_FolderDelete(String folder);
	private static native int JNI_nflcServerSetup_FileAdd(String file);
	private static native int JNI_nflcServerSetup_FileDelete(String file);
	private static native int JNI_nflcServerSetup_FileModify(String file);
	private static native int JNI_nflcServerSetup_FolderPublish(String folder, Object user_data);
	private static native int JNI_nflcServerSetup_FolderPublishCancel();
	private static native int JNI_nflcServerSetup_SetDefaultUploadFolder(String path);
	private static native int JNI_nflcServerSetup_PublishListSave(String filepath, String trackpath, Object user_data);
    private static native int JNI_nflcServerSetup_PublishListSaveCancel();
    private static native int JNI_nflcServerSetup_PublishListLoad(String filepath, String trackpath, Object user_data);
    private static native int JNI_nflcServerSetup_PublishListLoadCancel();
	private static native int JNI_nflcClientSearch_GetAlbumList(int server_id, String artist, String genre, NflcAlbumInfo[] album_info_list, int size);
	private static native int JNI_nflcClientSearch_GetAlbumNum(int server_id, String artist, String genre);
	private static native int JNI_nflcClientSearch_GetArtistList(int server_id, String genre, String album, NflcArtistInfo[] artist_info_list, int size);
	private static native int JNI_nflcClientSearch_GetArtistNum(int server_id, String genre, String album);
	private static native int JNI_nflcClientSearch_GetContentList(int search_id, String search, int search_option, String filter, int filter_option, String sort, int start_index, int get_number, int category, int size, ArrayList<NflcContentInfo> content_info_list);
    /**
     * content_number is passed as an Integer object, not an int.
     */
    private static native int JNI_nflcClientSearch_GetContentListNum(int container_type, String container_info, int search_option, String filter, int filter_option, String sort, int sort_option, Integer content_number);
	private static native int JNI_nflcClientSearch_GetContainerList(int server_id, String container_id, String container_type, NflcContainerInfo[] container_info_list, int size);
	private static native int JNI_nflcClientSearch_GetContainerNum(int server_id, String container_id, String container_type);
	private static native int JNI_nflcClientSearch_GetBrowseStatus(String container_id);
	private static native int JNI_nflcClientSearch_GetDateList(int server_id, int server_type, String filter, String attribute, NflcDateInfo[] date_info_list, int size);
	private static native int JNI_nflcClientSearch_GetDateNum(int server_id, int server_type, String filter, String attribute);
	private static native int JNI_nflcClientRemotePlay_PlayStart(int index, String url_title, int playmode, Object param);
	private static native int JNI_nflcClientRemotePlay_Stop();
	private static native int JNI_nflcClientRemotePlay_Pause();
	private static native int JNI_nflcClientRemotePlay_Resume();
	private static native int JNI_nflcClientRemotePlay_TimeSeek(int nsec);
	private static native int JNI_nflcClientRemotePlay_ByteSeek(int bytes);
	private static native int JNI_nflcClientRemotePlay_FF(int speed);
	private static native int JNI_nflcClientRemotePlay_FR(int speed);
	private static native int JNI_nflcClientRemotePlay_GetPlayTime();
	private static native int JNI_nflcClientRemotePlay_GetBytePos();
	private static native int JNI_nflcClientRemotePlay_GetVolume();
    private static native int JNI_nflcClientRemotePlay_GetMute();
	private static native int JNI_nflcClientRemotePlay_SetVolume(int volume);
	private static native int JNI_nflcClientRemotePlay_SetMute(boolean is_mute);
	private static native int JNI_nflcClientRemotePlay_GetState();
	private static native int JNI_nflcClientRemotePlay_Cancel();
	private static native int JNI_nflcClientSearch_DaemonStart();
	private static native int JNI_nflcClientSearch_DaemonStop();
	private static native int JNI_nflcClientSearch_DBRefresh(String filter);
	private static native int JNI_nflcRenderer_UpdateState(int state);
	private static native int JNI_nflcRenderer_ReplyTo(int request_id, int errorcode);
	private static native int JNI_nflcClient_GetServerNum();
	private static native int JNI_nflcClient_GetServerList(NflcDeviceServer[] server_list, int list_size);
	private static native int JNI_nflcClient_GetRendererNum();
	private static native int JNI_nflcClient_GetRendererList(NflcDeviceRenderer[] renderer_list, int list_size);
	private static native int JNI_nflcClientDownload_Start(int index, String file, Object param);
	private static native int JNI_nflcClientDownload_Cancel();
	private static native int JNI_nflcClientUpload_Start(String from_file, String to_uri, Object param, int option);
	private static native int JNI_nflcClientUpload_Cancel();
	/**
	 * Unlike the others, this returns a String rather than an int status.
	 */
	private static native String JNI_nflcClientSearch_GetContentInfo(int container_number, int resource_number);
	private static native int JNI_nflc_loadimage(String thum_url, NflcRawBitmap raw_bitmap, int load_type, int screen_size);

	//##############################################################################
	//!
	//! @brief browse status
	//!
	//##############################################################################
	public static class BrowseEvent {
		/**
		 * Constants are listed by name, not by value. The values run from 1 to 4.
		 */
		public static final int EVENT_BROWSE_COMPLETED = 3;
		public static final int EVENT_BROWSE_INCOMPLETE = 4;
		public static final int EVENT_BROWSE_NOT_STARTED = 1;
		public static final int EVENT_BROWSE_PROGRESSING = 2;
	}

	//##############################################################################
	//!
	//! @brief client event
	//!
	//##############################################################################
	public static class ClientEvent {
		/**
		 * Values run from 0 (EVENT_DMSFOUND) to 7 (EVENT_CONTENT_PREPARED) and are listed by name.
		 */
		public static final int EVENT_BROWSE_ALLFINISH = 6;
		public static final int EVENT_BROWSE_END = 5;
		public static final int EVENT_BROWSE_START = 4;
		public static final int EVENT_CONTENT_PREPARED = 7;
		public static final int EVENT_DMRBYEBYE = 3;
		public static final int EVENT_DMRFOUND = 2;
		public static final int EVENT_DMSBYEBYE = 1;
		public static final int EVENT_DMSFOUND = 0;
	}

	//##############################################################################
	//!
	//! @brief contents category
	//!
	//##############################################################################
	public static class ContentsCategory {
		public static final int CONTENTS_CATEGORY_MOVIE = 2;
		public static final int CONTENTS_CATEGORY_MUSIC = 1;
		public static final int CONTENTS_CATEGORY_NONE = 0;
		public static final int CONTENTS_CATEGORY_PHOTO = 3;
	}

	//##############################################################################
	//!
	//! @brief contents filter
	//!
	//##############################################################################
	public static class ContentsFilter {
		public static final int CONTENTS_FILTER_ALBUM = 3;
		public static final int CONTENTS_FILTER_ARTIST = 4;
		public static final int CONTENTS_FILTER_CONTAINER = 8;
		public static final int CONTENTS_FILTER_MIME = 5;
		public static final int CONTENTS_FILTER_NONE = 0;
		public static final int CONTENTS_FILTER_SERVERID = 7;
	}

	//##############################################################################
	//!
	//! @brief contents search option
	//!
	//##############################################################################
	public static class ContentsSearch {
		/**
		 * CONTENTS_SEARCHR_ARTIST is spelled this way. Callers refer to it by this exact name.
		 */
		public static final int CONTENTS_SEARCHR_ARTIST = 4;
		public static final int CONTENTS_SEARCH_ALBUM = 3;
		public static final int CONTENTS_SEARCH_DATE = 2;
		public static final int CONTENTS_SEARCH_MIME = 5;
		public static final int CONTENTS_SEARCH_NONE = 0;
		public static final int CONTENTS_SEARCH_SERVER = 6;
		public static final int CONTENTS_SEARCH_TITLE = 1;
	}

	//##############################################################################
	//!
	//! @brief download event
	//!
	//##############################################################################
	public static class DownloadEvent {
		/**
		 * Same values as FolderPublishEvent, PublishListSaveEvent and PublishListLoadEvent, where
		 * 0 is progress, 1 is end and 2 is error.
		 */
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROGRESS = 0;
	}

	//##############################################################################
	//!
	//! @brief error code
	//!
	//##############################################################################
	public static class ErrorCode {
		/**
		 * ERROR_OK is 0, and every failure is negative, down to ERROR_GENERIC at -100.
		 */
		public static final int ERROR_FILE = -8;
		public static final int ERROR_GENERIC = -100;
		public static final int ERROR_INVALID_ARGUMENT = -3;
		public static final int ERROR_INVALID_ID = -4;
		public static final int ERROR_INVALID_STATE = -2;
		public static final int ERROR_NOT_SUPPORT_UPLOAD = -6;
		public static final int ERROR_NO_MEMORY = -1;
		public static final int ERROR_OK = 0;
		public static final int ERROR_SAME_SPEED = -5;
		public static final int ERROR_WOULDBLOCK = -7;
	}

	//##############################################################################
	//!
	//! @brief FolderPublish event
	//!
	//##############################################################################
	public static class FolderPublishEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief image loading event
	//!
	//##############################################################################
	public static class LoadImageEvent {
		/**
		 * Negative values are failures. 0 to 2 mark the stages of a load.
		 */
		public static final int FAIL_DECODE = -3;
		public static final int FAIL_GENERIC = -1;
		public static final int FAIL_NETWORK = -2;
		public static final int FAIL_SIZEOVER = -4;
		public static final int LOAD_DONE_COMPLETE = 2;
		public static final int LOAD_DONE_CONTINUE = 1;
		public static final int LOAD_START = 0;
	}

	//##############################################################################
	//!
	//! @brief PublishListLoad event
	//!
	//##############################################################################
	public static class PublishListLoadEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief PublishListSave event
	//!
	//##############################################################################
	public static class PublishListSaveEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief remote play event
	//!
	//##############################################################################
	public static class RemotePlayEvent {
		/**
		 * These numbers differ from RendererEvent. EVENT_PLAY is 0 here but 1 there, so the two
		 * sets must not be mixed.
		 */
		public static final int EVENT_BYTESEEK = 5;
		/**
		 * EVENT_EOS, like EVENT_STOP, ends progress polling in RemotePlayState.event().
		 */
		public static final int EVENT_EOS = 14;
		public static final int EVENT_ERROR = 15;
		public static final int EVENT_FF = 6;
		public static final int EVENT_FR = 7;
		public static final int EVENT_GET_BYTEPOS = 9;
		public static final int EVENT_GET_MUTE = 12;
		public static final int EVENT_GET_TIME = 8;
		public static final int EVENT_GET_VOLUME = 10;
		public static final int EVENT_PAUSE = 2;
		public static final int EVENT_PLAY = 0;
		public static final int EVENT_RESUME = 3;
		public static final int EVENT_SET_MUTE = 13;
		public static final int EVENT_SET_VOLUME = 11;
		public static final int EVENT_STOP = 1;
		/**
		 * Raised from the RemotePlayState timeout task when no reply arrives within 10 seconds.
		 */
		public static final int EVENT_TIMEOUT = 16;
		public static final int EVENT_TIMESEEK = 4;
	}

	//##############################################################################
	//!
	//! @brief remote play speed
	//!
	//##############################################################################
	public static class RemotePlaySpeed {
		/**
		 * Forward speeds are 1 to 4 and reverse speeds are 5 to 8, each reverse value being its
		 * forward value plus 4. For example, FW_2X is 1 and FR_2X is 5. NORMAL is 0.
		 */
		public static final int FR_16X = 8;
		public static final int FR_2X = 5;
		public static final int FR_4X = 6;
		public static final int FR_8X = 7;
		public static final int FW_16X = 4;
		public static final int FW_2X = 1;
		public static final int FW_4X = 2;
		public static final int FW_8X = 3;
		public static final int NORMAL = 0;
	}

	//##############################################################################
	//!
	//! @brief remote play operation state
	//!
	//! @details
	//! Tracks the operation waiting for a response (with a 10 second timeout)
	//! and polls the play time every second while playing.
	//!
	//##############################################################################
	private class RemotePlayState {
		/**
		 * _timer guards the reply to the operation in progress. _progress_check_timer drives the
		 * once-a-second play-time poll. The two are started and stopped on their own.
		 */
		private Timer _progress_check_timer;
		private Timer _timer;
		private int _waitingEvent;
		private boolean _isWatingResponse = false;
		private boolean _isProgressCheck = false;

		/**
		 * Allows one outstanding operation at a time. While a response is awaited, every further
		 * call returns false and schedules nothing. When accepted, the operation number is kept so
		 * that event() can match the reply to it.
		 */
		private boolean operation(int operation) {
			boolean accepted;
			if (_isWatingResponse) {
				accepted = false;
			} else {
				_isWatingResponse = true;
				_waitingEvent = operation;
				// Timer(false) runs its task on a non-daemon thread of its own, so the timeout
				// code runs on neither the caller's thread nor the native callback thread.
				_timer = new Timer(false);
				// report a timeout if no response arrives in time
				_timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							dmcRemotePlayCancel();
						} catch (NflcRemotePlayException e) {
						}
						// The flag is cleared before EVENT_TIMEOUT is raised, so operation()
						// accepts again by the time the timeout is reported. A failed cancel is
						// swallowed, so the timeout is reported either way.
						RemotePlayState.this._isWatingResponse = false;
						JNI_RemotePlayEventCallback(RemotePlayEvent.EVENT_TIMEOUT, 0, null, null);
					}
				}, 10000L);
				accepted = true;
			}
			return accepted;
		}

		private void setProgressCheck(boolean check) {
			_isProgressCheck = check;
		}

		private void startPorgressCheck() {
			// Any earlier polling timer is cancelled first, so repeated PLAY events never leave
			// two timers polling at once.
			if (_progress_check_timer != null) {
				_progress_check_timer.cancel();
				_progress_check_timer = null;
			}
			_progress_check_timer = new Timer(false);
			_progress_check_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						dmcRemotePlayGetPlayTime();
					} catch (NflcRemotePlayException e) {
						int state = dmcRemotePlayGetState();
						if (state == RemotePlayStates.STOP) {
							// This is TimerTask.cancel(). It stops further runs of this task only.
							// The Timer object stays referenced in _progress_check_timer until
							// stopProgressCheck() or the next start.
							cancel();
						}
					}
				}
			}, 1000L, 1000L);
		}

		private void stopProgressCheck() {
			if (_progress_check_timer != null) {
				_progress_check_timer.cancel();
				_progress_check_timer = null;
			}
		}

		/**
		 * Clears the pending wait only when the incoming event is the one operation() recorded, so
		 * an unrelated event leaves the 10 second timeout running. The sentinel -1 matches no
		 * RemotePlayEvent value, since those run from 0 to 16. Progress polling starts only on a
		 * successful EVENT_PLAY (error >= 0, as ErrorCode values below zero are failures) and
		 * stops on EVENT_STOP or EVENT_EOS. EVENT_PAUSE leaves polling running.
		 */
		private void event(int event, int error) {
			if (_isWatingResponse && _waitingEvent == event) {
				if (_timer != null) {
					_timer.cancel();
					_timer = null;
				}
				_isWatingResponse = false;
				_waitingEvent = -1;
			}
			if (_isProgressCheck) {
				if (event == RemotePlayEvent.EVENT_PLAY && error >= 0) {
					startPorgressCheck();
				} else if (event == RemotePlayEvent.EVENT_STOP || event == RemotePlayEvent.EVENT_EOS) {
					stopProgressCheck();
				}
			}
		}

		/**
		 * Cancels only the response timer and drops the pending wait. The progress polling timer
		 * is left as it is.
		 */
		private void resetStatus() {
			if (_timer != null) {
				_timer.cancel();
			}
			_isWatingResponse = false;
			_waitingEvent = -1;
		}
	}

	//##############################################################################
	//!
	//! @brief remote play state
	//!
	//##############################################################################
	public static class RemotePlayStates {
		/**
		 * STOP (0) is the state the progress poll checks for before it stops itself.
		 */
		public static final int BUSY = 3;
		public static final int PAUSE = 2;
		public static final int PLAY = 1;
		public static final int STOP = 0;
	}

	//##############################################################################
	//!
	//! @brief renderer event
	//!
	//##############################################################################
	public static class RendererEvent {
		/**
		 * Numbered on their own scale, separate from RemotePlayEvent.
		 */
		public static final int EVENT_FF = 6;
		public static final int EVENT_FR = 7;
		public static final int EVENT_GET_BYTEPOS = 10;
		public static final int EVENT_GET_DURATION = 9;
		public static final int EVENT_GET_MUTE = 14;
		public static final int EVENT_GET_SIZE = 11;
		public static final int EVENT_GET_TIME = 8;
		public static final int EVENT_GET_VOLUME = 12;
		public static final int EVENT_PAUSE = 3;
		public static final int EVENT_PLAY = 1;
		public static final int EVENT_SEEK_BYTE = 5;
		public static final int EVENT_SEEK_TIME = 4;
		public static final int EVENT_SET_CONTENT = 0;
		public static final int EVENT_SET_MUTE = 15;
		public static final int EVENT_SET_VOLUME = 13;
		public static final int EVENT_STOP = 2;
	}

	//##############################################################################
	//!
	//! @brief upload event
	//!
	//##############################################################################
	public static class UploadEvent {
		/**
		 * Here EVENT_END is 2 and EVENT_ERROR is 3, unlike DownloadEvent, where they are 1 and 2.
		 */
		public static final int EVENT_CANCEL = 1;
		public static final int EVENT_END = 2;
		public static final int EVENT_ERROR = 3;
		public static final int EVENT_PROGRESS = 0;
	}
}
