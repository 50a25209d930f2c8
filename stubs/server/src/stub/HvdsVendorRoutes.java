/*
 * Part of the NewConn server stand-in (see NewConnServer): the HVDS vendor module. Serves the work list of HVDS
 * transformers (materials) of an office's billing units, or of an HVDS vendor agency's mapped units, with their free
 * DTCs; the HVDS employee login; and takes the steps that move a material's WF_STATUS on: DTC assignment (1 -> 2),
 * inspection call (2 -> 3), inspection approval (3 -> 4, or back to 2 when rejected), commissioning (4 -> 5) and feeder
 * assignment (5 -> 6), keeping what it receives. Computed from data/hvdsvendor.json and data/accounts.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.util.Base64;

/**
 * Each workflow step looks its transformer up with material(), which matches serial number and
 * make code and yields it only at the step's expected WF_STATUS, so a repeated or out-of-order
 * step fails. A chain of checks picks the first failing message. Only "SUCCESS" updates the
 * material in place and appends the request to a log list, and each step answers HTTP 200 with
 * that message. Work lists filter data by the billing units AccountRoutes.billingUnits gives, and
 * free DTCs are copies without "consumed". The login answers 401 or 403, else re-parses the work
 * list answer to add USER_EXISTS and USER_INFO.
 */
class HvdsVendorRoutes {

	private static final String HVDS = "/NewConn/V12/HVDS/";

	static void register(NewConnServer server) {
		server.route(HVDS + "GetMaterialList", request -> workList(server, request.get("locationId")));
		server.route(HVDS + "GetMaterialListForAgency", request -> {
			String agency = request.get("locationId");
			if (!server.data("hvdsvendor").getAsJsonArray("vendorAgencies").contains(new JsonPrimitive(agency)))
				return new NewConnServer.Answer(403, NewConnServer.error("Agency " + agency + " is not an HVDS vendor"));
			return workList(server, agency);
		});
		server.route("/doLogin/Emp", request -> login(server, JsonParser.parseString(request.body).getAsJsonObject()));
		server.route(HVDS + "AssignDTC", request -> assignDtc(server, request.json("raw_request")));
		server.route(HVDS + "InspCallLog", request -> logCall(server, request.json("raw_request")));
		server.route(HVDS + "InspCallApproval", request -> approve(server, request.json("raw_request")));
		server.route(HVDS + "DTCCommissioning", request -> commission(server, request.json("raw_request")));
		server.route(HVDS + "GetSections",
				request -> new NewConnServer.Answer(200, ofOffice(server, "sections", "BUCode", request.get("officeCode"))));
		server.route(HVDS + "SubStationFeeder",
				request -> new NewConnServer.Answer(200, ofOffice(server, "substationFeeders", "BU", request.get("officecode"))));
		server.route(HVDS + "FeederAssign", request -> assignFeeder(server, request.json("raw_request")));
	}

	/** The materials and free DTCs of the billing units of an office, or of those mapped to an agency. */
	private static NewConnServer.Answer workList(NewConnServer server, String office) throws Exception {
		JsonArray units = AccountRoutes.billingUnits(server, office);
		JsonArray buList = new JsonArray();
		for (JsonElement unit : units) {
			JsonObject bu = new JsonObject();
			bu.add("BU_CODE", unit.getAsJsonObject().get("buCode"));
			bu.add("BU_NAME", unit.getAsJsonObject().get("buName"));
			buList.add(bu);
		}
		JsonArray dtcs = new JsonArray();
		for (JsonElement dtc : ofOffice(server, "dtcs", "BILLING_UNIT", office))
			if (!dtc.getAsJsonObject().get("consumed").getAsBoolean()) {
				JsonObject free = dtc.getAsJsonObject().deepCopy();
				free.remove("consumed");
				dtcs.add(free);
			}
		JsonObject answer = new JsonObject();
		answer.addProperty("RESPONSE_STATUS", "SUCCESS");
		answer.addProperty("serverTimeStamp", String.valueOf(System.currentTimeMillis()));
		answer.add("BU_LIST", buList);
		answer.add("DTC_LIST", dtcs);
		answer.add("MATERIAL_LIST", ofOffice(server, "materials", "BILLING_UNIT", office));
		return new NewConnServer.Answer(200, answer);
	}

