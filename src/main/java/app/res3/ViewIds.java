/*
 * Holds view IDs as non-final static ints. Twenty block fields and twenty-six slot fields are
 * fixed literals, and the toolbar ID is copied from the app's R.id when ViewIds is initialized.
 */
package app.res3;

import audioplayer.musicplayer.bassboost.R;

public abstract class ViewIds {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and every read sees the current value, so an assignment anywhere changes
     * it for all callers.
     */
    public static int viewIdBlockA = 2131297494;
    public static int viewIdBlockB = 2131297495;
    public static int viewIdBlockC = 2131297500;
    public static int viewIdBlockD = 2131297508;
    public static int viewIdBlockE = 2131297513;
    public static int viewIdBlockF = 2131298002;
    public static int viewIdBlockG = 2131298114;
    public static int viewIdBlockH = 2131298115;
    public static int viewIdBlockI = 2131298133;
    public static int viewIdBlockJ = 2131298135;
    public static int viewIdBlockK = 2131298136;
    public static int viewIdBlockL = 2131298137;
    public static int viewIdBlockM = 2131298212;
    public static int viewIdBlockN = 2131298600;
    public static int viewIdBlockO = 2131298603;
    public static int viewIdBlockP = 2131298638;
    public static int viewIdBlockQ = 2131298639;
    public static int viewIdBlockR = 2131298640;
    public static int viewIdBlockS = 2131298641;
    public static int viewIdBlockT = 2131298642;
    /**
     * The slot fields hold smaller values than the block fields. Refer to each ID by its field
     * rather than relying on the raw number or on the order of the values.
     */
    public static int viewIdSlotA = 2131296404;
    public static int viewIdSlotB = 2131296405;
    public static int viewIdSlotC = 2131296475;
    public static int viewIdSlotD = 2131296476;
    public static int viewIdSlotE = 2131296695;
    public static int viewIdSlotF = 2131296697;
    public static int viewIdSlotG = 2131296709;
    public static int viewIdSlotH = 2131296710;
    public static int viewIdSlotI = 2131296712;
    public static int viewIdSlotJ = 2131296715;
    public static int viewIdSlotK = 2131296716;
    public static int viewIdSlotL = 2131296783;
    public static int viewIdSlotM = 2131296784;
    public static int viewIdSlotN = 2131296785;
    public static int viewIdSlotO = 2131296786;
    public static int viewIdSlotP = 2131296949;
    public static int viewIdSlotQ = 2131296972;
    public static int viewIdSlotR = 2131297015;
    public static int viewIdSlotS = 2131297429;
    public static int viewIdSlotT = 2131297485;
    public static int viewIdSlotU = 2131297487;
    public static int viewIdSlotV = 2131297488;
    public static int viewIdSlotW = 2131297489;
    public static int viewIdSlotX = 2131297490;
    public static int viewIdSlotY = 2131297491;
    public static int viewIdSlotZ = 2131297492;
    /**
     * Only this field depends on the generated R class; its value is copied once, during class
     * initialization of ViewIds.
     */
    public static int toolbar = R.id.toolbar;
}
