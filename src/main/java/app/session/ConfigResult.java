/*
 * Holds the appId read from the init response's config object.
 */
package app.session;

public final class ConfigResult {
    public int appId;

    public final void setAppId(int appId) {
        this.appId = appId;
    }
}
