/*
 * Hosts one Facebook dialog per launch. onCreate reads the method name, parameter bundle, callback
 * id and dialog type from the launching intent's extras, builds app-invite, game-request or
 * share-link content, and shows the matching dialog. All three dialogs report through one
 * CallbackManager, which onActivityResult feeds, so results coming back to this activity reach the
 * registered callbacks. Every callback and every cannot-show branch dispatches a DIALOG_COMPLETED,
 * DIALOG_CANCELLED or DIALOG_ERROR event through the extension's shared context, tagged with the
 * caller's callback id, and then finishes the activity.
 */
package com.elsarix.extension.facebookapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookAPIDialogActivity extends Activity {
	
	public static String DIALOG_TYPE_NATIVE = "fbDialogType:native";
	public static String DIALOG_TYPE_WEB = "fbDialogType:web";
	public static String DIALOG_TYPE_OS_INTEGRATED = "fbDialogType:osIntegrated";
	
	/**
	 * Shared by all three dialogs' callbacks; it only delivers the results that onActivityResult
	 * passes to it.
	 */
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private AppInviteDialog inviteDialog;
	private GameRequestDialog gameRequestDialog;
	
	/**
	 * Taken from the extension's static context in onCreate, and every event this activity sends
	 * goes through it, so the extension context must exist before this activity starts.
	 */
	private FacebookAPIContext _context = null;
	private String _method;
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIDialogActivity.class.getSimpleName();
	
	/**
	 * Callback id from the launching intent, echoed in every dispatched event so the caller can
	 * match the result to its request; it is null if the extra is absent.
	 */
	private String _callback;
	/**
	 * Prefix for the intent extra keys: the method, for example, is read from this value plus
	 * ".method", so whoever starts this activity must put its extras under the same keys.
	 */
	public static String extrasId = "com.elsarix.extension.facebookapi.FacebookAPIDialogActivity"; 
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		
		_context = (FacebookAPIContext) FacebookAPIExtension.context;
		
		//Facebook
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		// The callbacks are registered in onCreate before any dialog is shown, so a result
		// forwarded through onActivityResult finds a handler.
		shareDialog.registerCallback(
			callbackManager,
			new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess( Sharer.Result result ) {
				// The event payload is JSON text built by concatenation: a post id of 123_456
				// gives { "postId": "123_456" }, and a null post id becomes the text null inside
				// the quotes.
				String postMessage = "{ \"postId\": \"" + result.getPostId() + "\" }";
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_COMPLETED, postMessage, null, _callback);
				finish();
			}
			@Override
			public void onCancel( ) {
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", _callback);
				finish();
			}
			@Override
			public void onError( FacebookException error ) {
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, error.getMessage(), _callback);
				finish();
			}
		});
		inviteDialog = new AppInviteDialog(this);
		inviteDialog.registerCallback(
			callbackManager,
			new FacebookCallback<AppInviteDialog.Result>() {
				@Override
				public void onSuccess( AppInviteDialog.Result result ) {
					// App invite results carry no id here, so success is reported with a fixed
					// payload.
					String postMessage = "{ \"success\": \"true\" }";
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_COMPLETED, postMessage, null, _callback);
					finish();
				}
				@Override
				public void onError( FacebookException exception ) {
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, exception.getMessage(), _callback);
					finish();
				}
				@Override
				public void onCancel( ) {
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", _callback);
					finish();
				}
		});
		gameRequestDialog = new GameRequestDialog(this);
		gameRequestDialog.registerCallback(
			callbackManager,
			new FacebookCallback<GameRequestDialog.Result>() {
				@Override
				public void onSuccess( GameRequestDialog.Result result ) {
					// A comma follows each recipient: ids 11 and 22 with request 9 give {
					// "requestId": "9","recipientIds": "11,22," }, and no recipients give an empty
					// recipientIds string.
					String recipientIds = "";
					for (String rid : result.getRequestRecipients()) {
						recipientIds += rid + ",";
					}
					String postMessage = "{ \"requestId\": \"" + result.getRequestId() + "\",";
					postMessage += "\"recipientIds\": \"" + recipientIds + "\" }";
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_COMPLETED, postMessage, null, _callback);
					finish();
				}
				@Override
				public void onError( FacebookException exception ) {
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, exception.getMessage(), _callback);
					finish();
				}
				@Override
				public void onCancel( ) {
					_context.dispatchEvent(FacebookAPIEvent.DIALOG_CANCELLED, null, "User cancelled", _callback);
					finish();
				}
		});
		
		// The extras, the params bundle and the method extra must all be present; if one is
		// missing, the calls below throw a NullPointerException before any dialog shows.
		Bundle extras = 	this.getIntent().getExtras();
		
		_method = 					extras.getString( 	extrasId + ".method" );
		Bundle params = 			extras.getBundle( 	extrasId + ".params" );
		_callback = 				extras.getString( 	extrasId + ".callback" );
		String dialogType = 		extras.getString( 	extrasId + ".dialogMethod" );
		
		String to = 				params.getString("to");
		// Empty by default, so the share branch skips setPeopleIds when no friends string was
		// sent.
		List<String> friends = 		Arrays.asList();
		
		if (params.getString("friends") != null) {
			// Splits a comma-separated id list, e.g. "5,7" becomes [5, 7].
			friends = Arrays.asList(params.getString("friends").split(","));
		}
		
		Log.d(TAG, "Dialog Method is: " + _method);
		
		// Any method other than appinvites or gamerequests, including an unknown one, falls
		// through to the link share dialog.
		if (_method.equals("appinvites")) {
			
			AppInviteContent.Builder builder = new AppInviteContent.Builder();
			
			if (params.containsKey("appLinkUrl")) {
				builder.setApplinkUrl(params.getString("appLinkUrl"));
			}
			if (params.containsKey("previewImageUrl")) {
				builder.setPreviewImageUrl(params.getString("previewImageUrl"));
			}
			
			// Each branch checks that its dialog can be shown before building content. If it
			// cannot, an error event is sent, no dialog is shown and the activity finishes.
			if (AppInviteDialog.canShow()) {
				AppInviteContent content = builder.build();
				AppInviteDialog.show(this, content);
			} else {
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "AppInviteDialog is not supported", _callback);
				finish();
			}		
				
		} else if (_method.equals("gamerequests")) {
			
			GameRequestContent.Builder builder = new GameRequestContent.Builder();
			
			if (params.containsKey("title")) {
				builder.setTitle(params.getString("title"));
			}
			if (params.containsKey("message")) {
				builder.setMessage(params.getString("message"));
			}
			if (params.containsKey("data")) {
				builder.setData(params.getString("data"));
			}
			if (params.containsKey("to")) {
				builder.setTo(params.getString("to"));
			}
			if (params.containsKey("object_id")) {
				builder.setObjectId(params.getString("object_id"));
			}
			// Only the three listed names set an action type; any other value leaves it unset on
			// the builder.
			if (params.containsKey("action_type")) {
				String acType = params.getString("action_type");
				if (acType.equals("ActionTypeSend")) {
					builder.setActionType(GameRequestContent.ActionType.SEND);
				} else if(acType.equals("ActionTypeAskFor")) {
					builder.setActionType(GameRequestContent.ActionType.ASKFOR);
				} else if(acType.equals("ActionTypeTurn")) {
					builder.setActionType(GameRequestContent.ActionType.TURN);
				}
			}
			
			if (GameRequestDialog.canShow()) {
				GameRequestContent content = builder.build();
				GameRequestDialog.show(this, content);
			} else {
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "GameRequestDialog is not supported", _callback);
				finish();
			}		
				
		} else {
			
			// Content is built only after this check passes, and each optional key maps to one
			// builder setter; keys absent from params leave that field unset.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				
		        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				if (params.containsKey("link")){
					builder.setContentUrl(Uri.parse(params.getString("link")));
				}
				if (params.containsKey("caption")) {
					builder.setContentTitle(params.getString("caption"));
				}
				if (params.containsKey("description")) {
					builder.setContentDescription(params.getString("description"));
				}
				if (params.containsKey("picture")) {
					builder.setImageUrl(Uri.parse(params.getString("picture")));
				}
				if (friends != null && friends.size() > 0) {
					builder.setPeopleIds(friends);
				}
				if (params.containsKey("ref")) {
					builder.setRef(params.getString("ref"));
				}
				
				ShareLinkContent content = builder.build();
				// Shown through the instance registered in onCreate, whose callback dispatches the
				// result.
				shareDialog.show(content);
				
			} else {
				_context.dispatchEvent(FacebookAPIEvent.DIALOG_ERROR, null, "ShareDialog is not supported", _callback);
				finish();
			}
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the CallbackManager; the dialog callbacks depend on
        // this forwarding to receive results that come back to this activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
