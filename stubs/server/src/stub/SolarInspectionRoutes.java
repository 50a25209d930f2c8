/*
 * Part of the NewConn server stand-in (see NewConnServer): the inspection of rooftop-solar installations registered on
 * the national portal (InstallationData/*), computed from data/solarinspection.json: the solar applications with their
 * portal references and workflow status, and the portal URLs handed to the app. The portal's payloads, which the app
 * carries here without a key, are read with PortalRoutes.decode. Also registers the portal's own stand-in.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class SolarInspectionRoutes {

	private static final String PATH = "/NewConn/V12/InstallationData/";

	static void register(NewConnServer server) {
		PortalRoutes.register(server);
		server.route(PATH + "consumer", request -> consumer(server, request));
		server.route(PATH + "registered_consumer", request -> registeredConsumer(request));
		server.route(PATH + "decrypt", request -> decrypt(server, request));
		server.route(PATH + "saveLog", request -> saveLog(server, request));
	}

	private static JsonArray applications(NewConnServer server) throws Exception {
		return server.data("solarinspection").getAsJsonArray("applications");
	}

	/** The application, its portal references and workflow status, and the portal's URLs and token. */
	private static NewConnServer.Answer consumer(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject application = NewConnServer.find(applications(server), "applicationId", request.get("applicationId"));
		if (application == null)
			return answer("No solar application found for application number " + request.get("applicationId"));
		if (!application.get("consumerNumber").getAsString().equals(request.get("consumerNumber")))
			return answer("Consumer number " + request.get("consumerNumber") + " does not belong to application "
					+ request.get("applicationId"));
		JsonObject consumer = new JsonObject();
		for (String key : new String[] {"applicationId", "consumerNumber", "serviceType", "registrationReference",
				"applicationReference", "nationalPortalInspectionStatus", "nationalPortalInspectionDate",
				"nationalPortalInspectionRemark", "currentWorkFlowStatusId", "currentWorkFlowStatusDescription"})
			consumer.add(key, application.get(key));
		for (Map.Entry<String, JsonElement> url : server.data("solarinspection").getAsJsonObject("portalUrls").entrySet())
			consumer.add(url.getKey(), url.getValue());
		JsonObject answer = common("");
		answer.add("consumer", consumer);
		return new NewConnServer.Answer(200, answer);
	}

	/** The portal's status check answer, its payload read: {header, registeredConsumer}. */
	private static NewConnServer.Answer registeredConsumer(NewConnServer.Request request) {
		JsonObject portal = request.json("payload");
		JsonObject answer = new JsonObject();
		answer.add("header", portal.get("header"));
		answer.add("registeredConsumer", PortalRoutes.decode(portal.get("payload").getAsString()));
		return new NewConnServer.Answer(200, answer);
	}

	/** The portal's installation data, its payload read, with the application's state in NewConn. */
	private static NewConnServer.Answer decrypt(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject installation = PortalRoutes.decode(request.json("data").get("payload").getAsString());
		JsonObject application = NewConnServer.find(applications(server), "applicationReference",
				installation.get("applicationReferenceNumber").getAsString());
		if (application != null) {
			installation.add("applicationIdInNc", application.get("applicationId"));
			installation.add("applicationDateInNc", application.get("applicationDate"));
			installation.add("billingUnitInNc", application.get("billingUnit"));
			installation.add("currentWorkflowStatusIdInNc", application.get("currentWorkFlowStatusId"));
			installation.add("currentWorkflowStatusInNc", application.get("currentWorkFlowStatusDescription"));
			installation.add("applicationStatusInNc", application.get("applicationStatus"));
		}
		return new NewConnServer.Answer(200, installation);
	}

	/** Records the inspection; "2"/"3" only once the portal has taken it. The user's office must hold the application. */
	private static NewConnServer.Answer saveLog(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject log = request.json("verificationLog");
		JsonObject application = NewConnServer.find(applications(server), "applicationId", text(log, "applicationNumber"));
		String status = text(log, "npcInspectionStatus");
		JsonObject accounts = server.data("accounts");
		JsonObject user = NewConnServer.find(accounts.getAsJsonArray("employees"), "login", text(log, "createdBy"));
		if (user == null)
			user = NewConnServer.find(accounts.getAsJsonArray("agencies"), "login", text(log, "createdBy"));
		if (application == null || !application.get("registrationReference").getAsString()
				.equals(text(log, "registrationReferenceNumber")))
			return answer("No solar application found for application number " + text(log, "applicationNumber"));
		if (user == null || NewConnServer.find(AccountRoutes.billingUnits(server, user.getAsJsonObject("userDetails")
				.get("LocationID").getAsString()), "buCode", application.get("billingUnit").getAsString()) == null)
			return answer("Application " + application.get("applicationId").getAsString() + " does not belong to your office");
		if (!status.matches("[123]") || text(log, "npcRemark").isEmpty())
			return answer("Inspection status and remark are required");
		if (!status.equals("1") && !text(log, "status").equalsIgnoreCase("Success"))
			return answer("Inspection result is not updated on the national portal");
		application.addProperty("nationalPortalInspectionStatus", status);
		application.add("nationalPortalInspectionDate", log.get("npcInspectionDate"));
		application.add("nationalPortalInspectionRemark", log.get("npcRemark"));
		JsonArray workflow = server.data("solarinspection").getAsJsonObject("workflowAfterInspection").getAsJsonArray(status);
		if (workflow != null) {
			application.add("currentWorkFlowStatusId", workflow.get(0));
			application.add("currentWorkFlowStatusDescription", workflow.get(1));
		}
		application.getAsJsonArray("verificationLogs").add(log);
		return answer("");
	}

	private static String text(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
	}

	private static NewConnServer.Answer answer(String message) {
		return new NewConnServer.Answer(200, common(message));
	}

	/** JsonCommonResponse: SUCCESS with an empty message, or FAILURE with MESSAGE. */
	private static JsonObject common(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("responseStatus", message.isEmpty() ? "SUCCESS" : "FAILURE");
		answer.addProperty("message", message);
		return answer;
	}
}
