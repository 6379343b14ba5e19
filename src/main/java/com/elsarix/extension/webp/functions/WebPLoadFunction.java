package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.controller.ImageData;
import com.elsarix.extension.webp.util.FREUtils;

/**
 * Decodes the file at args[0] into a new BitmapData; null when ctx.v is false or the file can't
 * be decoded.
 */
public class WebPLoadFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			WebPContext ctx = (WebPContext) context;
			// With ctx.v false nothing is decoded and the result is null, the same as for a file
			// that can't be decoded. Decoding runs on the calling thread.
			if (ctx.v)
			{
				ImageData image = ImageData.decodeFile( args[0].getAsString() );
				if (image != null)
				{
					result = image.toBitmapData();
				}
			}
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
