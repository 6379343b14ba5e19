/*
 * Answers the version call with GooglePlusContext.VERSION and ignores its arguments.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

/**
 * Returns the native side's version, GooglePlusContext.VERSION.
 */
public class VersionFunction implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( GooglePlusContext.VERSION );
		}	
		catch (Exception e)
		{
			// A failure is sent as an ExtensionEvent.ERROR through this context, and the function
			// then returns null.
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
