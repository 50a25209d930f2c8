/*
 * Part of the NewConn server stand-in (see NewConnServer): connection release. Applications at the connection-release
 * stage (consumer info, /CheckInfo), the release jobs of an officer (ready list, details, finish), the new-connection
 * dropdown masters, and the releases the app sends online (SaveDetails) or uploads later (SaveDetailsRequest), computed
 * from data/connectionrelease.json. A release moves its application from flow status 16 to 17 (connection released).
 * /CheckInfo answers from this data set, and from the technical feasibility part's for the applications it lacks.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Routes read and change the "connectionrelease" data in place, and application() copies keys
 * missing from applicationDefaults into the stored application. SaveDetailsRequest flattens its
 * JSON "request" into the string map SaveDetails gets, with null becoming empty. release() checks
 * consumer match, billing unit, flow status 16, then a meter number for a Y release unless
 * unmeteredConnectionRelease is YES, answering the first failure as FAILURE with HTTP 200. On
 * success it stores the parameters with their channel, and only a Y release moves the application
 * to 17. changeJobStatus acts only on a READY job, storing status 5 as FINISHED.
 */
class ConnectionReleaseRoutes {

	private static final String PATH = "/NewConn/V12/";
	/** JobDetails keys (the app's Gson field names) and the application keys they come from. */
	private static final String[][] JOB_DETAIL_KEYS = {{"applicationId", "applicationID"}, {"applicationDate", "applicationDate"},
			{"consumerNo", "consumerNumber"}, {"consumerName", "consumerName"}, {"address", "address"}, {"email", "emailId"},
			{"mobile", "mobileNumber"}, {"billUnit", "billingUnit"}, {"receiptDate", "recieptDate"},
			{"receiptAmount", "recieptAmount"}, {"serviceTypeId", "serviceTypeId"}, {"serviceTypeName", "serviceTypeName"},
			{"categoryId", "categoryID"}, {"categoryName", "categoryName"}, {"subCategoryId", "subCategoryID"},
			{"subCategoryName", "subCategoryName"}, {"flowStatusId", "flowStatusID"}, {"flowStatus", "flowStatus"},
			{"sectionId", "sectionID"}, {"subDivisionCode", "subDivisionCode"}, {"divisionCode", "divisionCode"},
			{"isMeterAssigned", "meterAssignedYN"}, {"makeCode", "makeCode"}, {"materialCode", "materialCode"},
			{"meterSerialNo", "meterSrNo"}};

