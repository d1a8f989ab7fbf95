/*
 * Builds a fixed-size group thumbnail bitmap by stacking up to four framed, rotated photo cards
 * taken from a list of content entries. getGroupThumbnail counts the entries whose thumbnail
 * status is 2, capped at four, and hands the canvas to the matching drawN helper. Each helper
 * scans the list in order, using one index across its scans, so every card gets the next
 * qualifying entry. After a photo is drawn, the helper passes null to that entry's
 * setThumbnailImage, so the caller's list is changed as a side effect.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.R;

import java.util.ArrayList;

public class GroupThumbnailImage
{
	/** このクラス特有の定数 */
	// フォルダアイコンサイズ・表示座標
	private static int VIEW_WIDTH              = 210;
	private static int VIEW_HEIGHT             = 136;
	
	/**
	 * All layouts share a top offset of 0. Each PHOTOn group gives the left x of the frames for
	 * the layout with n photos, ordered from left to right.
	 */
	private static int PHOTO_TOP_OFFSET        = 0;
	private static int PHOTO4_LEFT_OFFSET_1    = 0;
	private static int PHOTO4_LEFT_OFFSET_2    = 34;
	private static int PHOTO4_LEFT_OFFSET_3    = 61;
	private static int PHOTO4_LEFT_OFFSET_4    = 77;
	
	private static int PHOTO3_LEFT_OFFSET_1    = 22;
	private static int PHOTO3_LEFT_OFFSET_2    = 52;
	private static int PHOTO3_LEFT_OFFSET_3    = 65;
	
	private static int PHOTO2_LEFT_OFFSET_1    = 22;
	private static int PHOTO2_LEFT_OFFSET_2    = 65;
	
	private static int PHOTO1_LEFT_OFFSET_1    = 53;
	
	/**
	 * Returns a new bitmap on every call. Which layout is used depends only on how many entries
	 * have status 2 (zero to four), not on the list size.
	 */
	public static Bitmap getGroupThumbnail(ArrayList<NflcContentInfo> contents_list, Context context)
	{
		// The frame bitmap is decoded again on each call. Every helper draws it as the card
		// background, and four of the helpers also use it as the source for rotated copies.
		Bitmap thumbnail_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_thumbnail_base);

		// 最終的にviewに渡すBitmap
		Bitmap base = Bitmap.createBitmap(VIEW_WIDTH, VIEW_HEIGHT, Bitmap.Config.ARGB_4444);
		
		// The canvas draws straight into base, so each helper's drawing ends up in the returned
		// bitmap.
		Canvas canvas = new Canvas(base);

		// A null list skips all drawing and returns the untouched base bitmap.
		if (contents_list != null)
		{
			int size = 0;

			for (final NflcContentInfo _contentInfo : contents_list)
			{
				// The scan stops once four qualifying entries are found. For example, statuses
				// [2,0,2,2,2,2] reach size 4 at index 4, and index 5 hits this break.
				if(size == 4){
					break;
				}

				if( _contentInfo.getThumbnailImageStatus() == 2 )
				{
					++size;
				}
			}

			// Because the count is capped at four, this branch means exactly four.
			if ( size > 3 )
			{
				draw4Bitmaps( canvas, contents_list, thumbnail_image );
			}
			else if ( size > 2 )
			{
				draw3Bitmaps( canvas, contents_list, thumbnail_image );
			}
			else if ( size > 1 )
			{
				draw2Bitmaps( canvas, contents_list, thumbnail_image );
			}
			else if ( size > 0 )
			{
				draw1Bitmaps( canvas, contents_list, thumbnail_image );
			}
			else
			{
				// Reached for an empty list too, or when no entry has status 2. That helper looks
				// for status 1 instead.
				draw0Bitmaps( canvas, contents_list, thumbnail_image );
			}
		}

		return base;
	}
	
	/**
	 * Lays out four cards rotated by -15, -5, 5 and 15 degrees at x 0, 34, 61 and 77. Cards drawn
	 * later cover earlier ones. If a scan runs out of entries, the method returns with that slot's
	 * frame already drawn but no photo inside it.
	 */
	private static void draw4Bitmaps(Canvas canvas, ArrayList<NflcContentInfo> contents_list, Bitmap thumbnail_image)
	{
		int thumbnail_width = thumbnail_image.getWidth();
		int thumbnail_height = thumbnail_image.getHeight();

		Matrix matrix = new Matrix();

		// The rotation is about the origin. createBitmap with a matrix produces a copy whose size
		// fits the rotated bounds, and the filter flag smooths the result.
		matrix.postRotate(-15);
		Bitmap resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_1, PHOTO_TOP_OFFSET, null);

		Bitmap thumbnail = null;
		int i = 0;
		
		// i is declared outside the loop so it keeps the matched position after the break. Later
		// scans continue from that position.
		for(i = 0; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}

		// The photo is rotated with the same matrix as its frame and nudged right and down so it
		// sits inside the frame.
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_1 + 5, PHOTO_TOP_OFFSET + 4, null);
		// i still points at the entry whose photo was just drawn, because the loop broke there.
		contents_list.get(i).setThumbnailImage(null);
		// postRotate adds to the current matrix. Without this reset, the next -5 would be applied
		// on top of -15 and give -20 degrees.
		matrix.reset();

		matrix.postRotate(-5);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_2, PHOTO_TOP_OFFSET, null);

		thumbnail = null;
		
		// The first i++ steps past the entry already used, so one entry cannot fill two cards.
		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}

		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_2 + 5, PHOTO_TOP_OFFSET + 3, null);
		contents_list.get(i).setThumbnailImage(null);
		matrix.reset();

		matrix.postRotate(5);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_3, PHOTO_TOP_OFFSET, null);
		thumbnail = null;
		
		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_3 + 5, PHOTO_TOP_OFFSET + 3, null);
		contents_list.get(i).setThumbnailImage(null);
		matrix.reset();

		matrix.postRotate(15);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_4, PHOTO_TOP_OFFSET, null);
		thumbnail = null;
		
		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		// The last card is offset by 7 rather than 5, unlike the other three.
		canvas.drawBitmap(resized_bitmap, PHOTO4_LEFT_OFFSET_4 + 7, PHOTO_TOP_OFFSET + 4, null);
		contents_list.get(i).setThumbnailImage(null);
	}
	
	/**
	 * Three-card layout: frames at -10, 0 and 10 degrees at x 22, 52 and 65. The middle frame is
	 * lowered by 5.
	 */
	private static void draw3Bitmaps(Canvas canvas, ArrayList<NflcContentInfo> contents_list, Bitmap thumbnail_image)
	{
		int thumbnail_width = thumbnail_image.getWidth();
		int thumbnail_height = thumbnail_image.getHeight();

		Matrix matrix = new Matrix();

		matrix.postRotate(-10);
		Bitmap resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO3_LEFT_OFFSET_1, PHOTO_TOP_OFFSET, null);

		Bitmap thumbnail = null;
		int i = 0;
		
		for(i = 0; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}
		
		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO3_LEFT_OFFSET_1 + 5, PHOTO_TOP_OFFSET + 4, null);
		contents_list.get(i).setThumbnailImage(null);
		matrix.reset();

		// A zero rotation leaves the matrix as the identity. The middle frame and photo therefore
		// stay upright.
		matrix.postRotate(0);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO3_LEFT_OFFSET_2, PHOTO_TOP_OFFSET + 5, null);
		thumbnail = null;
		
		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		// The middle photo is drawn unrotated from the entry's own bitmap, offset 4 right and 8
		// down, matching the single-photo layout.
		canvas.drawBitmap(thumbnail, PHOTO3_LEFT_OFFSET_2 + 4, PHOTO_TOP_OFFSET + 8, null);
		contents_list.get(i).setThumbnailImage(null);
		matrix.reset();

		matrix.postRotate(10);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO3_LEFT_OFFSET_3, PHOTO_TOP_OFFSET, null);
		thumbnail = null;
		
		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO3_LEFT_OFFSET_3 + 6, PHOTO_TOP_OFFSET + 4, null);
		contents_list.get(i).setThumbnailImage(null);
	}
	
	/**
	 * Two-card layout: frames at -10 and 10 degrees at x 22 and 65. The photos are offset 5 down,
	 * and the right photo is offset 6 across.
	 */
	private static void draw2Bitmaps(Canvas canvas, ArrayList<NflcContentInfo> contents_list, Bitmap thumbnail_image)
	{
		Bitmap resized_bitmap = null;
		int thumbnail_width = thumbnail_image.getWidth();
		int thumbnail_height = thumbnail_image.getHeight();

		Matrix matrix = new Matrix();

		matrix.postRotate(-10);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO2_LEFT_OFFSET_1, PHOTO_TOP_OFFSET, null);

		Bitmap thumbnail = null;
		int i = 0;
		
		for(i = 0; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO2_LEFT_OFFSET_1 + 5, PHOTO_TOP_OFFSET + 5, null);
		contents_list.get(i).setThumbnailImage(null);
		matrix.reset();

		matrix.postRotate(10);
		resized_bitmap = Bitmap.createBitmap(thumbnail_image, 0, 0, thumbnail_width, thumbnail_height, matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO2_LEFT_OFFSET_2, PHOTO_TOP_OFFSET, null);
		thumbnail = null;

		for(i++; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		resized_bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
		canvas.drawBitmap(resized_bitmap, PHOTO2_LEFT_OFFSET_2 + 6, PHOTO_TOP_OFFSET + 5, null);
		contents_list.get(i).setThumbnailImage(null);
	}
	
	/**
	 * Single-card layout: an unrotated frame at (53, 5), with the first status-2 photo at (57, 8).
	 */
	private static void draw1Bitmaps(Canvas canvas, ArrayList<NflcContentInfo> contents_list, Bitmap thumbnail_image)
	{
		canvas.drawBitmap(thumbnail_image, PHOTO1_LEFT_OFFSET_1, PHOTO_TOP_OFFSET + 5, null);

		Bitmap thumbnail = null;
		int i = 0;
		
		for(i = 0; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 2)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		canvas.drawBitmap(thumbnail, PHOTO1_LEFT_OFFSET_1 + 4, PHOTO_TOP_OFFSET + 8, null);
		contents_list.get(i).setThumbnailImage(null);
	}
	
	/**
	 * Draws no frame. It picks the first entry with status 1 rather than 2 and places its image
	 * where the single-card photo would go. If no such entry exists, the result stays blank.
	 */
	private static void draw0Bitmaps(Canvas canvas, ArrayList<NflcContentInfo> contents_list, Bitmap thumbnail_image)
	{
		Bitmap thumbnail = null;
		int i = 0;
		
		for(i = 0; i < contents_list.size(); i++)
		{
			final NflcContentInfo _contentInfo = contents_list.get(i);

			if(_contentInfo.getThumbnailImageStatus() == 1)
			{
				thumbnail = _contentInfo.getThumbnailImage();
				break;
			}
		}

		if(thumbnail == null)
		{
			return;
		}
		
		canvas.drawBitmap(thumbnail, PHOTO1_LEFT_OFFSET_1 + 4, PHOTO_TOP_OFFSET + 8, null);
		contents_list.get(i).setThumbnailImage(null);
	}
}
