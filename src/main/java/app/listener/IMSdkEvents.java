package app.listener;

/**
 * IM session events: another login took the session, or the user signature expired.
 */
public interface IMSdkEvents {
    void onKickedOffline();

    void onUserSigExpired();
}
