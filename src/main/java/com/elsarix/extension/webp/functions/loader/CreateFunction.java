/*
 * Native function that asks the context's controller to create a loader and returns the new
 * integer identifier to ActionScript.
 */
package com.elsarix.extension.webp.functions.loader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.util.FREUtils;

public class CreateFunction implements FREFunction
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
			int identifier = -1;
			// When this branch is skipped, -1 stays as the identifier returned to the caller.
			if (ctx.v)
			{
				identifier = ctx.controller().createLoader();	
			}
			
			result = FREObject.newObject( identifier );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		// Null is returned if the cast or object creation threw.
		return result;
	}
	
}
