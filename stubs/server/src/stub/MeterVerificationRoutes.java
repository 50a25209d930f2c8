/*
 * Part of the NewConn server stand-in (see NewConnServer): meter assignment verification (home grid 5). Lists a billing
 * unit's consumers whose newly assigned meter is not yet verified and takes the verified meter details (the assigned
 * make and serial, a JPEG photo, the location), computed from data/meterverification.json and the billing units of
 * data/accounts.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class MeterVerificationRoutes {

	static void register(NewConnServer server) {
		server.route("/NewConn/V12/MeterVerification/consumers", request -> consumers(server, request.get("billingUnit")));
		server.route("/NewConn/V12/MeterVerification/update", request -> update(server, request.json("request")));
	}

	private static NewConnServer.Answer consumers(NewConnServer server, String billingUnit) throws Exception {
		if (NewConnServer.find(server.data("accounts").getAsJsonArray("billingUnits"), "buCode", billingUnit) == null)
			return answer("FAILURE", "Unknown billing unit " + billingUnit);
		JsonArray pending = new JsonArray();
		for (JsonElement consumer : server.data("meterverification").getAsJsonArray("consumers"))
			if (consumer.getAsJsonObject().get("billingUnit").getAsString().equals(billingUnit)
					&& !consumer.getAsJsonObject().has("verification"))
				pending.add(consumer);
		JsonObject answer = status("SUCCESS", pending.size() == 0 ? "No newly assigned meters to verify in BU " + billingUnit : "");
		answer.add("consumerList", pending);
		return new NewConnServer.Answer(200, answer);
	}

	/** Verifies the consumer's pending meter: the same make and serial, with a JPEG photo and a location. */
	private static NewConnServer.Answer update(NewConnServer server, JsonObject details) throws Exception {
		String number = text(details, "consumerNumber");
		JsonObject consumer = NewConnServer.find(server.data("meterverification").getAsJsonArray("consumers"),
				"consumerNumber", number);
		if (consumer == null || !consumer.get("billingUnit").getAsString().equals(text(details, "billingUnit")))
			return answer("FAILURE", "Consumer " + number + " has no newly assigned meter in BU " + text(details, "billingUnit"));
		if (consumer.has("verification"))
			return answer("FAILURE", "The meter of consumer " + number + " is already verified");
		String meter = consumer.get("meterMake").getAsString() + "/" + consumer.get("meterNumber").getAsString();
		if (!meter.equalsIgnoreCase(text(details, "makeCode") + "/" + text(details, "serialNumber")))
			return answer("FAILURE", "Meter " + text(details, "makeCode") + "/" + text(details, "serialNumber")
					+ " is not the meter assigned to consumer " + number + " (" + meter + ")");
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(text(details, "meterPhoto"));
		} catch (IllegalArgumentException e) {
			photo = new byte[0];
		}
		if (photo.length < 2 || photo[0] != (byte) 0xFF || photo[1] != (byte) 0xD8)
			return answer("FAILURE", "The meter photo is missing or not a JPEG");
		if (details.get("latitude").getAsDouble() == 0 && details.get("longitude").getAsDouble() == 0)
			return answer("FAILURE", "The location of the meter is missing");
		JsonObject verification = details.deepCopy();
		verification.remove("meterPhoto");
		verification.addProperty("photoBytes", photo.length);
		consumer.add("verification", verification);
		return answer("SUCCESS", "Meter " + meter + " of consumer " + number + " verified");
	}

	private static NewConnServer.Answer answer(String status, String message) {
		return new NewConnServer.Answer(200, status(status, message));
	}

	private static JsonObject status(String status, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("responseStatus", status);
		answer.addProperty("message", message);
		return answer;
	}

	private static String text(JsonObject object, String key) {
		return !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString().trim();
	}
}