	/** The entries of the data list NAME whose member BU_KEY is one of the office's (or agency's) billing units. */
	private static JsonArray ofOffice(NewConnServer server, String name, String buKey, String office) throws Exception {
		JsonArray units = AccountRoutes.billingUnits(server, office);
		JsonArray entries = new JsonArray();
		for (JsonElement entry : server.data("hvdsvendor").getAsJsonArray(name))
			if (NewConnServer.find(units, "buCode", entry.getAsJsonObject().get(buKey).getAsString()) != null)
				entries.add(entry);
		return entries;
	}

	/** The HVDS employee login: the JSON body as text; the answer is the work list of the employee's office. */
	private static NewConnServer.Answer login(NewConnServer server, JsonObject request) throws Exception {
		JsonObject user = NewConnServer.find(server.data("accounts").getAsJsonArray("employees"), "login",
				request.get("username").getAsString());
		if (user == null || !user.get("password").getAsString().equals(request.get("password").getAsString()))
			return new NewConnServer.Answer(401, "Invalid user name or password");
		if (user.get("status").getAsString().equals("D"))
			return new NewConnServer.Answer(403, "User is disabled, contact your office");
		JsonObject details = user.getAsJsonObject("userDetails");
		NewConnServer.Answer answer = workList(server, details.get("LocationID").getAsString());
		JsonObject body = JsonParser.parseString(answer.body).getAsJsonObject();
		body.addProperty("USER_EXISTS", "Y");
		body.add("USER_INFO", details);
		return new NewConnServer.Answer(200, body);
	}

	private static NewConnServer.Answer assignDtc(NewConnServer server, JsonObject request) throws Exception {
		JsonObject hvds = server.data("hvdsvendor");
		JsonObject material = material(server, request.get("SERIAL_NUMBER"), request.get("MAKE_CODE"), "1");
		JsonObject dtc = NewConnServer.find(hvds.getAsJsonArray("dtcs"), "DTC_NUMBER", request.get("DTC_CODE").getAsString());
		byte[] photo = Base64.getMimeDecoder().decode(URLDecoder.decode(request.get("PHOTO").getAsString(), "UTF-8"));
		String message = material == null ? "Transformer is not pending DTC assignment"
				: dtc == null || dtc.get("consumed").getAsBoolean() ? "DTC is not free"
				: photo.length < 2 || photo[0] != (byte) 0xFF || photo[1] != (byte) 0xD8 ? "Photo is not a JPEG"
				: request.get("LATITUDE").getAsString().isEmpty() || request.get("INSTALLATION_DATE").getAsString().isEmpty()
						? "Installation date and location are required" : "SUCCESS";
		if (message.equals("SUCCESS")) {
			dtc.addProperty("consumed", true);
			material.addProperty("WF_STATUS", "2");
			material.add("DTC_NUMBER", request.get("DTC_CODE"));
			material.add("INSTALLATION_DATE", request.get("INSTALLATION_DATE"));
			material.add("LATITUDE", request.get("LATITUDE"));
			material.add("longitude", request.get("LONGITUDE"));
			JsonObject received = request.deepCopy();
			received.remove("PHOTO");
			received.addProperty("photoBytes", photo.length);
			hvds.getAsJsonArray("assignments").add(received);
		}
		return answer(message, null, null);
	}

	private static NewConnServer.Answer logCall(NewConnServer server, JsonObject request) throws Exception {
		JsonObject material = material(server, request.get("MaterialSerialNumber"), request.get("MakeCode"), "2");
		String message = material == null ? "Transformer is not waiting for an inspection call" : "SUCCESS";
		if (material != null) {
			material.addProperty("WF_STATUS", "3");
			material.add("CALL_ID", request.get("CallId"));
			material.add("CALL_DATE", request.get("CallDate"));
			server.data("hvdsvendor").getAsJsonArray("calls").add(request);
		}
		return answer(message, "callId", request.get("CallId").getAsString());
	}

