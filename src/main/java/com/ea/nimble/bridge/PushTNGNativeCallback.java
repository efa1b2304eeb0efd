/*
 * Bridges push-notification listener events to native code. Each callback passes this object's id,
 * a fixed event code, the response code and the text to BaseNativeCallback.nativeCallback. The
 * codes are 0 for connection error, 1 for in-app, 2 for registration and 3 for tracking.
 */
package com.ea.nimble.bridge;

import com.ea.eadp.pushnotification.listeners.IPushListener;

public class PushTNGNativeCallback implements IPushListener {
    public PushTNGNativeCallback(int id) {
        m_id = id;
    }

    @Override
    public void onConnectionError(int responseCode, String reason) {
        BaseNativeCallback.nativeCallback(m_id, 0, responseCode, reason);
    }

    @Override
    public void onGetInAppSuccess(int responseCode, String response) {
        BaseNativeCallback.nativeCallback(m_id, 1, responseCode, response);
    }

    @Override
    public void onRegistrationSuccess(int responseCode, String response) {
        BaseNativeCallback.nativeCallback(m_id, 2, responseCode, response);
    }

    @Override
    public void onTrackingSuccess(int responseCode, String response) {
        BaseNativeCallback.nativeCallback(m_id, 3, responseCode, response);
    }

    /**
     * Runs when the garbage collector reclaims this object, telling native code that this id is
     * finished.
     */
    public void finalize() {
        BaseNativeCallback.nativeFinalize(m_id);
    }

    private int m_id;
}
