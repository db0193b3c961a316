/*
 * Like KeyBytesA, it passes the key to KeyBuffer while getKeyBytes returns PermissionHelper's
 * bytes.
 */
package app.crypto2;

final class KeyBytesB extends KeyBuffer
{
	KeyBytesB(byte[] key) {
		super(key); 
	}
	@Override
	protected final byte[] getKeyBytes()
	{
    	return PermissionHelper.getBytes("");		
	}
}
