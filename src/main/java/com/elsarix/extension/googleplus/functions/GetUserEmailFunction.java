/*
 * Returns the user's email from the controller as an ActionScript string.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class GetUserEmailFunction implements FREFunction 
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
			String email = "";
			if (ctx.v)
				email = ctx.controller().getUserEmail();
			
			result = FREObject.newObject( email );
		}	
		catch (Exception e)
		{
			// Errors go to the context's handler, and null is returned.
			FREUtils.handleException( context, e );
		}
		return result;
	}

	

}