	private static NewConnServer.Answer approve(NewConnServer server, JsonObject request) throws Exception {
		JsonObject material = material(server, request.get("serialNumber"), request.get("makeCode"), "3");
		String callId = request.get("CallId").getAsString();
		String flag = request.get("ApprovalFlag").getAsString();
		String message = material == null || !material.get("CALL_ID").getAsString().equals(callId)
				? "No inspection call " + callId + " for this transformer"
				: flag.equals("Y") || flag.equals("N") ? "SUCCESS" : "Approval flag must be Y or N";
		if (message.equals("SUCCESS")) {
			material.addProperty("INSPECTION_APPROVED_FLAG", flag);
			material.addProperty("WF_STATUS", flag.equals("Y") ? "4" : "2");
			server.data("hvdsvendor").getAsJsonArray("approvals").add(request);
		}
		return answer(message, "callid", callId);
	}

	private static NewConnServer.Answer commission(NewConnServer server, JsonObject request) throws Exception {
		JsonObject hvds = server.data("hvdsvendor");
		JsonObject material = material(server, request.get("SerialNumber"), request.get("MakeCode"), "4");
		String message = material == null || !"Y".equals(string(material, "INSPECTION_APPROVED_FLAG"))
				|| !material.get("DTC_NUMBER").equals(request.get("DTCCode")) ? "DTC is not approved for commissioning"
				: !hvds.getAsJsonArray("capacities").contains(request.get("DTCCapacity")) ? "Invalid DTC capacity"
				: request.get("DTCName").getAsString().isEmpty() || request.get("CommissioningDate").getAsString().isEmpty()
						? "DTC name and commissioning date are required" : "SUCCESS";
		if (message.equals("SUCCESS")) {
			material.addProperty("WF_STATUS", "5");
			material.addProperty("COMMISSIONED_FLAG", "Y");
			material.add("COMMISSIONED_DATE", request.get("CommissioningDate"));
			material.add("DTC_NAME", request.get("DTCName"));
			material.add("DTC_CAPACITY", request.get("DTCCapacity"));
			hvds.getAsJsonArray("commissionings").add(request);
		}
		return answer(message, null, null);
	}

	private static NewConnServer.Answer assignFeeder(NewConnServer server, JsonObject request) throws Exception {
		JsonObject hvds = server.data("hvdsvendor");
		JsonObject material = material(server, request.get("serialNumber"), request.get("makeCode"), "5");
		String bu = request.get("SSBu").getAsString();
		boolean feeder = false;
		for (JsonElement entry : hvds.getAsJsonArray("substationFeeders")) {
			JsonObject line = entry.getAsJsonObject();
			feeder |= line.get("BU").getAsString().equals(bu) && line.get("SubStation").equals(request.get("SSNumber"))
					&& line.get("Feeder").equals(request.get("FeederNo"));
		}
		JsonObject section = NewConnServer.find(hvds.getAsJsonArray("sections"), "SectionId", request.get("sectionId").getAsString());
		String message = material == null || !material.get("DTC_NUMBER").equals(request.get("DTCCode"))
				? "DTC is not commissioned" : !feeder ? "No such feeder of the substation in BU " + bu
				: section == null || !section.get("BUCode").getAsString().equals(bu) ? "Section is not in BU " + bu : "SUCCESS";
		if (message.equals("SUCCESS")) {
			material.addProperty("WF_STATUS", "6");
			material.add("SS_NO", request.get("SSNumber"));
			material.add("FEEDER_NO", request.get("FeederNo"));
			hvds.getAsJsonArray("feederAssignments").add(request);
		}
		return answer(message, null, null);
	}

	/** The material with this serial number and make code, if its WF_STATUS is STATUS. */
	private static JsonObject material(NewConnServer server, JsonElement serial, JsonElement makeCode, String status)
			throws Exception {
		for (JsonElement element : server.data("hvdsvendor").getAsJsonArray("materials")) {
			JsonObject material = element.getAsJsonObject();
			if (material.get("SERIAL_NUMBER").equals(serial) && material.get("MAKE_CODE").equals(makeCode))
				return status.equals(string(material, "WF_STATUS")) ? material : null;
		}
		return null;
	}

	private static String string(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsString() : "";
	}

	private static NewConnServer.Answer answer(String message, String idKey, String id) {
		JsonObject answer = new JsonObject();
		answer.addProperty("message", message);
		if (idKey != null)
			answer.addProperty(idKey, id);
		return new NewConnServer.Answer(200, answer);
	}
}
