/*
 * Holds base URL, context and request type values; the class has no methods.
 */
package com.ralrelio.newconn.http;

/**
 * Connection configuration file
 * 
 *
 */
public class ConnectionConfig 
{
	private String BASE_URL = "";
	private String CONTEXT = "";
    public static final String TYPE_GET = "";
    public static final String TYPE_POST = "";


}
