/*
 * Returns the user's id from the controller as an ActionScript string.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class GetUserIdFunction implements FREFunction 
{


	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		FREObject result = null;
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			// Defaults to an empty string when ctx.v is false, so the caller still receives a
			// string.
			String userId = "";
			if (ctx.v)
				userId = ctx.controller().getUserId();
			
			result = FREObject.newObject( userId );
		}	
		catch (Exception e)
		{
			// Errors go to the context's handler, and null is returned.
			FREUtils.handleException( context, e );
		}
		return result;
	}

	

}
