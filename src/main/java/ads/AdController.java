/*
 * Common base for the banner, native, interstitial and rewarded ad interfaces, giving each a
 * clear() call.
 */
package ads;

public interface AdController {
    void clear();
}
