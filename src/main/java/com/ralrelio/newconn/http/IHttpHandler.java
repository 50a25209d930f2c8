/*
 * Declares GET and POST request type constants and the no-argument success and failure callbacks
 * an implementer must provide.
 */
package com.ralrelio.newconn.http;

public interface IHttpHandler 
{
	
	 public static final String BASE_URL = "";
	 public static final String CONTEXT_PATH = "";
	public static final String TYPE_GET = "GET";
	public static final String TYPE_POST = "POST";
	public void onResponseSuccess();
	public void onResponseFailure();
}
