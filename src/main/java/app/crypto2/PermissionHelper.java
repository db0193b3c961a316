/*
 * Static-only helper turning text into UTF-8 bytes for this package.
 */
package app.crypto2;

import java.nio.charset.StandardCharsets;

final class PermissionHelper
{
	private PermissionHelper() {
	}

	/** The bytes of the given text, UTF-8. */
	static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
