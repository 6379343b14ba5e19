/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

/** An ActionScript value: a boolean, int, String or null, or an object with named properties. */
public class FREObject
{
	private final Object                 _value;
	private final Map<String, FREObject> _properties = new HashMap<String, FREObject>();


	protected FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	/** A new instance of an ActionScript class; here every class is a plain dynamic Object. */
	public static FREObject newObject( String className, FREObject[] args ) throws FREWrongThreadException
	{
		return new FREObject( null );
	}

	/** The named property, or null when it was never set. */
	public FREObject getProperty( String name )
	{
		return _properties.get( name );
	}

	public void setProperty( String name, FREObject value )
	{
		_properties.put( name, value );
	}

	public String getAsString()
	{
		return (String) _value;
	}

	public boolean getAsBool()
	{
		// A non-Boolean value throws ClassCastException here, where AIR throws
		// FRETypeMismatchException.
		return (Boolean) _value;
	}

	public int getAsInt()
	{
		return ((Number) _value).intValue();
	}

	/** Host side: the value, or the object's properties. */
	@Override
	public String toString()
	{
		return _properties.isEmpty() ? String.valueOf( _value ) : _properties.toString();
	}
}
