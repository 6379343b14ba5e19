/*
 * Native function that disposes the loader whose identifier is the first argument through the
 * context's controller, and always returns null to ActionScript.
 */
package com.elsarix.extension.webp.functions.loader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.util.FREUtils;

public class DisposeFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			//----------------------------------
			// GET DATA FROM ARGUMENTS
			//
			WebPContext ctx = (WebPContext) context;			
			
			//--------------------------------
			// PERFORM FUNCTIONS
			//
			if (ctx.v)
			{
				// An empty args array throws here, and the catch below handles it, so disposal is
				// skipped.
				int identifier 					= args[0].getAsInt();
				ctx.controller().disposeLoader( identifier );
			}
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
