/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare
{
	public static final String EXTRA_CONTENT_URL = "com.google.android.gms.plus.CONTENT_URL";


	/** Builds an ACTION_SEND intent with what it is given. */
	public static class Builder
	{
		private final Intent _intent = new Intent( Intent.ACTION_SEND );

		public Builder( Activity activity )
		{
		}

		public Builder setType( String mimeType )
		{
			_intent.setType( mimeType );
			return this;
		}

		public Builder setText( CharSequence text )
		{
			_intent.putExtra( Intent.EXTRA_TEXT, text );
			return this;
		}

		public Builder addStream( Uri streamUri )
		{
			_intent.putExtra( Intent.EXTRA_STREAM, streamUri );
			return this;
		}

		public Builder setContentUrl( Uri uri )
		{
			_intent.putExtra( EXTRA_CONTENT_URL, uri );
			return this;
		}

		public Intent getIntent()
		{
			return _intent;
		}
	}
}
