/*
 * One-method callback that runs an action taking and returning nothing.
 */
package app.player2;

public interface SimpleCallback {
    void perform();
}
