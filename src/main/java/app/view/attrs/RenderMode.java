/*
 * Decides whether to render in software; SOFTWARE and HARDWARE fix the answer, and AUTOMATIC
 * derives it from its three arguments.
 */
package app.view.attrs;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    public boolean useSoftwareRendering(int api, boolean lowMemory, int tier) {
        switch(this) {
            case SOFTWARE:
                return true;
            case HARDWARE:
                return false;
            default : {
                // Example: api 26, not low memory and tier 3 passes both checks, and 26 <= 25 is
                // false, so the result is false.
                if(lowMemory && api < 28) {
                    return true;
                }
                if(tier > 4) {
                    return true;
                }
                return api <= 25;
            }
        }
    }
}
