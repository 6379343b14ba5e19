package com.elsarix.extension.webp.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * Returns the decoder's version: images are decoded by the platform's BitmapFactory, so it names
 * the Android release.
 */
public class WebPDecoderVersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			// Follows the device's Android release, so the value differs between devices, not
			// between versions of this extension.
			result = FREObject.newObject( "Android " + Build.VERSION.RELEASE );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
