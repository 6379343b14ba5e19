package com.elsarix.extension.googleplus.util;

import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;

import java.nio.ByteOrder;

/**
 * Converts ActionScript BitmapData to Android bitmaps.
 */
public class FREImageUtils
{

	/**
	 * Copies the BitmapData's pixels, 32-bit ARGB values in little-endian order row by row, into a
	 * new ARGB_8888 bitmap of the same size.
	 */
	public static Bitmap getFREObjectAsBitmap( FREBitmapData bitmapData ) throws Exception
	{
		bitmapData.acquire();
		int width = bitmapData.getWidth();
		int height = bitmapData.getHeight();
		// Example: a 100x50 BitmapData gives 5000 ints, so 20000 bytes are read from getBits.
		int[] pixels = new int[width * height];
		bitmapData.getBits().order( ByteOrder.LITTLE_ENDIAN ).asIntBuffer().get( pixels );
		bitmapData.release();
		return Bitmap.createBitmap( pixels, width, height, Bitmap.Config.ARGB_8888 );
	}

}
