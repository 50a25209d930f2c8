/*
 * Login payload of username, password, app version and device IMEI; it only has setters, so this
 * class never reads the values back.
 */
package com.ralrelio.newconn.hvds.dto.Login;

public final class LoginRequest {

	private String username;

	private String password;

	private String appversion;

	private String imei;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
