/*
 * Stores the array given without copying and returns that same array from getKey.
 */
package app.crypto2;

/**
 * Holds a key as a byte array, beside the key bytes each subclass supplies.
 */
abstract class KeyBuffer
{
	private final byte[] key;

	KeyBuffer(byte[] key) {
		this.key = key;
	}

	final byte[] getKey() {
		return key;
	}

	protected abstract byte[] getKeyBytes();
}
