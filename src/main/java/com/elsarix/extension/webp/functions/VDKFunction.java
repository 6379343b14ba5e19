package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * The developer-key check (vV2). No key scheme is part of this code, so every key is refused:
 * it returns false and leaves ctx.v false, and the licensed functions stay off.
 */
public class VDKFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			// The key in args[0] is never read: any key, or none, gets false, and ctx.v is not
			// touched.
			result = FREObject.newObject( false );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
