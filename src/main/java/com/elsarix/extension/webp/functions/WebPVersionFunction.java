/*
 * Answers with WebPContext.VERSION and ignores its arguments.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * Returns the native side's version, WebPContext.VERSION.
 */
public class WebPVersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( WebPContext.VERSION );
		}
		catch (Exception e) 
		{
			// The error is only logged; the caller sees null and no event.
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
