/*
 * Part of the NewConn server stand-in (see NewConnServer): logins, accessible billing units, the material master,
 * the meter-replacement masters and password change, computed from data/accounts.json and data/masters.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Each route turns a request into a JSON answer from the server's "accounts" and "masters" data.
 * Logins Base64-decode login and password, keeping raw text that fails to decode, and answer 403
 * on a mismatch. Otherwise they answer the user's status, a forced-change flag, and whether
 * appversion (empty counts as 0) reaches minimumVersionCode. billingUnits, shared with other route
 * classes, gives the units listed for a code in agencyBillingUnits, else those whose office is the
 * code. Password change edits the stored user object, while masters filters a deep copy.
 */
class AccountRoutes {

	static void register(NewConnServer server) {
		server.route("/NewConn/V12/GetEmpLogin", request -> login(server, request, "employees"));
		server.route("/NewConn/V12/GetAgencyLogin", request -> login(server, request, "agencies"));
		server.route("/NewConn/V12/GetAccess/bu",
				request -> new NewConnServer.Answer(200, billingUnits(server, request.get("officecode"))));
		server.route("/NewConn/V12/agencyBuMap/getMapping",
				request -> new NewConnServer.Answer(200, billingUnits(server, request.get("agencyCode"))));
		server.route("/NewConn/V12/mcm/matMaster", request -> {
			JsonArray materials = new JsonArray();
			for (JsonElement material : server.data("accounts").getAsJsonArray("materials"))
				if (material.getAsJsonObject().get("type").getAsString().equals(request.get("type")))
					materials.add(material);
			return new NewConnServer.Answer(200, materials);
		});
		server.route("/NewConn/V12/MeterReplacement/GetMeterReplacementMasters", request -> masters(server, request));
		server.route("/NewConn/V12/Password/Change", request -> changePassword(server, request));
	}

	private static NewConnServer.Answer login(NewConnServer server, NewConnServer.Request request, String users) throws Exception {
		JsonObject accounts = server.data("accounts");
		JsonObject user = NewConnServer.find(accounts.getAsJsonArray(users), "login", decode(request.get("login")));
		JsonObject answer = new JsonObject();
		if (user == null || !user.get("password").getAsString().equals(decode(request.get("password")))) {
			answer.addProperty("ResponseStatus", "FAILURE");
			answer.addProperty("ErrorMessage", "Invalid user name or password");
			return new NewConnServer.Answer(403, answer);
		}
		int latest = accounts.get("latestVersionCode").getAsInt();
		int version = request.get("appversion").isEmpty() ? 0 : Integer.parseInt(request.get("appversion"));
		String status = user.get("status").getAsString();
		boolean forceChange = user.has("forceChangePassword") && user.get("forceChangePassword").getAsString().equals("Y");
		answer.addProperty("ResponseStatus", "SUCCESS");
		answer.addProperty("status", status);
		answer.addProperty("forceChangePassword", forceChange ? "Y" : "N");
		answer.addProperty("ErrorMessage", status.equals("D") ? "User is disabled, contact your office"
				: forceChange ? "Please change your password before you go on" : "");
		answer.addProperty("latestVerCode", String.valueOf(latest));
		answer.add("latestverName", accounts.get("latestVersionName"));
		answer.addProperty("isValidVersion", version >= accounts.get("minimumVersionCode").getAsInt() ? "YES" : "NO");
		answer.add("userDetails", user.get("userDetails"));
		return new NewConnServer.Answer(200, answer);
	}

	/** The billing units of an office, or those mapped to an agency. */
	static JsonArray billingUnits(NewConnServer server, String office) throws Exception {
		JsonObject accounts = server.data("accounts");
		JsonArray mapped = accounts.getAsJsonObject("agencyBillingUnits").getAsJsonArray(office);
		JsonArray units = new JsonArray();
		for (JsonElement element : accounts.getAsJsonArray("billingUnits")) {
			JsonObject unit = element.getAsJsonObject();
			if (mapped == null ? unit.get("office").getAsString().equals(office) : mapped.contains(unit.get("buCode")))
				units.add(unit);
		}
		return units;
	}

	/** The meter-replacement masters, with the sections of the office's billing units only (all for the default office 000). */
	private static NewConnServer.Answer masters(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonArray units = billingUnits(server, request.get("officecode"));
		JsonObject masters = server.data("masters").deepCopy();
		JsonArray sections = new JsonArray();
		for (JsonElement section : masters.getAsJsonArray("SectionListMaster"))
			if (request.get("officecode").equals("000")
					|| NewConnServer.find(units, "buCode", section.getAsJsonObject().get("BUCode").getAsString()) != null)
				sections.add(section);
		masters.add("SectionListMaster", sections);
		return new NewConnServer.Answer(200, masters);
	}

	private static NewConnServer.Answer changePassword(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject params = request.json("params");
		JsonObject accounts = server.data("accounts");
		String userName = params.get("userName").getAsString();
		JsonObject user = NewConnServer.find(accounts.getAsJsonArray("employees"), "login", userName);
		if (user == null)
			user = NewConnServer.find(accounts.getAsJsonArray("agencies"), "login", userName);
		JsonObject answer = new JsonObject();
		if (user == null || !user.get("password").getAsString().equals(params.get("oldPassword").getAsString())) {
			answer.addProperty("responseStatus", "FAILURE");
			answer.addProperty("message", "User id or old password is wrong");
		} else {
			user.add("password", params.get("newPassword"));
			user.addProperty("forceChangePassword", "N");
			answer.addProperty("responseStatus", "SUCCESS");
			answer.addProperty("message", "Password changed successfully, please login again");
		}
		return new NewConnServer.Answer(200, answer);
	}

	private static String decode(String base64) {
		try {
			return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return base64;
		}
	}
}
