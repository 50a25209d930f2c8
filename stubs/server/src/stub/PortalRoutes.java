/*
 * Stand-in for the national rooftop-solar portal (an outside server, like the company's): the three calls whose URLs the
 * company server hands the app per consumer (data/solarinspection.json "portalUrls", host portal.example): check a
 * registered consumer, fetch its installation data, and take the inspection result. Its records are
 * "nationalPortal.consumers" of the same data file. The real portal encrypts its payloads; this one sends Base64 of JSON
 * (encode/decode below), which the company stand-in reads back (SolarInspectionRoutes). Registered by SolarInspectionRoutes.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class PortalRoutes {

	static final String PREFIX = "/pmsuryaghar/api/v1/";

	static void register(NewConnServer server) {
		server.route(PREFIX + "consumer/status", request -> fetch(server, request, false));
		server.route(PREFIX + "installation/data", request -> fetch(server, request, true));
		server.route(PREFIX + "installation/inspection", request -> inspection(server, request));
	}

	static String encode(JsonElement json) {
		return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JsonObject decode(String payload) {
		return JsonParser.parseString(new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** The portal's record of a registration reference code (or of its part after "/"), or null. */
	private static JsonObject consumer(NewConnServer server, String reference) throws Exception {
		JsonObject portal = server.data("solarinspection").getAsJsonObject("nationalPortal");
		return NewConnServer.find(portal.getAsJsonArray("consumers"), "registrationReference",
				reference.substring(reference.indexOf('/') + 1));
	}

	/** Status check (the consumer's stages) or installation data: {header, payload}. */
	private static NewConnServer.Answer fetch(NewConnServer server, NewConnServer.Request request, boolean installation)
			throws Exception {
		String token = server.data("solarinspection").getAsJsonObject("nationalPortal").get("token").getAsString();
		String reference = request.get("registration_reference_code");
		JsonObject consumer = reference.isEmpty() ? null : consumer(server, reference);
		JsonObject answer = new JsonObject();
		if (!request.get("token").equals(token))
			answer.add("header", header("Failure", "NAPSE500", "Token used is wrong or IP address is not registered"));
		else if (reference.isEmpty())
			answer.add("header", header("Failure", "NAPSF401", "Invalid format of reference code found"));
		else if (consumer == null)
			answer.add("header", header("Failure", "NAPSF402", "No such reference code exists"));
		else if (installation && !consumer.get("installationSubmissionStatus").getAsString().equals("1"))
			answer.add("header", header("Failure", "NAPSF400", "Details are not available"));
		else {
			JsonObject payload;
			if (installation)
				payload = consumer.getAsJsonObject("installation");
			else {
				payload = new JsonObject();
				payload.add("registration_reference_code", consumer.get("registrationReference"));
				for (String stage : new String[] {"applicationSubmissionStatus", "feasibilityStatus",
						"installationSubmissionStatus", "inspectionStatus"})
					payload.add(stage, consumer.get(stage));
			}
			answer.add("header", header("Success", "NAPSS100", "Details fetched successfully"));
			answer.addProperty("payload", encode(payload));
		}
		return new NewConnServer.Answer(200, answer);
	}

	/** The inspection result ("2" approved, "3" rejected): {status, status_code[, message]}. */
	private static NewConnServer.Answer inspection(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject consumer = consumer(server, request.get("registration_reference_code"));
		String status = request.get("inspection_status");
		JsonObject answer;
		if (consumer == null || !consumer.get("applicationReference").getAsString().equals(request.get("application_reference_code")))
			answer = header("Failure", "NAPSF402", "No such reference code exists");
		else if (!consumer.get("installationSubmissionStatus").getAsString().equals("1"))
			answer = header("Failure", "NAPSF400", "Installation details are not submitted");
		else if (consumer.get("inspectionStatus").getAsString().equals("1"))
			answer = header("Failure", "NAPSF409", "Inspection is already completed for this application");
		else if (!status.equals("2") && !status.equals("3") || request.get("remarks").isEmpty()
				|| request.get("inspection_date").isEmpty())
			answer = header("Failure", "NAPSF401", "Inspection status, date and remarks are required");
		else {
			consumer.addProperty("inspectionStatus", "1");
			consumer.addProperty("inspectionResult", status);
			consumer.addProperty("inspectionDate", request.get("inspection_date"));
			consumer.addProperty("inspectionRemarks", request.get("remarks"));
			answer = new JsonObject();
			answer.addProperty("status", "Success");
			answer.addProperty("status_code", "NAPSS200");
		}
		return new NewConnServer.Answer(200, answer);
	}

	private static JsonObject header(String status, String code, String message) {
		JsonObject header = new JsonObject();
		header.addProperty("status", status);
		header.addProperty("status_code", code);
		header.addProperty("message", message);
		return header;
	}
}
