/*
 * Native function that copies a loader's bytes into a caller-supplied ActionScript ByteArray,
 * finding the loader by identifier, and returns true only when the copy ran.
 */
package com.elsarix.extension.webp.functions.loader;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.controller.WebPLoader;
import com.elsarix.extension.webp.util.FREUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetDataFunction implements FREFunction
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
				FREByteArray decodedData        = (FREByteArray) args[1];
				
				WebPLoader loader = ctx.controller().getLoader( identifier );
				if (loader != null)
				{
					final int length = loader.data.bytes.length;
					// The ByteArray is resized before acquire, because its length cannot change
					// while acquired and getBytes exposes only the current length.
					decodedData.setProperty("length", FREObject.newObject(length));
					decodedData.acquire();
					ByteBuffer bytes = decodedData.getBytes();
					((Buffer) bytes).position( 0 );
					bytes.order(ByteOrder.LITTLE_ENDIAN);
					bytes.put( loader.data.bytes, 0, length );
					// Release must follow acquire before other FRE calls on this object.
					decodedData.release();
					success = true;
				}
			}
			
			result = FREObject.newObject( success );
		}
		catch (Exception e) 
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
}