	static void register(NewConnServer server) {
		server.route(PATH + "CheckInfo", request -> checkInfo(server, request));
		server.route(PATH + "ConnRelease/GetNewConnectionDropdownMasters",
				request -> new NewConnServer.Answer(200, data(server).get("dropdownMasters")));
		server.route(PATH + "ConnRelease/SaveDetails", request -> release(server, request.params, "ONLINE"));
		server.route(PATH + "ConnRelease/SaveDetailsRequest", request -> {
			Map<String, String> params = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> field : request.json("request").entrySet())
				params.put(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
			return release(server, params, "UPLOAD");
		});
		server.route(PATH + "ConnectionReleaseJob/getReadyJobList", request -> {
			JsonArray ready = new JsonArray();
			for (JsonElement element : data(server).getAsJsonArray("jobs")) {
				JsonObject job = element.getAsJsonObject();
				if (job.get("cpfno").getAsString().equalsIgnoreCase(request.get("cpfno"))
						&& job.get("status").getAsString().equals("READY")) {
					JsonObject item = new JsonObject();
					for (String key : new String[]{"job_id", "job_name", "created_date"})
						item.add(key, job.get(key));
					item.addProperty("conn_count", String.valueOf(job.getAsJsonArray("applications").size()));
					ready.add(item);
				}
			}
			return new NewConnServer.Answer(200, ready);
		});
		server.route(PATH + "ConnectionReleaseJob/getJobDetails", request -> {
			JsonArray details = new JsonArray();
			JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "job_id", request.get("jobid"));
			if (job != null)
				for (JsonElement id : job.getAsJsonArray("applications")) {
					JsonObject application = application(server, "applicationID", id.getAsString());
					JsonObject detail = new JsonObject();
					detail.add("jobId", job.get("job_id"));
					for (String[] key : JOB_DETAIL_KEYS)
						detail.add(key[0], application.get(key[1]));
					details.add(detail);
				}
			return new NewConnServer.Answer(200, details);
		});
		server.route(PATH + "ConnectionReleaseJob/changeJobStatus", request -> {
			JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "job_id", request.get("jobid"));
			JsonObject answer = new JsonObject();
			if (job == null || !job.get("status").getAsString().equals("READY")) {
				answer.addProperty("responseStatus", "FAILURE");
				answer.addProperty("errorMessage", "No open job " + request.get("jobid"));
			} else {
				job.addProperty("status", request.get("status").equals("5") ? "FINISHED" : request.get("status"));
				job.addProperty("finishedBy", request.get("login"));
				answer.addProperty("responseStatus", "SUCCESS");
			}
			return new NewConnServer.Answer(200, answer);
		});
	}

	private static String param(Map<String, String> params, String name) {
		return params.get(name) == null ? "" : params.get(name).trim();
	}

	private static JsonObject data(NewConnServer server) throws Exception {
		return server.data("connectionrelease");
	}

	/** The application whose KEY is VALUE, with the defaults filled in (changes are kept in the data). */
	private static JsonObject application(NewConnServer server, String key, String value) throws Exception {
		JsonObject application = NewConnServer.find(data(server).getAsJsonArray("applications"), key, value);
		if (application != null)
			for (Map.Entry<String, JsonElement> field : data(server).getAsJsonObject("applicationDefaults").entrySet())
				if (!application.has(field.getKey()))
					application.add(field.getKey(), field.getValue());
		return application;
	}

	private static NewConnServer.Answer checkInfo(NewConnServer server, NewConnServer.Request request) throws Exception {
		String appNo = request.get("appno"), consumerNo = request.get("consumerno");
		JsonObject application = appNo.isEmpty() ? application(server, "consumerNumber", consumerNo)
				: application(server, "applicationID", appNo);
		if (application != null && !consumerNo.isEmpty() && !application.get("consumerNumber").getAsString().equals(consumerNo))
			application = null;
		if (application == null)
			return TechFeasibilityRoutes.checkInfo(server, request);
		JsonObject answer = new JsonObject();
		answer.addProperty("ResponseStatus", "SUCCESS");
		answer.addProperty("ValidInfo", application == null ? "NO" : "YES");
		answer.addProperty("ErrorMessage", application == null ? "No application " + appNo + " " + consumerNo : "");
		answer.addProperty("serverTime", new SimpleDateFormat("dd-MMM-yy HH:mm:ss", Locale.US).format(new Date()));
		answer.addProperty("isManualMeterEntryAllowed", false);
		if (application != null)
			answer.add("ConsumerDetail", application);
		return new NewConnServer.Answer(200, answer);
	}

	/**
	 * Records a release (connrelease Y, with its meter unless it is an unmetered AG-policy release) or a paid-pending
	 * reason (N) of an application waiting for its connection.
	 */
	private static NewConnServer.Answer release(NewConnServer server, Map<String, String> params, String channel) throws Exception {
		JsonObject application = application(server, "applicationID", param(params, "appno"));
		String error = application == null || !application.get("consumerNumber").getAsString().equals(param(params, "consumerno"))
				? "Application and consumer do not match"
				: !application.get("billingUnit").getAsString().equals(param(params, "bu")) ? "Wrong billing unit"
				: !application.get("flowStatusID").getAsString().equals("16") ? "Application is not pending for connection release"
				: "Y".equals(param(params, "connrelease")) && param(params, "meternumber").isEmpty()
				&& !"YES".equals(param(params, "unmeteredConnectionRelease")) ? "Meter number is required" : "";
		JsonObject answer = new JsonObject();
		answer.addProperty("responseStatus", error.isEmpty() ? "SUCCESS" : "FAILURE");
		answer.addProperty("validInfo", error.isEmpty() ? "YES" : "NO");
		answer.addProperty("saved", String.valueOf(error.isEmpty()));
		answer.addProperty("errorMessage", error);
		if (!error.isEmpty())
			return new NewConnServer.Answer(200, answer);
		JsonObject release = new JsonObject();
		release.addProperty("channel", channel);
		params.forEach(release::addProperty);
		data(server).getAsJsonArray("releases").add(release);
		if ("Y".equals(param(params, "connrelease"))) {
			application.addProperty("flowStatusID", "17");
			application.addProperty("flowStatus", "Connection released");
			application.addProperty("meterAssignedYN", "Y");
			application.addProperty("meterSrNo", param(params, "meternumber"));
		}
		answer.addProperty("message", "Saved");
		return new NewConnServer.Answer(200, answer);
	}
}
