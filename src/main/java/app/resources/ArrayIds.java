/*
 * Maps the one array id that the code reads by name onto the app's generated array resource.
 */
package app.resources;

/**
 * Array ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ArrayIds {
    public static int a = audioplayer.musicplayer.bassboost.R.array.a;
}
