package com.elsarix.extension.webp.util;

import android.util.Log;

import com.elsarix.extension.webp.WebPExtension;

public class FREUtils
{
	/**
	 * Logs the exception; the function that caught it then answers null.
	 */
	public static void handleException( Exception e )
	{
		// Nothing is dispatched here. webp functions report failure only through their null
		// result.
		Log.e( WebPExtension.ID, "Exception", e );
	}

}
