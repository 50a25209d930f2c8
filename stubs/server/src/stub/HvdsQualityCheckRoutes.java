/*
 * Part of the NewConn server stand-in (see NewConnServer): the HVDS quality check, online and offline. A consumer's HVDS
 * DTC, the JMC-completed materials of the billing units a login may see, the offline download of those units' DTCs,
 * materials, consumers and remarks, and the quality check remarks it receives, computed from data/hvdsqualitycheck.json
 * and the logins and billing units of data/accounts.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class HvdsQualityCheckRoutes {

	private static final String[] AREA = {"zone", "zone_name", "circle", "circle_name", "division", "division_name",
			"suvdiv_name", "section_name", "dtc_code"};

	static void register(NewConnServer server) {
		server.route("/NewConn/V12/HVDS/GetHvdsDtcDetailsByConsumerNumber", request -> byConsumer(server, request));
		server.route("/NewConn/V12/HVDS/QualityCheckList", request -> {
			JsonArray list = new JsonArray();
			for (JsonObject dtc : dtcs(server, request))
				if (dtc.get("jmcCompleted").getAsBoolean())
					for (JsonElement material : dtc.getAsJsonArray("materials"))
						list.add(details(dtc, material.getAsJsonObject()));
			return new NewConnServer.Answer(200, list);
		});
		server.route("/NewConn/V12/HvdsOffline/GetList", request -> offline(server, request));
		server.route("/NewConn/V12/HVDS/SaveQualityCheckRemark", request -> save(server, request));
	}

	/** The DTCs in the billing units of the login's office or agency: the unit asked for, or all of them when none is. */
	private static List<JsonObject> dtcs(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject accounts = server.data("accounts");
		JsonObject user = NewConnServer.find(accounts.getAsJsonArray("employees"), "login", request.get("login"));
		if (user == null)
			user = NewConnServer.find(accounts.getAsJsonArray("agencies"), "login", request.get("login"));
		List<JsonObject> dtcs = new ArrayList<>();
		if (user == null)
			return dtcs;
		JsonArray units = AccountRoutes.billingUnits(server,
				user.getAsJsonObject("userDetails").get("LocationID").getAsString());
		for (JsonElement element : server.data("hvdsqualitycheck").getAsJsonArray("dtcs")) {
			String bu = element.getAsJsonObject().get("bu").getAsString();
			if (NewConnServer.find(units, "buCode", bu) != null && (request.get("bu").isEmpty() || request.get("bu").equals(bu)))
				dtcs.add(element.getAsJsonObject());
		}
		return dtcs;
	}

	/** A QualityCheckListDetails: where the DTC is, and one of its materials (or none). */
	private static JsonObject details(JsonObject dtc, JsonObject material) {
		JsonObject details = new JsonObject();
		for (String key : AREA)
			details.add(key, dtc.get(key));
		if (material != null)
			for (String key : material.keySet())
				details.add(key, material.get(key));
		return details;
	}

	private static NewConnServer.Answer byConsumer(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject answer = new JsonObject();
		answer.addProperty("isDtcExist", false);
		for (JsonObject dtc : dtcs(server, request)) {
			JsonObject consumer = NewConnServer.find(dtc.getAsJsonArray("consumers"), "consumer_number",
					request.get("consumerNumber"));
			if (consumer == null)
				continue;
			answer.addProperty("isDtcExist", true);
			String[] names = {"zone", "zoneName", "circle", "circleName", "division", "divisionName", "subdivisionName", "dtcCode"};
			String[] keys = {"zone", "zone_name", "circle", "circle_name", "division", "division_name", "suvdiv_name", "dtc_code"};
			for (int i = 0; i < names.length; i++)
				answer.add(names[i], dtc.get(keys[i]));
			if (dtc.get("jmcCompleted").getAsBoolean()) {
				JsonObject details = details(dtc, dtc.getAsJsonArray("materials").get(0).getAsJsonObject());
				details.add("consumer_number1", consumer.get("consumer_number"));
				details.add("consumer_name1", consumer.get("consumer_name"));
				details.add("consumer_address1", consumer.get("address"));
				answer.add("materialDetails", details);
			}
		}
		return new NewConnServer.Answer(200, answer);
	}

	/** HvdsQualityCheckOfflineData: the materials, consumers and remarks of the DTCs the login may see. */
	private static NewConnServer.Answer offline(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonArray materials = new JsonArray(), consumers = new JsonArray(), dtcConsumers = new JsonArray(), remarks = new JsonArray();
		for (JsonObject dtc : dtcs(server, request)) {
			if (dtc.get("jmcCompleted").getAsBoolean())
				for (JsonElement material : dtc.getAsJsonArray("materials"))
					materials.add(details(dtc, material.getAsJsonObject()));
			for (JsonElement element : dtc.getAsJsonArray("consumers")) {
				JsonObject consumer = details(dtc, element.getAsJsonObject());
				for (String key : new String[] {"region", "region_name", "bu"})
					consumer.add(key, dtc.get(key));
				consumers.add(consumer);
				JsonObject dtcConsumer = new JsonObject();
				for (String key : new String[] {"dtc_code", "bu", "consumer_number", "consumer_name"})
					dtcConsumer.add(key, consumer.get(key));
				dtcConsumer.add("consumer_address", consumer.get("address"));
				dtcConsumers.add(dtcConsumer);
			}
			for (JsonElement remark : server.data("hvdsqualitycheck").getAsJsonArray("remarks"))
				if (remark.getAsJsonObject().get("dtc_code").getAsString().equals(dtc.get("dtc_code").getAsString()))
					remarks.add(remark);
		}
		JsonObject answer = new JsonObject();
		answer.add("materialList", materials);
		answer.add("consumerList", consumers);
		answer.add("dtcConsumerList", dtcConsumers);
		answer.add("qualityCheckRemarkList", remarks);
		return new NewConnServer.Answer(200, answer);
	}

	/** Keeps a remark (the QualityCheckListDetails the app sends) on a known DTC; answers the text "SUCCESS" or why not. */
	private static NewConnServer.Answer save(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject data = server.data("hvdsqualitycheck");
		JsonObject remark = request.json("request");
		String dtcCode = remark.has("dtc_code") ? remark.get("dtc_code").getAsString() : "";
		if (NewConnServer.find(data.getAsJsonArray("dtcs"), "dtc_code", dtcCode) == null)
			return new NewConnServer.Answer(200, "No HVDS DTC " + dtcCode);
		if (request.get("inspection_option").isEmpty() || !remark.has("remark"))
			return new NewConnServer.Answer(200, "Inspection option and remark are required");
		for (String photo : new String[] {"photo1", "photo2", "photo3"})
			if (remark.has(photo) && !jpeg(remark.get(photo).getAsString()))
				return new NewConnServer.Answer(200, "The " + photo + " is not a JPEG");
		remark.addProperty("resolution_option", request.get("inspection_option"));
		remark.addProperty("upload_type", request.get("upload_type"));
		data.getAsJsonArray("remarks").add(remark);
		return new NewConnServer.Answer(200, "SUCCESS");
	}

	/** A photo as the app sends them: Base64 (line breaks allowed), URL-encoded, of a JPEG. */
	private static boolean jpeg(String photo) throws Exception {
		try {
			byte[] bytes = Base64.getDecoder().decode(URLDecoder.decode(photo, "UTF-8").replace("\r", "").replace("\n", ""));
			return bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
