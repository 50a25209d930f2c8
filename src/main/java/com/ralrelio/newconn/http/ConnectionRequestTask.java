/*
 * AsyncTask subclass whose background step returns null; its pre-execute step only calls the
 * parent, and post-execute does nothing.
 */
package com.ralrelio.newconn.http;

import android.os.AsyncTask;

/**
 * 
 * 
 * Connection Request task
 *
 */
public class ConnectionRequestTask extends AsyncTask {
	

	

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object[] params) 
	{
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		
	}
}
