/*
 * Answers with the WebPContext.IMPLEMENTATION constant and ignores its arguments.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * Returns the platform this side implements, WebPContext.IMPLEMENTATION.
 */
public class WebPImplementationFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( WebPContext.IMPLEMENTATION );
		}
		catch (Exception e) 
		{
			// The webp handleException only logs, so a failure here reaches ActionScript only as a
			// null result, with no event.
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
