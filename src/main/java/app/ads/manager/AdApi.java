/*
 * Single-method interface for releasing ads; each ad manager implements clearAll in its own way.
 */
package app.ads.manager;

/**
 * What every ad manager answers: release all the ads it holds.
 */
public interface AdApi {
    void clearAll();
}
