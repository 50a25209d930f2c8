/*
 * Part of the NewConn server stand-in (see NewConnServer): unmetered to metered (home grid 4). Finds unmetered consumers
 * by number, creates their applications, fetches the new meter from stock, takes the meter and CT/PT details and then
 * the approval (the consumer becomes metered) or rejection (the meter goes back to stock), computed from
 * data/unmetered.json, the sections of data/masters.json and the materials of data/accounts.json.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

class UnmeteredRoutes {

	private static final String PATH = "/NewConn/V12/UnmeteredToMetered/";

	static void register(NewConnServer server) {
		server.route(PATH + "GetInfo", request -> info(server, request.get("consumerno")));
		server.route(PATH + "CreateReplaceApplication", request -> create(server, request.json("request")));
		server.route(PATH + "FetchNewMeterSAP", request -> fetchMeter(server, request.json("request")));
		server.route(PATH + "UpdateApplication", request -> update(server, request.json("request")));
		server.route(PATH + "ApproveApplication", request -> decide(server, request, "APPROVED"));
		server.route(PATH + "RejectApplication", request -> decide(server, request, "REJECTED"));
	}

	private static NewConnServer.Answer info(NewConnServer server, String consumerNumber) throws Exception {
		JsonObject consumer = NewConnServer.find(server.data("unmetered").getAsJsonArray("consumers"), "consumerNumber",
				consumerNumber);
		JsonObject answer = new JsonObject();
		boolean unmetered = consumer != null && !consumer.get("metered").getAsBoolean();
		answer.addProperty("consumerExist", unmetered ? "YES" : "NO");
		if (unmetered)
			answer.add("consumerInfo", consumer);
		return new NewConnServer.Answer(200, answer);
	}

	/** A new application for an unmetered consumer without an open one, in a section of the consumer's BU. */
	private static NewConnServer.Answer create(NewConnServer server, JsonObject application) throws Exception {
		JsonObject data = server.data("unmetered");
		String number = text(application, "consumerNumber");
		JsonObject consumer = NewConnServer.find(data.getAsJsonArray("consumers"), "consumerNumber", number);
		if (consumer == null || consumer.get("metered").getAsBoolean())
			return refuse("Consumer " + number + " is not an unmetered consumer");
		for (Map.Entry<String, JsonElement> open : data.getAsJsonObject("applications").entrySet())
			if (text(open.getValue().getAsJsonObject(), "consumerNumber").equals(number)
					&& !text(open.getValue().getAsJsonObject(), "applicationStatus").equals("REJECTED"))
				return refuse("Consumer " + number + " already has application " + open.getKey());
		JsonObject old = application.getAsJsonObject("oldMeterDetails");
		try {
			new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(text(old, "replacementDate"));
		} catch (ParseException e) {
			return refuse("The assignment date '" + text(old, "replacementDate") + "' is not a date");
		}
		JsonObject section = NewConnServer.find(server.data("masters").getAsJsonArray("SectionListMaster"), "SectionCode",
				text(old, "section"));
		String unit = consumer.get("billUnit").getAsString();
		if (section == null || !section.get("BUCode").getAsString().equals(unit))
			return refuse("Section " + text(old, "section") + " is not a section of BU " + unit);
		String applicationNumber = String.format("%sUM%04d", unit, data.getAsJsonObject("applications").size() + 1);
		application.addProperty("applicationNumber", applicationNumber);
		application.addProperty("applicationStatus", "CREATED");
		application.addProperty("isRecordSaved", true);
		data.getAsJsonObject("applications").add(applicationNumber, application.deepCopy());
		return new NewConnServer.Answer(200, application);
	}

	/** The free stock meter of the make and serial asked for (and material, if given), as the new meter's details. */
	private static NewConnServer.Answer fetchMeter(NewConnServer server, JsonObject application) throws Exception {
		if (open(server, application) == null)
			return refuse("No application " + text(application, "applicationNumber") + " waiting for a meter");
		JsonObject meter = freeMeter(server, text(application, "newMeterMakeCode"), text(application, "newMeterSerialNumber"));
		String material = text(application, "newMeterMaterialCode");
		if (meter == null || !material.isEmpty() && !material.equals(meter.get("materialCode").getAsString())) {
			application.addProperty("message", "Stock Is Not Available For The Given Materials");
			application.addProperty("isRecordSaved", false);
			return new NewConnServer.Answer(200, application);
		}
		JsonObject details = new JsonObject();
		details.add("makeCode", meter.get("makeCode"));
		details.add("serailNumber", meter.get("serialNumber"));
		details.add("meterType", NewConnServer.find(server.data("accounts").getAsJsonArray("materials"), "materialCode",
				meter.get("materialCode").getAsString()).get("meterType"));
		details.add("meterDigit", meter.get("meterDigit"));
		details.add("meterReceivedDate", meter.get("meterReceivedDate"));
		application.add("newMeterDetails", details);
		application.add("newMeterMaterialCode", meter.get("materialCode"));
		application.addProperty("message", "");
		application.addProperty("isRecordSaved", true);
		return new NewConnServer.Answer(200, application);
	}

	/** Submits the application with its new meter (make and serial of a free stock meter) and CT/PT details. */
	private static NewConnServer.Answer update(NewConnServer server, JsonObject application) throws Exception {
		String applicationNumber = text(application, "applicationNumber");
		if (open(server, application) == null)
			return refuse("No application " + applicationNumber + " waiting for its meter details");
		JsonObject details = application.getAsJsonObject("newMeterDetails");
		JsonObject meter = details == null ? null : freeMeter(server, text(details, "makeCode"), text(details, "serailNumber"));
		if (meter == null)
			return refuse("The new meter " + (details == null ? "" : text(details, "makeCode") + "/"
					+ text(details, "serailNumber")) + " is not a free meter in stock");
		meter.addProperty("assignedTo", applicationNumber);
		application.addProperty("applicationStatus", "SUBMITTED");
		application.addProperty("isRecordSaved", true);
		server.data("unmetered").getAsJsonObject("applications").add(applicationNumber, application.deepCopy());
		return new NewConnServer.Answer(200, application);
	}

	private static NewConnServer.Answer decide(NewConnServer server, NewConnServer.Request request, String decision)
			throws Exception {
		JsonObject data = server.data("unmetered");
		JsonObject application = data.getAsJsonObject("applications").getAsJsonObject(request.get("applicationId"));
		JsonObject answer = new JsonObject();
		if (application == null || !text(application, "applicationStatus").equals("SUBMITTED")) {
			answer.addProperty("ResponseStatus", "FAILURE");
			answer.addProperty("IsSaved", false);
			answer.addProperty("ErrorMessage", "Application " + request.get("applicationId") + " is not waiting for approval");
			return new NewConnServer.Answer(200, answer);
		}
		String serial = text(application.getAsJsonObject("newMeterDetails"), "serailNumber");
		application.addProperty("applicationStatus", decision);
		application.addProperty("remark", request.get("remark"));
		application.addProperty("decidedBy", request.get("login"));
		if (decision.equals("APPROVED")) {
			JsonObject consumer = NewConnServer.find(data.getAsJsonArray("consumers"), "consumerNumber",
					text(application, "consumerNumber"));
			consumer.addProperty("metered", true);
			consumer.addProperty("meterNumber", serial);
		} else
			NewConnServer.find(data.getAsJsonArray("meters"), "serialNumber", serial).addProperty("assignedTo", "");
		answer.addProperty("ResponseStatus", "SUCCESS");
		answer.addProperty("IsSaved", true);
		return new NewConnServer.Answer(200, answer);
	}

	/** The stored application of this request while it is still open (created, not yet submitted). */
	private static JsonObject open(NewConnServer server, JsonObject application) throws Exception {
		JsonObject stored = server.data("unmetered").getAsJsonObject("applications")
				.getAsJsonObject(text(application, "applicationNumber"));
		return stored != null && text(stored, "applicationStatus").equals("CREATED") ? stored : null;
	}

	private static JsonObject freeMeter(NewConnServer server, String makeCode, String serialNumber) throws Exception {
		JsonObject meter = NewConnServer.find(server.data("unmetered").getAsJsonArray("meters"), "serialNumber", serialNumber);
		return meter != null && meter.get("makeCode").getAsString().equals(makeCode)
				&& meter.get("assignedTo").getAsString().isEmpty() ? meter : null;
	}

	private static String text(JsonObject object, String key) {
		return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString().trim();
	}

	private static NewConnServer.Answer refuse(String message) {
		return new NewConnServer.Answer(400, NewConnServer.error(message));
	}
}
