package com.elsarix.extension.googleplus.util;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.elsarix.extension.googleplus.events.ExtensionEvent;
import com.elsarix.extension.googleplus.events.GooglePlusEvent;

/**
 * Logging, error reporting and argument conversion shared by the extension's classes.
 */
public class FREUtils
{
	/** Set by GooglePlusExtension.createContext: the extension's ID and its current context. */
	public static String		ID		= "";
	/**
	 * Reassigned by every createContext, so handleException(e) reports through the latest context
	 * only.
	 */
	public static FREContext	context	= null;


	/**
	 * Logs a String.format message under the extension's ID and the caller's tag.
	 */
	public static void log( String tag, String format, Object... args )
	{
		Log.d( ID + "::" + tag, String.format( format, args ) );
	}


	/**
	 * Logs the exception and sends it to ActionScript as an ExtensionEvent.ERROR through the given
	 * context; with no context it is only logged.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		// Logged under ID alone, not under ID::tag as log() does.
		Log.e( ID, "Exception", e );
		if ( context != null )
		{
			// String.valueOf makes the message the text "null" when the exception carries no
			// message.
			context.dispatchStatusEventAsync( ExtensionEvent.ERROR,
					GooglePlusEvent.formatErrorForEvent( String.valueOf( e.getMessage() ), 0 ) );
		}
	}


	/**
	 * As handleException( context, e ), through the extension's current context.
	 */
	public static void handleException( Exception e )
	{
		handleException( FREUtils.context, e );
	}


	/**
	 * Reads an ActionScript Array or Vector of Strings.
	 */
	public static String[] GetObjectAsArrayOfStrings( FREArray array ) throws Exception
	{
		// getLength returns a long, cast to int here. Each element is read with getAsString, so
		// one non-String element makes the whole read throw.
		String[] strings = new String[(int) array.getLength()];
		for ( int i = 0; i < strings.length; i++ )
		{
			strings[i] = array.getObjectAt( i ).getAsString();
		}
		return strings;
	}

}
