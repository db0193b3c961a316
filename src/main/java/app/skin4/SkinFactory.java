/*
 * Tags a LayoutInflater.Factory so SkinLayoutInflater can try it before its own reflection.
 */
package app.skin4;

import android.view.LayoutInflater;

public interface SkinFactory extends LayoutInflater.Factory {
}
