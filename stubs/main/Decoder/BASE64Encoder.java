/*
 * Stand-in for the old unofficial "Decoder" jar (Decoder.BASE64Encoder), which no registry serves.
 * It does the one thing the app calls: Base64 text of a byte array, through java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
