/*
 * Builds a Post from the first argument's text, url and optional image, then returns whatever the
 * controller's share returns. An image is written as a JPEG temp file in the activity's external
 * cache, and the post carries that file's URI. Failures while reading fields or writing the image
 * are reported but do not stop the share.
 */
package com.elsarix.extension.googleplus.functions;

import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.controller.Post;
import com.elsarix.extension.googleplus.util.FREImageUtils;
import com.elsarix.extension.googleplus.util.FREUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShareFunction implements FREFunction
{

	public final static String TAG = ShareFunction.class.getSimpleName();


	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;

			if (ctx.v)
			{
				Post post = new Post();
				try {
					post.text = 	args[0].getProperty( "text" ).getAsString();
					post.url = 		args[0].getProperty( "url" ).getAsString();
					// Starts empty, so a post without an image still has a non-null path.
					post.imagePath = "";
					
					FREBitmapData bitmapData = (FREBitmapData)args[0].getProperty( "image" );
									
					// A null image property skips the file step and keeps the empty path.
					if (bitmapData != null)
					{
						FREUtils.log( TAG, "Processing image" );
						
						// Load the bitmap data 
						Bitmap bitmap = FREImageUtils.getFREObjectAsBitmap(bitmapData);
						
						// Save off the bitmap to the application cache so it can be used by the components
						File image = File.createTempFile( "dt-image", ".jpg", context.getActivity().getExternalCacheDir() );				
						OutputStream stream = new BufferedOutputStream( new FileOutputStream(image) );
						// Uses quality 80 on the 0–100 JPEG scale. The file name is dt-image, then
						// generated characters, then .jpg.
						bitmap.compress( Bitmap.CompressFormat.JPEG, 80, stream );
						stream.close();				
						// toURI yields a file: URI string rather than a plain path.
						post.imagePath = image.toURI().toString();
					}
				} 
				catch (Exception e) {
					FREUtils.handleException(e);
				} 
				
				result = FREObject.newObject( ctx.controller().share(post) );
			}	
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
	
		return result;
	}	
	
	
	
}
