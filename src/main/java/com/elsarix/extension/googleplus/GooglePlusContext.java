/*
 * Android side of an Adobe AIR native extension. getFunctions hands the runtime a fresh
 * name-to-function map that the ActionScript side calls by key. The functions can reach a single
 * GooglePlusController through controller(), which builds it lazily from the current activity and
 * passes this context as its event dispatcher. Events raised through dispatchEvent go back to
 * ActionScript as asynchronous status events. dispose releases the controller, and a later
 * controller() call creates a new one.
 */
package com.elsarix.extension.googleplus;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.googleplus.controller.GooglePlusController;
import com.elsarix.extension.googleplus.functions.DisconnectFunction;
import com.elsarix.extension.googleplus.functions.GetPersonFunction;
import com.elsarix.extension.googleplus.functions.GetUserEmailFunction;
import com.elsarix.extension.googleplus.functions.GetUserIdFunction;
import com.elsarix.extension.googleplus.functions.ImplementationFunction;
import com.elsarix.extension.googleplus.functions.IsGooglePlusAppInstalledFunction;
import com.elsarix.extension.googleplus.functions.IsSignedInFunction;
import com.elsarix.extension.googleplus.functions.IsSupportedFunction;
import com.elsarix.extension.googleplus.functions.SetupFunction;
import com.elsarix.extension.googleplus.functions.ShareFunction;
import com.elsarix.extension.googleplus.functions.SignInFunction;
import com.elsarix.extension.googleplus.functions.SignInSilentlyFunction;
import com.elsarix.extension.googleplus.functions.SignOutFunction;
import com.elsarix.extension.googleplus.functions.VDKFunction;
import com.elsarix.extension.googleplus.functions.VersionFunction;
import com.elsarix.extension.webp.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

public class GooglePlusContext extends FREContext implements IEventDispatcher
{
	public static String			TAG				= GooglePlusContext.class.getSimpleName();

	public static String			VERSION			= "2.1";
	public static String			IMPLEMENTATION	= "Android";

	public boolean					v				= false;

	private GooglePlusController	_controller		= null;


	@Override
	public void dispose()
	{
		// The null check makes dispose harmless when called twice or before controller() ever ran.
		// Clearing the field lets a later controller() call build a new instance.
		if ( _controller != null )
		{
			_controller.dispose();
			_controller = null;
		}
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map and new function objects are built on every call. Each key is the exact name
		// the ActionScript side passes, so renaming one breaks that call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported",
				new IsSupportedFunction() );
		functions.put( "version",
				new VersionFunction() );
		functions.put( "implementation",
				new ImplementationFunction() );
		functions.put( "vV2",
				new VDKFunction() );

		functions.put( "isGooglePlusAppInstalled",
				new IsGooglePlusAppInstalledFunction() );
		functions.put( "setup",
				new SetupFunction() );
		functions.put( "isSignedIn",
				new IsSignedInFunction() );
		functions.put( "signIn",
				new SignInFunction() );
		functions.put( "signInSilently",
				new SignInSilentlyFunction() );
		functions.put( "signOut",
				new SignOutFunction() );
		functions.put( "disconnect",
				new DisconnectFunction() );
		functions.put( "getPerson",
				new GetPersonFunction() );
		functions.put( "getUserEmail",
				new GetUserEmailFunction() );
		functions.put( "getUserId",
				new GetUserIdFunction() );
		functions.put( "share",
				new ShareFunction() );

		return functions;
	}


	public GooglePlusController controller()
	{
		// getActivity() is read only when the controller is first created, so the controller keeps
		// that activity until dispose clears it.
		if ( _controller == null )
		{
			_controller = new GooglePlusController( this.getActivity(), this );
		}
		return _controller;
	}


	@Override
	public void dispatchEvent( String code, String text )
	{
		// Uses the standard FREContext async dispatch: code becomes the event code and text is
		// passed as the event level.
		this.dispatchStatusEventAsync( code, text );
	}

}
