package com.elsarix.extension;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the AIR runtime for a test: an extension's context on an Activity, with its events. */
public class Host
{
	/**
	 * Synchronized because the listener can run on threads other than the test's. Readers lock the
	 * list or copy it, as event() does.
	 */
	public final List<String[]> events = Collections.synchronizedList( new ArrayList<String[]>() );
	public final Activity       activity = Robolectric.buildActivity( Activity.class ).setup().get();
	public final FREContext     context;

	public Host( FREExtension extension )
	{
		// Unlike Example.start, initialize is not called first.
		context = extension.createContext( null );
		context.setActivity( activity );
		context.setStatusEventListener( ( code, level ) -> events.add( new String[]{ code, level } ) );
	}

	public FREObject call( String function, FREObject... args )
	{
		return context.getFunctions().get( function ).call( context, args );
	}

	/** An ActionScript Array of Strings, as arguments. */
	public static FREArray strings( String... values ) throws Exception
	{
		FREArray array = FREArray.newArray( values.length );
		for ( int i = 0; i < values.length; i++ )
			array.setObjectAt( i, FREObject.newObject( values[i] ) );
		return array;
	}

	/** The payload of the last event of this type, or null when none came. */
	public String event( String type )
	{
		synchronized ( events )
		{
			// Searches from the end, so a type that came more than once gives its latest payload.
			for ( int i = events.size() - 1; i >= 0; i-- )
				if ( events.get( i )[0].equals( type ) ) return events.get( i )[1];
		}
		return null;
	}
}
