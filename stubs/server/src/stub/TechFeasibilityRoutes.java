/*
 * Part of the NewConn server stand-in (see NewConnServer): technical feasibility. Applications/consumers by number,
 * the DTCs of a billing unit, substations and feeders of an office, TF jobs with their applications, rejection reasons
 * and the feasibility results the app saves, computed from data/techfeasibility.json (and the office's billing units
 * in data/accounts.json). A saved result moves its application out of the TF stage (flowStatusID 4).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TechFeasibilityRoutes {

	/** job_detail keys (JobDetails field names) and the application keys (Consumer field names) they come from. */
	private static final String[][] JOB_DETAIL_KEYS = {{"applicationId", "applicationID"}, {"consumerNo", "consumerNumber"},
			{"consumerName"}, {"billUnit", "billingUnit"}, {"applicationDate"}, {"address"}, {"email", "emailId"},
			{"mobile", "mobileNumber"}, {"categoryId", "categoryID"}, {"categoryName"}, {"subCategoryId", "subCategoryID"},
			{"subCategoryName"}, {"serviceTypeId"}, {"serviceTypeName"}, {"flowStatusId", "flowStatusID"}, {"flowStatus"},
			{"sectionId", "sectionID"}, {"subDivisionCode"}, {"divisionCode"}};
	private static final List<String> SOLAR_SERVICE_TYPES = Arrays.asList("8", "08", "40");

	static void register(NewConnServer server) {
		server.route("/NewConn/V12/TechFeasibilityjob/getReadyJobList", request -> {
			JsonArray jobs = new JsonArray();
			for (JsonElement element : data(server).getAsJsonArray("jobs")) {
				JsonObject job = element.getAsJsonObject();
				if (job.get("cpfno").getAsString().equalsIgnoreCase(request.get("cpfno"))
						&& job.get("status").getAsString().equals("READY")) {
					JsonObject ready = new JsonObject();
					for (String key : new String[] {"job_id", "job_name", "created_date"})
						ready.add(key, job.get(key));
					ready.addProperty("conn_count", String.valueOf(job.getAsJsonArray("applications").size()));
					jobs.add(ready);
				}
			}
			return new NewConnServer.Answer(200, jobs);
		});
		server.route("/NewConn/V12/TechFeasibilityjob/getJobDetails", request -> {
			JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "job_id", request.get("jobid"));
			JsonArray details = new JsonArray();
			if (job != null) {
				job.addProperty("status", "DOWNLOADED");
				for (JsonElement number : job.getAsJsonArray("applications")) {
					JsonObject application = application(server, number.getAsString(), "");
					JsonObject detail = new JsonObject();
					detail.add("jobId", job.get("job_id"));
					for (String[] keys : JOB_DETAIL_KEYS)
						if (application.has(keys[keys.length - 1]))
							detail.add(keys[0], application.get(keys[keys.length - 1]));
					details.add(detail);
				}
			}
			return new NewConnServer.Answer(200, details);
		});
		server.route("/NewConn/V12/TechFeasibilityjob/changeJobStatus", request -> finishJob(server, request));
		server.route("/NewConn/V12/GetAccess/SubStationFeeder", request -> {
			JsonArray units = AccountRoutes.billingUnits(server, request.get("officecode"));
			JsonArray feeders = new JsonArray();
			for (JsonElement feeder : data(server).getAsJsonArray("feeders")) {
				String bu = feeder.getAsJsonObject().get("bu").getAsString();
				if (NewConnServer.find(units, "buCode", bu) != null && (request.get("bu").isEmpty() || request.get("bu").equals(bu)))
					feeders.add(feeder);
			}
			return new NewConnServer.Answer(200, feeders);
		});
		server.route("/NewConn/V12/GetDTCListBU", request -> {
			JsonArray dtcs = data(server).getAsJsonObject("dtcs").getAsJsonArray(request.get("bu"));
			return new NewConnServer.Answer(200, dtcs == null ? new JsonArray() : dtcs);
		});
		server.route("/NewConn/V12/SolarTechFeas/consumerList", request -> {
			List<String> units = Arrays.asList(request.get("billingUnit").split("#"));
			JsonArray consumers = new JsonArray();
			for (JsonElement element : data(server).getAsJsonArray("applications")) {
				JsonObject application = element.getAsJsonObject();
				if (units.contains(application.get("billingUnit").getAsString()) && pendingTf(application)
						&& SOLAR_SERVICE_TYPES.contains(application.get("serviceTypeId").getAsString()))
					consumers.add(application);
			}
			return new NewConnServer.Answer(200, consumers);
		});
		server.route("/NewConn/V12/SolarTechFeas/reason",
				request -> new NewConnServer.Answer(200, data(server).getAsJsonArray("reasons")));
		// the flat form of TechFeasibilityActivityNew, and the connection-release style records of the TF upload
		server.route("/NewConn/V12/TechFeasibility/Save", request -> {
			JsonObject result = new JsonObject();
			for (Map.Entry<String, String> param : request.params.entrySet())
				result.addProperty(param.getKey(), param.getKey().equals("meterphoto") ? String.valueOf(photoBytes(param.getValue())) : param.getValue());
			return save(server, result, request.get("appno"), request.get("bu"), request.get("sysaugreq"),
					request.get("dtc"), request.get("isnewdtc"), request.get("substation"), request.get("feeder"),
					!request.get("techfeasibility").equals("2"), "");
		});
		server.route("/NewConn/V12/TechFeasibility/SaveRequest", request -> {
			JsonObject params = request.json("requestParams");
			String feasibility = text(params, "techFeasibility");
			return save(server, params, text(params, "applicationNumber"), text(params, "billingUnit"),
					text(params, "systemAugmentationRequest"), text(params, "dtc"), text(params, "isNewDtc"),
					text(params, "subStation"), text(params, "feeder"), !feasibility.equals("N") && !feasibility.equals("3"),
					text(params, "rejectionReasonCd"));
		});
	}

	private static JsonObject data(NewConnServer server) throws Exception {
		return server.data("techfeasibility");
	}

	/** The application with this application number, or else this consumer number. */
	/** /CheckInfo for the applications at the technical feasibility stage (ConnectionReleaseRoutes serves the path). */
	static NewConnServer.Answer checkInfo(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject application = application(server, request.get("appno"), request.get("consumerno"));
		JsonObject answer = status("");
		answer.addProperty("ValidInfo", application == null ? "NO" : "YES");
		answer.addProperty("ErrorMessage", application == null ? "No application found for application number '"
				+ request.get("appno") + "' / consumer number '" + request.get("consumerno") + "'" : "");
		answer.add("ConsumerDetail", application);
		return new NewConnServer.Answer(200, answer);
	}

	private static JsonObject application(NewConnServer server, String appNo, String consumerNo) throws Exception {
		JsonArray applications = data(server).getAsJsonArray("applications");
		JsonObject application = appNo.isEmpty() ? null : NewConnServer.find(applications, "applicationID", appNo);
		return application != null || consumerNo.isEmpty() ? application
				: NewConnServer.find(applications, "consumerNumber", consumerNo);
	}

	private static boolean pendingTf(JsonObject application) {
		return application.get("flowStatusID").getAsString().equals("4");
	}

	/** Checks a feasibility result against the application and the network data, keeps it and closes the TF stage. */
	private static NewConnServer.Answer save(NewConnServer server, JsonObject result, String appNo, String bu, String sysAugReq,
			String dtc, String isNewDtc, String substation, String feeder, boolean feasible, String reason) throws Exception {
		JsonObject data = data(server);
		JsonObject application = application(server, appNo, "");
		String error = "";
		if (application == null)
			error = "Application " + appNo + " not found";
		else if (!pendingTf(application))
			error = "Application " + appNo + " is not pending for technical feasibility (" + application.get("flowStatus").getAsString() + ")";
		else if (!application.get("billingUnit").getAsString().equals(bu))
			error = "Billing unit " + bu + " is not the billing unit of application " + appNo;
		else if (!feasible && !reason.isEmpty() && NewConnServer.find(data.getAsJsonArray("reasons"), "reasonCode", reason) == null)
			error = "Unknown rejection reason " + reason;
		else if (feasible && sysAugReq.equals("1") && !dtc.isEmpty() && !isNewDtc.equals("Y") && !knownDtc(data, dtc))
			error = "DTC " + dtc + " not found";
		else if (feasible && sysAugReq.equals("1") && !substation.isEmpty() && !knownFeeder(data, substation, feeder))
			error = "Feeder " + feeder + " of substation " + substation + " not found";
		if (!error.isEmpty())
			return new NewConnServer.Answer(200, NewConnServer.error(error));
		result.addProperty("feasible", feasible);
		data.getAsJsonArray("results").add(result);
		application.addProperty("flowStatusID", feasible ? "5" : "6");
		application.addProperty("flowStatus", feasible ? "Technically feasible" : "Rejected at technical feasibility");
		return new NewConnServer.Answer(200, status(""));
	}

	private static boolean knownDtc(JsonObject data, String dtc) {
		for (Map.Entry<String, JsonElement> unit : data.getAsJsonObject("dtcs").entrySet())
			if (NewConnServer.find(unit.getValue().getAsJsonArray(), "DTCNumber", dtc) != null)
				return true;
		return false;
	}

	private static boolean knownFeeder(JsonObject data, String substation, String feeder) {
		for (JsonElement element : data.getAsJsonArray("feeders")) {
			JsonObject known = element.getAsJsonObject();
			if (known.get("subStationCode").getAsString().equals(substation) && known.get("feederCode").getAsString().equals(feeder))
				return true;
		}
		return false;
	}

	/** A job can be finished by the user it was given to, once none of its applications waits for feasibility. */
	private static NewConnServer.Answer finishJob(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "job_id", request.get("jobid"));
		int pending = 0;
		if (job != null)
			for (JsonElement number : job.getAsJsonArray("applications"))
				pending += pendingTf(application(server, number.getAsString(), "")) ? 1 : 0;
		String error = job == null ? "Job " + request.get("jobid") + " not found"
				: !job.get("cpfno").getAsString().equalsIgnoreCase(request.get("login")) ? "Job " + request.get("jobid")
						+ " is not assigned to " + request.get("login")
				: pending > 0 ? pending + " application(s) of job " + request.get("jobid") + " pending technical feasibility" : "";
		if (!error.isEmpty())
			return new NewConnServer.Answer(200, NewConnServer.error(error));
		job.addProperty("status", request.get("status").equals("5") ? "FINISHED" : request.get("status"));
		return new NewConnServer.Answer(200, status(""));
	}

	/** A SUCCESS (no error) or FAILURE answer in both key casings the app's DTOs read. */
	private static JsonObject status(String error) {
		JsonObject answer = error.isEmpty() ? new JsonObject() : NewConnServer.error(error);
		if (error.isEmpty()) {
			for (String key : new String[] {"responseStatus", "ResponseStatus"})
				answer.addProperty(key, "SUCCESS");
			for (String key : new String[] {"validInfo", "ValidInfo"})
				answer.addProperty(key, "YES");
			for (String key : new String[] {"saved", "Saved"})
				answer.addProperty(key, "true");
			for (String key : new String[] {"errorMessage", "ErrorMessage"})
				answer.addProperty(key, "");
		}
		answer.addProperty("serverTime", new SimpleDateFormat("dd-MMM-yy HH:mm:ss", Locale.ENGLISH).format(new Date()).toUpperCase());
		return answer;
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
	}

	/** Size of the JPEG the TF upload sends (Base64, URL-encoded once more inside the form), 0 if it is none. */
	private static int photoBytes(String value) {
		try {
			byte[] photo = java.util.Base64.getMimeDecoder().decode(java.net.URLDecoder.decode(value, "UTF-8"));
			return photo.length > 2 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8 ? photo.length : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}
