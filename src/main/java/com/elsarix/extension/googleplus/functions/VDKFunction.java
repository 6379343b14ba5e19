package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.util.FREUtils;

/**
 * The developer-key check (vV2). No key scheme is part of this code, so every key is refused:
 * it returns false and leaves ctx.v false, and the licensed functions stay off.
 */
public class VDKFunction implements FREFunction 
{

	public static String TAG = VDKFunction.class.getSimpleName();
	

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREUtils.log( TAG, "call()" );
		FREObject result = null;
		try
		{
			// The key in args[0] is never read. Any key, or no key at all, gets false, and the
			// context is not touched.
			result = FREObject.newObject( false );
		}	
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
