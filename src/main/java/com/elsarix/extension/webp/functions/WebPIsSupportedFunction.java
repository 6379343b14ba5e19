/*
 * Answers with the context's v flag, as set by vV2.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * Reports false when ctx.v is false, true otherwise.
 */
public class WebPIsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			// Any other context type throws ClassCastException here, which is logged, and the call
			// then returns null.
			WebPContext ctx = (WebPContext) context;
			result = FREObject.newObject( ctx.v );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
