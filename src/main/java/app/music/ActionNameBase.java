/*
 * Builds broadcast action strings by appending a fixed suffix to a package name.
 */
package app.music;

public abstract class ActionNameBase {
    protected final String buildActionName(String packageName, String string) {
        return packageName + string;
    }
}
