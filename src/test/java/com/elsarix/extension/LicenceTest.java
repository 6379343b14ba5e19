/*
 * Checks that after vV2 refuses a key, the googleplus and webp contexts both keep v false and
 * their licensed functions answer false or null. Each Host builds its own context on its own
 * activity.
 */
package com.elsarix.extension;

import static org.junit.Assert.*;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.GooglePlusExtension;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.WebPExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class LicenceTest
{
	@Test
	public void vV2RefusesAKeyAndTheLicensedFunctionsStayOff() throws Exception
	{
		Host googlePlus = new Host( new GooglePlusExtension() );
		assertFalse( googlePlus.call( "vV2", FREObject.newObject( "some-developer-key" ) ).getAsBool() );
		assertFalse( ((GooglePlusContext) googlePlus.context).v );
		assertFalse( googlePlus.call( "isSupported" ).getAsBool() );
		assertFalse( googlePlus.call( "setup", FREObject.newObject( "Object", null ) ).getAsBool() );
		assertFalse( googlePlus.call( "signIn" ).getAsBool() );
		assertFalse( googlePlus.call( "isSignedIn" ).getAsBool() );
		assertNull( googlePlus.call( "getPerson" ) );

		Host webp = new Host( new WebPExtension() );
		assertFalse( webp.call( "vV2", FREObject.newObject( "some-developer-key" ) ).getAsBool() );
		assertFalse( ((WebPContext) webp.context).v );
		assertFalse( webp.call( "isSupported" ).getAsBool() );
		// -1 can't be a real loader id, because WebPController numbers its loaders from 0.
		assertEquals( -1, webp.call( "loader_create" ).getAsInt() );
		assertNull( webp.call( "loadWebP", FREObject.newObject( "/any.webp" ) ) );
		// An empty ByteArray is enough here, because parse checks v and returns null before
		// reading any bytes.
		assertNull( webp.call( "parse", FREByteArray.newByteArray() ) );
	}
}
