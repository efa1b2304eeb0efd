// Stand-in for the push SDK's listener interface (the push service is not rebuilt here).
package com.ea.eadp.pushnotification.listeners;

public interface IPushListener {
    void onConnectionError(int responseCode, String reason);

    void onGetInAppSuccess(int responseCode, String response);

    void onRegistrationSuccess(int responseCode, String response);

    void onTrackingSuccess(int responseCode, String response);
}
