/*
 * Password change response carrying only what JsonCommonResponse defines, with nothing added.
 */
package com.ralrelio.newconn.httpdto;

import com.ralrelio.newconn.dto.JsonCommonResponse;

public class changePassResHTTP extends JsonCommonResponse {
}
