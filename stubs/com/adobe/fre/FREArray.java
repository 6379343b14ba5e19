/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/** An ActionScript Array or Vector. */
public class FREArray extends FREObject
{
	private final List<FREObject> _elements = new ArrayList<FREObject>();


	private FREArray()
	{
		super( null );
	}

	/** Host side: an array of the given length, each element null until set. */
	public static FREArray newArray( int length )
	{
		FREArray array = new FREArray();
		for ( int i = 0; i < length; i++ )
		{
			array._elements.add( null );
		}
		return array;
	}

	public long getLength()
	{
		return _elements.size();
	}

	public FREObject getObjectAt( long index )
	{
		return _elements.get( (int) index );
	}

	public void setObjectAt( long index, FREObject value )
	{
		_elements.set( (int) index, value );
	}
}
