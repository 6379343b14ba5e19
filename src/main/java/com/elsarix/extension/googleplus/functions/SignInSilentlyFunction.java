/*
 * Attempts a sign-in without user interaction through the controller and returns the boolean it
 * reports.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class SignInSilentlyFunction implements FREFunction 
{



	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		// Declared outside the try, yet it is only used inside it, so a failure still returns
		// null.
		boolean success = false;
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			if (ctx.v)
			{
				success = ctx.controller().signInSilently();
			}
			result = FREObject.newObject( success );
		}	
		catch (Exception e)
		{
			// Uses the handler overload without the context, unlike most functions here.
			FREUtils.handleException( e );
		}
		return result;
	}


	
	
	
}
