/*
 * Copies the controller's current person into a plain ActionScript Object, one property per
 * profile field, built through FREObject calls. Name fields and the image URL come from nested
 * objects on the person. Null is returned when ctx.v is false or the controller has no person.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;
import com.google.android.gms.plus.model.people.Person;

public class GetPersonFunction implements FREFunction 
{

	public static String TAG = GetPersonFunction.class.getSimpleName();

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			if (ctx.v)
			{
				Person p = ctx.controller().getPerson();
				if (p != null)
				{
					// Creating class "Object" with no constructor arguments gives an empty dynamic
					// object, so any property name can be set on it.
					result = FREObject.newObject( "Object", null );
					result.setProperty( "id", 				FREObject.newObject( p.getId() ) );
					result.setProperty( "displayName", 		FREObject.newObject( p.getDisplayName() ) );
					result.setProperty( "nickName", 		FREObject.newObject( p.getNickname() ) );
					result.setProperty( "aboutMe", 			FREObject.newObject( p.getAboutMe() ) );
					result.setProperty( "birthday", 		FREObject.newObject( p.getBirthday() ) );
					result.setProperty( "braggingRights", 	FREObject.newObject( p.getBraggingRights() ) );
					// FREObject.newObject picks the ActionScript type from the Java overload, so
					// int getters become numbers and String getters become strings.
					result.setProperty( "circledByCount", 	FREObject.newObject( p.getCircledByCount() ) );
					result.setProperty( "currentLocation", 	FREObject.newObject( p.getCurrentLocation() ) );
					result.setProperty( "gender", 			FREObject.newObject( p.getGender() ) );
					result.setProperty( "language", 		FREObject.newObject( p.getLanguage() ) );
					result.setProperty( "plusOneCount", 	FREObject.newObject( p.getPlusOneCount() ) );
					result.setProperty( "relationshipStatus",FREObject.newObject( p.getRelationshipStatus() ) );
					result.setProperty( "tagline", 			FREObject.newObject( p.getTagline() ) );
					result.setProperty( "url", 				FREObject.newObject( p.getUrl() ) );
					
					// getName() and getImage() return nested objects, so their fields are read one
					// level down.
					result.setProperty( "familyName",		FREObject.newObject( p.getName().getFamilyName() ) );
					result.setProperty( "givenName",		FREObject.newObject( p.getName().getGivenName() ) );
					
					result.setProperty( "imageUrl",			FREObject.newObject( p.getImage().getUrl() ) );					
				}
			}
		}	
		catch (Exception e)
		{
			// Exceptions are reported through the context's handler, and whatever result holds at
			// that point is returned.
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

	
}
