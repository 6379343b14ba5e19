/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** An ActionScript ByteArray; setting its "length" property resizes it. */
public class FREByteArray extends FREObject
{
	private byte[] _bytes = new byte[0];


	private FREByteArray()
	{
		super( null );
	}

	/** Host side: a new, empty ByteArray. */
	public static FREByteArray newByteArray()
	{
		return new FREByteArray();
	}

	@Override
	public void setProperty( String name, FREObject value )
	{
		if ( "length".equals( name ) )
		{
			_bytes = Arrays.copyOf( _bytes, value.getAsInt() );
		}
		else
		{
			super.setProperty( name, value );
		}
	}

	/**
	 * Locks nothing here; AIR allows getBytes only after acquire.
	 */
	public void acquire()
	{
	}

	/** The ByteArray's own bytes, to read or write between acquire and release. */
	public ByteBuffer getBytes()
	{
		return ByteBuffer.wrap( _bytes );
	}

	public void release()
	{
	}
}
