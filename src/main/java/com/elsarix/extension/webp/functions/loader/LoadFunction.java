/*
 * Native function that loads a file path into the loader named by the first argument and returns
 * that load's boolean result to ActionScript.
 */
package com.elsarix.extension.webp.functions.loader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.controller.WebPLoader;
import com.elsarix.extension.webp.util.FREUtils;

public class LoadFunction implements FREFunction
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
			boolean success = false;
			if (ctx.v)
			{
				int identifier 					= args[0].getAsInt();
				String path 					= args[1].getAsString();
				
				WebPLoader loader = ctx.controller().getLoader( identifier );
				// An unknown identifier gives null here, so the result stays false and no loader
				// is touched.
				if (loader != null)
				{
					success = loader.load( path );
				}
			}
			
			result = FREObject.newObject( success );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		// Null, not false, is returned if argument reading or load threw.
		return result;
	}
	
}
