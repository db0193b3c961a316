/*
 * Holds one integer literal, mipmapA, in a public static non-final field of an abstract class that
 * other code reads directly.
 */
package app.res;

public abstract class ResMipmap {
    
    public static int mipmapA = 2131820545;
    
}
