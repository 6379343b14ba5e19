package com.elsarix.extension.webp.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.adobe.fre.FREBitmapData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A decoded image. The one decode path, the platform's BitmapFactory, serves the loaders,
 * loadWebP and parse.
 */
public class ImageData
{
    public final int    width;
    public final int    height;
    /** 32-bit 0xAARRGGBB pixels, little-endian, row by row. */
    public final byte[] bytes;


    private ImageData( Bitmap bitmap )
    {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Holds width * height pixels at 4 bytes each. For example, 10x10 gives 100 ints and a
        // bytes length of 400.
        int[] pixels = new int[width * height];
        // The stride equals width, so rows are packed with no padding between them.
        bitmap.getPixels( pixels, 0, width, 0, 0, width, height );
        // Little-endian order writes each 0xAARRGGBB int as the bytes B, G, R, A. This is the same
        // layout FREImageUtils reads back as ints.
        ByteBuffer buffer = ByteBuffer.allocate( pixels.length * 4 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.asIntBuffer().put( pixels );
        bytes = buffer.array();
    }


    /** The decoded file, or null when it can't be decoded. */
    public static ImageData decodeFile( String path )
    {
        Bitmap bitmap = BitmapFactory.decodeFile( path );
        return bitmap == null ? null : new ImageData( bitmap );
    }


    /** The decoded bytes of an image file, or null when they aren't an image. */
    public static ImageData decode( byte[] encoded )
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray( encoded, 0, encoded.length );
        return bitmap == null ? null : new ImageData( bitmap );
    }


    /** A new transparent BitmapData holding these pixels. */
    public FREBitmapData toBitmapData() throws Exception
    {
        // The BitmapData is created transparent with an all-zero fill, and every pixel is then
        // overwritten from bytes.
        FREBitmapData bitmapData = FREBitmapData.newBitmapData( width, height, true, new Byte[]{ 0, 0, 0, 0 } );
        bitmapData.acquire();
        bitmapData.getBits().put( bytes );
        bitmapData.release();
        return bitmapData;
    }

}
