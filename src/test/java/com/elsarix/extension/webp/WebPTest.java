/*
 * Checks the WebP extension's synchronous decoders and its background loader against one 3 x 2
 * lossless test image, whose expected pixels are listed in PIXELS. Each test builds a fresh Host
 * and finds test.webp among the test resources. The synchronous calls return BitmapData, or null
 * when decoding fails. The loader is driven by id through create, load, getData and dispose, and
 * reports its outcome through status events that awaitEvent polls for.
 */
package com.elsarix.extension.webp;

import static org.junit.Assert.*;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith( RobolectricTestRunner.class )
public class WebPTest
{
	/** A 3 x 2 lossless WebP: red, green, blue, then white, half-transparent black, clear. */
	private static final int[] PIXELS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0x80000000, 0x00000000 };

	private Host host;
	private File webp;

	@Before
	public void licensed() throws Exception
	{
		host = new Host( new WebPExtension() );
		((WebPContext) host.context).v = true;
		webp = new File( getClass().getResource( "/test.webp" ).toURI() );
	}

	private static void assertPixels( ByteBuffer bytes )
	{
		int[] pixels = new int[PIXELS.length];
		// Reads 32-bit little-endian ints, the layout FREBitmapData uses for its 0xAARRGGBB bits,
		// so each int compares directly with PIXELS, including the alpha of the last two pixels.
		bytes.order( ByteOrder.LITTLE_ENDIAN ).asIntBuffer().get( pixels );
		assertArrayEquals( PIXELS, pixels );
	}

	private static void assertImage( FREObject result )
	{
		FREBitmapData bitmapData = (FREBitmapData) result;
		assertEquals( 3, bitmapData.getWidth() );
		assertEquals( 2, bitmapData.getHeight() );
		assertPixels( bitmapData.getBits() );
	}

	@Test
	public void infoFunctions() throws Exception
	{
		assertTrue( host.call( "isSupported" ).getAsBool() );
		assertEquals( "2.0", host.call( "version" ).getAsString() );
		assertEquals( "Android", host.call( "implementation" ).getAsString() );
		assertEquals( "Android 15", host.call( "decoderVersion" ).getAsString() );
	}

	@Test
	public void loadWebPDecodesTheFile() throws Exception
	{
		assertImage( host.call( "loadWebP", FREObject.newObject( webp.getPath() ) ) );
		// A missing file gives null rather than an exception.
		assertNull( host.call( "loadWebP", FREObject.newObject( webp.getPath() + ".missing" ) ) );
	}

	private static FREByteArray byteArray( byte[] bytes ) throws Exception
	{
		FREByteArray byteArray = FREByteArray.newByteArray();
		// The length is set first because getBytes wraps the current array, and put cannot grow
		// it.
		byteArray.setProperty( "length", FREObject.newObject( bytes.length ) );
		byteArray.getBytes().put( bytes );
		return byteArray;
	}

	@Test
	public void parseDecodesWebPBytes() throws Exception
	{
		assertImage( host.call( "parse", byteArray( Files.readAllBytes( webp.toPath() ) ) ) );
		// Bytes that are not a WebP image also give null.
		assertNull( host.call( "parse", byteArray( "RIFF, not an image".getBytes() ) ) );
	}

	/** Waits for the loader's complete or error event. */
	private JSONObject awaitEvent( String type ) throws Exception
	{
		// Polls every 10 ms for up to 500 tries, about five seconds; if the event never comes,
		// host.event gives null and parsing it as JSON fails the test.
		for ( int i = 0; i < 500 && host.event( type ) == null; i++ )
			Thread.sleep( 10 );
		return new JSONObject( host.event( type ) );
	}

	@Test
	public void loaderDecodesInTheBackgroundAndCopiesThePixels() throws Exception
	{
		int id = host.call( "loader_create" ).getAsInt();
		// loader_load returns true at once, and the decoding finishes later with
		// webp:loader:complete carrying the id and the size.
		assertTrue( host.call( "loader_load", FREObject.newObject( id ), FREObject.newObject( webp.getPath() ) ).getAsBool() );
		JSONObject complete = awaitEvent( "webp:loader:complete" );
		assertEquals( id, complete.getInt( "id" ) );
		assertEquals( 3, complete.getInt( "width" ) );
		assertEquals( 2, complete.getInt( "height" ) );

		FREByteArray data = FREByteArray.newByteArray();
		// loader_getData fills the passed ByteArray with the decoded pixels in the same
		// little-endian layout.
		assertTrue( host.call( "loader_getData", FREObject.newObject( id ), data ).getAsBool() );
		assertPixels( data.getBytes() );

		// After dispose the id no longer works: getData and load both return false.
		host.call( "loader_dispose", FREObject.newObject( id ) );
		assertFalse( host.call( "loader_getData", FREObject.newObject( id ), data ).getAsBool() );
		assertFalse( host.call( "loader_load", FREObject.newObject( id ), FREObject.newObject( webp.getPath() ) ).getAsBool() );
	}

	@Test
	public void loaderReportsAFileItCannotDecode() throws Exception
	{
		int first = host.call( "loader_create" ).getAsInt();
		int second = host.call( "loader_create" ).getAsInt();
		// Two loaders get different ids, and the error event names the one whose load failed, with
		// no complete event sent.
		assertNotEquals( first, second );
		assertTrue( host.call( "loader_load", FREObject.newObject( second ), FREObject.newObject( "/no/such.webp" ) ).getAsBool() );
		assertEquals( second, awaitEvent( "webp:loader:error" ).getInt( "id" ) );
		assertNull( host.event( "webp:loader:complete" ) );
	}
}
