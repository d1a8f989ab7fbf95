/*
 * Describes one media item as a serializable record and derives display and type data from its raw
 * fields. Most getters return an empty string in place of null and keep it in the field. The
 * numeric category and the MIME string together give a profile code through getMimeTypeProfile,
 * and getType maps that profile to a Type value. Both fields must therefore agree for an item to
 * get a known type. getURI turns image file URIs into plain paths, which getThumbnailPath also
 * uses as a fallback.
 */
package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.net.URLDecoder;

public class NflcContentInfo implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private int			_id;
	private int			_category;
	private String		_uri;
	private String		_title;
	private String		_date;
	private String		_duration;
	private String		_size;
	private String		_album;
	private String		_albumArtUri;
	private String		_artist;
	private String		_mimeType;
	private String		_serverId;
	private String		_serverName;
	private String		_thumbnailPath;
	private String		_description;
	/**
	 * Transient, so a deserialized copy has no bitmap. _thumbnailImageStatus is serialized and
	 * keeps its value.
	 */
	private transient Bitmap	_thumbnailImage;
	private String		_info;
	private String		_container;
	private int			_thumbnailImageStatus = ThumbimageImageStatus.IMAGE_NONE;
	
	public int getID(){
		return _id;
	}
	public int getCategory(){
		return _category;
	}
	
	/**
	 * True only when the URI starts with the scheme; the scheme appearing later in the string does
	 * not count.
	 */
	public boolean isFile() {
		return (_uri.indexOf("file://") == 0);
	}
	
	public String getURI() {
		if( _uri == null ){
			_uri = new String();
		}
		String retVal;
		// category 3 is image content
		if ((_category == 3) && isFile()) {
			String path = URLDecoder.decode(_uri);
			retVal = path.substring("file://".length());
		} else {
			retVal = _uri;
		}
		return retVal;
	}
	
	public String getTitle(){
		if( _title == null ){
			_title = new String();
		}
		return _title;
	}
	
	public String getDate(){
		if( _date == null ){
			_date = new String();
		}
		return _date;
	}
	
	public String getDuration(){
		if( _duration == null ){
			_duration = new String();
		}
		return _duration;
	}
	
	/**
	 * Drops fractional seconds and an hour field of only zeros. For example, 0:03:25.000 gives 03:25
	 * and 1:02:03.5 gives 1:02:03. A value without colons is returned as is.
	 */
	public String getDurationHMMSS(){
		// A null duration throws inside the try and gives the placeholder. An empty string gives
		// an empty result, because splitting it yields one empty part. An hour field of 00 is
		// dropped too, so 00:00:05 gives 00:05.
		String result = "--:--";
		try{
			String[]	str = _duration.split("\\.");
			if(str.length >= 1){
				String	sub[] = str[0].split(":");
				if(sub.length == 3 && sub[0].matches("0+")){
					result = sub[1] + ":" + sub[2];
				}else{
					result = str[0];
				}
			}
		}catch(Exception e){
			result = "--:--";
		}
		return result;
	}
	
	public String getSize(){
		if( _size == null ){
			_size = new String();
		}
		return _size;
	}
	
	public String getAlbum(){
		if( _album == null ){
			_album = new String();
		}
		return _album;
	}
	
	public String getAlbumArtURI(){
		if( _albumArtUri == null ){
			_albumArtUri = new String();
		}
		return _albumArtUri;
	}
	
	public String getArtist(){
		if( _artist == null ){
			_artist = new String();
		}
		return _artist;
	}
	
	public String getMimeType(){
		if( _mimeType == null ){
			_mimeType = new String();
		}
		return _mimeType;
	}
	/**
	 * The MIME string must match exactly, case included, and only within its category's branch.
	 * For example, image/png with category 1 gives PROFILE_UNKNOWN.
	 */
	public int getMimeTypeProfile() {
		if (_mimeType == null || _mimeType.equals(""))
			return MimeTypeProfile.PROFILE_UNKNOWN;

		int	profile = MimeTypeProfile.PROFILE_UNKNOWN;
		
		// categories: 1 audio, 2 video, 3 image
		switch (_category)	{
		// Image items use category 3 here, while Type.IMAGE is 0. The audio and video labels reuse
		// Type constants 1 and 2 as category values.
		case	3 :
			if (_mimeType.equals(MimeTypeProfile.IMAGE_JPEG_MIME_TYPE)) {
				profile = MimeTypeProfile.IMAGE_JPEG;
			} else if (_mimeType.equals(MimeTypeProfile.IMAGE_PNG_MIME_TYPE)) {
				profile = MimeTypeProfile.IMAGE_PNG;
			}
			break;
			
		case	Type.AUDIO :
			// audio/3gpp and audio/mp4 resolve to AUDIO_AMR, because those checks come before the
			// AAC checks that use the same strings.
			if (_mimeType.equals(MimeTypeProfile.AUDIO_AC3_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_AC3;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_AMR3_GPP_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_AMR;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_AMR_MP4_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_AMR;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_ATRAC3PLUS_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_ATRAC3PLUS;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_LPCM_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_LPCM;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_MP3_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_MP3;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_AAC_ADTS_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_MPEG4;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_AAC_ISO_3GPP_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_MPEG4;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_AAC_ISO_MP4_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_MPEG4;
			} else if (_mimeType.equals(MimeTypeProfile.AUDIO_WMA_MIME_TYPE)) {
				profile = MimeTypeProfile.AUDIO_WMA;
			}
			break;
			
		case	Type.VIDEO :
			// Every video type except WMV maps to AV_MPEG, so the profile cannot tell MP4, 3GPP,
			// transport stream or ASF apart.
			if (_mimeType.equals(MimeTypeProfile.AV_MPEG_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_MPEG;
			} else if (_mimeType.equals(MimeTypeProfile.AV_MPEGTS_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_MPEG;
			} else if (_mimeType.equals(MimeTypeProfile.AV_MPEG4_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_MPEG;
			} else if (_mimeType.equals(MimeTypeProfile.AV_3GPP_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_MPEG;
			} else if (_mimeType.equals(MimeTypeProfile.AV_ASF_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_MPEG;
			} else if (_mimeType.equals(MimeTypeProfile.AV_WMV9_MIME_TYPE)) {
				profile = MimeTypeProfile.AV_WMV9;
			}
			break;
			
		default :
			break;
		}
		
		return profile;
	}
	
	public String getServerName(){
		if( _serverName == null ){
			_serverName = new String();
		}
		return _serverName;
	}
	
	public String getServerID(){
		if( _serverId == null ){
			_serverId = new String();
		}
		return _serverId;
	}
	
	/**
	 * For images, the fallback is getURI, which gives the decoded local path for file URIs.
	 * Outside category 3, a null path returns a new empty string that is not stored in the field.
	 */
	public String getThumbnailPath(){
		String result = _thumbnailPath;
		if ( _category == 3  ){
			// images without a thumbnail path use the image itself
			if (result == null || result.equals("")) {
				result = getURI();
			}
		}
		if( result == null ){
			result = new String();
		}
		return result;
	}
	
	public String getDescription(){
		if( _description == null ){
			_description = new String();
		}
		return _description;
	}
	
	public String getInfo(){
		if( _info == null ){
			_info = new String();
		}
		return _info;
	}
	
	public String getContainer(){
		if( _container == null ){
			_container = new String();
		}
		return _container;
	}
	
	public Bitmap getThumbnailImage() {
		return _thumbnailImage;
	}
	
	/**
	 * Only a null bitmap changes the status, resetting it to IMAGE_NONE. Storing a bitmap leaves
	 * the status for the caller to set.
	 */
	public void setThumbnailImage(Bitmap bitmap) {
		this._thumbnailImage = bitmap;
		if (bitmap == null) {
			_thumbnailImageStatus = ThumbimageImageStatus.IMAGE_NONE;
		}
	}
	
	public int getThumbnailImageStatus() {
		return this._thumbnailImageStatus;
	}
	
	public void setThumbnailImageStatus(int thumbnailImageStatus) {
		this._thumbnailImageStatus= thumbnailImageStatus;
	}
	
	/**
	 * Depends on the MIME type alone, not the category; only video/mp4 and video/3gpp count.
	 */
	public boolean getIsPlayableContent() {
		if (_mimeType == null || _mimeType.equals("")) {
			return	false;
		}
		
		if (_mimeType.equals(MimeTypeProfile.AV_MPEG4_MIME_TYPE)
		||	_mimeType.equals(MimeTypeProfile.AV_3GPP_MIME_TYPE)) {
			return	true;
		}
		return	false;
	}
	
	/**
	 * Example: category 2 with video/x-ms-asf gives AV_MPEG and so VIDEO. The same MIME type with
	 * category 1 gives PROFILE_UNKNOWN and so UNKNOWN.
	 */
	public int	getType() {
		int content_type = Type.UNKNOWN;
		int	profile = getMimeTypeProfile();
		
		switch (profile) {
		case	MimeTypeProfile.IMAGE_JPEG:
		case	MimeTypeProfile.IMAGE_PNG:
			content_type = Type.IMAGE;
			break;
		case	MimeTypeProfile.AUDIO_ATRAC3PLUS:
		case	MimeTypeProfile.AUDIO_LPCM:
		case	MimeTypeProfile.AUDIO_MP3:
		case	MimeTypeProfile.AUDIO_WMA:
		case	MimeTypeProfile.AUDIO_AC3:
		case	MimeTypeProfile.AUDIO_AMR:
		case	MimeTypeProfile.AUDIO_MPEG4:
			content_type = Type.AUDIO;
			break;
		case	MimeTypeProfile.AV_MPEG:
		case	MimeTypeProfile.AV_WMV9:
			content_type = Type.VIDEO;
			break;
		default :
			break;
		}
		return	content_type;
	}
	
	/**
	 * Values returned by getType. For images they differ from the category numbers: IMAGE is 0
	 * where the category is 3.
	 */
	public static class	Type {
		public static final int UNKNOWN = -1;
		public static final int IMAGE = 0;
		public static final int AUDIO = 1;
		public static final int VIDEO = 2;
	}
	
	/**
	 * The MIME strings are private, so outside code compares only the int profile codes.
	 */
	public static class MimeTypeProfile {
		private static final String IMAGE_JPEG_MIME_TYPE			= "image/jpeg";
		private static final String IMAGE_PNG_MIME_TYPE				= "image/png";
		private static final String AUDIO_AC3_MIME_TYPE				= "audio/vnd.dolby.dd-raw";
		private static final String AUDIO_AMR3_GPP_MIME_TYPE		= "audio/3gpp";
		private static final String AUDIO_AMR_MP4_MIME_TYPE			= "audio/mp4";
		private static final String AUDIO_ATRAC3PLUS_MIME_TYPE		= "audio/x-sony-oma";
		private static final String AUDIO_LPCM_MIME_TYPE			= "audio/L16";
		private static final String AUDIO_MP3_MIME_TYPE				= "audio/mpeg";
		private static final String AUDIO_AAC_ADTS_MIME_TYPE		= "audio/vnd.dlna.adts";
		private static final String AUDIO_AAC_ISO_3GPP_MIME_TYPE	= "audio/3gpp";
		private static final String AUDIO_AAC_ISO_MP4_MIME_TYPE		= "audio/mp4";
		private static final String AUDIO_WMA_MIME_TYPE				= "audio/x-ms-wma";
		private static final String AV_MPEG_MIME_TYPE				= "video/mpeg";
		private static final String AV_MPEGTS_MIME_TYPE				= "video/vnd.dlna.mpeg-tts";
		private static final String AV_MPEG4_MIME_TYPE				= "video/mp4";
		private static final String AV_3GPP_MIME_TYPE				= "video/3gpp";
		private static final String AV_ASF_MIME_TYPE				= "video/x-ms-asf";
		private static final String AV_WMV9_MIME_TYPE				= "video/x-ms-wmv";
		
		public static final int PROFILE_UNKNOWN						= -1;
		public static final int IMAGE_JPEG							= 0;
		public static final int IMAGE_PNG							= 1;
		public static final int AUDIO_AC3							= 2;
		public static final int AUDIO_AMR							= 3;
		public static final int AUDIO_ATRAC3PLUS					= 4;
		public static final int AUDIO_LPCM							= 5;
		public static final int AUDIO_MP3							= 6;
		public static final int AUDIO_MPEG4							= 7;
		public static final int AUDIO_WMA							= 8;
		public static final int AV_MPEG								= 9;
		public static final int AV_WMV9								= 10;
	}
	
	/**
	 * Status codes for _thumbnailImageStatus. IMAGE_NONE is both the initial value and the value a
	 * null bitmap resets to.
	 */
	public static class ThumbimageImageStatus {
		public static final int IMAGE_NONE		= 0;
		public static final int IMAGE_NOIMAGE	= 1;
		public static final int IMAGE_THUMBNAIL	= 2;
	}
}
