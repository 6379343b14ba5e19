package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.controller.ImageData;
import com.elsarix.extension.webp.util.FREUtils;

import java.nio.ByteBuffer;

/**
 * Decodes the WebP file bytes in the ByteArray args[0] into a new BitmapData; null when ctx.v is
 * false or the bytes aren't an image.
 */
public class WebPParseFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
			WebPContext ctx = (WebPContext) context;
			if (ctx.v)
			{
				FREByteArray byteArray = (FREByteArray) args[0];
				// The bytes are copied between acquire and release, so decoding works on this copy
				// after the ByteArray is released.
				byteArray.acquire();
				ByteBuffer buffer = byteArray.getBytes();
				byte[] encoded = new byte[buffer.remaining()];
				buffer.get( encoded );
				byteArray.release();
				
				// A null result from decode, meaning the bytes aren't an image, leaves the result
				// null.
				ImageData image = ImageData.decode( encoded );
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
