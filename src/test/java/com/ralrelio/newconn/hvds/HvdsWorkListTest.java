package com.ralrelio.newconn.hvds;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HvdsWorkListTest {

	@Test
	public void downloadedMaterialsWaitingForDtcAssignmentAreListed() {
		LoginResponse answer = new Gson().fromJson("{\"RESPONSE_STATUS\":\"SUCCESS\",\"MATERIAL_LIST\":["
				+ "{\"SERIAL_NUMBER\":\"TR-1\",\"MAKE_CODE\":\"M1\",\"MAKE_NAME\":\"Make one\",\"WF_STATUS\":\"1\"},"
				+ "{\"SERIAL_NUMBER\":\"TR-2\",\"MAKE_CODE\":\"M1\",\"MAKE_NAME\":\"Make one\",\"WF_STATUS\":\"2\"}],"
				+ "\"DTC_LIST\":[{\"BILLING_UNIT\":\"4627\",\"DTC_NUMBER\":\"D-9\"}]}", LoginResponse.class);
		DBHandler db = DBHandler.getInstance(RuntimeEnvironment.getApplication());
		db.saveData(answer);

		List<Material> pending = db.getPendingMaterials();
		assertEquals(1, pending.size());
		assertEquals("TR-1", pending.get(0).getSerial_number());
		assertEquals("D-9", db.getFreeDTCList().get(0).getDTC_Number());
	}
}
