/*
 * Part of the NewConn server stand-in (see NewConnServer): meter replacement, computed from data/meterreplacement.json
 * (consumers with their meters and BU, the replacement applications it creates and numbers, the stock of new meters per
 * store, material and make, CT/PT records, replacement jobs, NDM feeders with their meters and DTC meters) and the masters
 * of data/masters.json and data/accounts.json. Consumer look-up, applications and new meters from stock, CT/PT, jobs,
 * offline uploads, NDM feeder meter and DTC meter replacement.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.util.Base64;

class MeterReplacementRoutes {

	private static final String V12 = "/NewConn/V12/";
	private static final String NO_STOCK = "Stock Is Not Available For The Given Materials";

	static void register(NewConnServer server) {
		server.route(V12 + "MeterReplacement/GetInfo", request -> info(server, request));
		server.route(V12 + "MrJob/GetInfo", request -> info(server, request));
		server.route(V12 + "MeterReplacement/CreateReplaceApplication", request -> create(server, request));
		server.route(V12 + "MeterReplacement/FetchNewMeterSAP", request -> fetchNewMeter(server, request));
		server.route(V12 + "MeterReplacement/UpdateApplication", request -> update(server, request));
		server.route(V12 + "CtPt/getCtPtDetails", request -> {
			JsonArray records = new JsonArray();
			for (JsonElement record : data(server).getAsJsonArray("ctPt"))
				if (is(record, "consumerNumber", request.get("consumerNumber")) && is(record, "statusCode", "A"))
					records.add(record);
			return answer(status("SUCCESS", ""), "ctPtDetailsList", records);
		});
		server.route(V12 + "MrJob/job", request -> jobs(server, request));
		server.route(V12 + "MrJob/jobDetails", request -> jobDetails(server, request));
		server.route(V12 + "MrJob/changeJobStatus", request -> changeJobStatus(server, request));
		server.route(V12 + "MeterReplacement/ReplacementOffline", request -> offlineUpload(server, request));
		server.route(V12 + "feederRepl/GetNdmFeederList", request -> {
			JsonArray feeders = new JsonArray();
			for (JsonElement feeder : data(server).getAsJsonArray("ndmFeeders"))
				if (is(feeder, "bu", request.get("billingUnit"))) {
					JsonObject copy = feeder.getAsJsonObject().deepCopy();
					copy.addProperty("noOfMeters", String.valueOf(copy.getAsJsonArray("meterList").size()));
					feeders.add(copy);
				}
			return answer(status("SUCCESS", ""), "ndmFeederList", feeders);
		});
		server.route(V12 + "feederRepl/GetFeederMeterReplacementMasters", request -> {
			JsonObject masters = data(server).getAsJsonObject("ndmMasters").deepCopy();
			masters.addProperty("response", "SUCCESS");
			masters.addProperty("message", "");
			return new NewConnServer.Answer(200, masters);
		});
		server.route(V12 + "feederRepl/SubmitFeederMeterReplacement", request -> replaceFeederMeters(server, request));
		server.route(V12 + "dtcRepl/getDtcs", request -> {
			JsonArray meters = new JsonArray();
			for (JsonElement meter : data(server).getAsJsonArray("dtcMeters"))
				if (is(meter, "billingUnit", request.get("billingUnit")))
					meters.add(meter);
			return answer(status("SUCCESS", meters.isEmpty() ? "No DTC meter in billing unit " + request.get("billingUnit") : ""),
					"dtcMeterList", meters);
		});
		server.route(V12 + "dtcRepl/dropdowns", request -> dtcDropdowns(server));
		server.route(V12 + "dtcRepl/replaceMeter", request -> replaceDtcMeters(server, request));
	}

	private static JsonObject data(NewConnServer server) throws Exception {
		return server.data("meterreplacement");
	}

	private static boolean is(JsonElement object, String key, String value) {
		JsonElement member = object.getAsJsonObject().get(key);
		return member != null && !member.isJsonNull() && member.getAsString().equals(value);
	}

	private static String text(JsonObject object, String key) {
		JsonElement member = object == null ? null : object.get(key);
		return member == null || member.isJsonNull() ? "" : member.getAsString();
	}

	private static JsonObject status(String status, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("responseStatus", status);
		answer.addProperty("message", message);
		answer.addProperty("errorMessage", status.equals("SUCCESS") ? "" : message);
		return answer;
	}

	private static NewConnServer.Answer answer(JsonObject answer, String key, JsonElement value) {
		answer.add(key, value);
		return new NewConnServer.Answer(200, answer);
	}

	/** GetInfo: the consumer, and whether its meter may be replaced (only a live connection's). */
	private static NewConnServer.Answer info(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject consumer = NewConnServer.find(data(server).getAsJsonArray("consumers"), "consumerNumber", request.get("consumer"));
		JsonObject answer = new JsonObject();
		answer.addProperty("ConsumerExist", consumer == null ? "NO" : "YES");
		boolean live = consumer != null && (is(consumer, "consumerStatus", "0") || is(consumer, "consumerStatus", "C"));
		answer.addProperty("EligibleForMeterReplacement", live);
		answer.addProperty("ErrorMessage", consumer == null ? "Consumer " + request.get("consumer") + " not found"
				: live ? "" : "Consumer " + request.get("consumer") + " is not live (status " + text(consumer, "consumerStatus") + ")");
		answer.add("ConsumerInfo", consumer);
		return new NewConnServer.Answer(200, answer);
	}

	private static JsonObject application(NewConnServer server, String key, String value) throws Exception {
		for (JsonElement application : data(server).getAsJsonArray("applications"))
			if (is(application, key, value) && !is(application, "applicationStatus", "Replacement Rejected"))
				return application.getAsJsonObject();
		return null;
	}

	private static NewConnServer.Answer replacement(JsonObject request, String message) {
		request.addProperty("message", message);
		request.addProperty("isRecordSaved", false);
		return new NewConnServer.Answer(200, request);
	}

	/** A new application, numbered, for a consumer that has none open; an open one is handed back as it is. */
	private static NewConnServer.Answer create(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject replacement = request.json("request");
		JsonObject consumer = NewConnServer.find(data(server).getAsJsonArray("consumers"), "consumerNumber", text(replacement, "consumerNumber"));
		if (consumer == null)
			return replacement(replacement, "Consumer " + text(replacement, "consumerNumber") + " not found");
		JsonObject open = application(server, "consumerNumber", text(consumer, "consumerNumber"));
		if (open != null)
			return new NewConnServer.Answer(200, open.deepCopy());
		JsonObject old = replacement.getAsJsonObject("oldMeterDetails");
		String reading = text(old, "oldMeterNonTodReading");
		if (is(old, "assessmentRequired", "N") && !reading.isEmpty()
				&& Double.parseDouble(reading) < Double.parseDouble(text(consumer, "lastReading")))
			return replacement(replacement, "Final reading " + reading + " is less than the last billed reading " + text(consumer, "lastReading"));
		long number = data(server).get("lastApplicationNumber").getAsLong() + 1;
		data(server).addProperty("lastApplicationNumber", number);
		replacement.addProperty("applicationNumber", String.valueOf(number));
		replacement.addProperty("applicationStatus", "Replacement Submitted");
		replacement.addProperty("message", "");
		replacement.addProperty("oldMeterPhotoBytes", photoBytes(text(replacement, "oldMeterPhoto")));
		replacement.remove("oldMeterPhoto");
		data(server).getAsJsonArray("applications").add(replacement);
		return new NewConnServer.Answer(200, replacement.deepCopy());
	}

	/** Takes the new meter out of the stock of the store the request names (its section) and gives it to the application. */
	private static NewConnServer.Answer fetchNewMeter(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject replacement = request.json("request");
		JsonObject application = application(server, "applicationNumber", text(replacement, "applicationNumber"));
		if (application == null)
			return replacement(replacement, "Application " + text(replacement, "applicationNumber") + " not found");
		if (!text(application.getAsJsonObject("newMeterDetails"), "serailNumber").isEmpty())
			return replacement(replacement, "A new meter is already given to application " + text(replacement, "applicationNumber"));
		String store = text(replacement.getAsJsonObject("oldMeterDetails"), "section");
		String serial = text(replacement, "newMeterSerialNumber").trim();
		JsonObject stock = null;
		for (JsonElement item : data(server).getAsJsonArray("stock"))
			if (is(item, "store", store) && is(item, "materialCode", text(replacement, "newMeterMaterialCode"))
					&& is(item, "makeCode", text(replacement, "newMeterMakeCode")) && !item.getAsJsonObject().getAsJsonArray("serials").isEmpty())
				stock = item.getAsJsonObject();
		if (stock == null)
			return replacement(replacement, NO_STOCK);
		if (!stock.getAsJsonArray("serials").remove(new JsonPrimitive(serial)))
			return replacement(replacement, "Meter " + serial + " is not in the stock of store " + store);
		JsonObject meter = replacement.has("newMeterDetails") ? replacement.getAsJsonObject("newMeterDetails") : new JsonObject();
		meter.addProperty("serailNumber", serial);
		meter.addProperty("makeCode", text(stock, "makeCode"));
		for (String key : new String[] {"meterType", "ownership", "scaleFactor", "meterDigit", "meterReceivedDate"})
			meter.add(key, stock.get(key));
		meter.addProperty("calculatedMf", multiplyingFactor(server, text(replacement, "newMeterMaterialCode"),
				replacement.getAsJsonObject("connectionCTPTDetails")));
		replacement.add("newMeterDetails", meter);
		replacement.addProperty("applicationStatus", "Replacement Submitted");
		replacement.addProperty("message", "");
		replacement.addProperty("isRecordSaved", true);
		application.add("newMeterDetails", meter.deepCopy());
		application.add("connectionCTPTDetails", replacement.get("connectionCTPTDetails"));
		application.addProperty("newMeterPhotoBytes", photoBytes(text(replacement, "newMeterPhoto")));
		replacement.remove("newMeterPhoto");
		return new NewConnServer.Answer(200, replacement);
	}

	/** MF of the new meter: CT ratio for an LT CT-operated meter, CT times PT ratio for an HT one, else 1. */
	private static String multiplyingFactor(NewConnServer server, String material, JsonObject ctPt) throws Exception {
		JsonObject master = NewConnServer.find(server.data("accounts").getAsJsonArray("materials"), "materialCode", material);
		String type = text(master, "meterType");
		double mf = 1;
		if (type.endsWith("_CT") || type.contains("_HT_"))
			mf *= ratio(NewConnServer.find(server.data("masters").getAsJsonArray("CTRatioMaster"), "CTRatioId", text(ctPt, "ctRatio")), "CTRatioCode");
		if (type.contains("_HT_"))
			mf *= ratio(NewConnServer.find(server.data("masters").getAsJsonArray("PTRatioMaster"), "PTRatioId", text(ctPt, "ptRatio")), "PTRatioCode");
		return String.valueOf(Math.round(mf));
	}

	private static double ratio(JsonObject master, String key) {
		String[] parts = text(master, key).split("/");
		return parts.length == 2 ? Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]) : 1;
	}

	/** The CT/PT details of an application whose new meter was taken from stock while existing CT/PT stayed. */
	private static NewConnServer.Answer update(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject replacement = request.json("request");
		JsonObject application = application(server, "applicationNumber", text(replacement, "applicationNumber"));
		if (application == null || text(application.getAsJsonObject("newMeterDetails"), "serailNumber").isEmpty())
			return replacement(replacement, "No new meter is given to application " + text(replacement, "applicationNumber") + " yet");
		application.add("connectionCTPTDetails", replacement.get("connectionCTPTDetails"));
		application.addProperty("ctPtUpdated", true);
		replacement.addProperty("message", "");
		replacement.addProperty("isRecordSaved", true);
		return new NewConnServer.Answer(200, replacement);
	}

	private static NewConnServer.Answer jobs(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonArray jobs = new JsonArray();
		for (JsonElement element : data(server).getAsJsonArray("jobs")) {
			JsonObject job = element.getAsJsonObject();
			if (is(job, "userId", request.get("userId")) && !is(job, "status", "5")) {
				JsonObject listed = new JsonObject();
				for (String key : new String[] {"jobId", "jobName", "jobDate"})
					listed.add(key, job.get(key));
				listed.addProperty("connectionCount", String.valueOf(job.getAsJsonArray("consumers").size()));
				jobs.add(listed);
			}
		}
		return answer(status("SUCCESS", ""), "replacementJobList", jobs);
	}

	/** The job's consumers; one whose application has its new meter counts as done. */
	private static NewConnServer.Answer jobDetails(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "jobId", request.get("jobId"));
		if (job == null)
			return new NewConnServer.Answer(200, status("FAILURE", "Job " + request.get("jobId") + " not found"));
		JsonArray details = new JsonArray();
		for (JsonElement number : job.getAsJsonArray("consumers")) {
			JsonObject consumer = NewConnServer.find(data(server).getAsJsonArray("consumers"), "consumerNumber", number.getAsString());
			JsonObject application = application(server, "consumerNumber", number.getAsString());
			JsonObject detail = new JsonObject();
			detail.add("jobId", job.get("jobId"));
			detail.add("billingUnit", consumer.get("billUnit"));
			detail.add("name", consumer.get("consumerName"));
			detail.add("meterMake", consumer.get("makeCode"));
			for (String key : new String[] {"consumerNumber", "sectionCode", "pc", "village", "meterNumber", "consumerStatus", "mobileNumber"})
				detail.add(key, consumer.get(key));
			boolean done = application != null && !text(application.getAsJsonObject("newMeterDetails"), "serailNumber").isEmpty();
			detail.addProperty("meterReplacementApplicationId", done ? text(application, "applicationNumber") : "");
			details.add(detail);
		}
		return answer(status("SUCCESS", ""), "meterReplacementJobDetailList", details);
	}

	private static NewConnServer.Answer changeJobStatus(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject job = NewConnServer.find(data(server).getAsJsonArray("jobs"), "jobId", request.get("jobid"));
		if (job == null || !is(job, "userId", request.get("login")))
			return new NewConnServer.Answer(200, status("FAILURE", "Job " + request.get("jobid") + " is not assigned to " + request.get("login")));
		job.addProperty("status", request.get("status"));
		return new NewConnServer.Answer(200, status("SUCCESS", "Job " + request.get("jobid") + " status changed to " + request.get("status")));
	}

	/** An offline replacement: the application is made and its meter taken from the stock of the consumer's division store. */
	private static NewConnServer.Answer offlineUpload(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject upload = request.json("request");
		String number = text(upload, "consumerNumber");
		JsonObject consumer = NewConnServer.find(data(server).getAsJsonArray("consumers"), "consumerNumber", number);
		JsonObject open = application(server, "consumerNumber", number);
		String store = consumer == null ? "" : "H" + text(consumer, "division");
		JsonObject stock = null;
		for (JsonElement item : data(server).getAsJsonArray("stock"))
			if (is(item, "store", store) && is(item, "materialCode", text(upload, "materialCode")) && is(item, "makeCode", text(upload, "makeCode")))
				stock = item.getAsJsonObject();
		String error = consumer == null ? "Consumer " + number + " not found"
				: open != null ? "Application " + text(open, "applicationNumber") + " is already open for consumer " + number
				: stock == null || !stock.getAsJsonArray("serials").remove(new JsonPrimitive(text(upload, "meterSerialNumber").trim()))
				? "Meter " + text(upload, "meterSerialNumber") + " is not in the stock of store " + store : null;
		if (error != null)
			return new NewConnServer.Answer(200, status("FAILURE", error));
		long application = data(server).get("lastApplicationNumber").getAsLong() + 1;
		data(server).addProperty("lastApplicationNumber", application);
		JsonObject created = new JsonObject();
		created.addProperty("applicationNumber", String.valueOf(application));
		created.addProperty("consumerNumber", number);
		created.addProperty("applicationStatus", "Replacement Submitted");
		created.add("createdBy", upload.get("userName"));
		JsonObject meter = new JsonObject();
		meter.add("serailNumber", upload.get("meterSerialNumber"));
		meter.add("makeCode", upload.get("makeCode"));
		created.add("newMeterDetails", meter);
		data(server).getAsJsonArray("applications").add(created);
		upload.addProperty("oldMeterPhotoBytes", photoBytes(text(upload, "oldMeterPhoto")));
		upload.addProperty("newMeterPhotoBytes", photoBytes(text(upload, "newMeterPhoto")));
		upload.remove("oldMeterPhoto");
		upload.remove("newMeterPhoto");
		data(server).getAsJsonArray("offlineUploads").add(upload);
		JsonObject answer = status("SUCCESS", "Application " + application + " created");
		answer.addProperty("saved", "Y");
		return new NewConnServer.Answer(200, answer);
	}

	/** NDM transactions: each replaces the meter Old_Meter_Ref_c of feeder Feeder_Id_N by the new one. */
	private static NewConnServer.Answer replaceFeederMeters(NewConnServer server, NewConnServer.Request request) throws Exception {
		JsonObject answer = new JsonObject();
		for (JsonElement element : request.json("request").getAsJsonArray("transaction_data")) {
			JsonObject transaction = element.getAsJsonObject();
			JsonObject feeder = NewConnServer.find(data(server).getAsJsonArray("ndmFeeders"), "id", text(transaction, "Feeder_Id_N"));
			JsonObject old = feeder == null ? null : NewConnServer.find(feeder.getAsJsonArray("meterList"), "referenceCode", text(transaction, "Old_Meter_Ref_c"));
			if (old == null) {
				answer.addProperty("recordSaved", false);
				answer.addProperty("message", "Meter " + text(transaction, "Old_Meter_Ref_c") + " not found on feeder " + text(transaction, "Feeder_Id_N"));
				return new NewConnServer.Answer(200, answer);
			}
			feeder.getAsJsonArray("meterList").remove(old);
			JsonObject meter = new JsonObject();
			meter.addProperty("referenceCode", feeder.get("id").getAsString() + "-" + text(transaction, "Meter_Ref_C"));
			meter.add("makeCode", transaction.get("Meter_Make"));
			meter.add("serialNumber", transaction.get("Meter_Ref_C"));
			meter.add("digits", transaction.get("No_Of_Digits"));
			meter.add("meterMf", transaction.get("EMF"));
			meter.add("installationDate", transaction.get("Old_Meter_Replacement_Date"));
			meter.add("initialReading", transaction.get("Initial_Reading"));
			meter.add("replacedMeter", old);
			meter.add("replacement", transaction);
			feeder.getAsJsonArray("meterList").add(meter);
		}
		answer.addProperty("recordSaved", true);
		answer.addProperty("applicationStatus", "Replaced");
		answer.addProperty("message", "");
		return new NewConnServer.Answer(200, answer);
	}

	private static NewConnServer.Answer dtcDropdowns(NewConnServer server) throws Exception {
		JsonObject masters = data(server).getAsJsonObject("ndmMasters");
		JsonObject dropdowns = new JsonObject();
		String[][] lists = {{"meterInstalledFromList", "meterInstalledFromList"}, {"meterTypeList", "meterTypeList"},
				{"materialCodeList", "materialItemList"}, {"makeCodeList", "makeCodeItemList"}, {"meterDigitsList", "noOfDigitList"},
				{"meterPhaseList", "meterPhaseList"}, {"meterAmpereList", "meterAmpereList"}, {"ctRatioList", "ctRatioList"},
				{"ptRatioList", "ptRatioList"}};
		for (String[] list : lists)
			dropdowns.add(list[0], masters.get(list[1]));
		dropdowns.add("ndmSchemeList", server.data("masters").get("MaterialSchemeMaster"));
		return answer(status("SUCCESS", ""), "dtcMeterReplacementDropdowns", dropdowns);
	}

	/** DTC transactions: the DTC Dtc_Id_N gets the new meter; the new meter's photo is required. */
	private static NewConnServer.Answer replaceDtcMeters(NewConnServer server, NewConnServer.Request request) throws Exception {
		int photo = photoBytes(request.get("newMeterPhoto"));
		if (photo <= 0)
			return new NewConnServer.Answer(200, status("FAILURE", "The new meter's photo is required"));
		for (JsonElement element : request.json("request").getAsJsonArray("transaction_data")) {
			JsonObject transaction = element.getAsJsonObject();
			JsonObject dtc = NewConnServer.find(data(server).getAsJsonArray("dtcMeters"), "dtcId", text(transaction, "Dtc_Id_N"));
			if (dtc == null)
				return new NewConnServer.Answer(200, status("FAILURE", "DTC " + text(transaction, "Dtc_Id_N") + " not found"));
			transaction.addProperty("newMeterPhotoBytes", photo);
			dtc.add("meterMakeCode", transaction.get("Meter_Make"));
			dtc.add("meterSerialNumber", transaction.get("Meter_Ref_C"));
			dtc.add("meterDigits", transaction.get("No_Of_Digits"));
			dtc.add("replacement", transaction);
		}
		return new NewConnServer.Answer(200, status("SUCCESS", ""));
	}

	/** Size of a photo the app sent (URL-encoded base64 JPEG), 0 if none, -1 if it is no JPEG. */
	static int photoBytes(String encoded) {
		if (encoded.isEmpty())
			return 0;
		try {
			byte[] jpeg = Base64.getMimeDecoder().decode(URLDecoder.decode(encoded, "UTF-8"));
			return jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8 ? jpeg.length : -1;
		} catch (Exception e) {
			return -1;
		}
	}
}
