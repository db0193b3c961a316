/*
 * Resource ids of the cover, title and artist views, kept as reassignable statics.
 */
package app.widget.ids;

public abstract class ViewIds {

    public static int coverView              = 2131296947;
    public static int titleView              = 2131298077;
    public static int artistView             = 2131298599;
}
