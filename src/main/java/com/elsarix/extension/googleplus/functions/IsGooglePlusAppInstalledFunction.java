/*
 * Reports, as an ActionScript boolean, the result of the controller's isGooglePlusAppInstalled
 * check.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class IsGooglePlusAppInstalledFunction implements FREFunction 
{

	public static String TAG = IsGooglePlusAppInstalledFunction.class.getSimpleName();
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			// Unlike the other functions here, this call is not guarded by ctx.v, so the
			// controller is always queried.
			result = FREObject.newObject( ctx.controller().isGooglePlusAppInstalled() );
		}	
		catch (Exception e)
		{
			// Errors go to the context's handler, and null is returned.
			FREUtils.handleException( context, e );
		}
		return result;
	}

	
	
}
