/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An ActionScript BitmapData. Its bits are 32-bit 0xAARRGGBB values, little-endian, row by row
 * with no padding.
 */
public class FREBitmapData extends FREObject
{
	private final int        _width;
	private final int        _height;
	private final ByteBuffer _bits;


	private FREBitmapData( int width, int height )
	{
		super( null );
		_width = width;
		_height = height;
		_bits = ByteBuffer.allocate( width * height * 4 ).order( ByteOrder.LITTLE_ENDIAN );
	}

	/**
	 * A new BitmapData with every pixel set to fillColor, whose four bytes are alpha, red, green
	 * and blue. Here every BitmapData keeps its pixels' alpha, whatever transparent says.
	 */
	public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor )
	{
		FREBitmapData bitmapData = new FREBitmapData( width, height );
		int color = 0;
		for ( Byte b : fillColor )
		{
			color = (color << 8) | (b & 0xFF);
		}
		for ( int i = 0; i < width * height; i++ )
		{
			bitmapData._bits.putInt( i * 4, color );
		}
		return bitmapData;
	}

	/**
	 * Locks nothing here, so getBits works any time; AIR allows it only while acquired.
	 */
	public void acquire()
	{
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	/** The pixels, to read or write between acquire and release. */
	public ByteBuffer getBits()
	{
		return _bits.duplicate().order( ByteOrder.LITTLE_ENDIAN );
	}

	public void release()
	{
	}

	@Override
	public String toString()
	{
		return "BitmapData " + _width + "x" + _height;
	}
}
