/*
 * Hands the key to KeyBuffer, but getKeyBytes answers from PermissionHelper rather than that key.
 */
package app.crypto2;

final class KeyBytesA extends KeyBuffer
{
	KeyBytesA(byte[] key) { 
		super(key); 
	}

	@Override
	protected final byte[] getKeyBytes()
	{
		return PermissionHelper.getBytes("");
	}
}
