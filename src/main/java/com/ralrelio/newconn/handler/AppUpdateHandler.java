/*
 * Decides after login whether the installed app must or may be updated. If an update is needed it
 * opens the update screen with the user and the update type; otherwise it hands the user back to
 * the login or splash activity that created the handler. The caller passes its own activity as
 * context together with a label naming it, and every dispatch casts the context according to that
 * label. The constructor also records itself in a static field, so the latest handler can be
 * fetched later through getInstance to continue with login or exit.
 */
package com.ralrelio.newconn.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ralrelio.newconn.act.LoginActivity;
import com.ralrelio.newconn.act.SplashActivity;
import com.ralrelio.newconn.act.UpdateActivity;
import com.ralrelio.newconn.dto.LoginUser;

/**
 * This Handler is used to handle the flow from SplashActivity/LoginActivity to UpdateActivity
 * 
 *
 */
public class AppUpdateHandler 
{
	public static final String KEY_UPDATE_TYPE = "UPDATE_TYPE" ;
	public static final String VALUE_UPDATE_TYPE_OPTIONAL = "OPTIONAL_UPDATE";
	public static final String VALUE_UPDATE_TYPE_MANDATORY = "MANDATORY_UPDATE";
	public static final String VALUE_CALLING_ACTVIITY_LOGIN = "LoginActivity";
	public static final String VALUE_CALLING_ACTVIITY_SPLASH = "SplashActivity";
	public static final String KEY_LOGIN_USER = "LOGIN_USER";
	
	/**
	 * Label matched case-insensitively against the two calling-activity constants. It must be
	 * non-null before any dispatch method runs, and a label that matches neither constant makes
	 * dispatch do nothing.
	 */
	private String callingActivity ;
	private Context context ;
	
	/**
	 * Most recently constructed handler, or null until the first construction; each new handler
	 * replaces it.
	 */
	private static AppUpdateHandler currentInstance = null;
	
	/**
	 * Constructor of Class
	 * @param contextValue
	 * @param callingActivityValue
	 */
	public AppUpdateHandler(Context contextValue,  String callingActivityValue)
	{
		context = contextValue;
		callingActivity = callingActivityValue;
		currentInstance = this;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getCallingActivity() {
		return callingActivity;
	}

	public void setCallingActivity(String callingActivityValue) {
		this.callingActivity = callingActivityValue;
	}
	
	
	
	/**
	 * To handle the app update data of the logged-in user
	 * @param loginUser
	 */
	public void handleUpdate(LoginUser loginUser)
	{
		Log.d ("NEWCONN", "Got inside handleUpdate");
		
		// Stays 0 when the package lookup fails, so any positive latest version code then counts
		// as newer.
		int appVersionCode = 0;

		try 
		{
			appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
		}		
		
		// The latest version code arrives as text and must hold a decimal integer, or parsing
		// throws.
		int avlVersionCode = Integer.parseInt(loginUser.getLatestVerCode());
		
	    if (appVersionCode < avlVersionCode  )
	    {
	    	Log.d ("NEWCONN", "in handleUpdate -> appVersionCode < avlVersionCode -> appVersionCode =" + appVersionCode 
	    			+ ", avlVersionCode" + avlVersionCode);
			
	    	
			// The validity flag picks the update type: NO makes it mandatory, YES makes it
			// optional, and any other value starts nothing and does not continue the login. For
			// example, installed 12, latest "14" and flag "yes" opens the optional update screen.
			if (loginUser.getIsValidVersion().equalsIgnoreCase("NO"))
			{
				Log.d ("NEWCONN", "in handleUpdate -> IsValidVersion =NO");
				Intent updateIntent = new Intent(context, UpdateActivity.class);
				Bundle updateBundle = new Bundle();
				updateBundle.putString(KEY_UPDATE_TYPE, VALUE_UPDATE_TYPE_MANDATORY);
				updateBundle.putParcelable(KEY_LOGIN_USER, loginUser);
				
				updateIntent.putExtras(updateBundle);
				context.startActivity(updateIntent);			
			}
			else if (loginUser.getIsValidVersion().equalsIgnoreCase("YES"))
			{
				Log.d ("NEWCONN", "in handleUpdate -> IsValidVersion =YES");
				Intent updateIntent = new Intent(context, UpdateActivity.class);
				Bundle updateBundle = new Bundle();
				updateBundle.putString(KEY_UPDATE_TYPE, VALUE_UPDATE_TYPE_OPTIONAL);
				updateBundle.putParcelable(KEY_LOGIN_USER, loginUser);
				
				updateIntent.putExtras(updateBundle);
				context.startActivity(updateIntent);
			}
	    }
	    else 
	    {
			// Reached when the installed code equals or exceeds the latest, for example both 14,
			// so the login continues in the calling activity without any update screen.
			Log.d ("NEWCONN", "in handleUpdate -> appVersionCode = avlVersionCode -> appVersionCode =" + appVersionCode 
	    			+ ", avlVersionCode" + avlVersionCode);
	    	
	    	Log.d ("NEWCONN", "in handleUpdate -> appVersionCode = avlVersionCode -> callingActivity =" + callingActivity);
        	// handle the further flow in Calling Activity
        	
	    	if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_LOGIN))
    		{
        		// The cast requires that the context really is this activity; a label that
        		// disagrees with the context type throws ClassCastException.
        		LoginActivity log_Act = (LoginActivity)context;
        		log_Act.handleLogin(loginUser);
    		}
        	else if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_SPLASH))
    		{
        		SplashActivity  spsh_Act = (SplashActivity)context;
        		spsh_Act.handleLogin(loginUser);
    		}
		}
	    
	}
	
	
	/**
	 * To Instruct LoginActivity / SplashActivity to handleLogin() method
	 * @param loginUser
	 */
	public void instructHandleLogin(LoginUser loginUser)
	{
		Log.d ("NEWCONN", "in instructHandleLogin");
		// Same label-based dispatch as the no-update branch of handleUpdate, without any version
		// check.
		if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_LOGIN))
		{
    		LoginActivity log_Act = (LoginActivity)context;
    		log_Act.handleLogin(loginUser);
		}
    	else if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_SPLASH))
		{
    		SplashActivity  spsh_Act = (SplashActivity)context;
    		spsh_Act.handleLogin(loginUser);
		}
		
	}
	
	/**
	 * To Instruct LoginActivity / SplashActivity to handleExit() method
	 * @param loginUser
	 */
	public void instructHandleExit(LoginUser loginUser)
	{
		Log.d ("NEWCONN", "in instructHandleExit");
		// Mirrors instructHandleLogin but calls handleExit on the matching activity.
		if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_LOGIN))
		{
    		LoginActivity log_Act = (LoginActivity)context;
    		log_Act.handleExit(loginUser);
		}
    	else if (callingActivity.equalsIgnoreCase(VALUE_CALLING_ACTVIITY_SPLASH))
		{
    		SplashActivity  spsh_Act = (SplashActivity)context;
    		spsh_Act.handleExit(loginUser);
		}
		
	}
	
	public static AppUpdateHandler getInstance()
	{
		Log.d ("NEWCONN", "in AppUpdateHandler - getInstance");
		// Returns null if no handler has been constructed yet.
		return currentInstance;
	}
	
	
}
