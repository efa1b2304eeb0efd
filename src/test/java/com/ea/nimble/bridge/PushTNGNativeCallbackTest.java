/*
 * Checks that PushTNGNativeCallback forwards each push-listener event to
 * BaseNativeCallback.nativeCallback, tagged with the id given to its constructor and a fixed event
 * code. It also checks that finalize calls nativeFinalize with the same id. The results are read
 * from the "BaseNativeCallback" log through MSMainActivityTest.logs.
 */
package com.ea.nimble.bridge;

import static org.junit.Assert.assertEquals;

import com.ea.game.monopolyslots.MSMainActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTNGNativeCallbackTest {

    @Test
    public void eventsAndFinalizeReachNativeCode() {
        // The constructor's id, 7, appears in every forwarded call.
        PushTNGNativeCallback callback = new PushTNGNativeCallback(7);
        callback.onConnectionError(503, "unavailable");
        callback.onGetInAppSuccess(200, "inapp");
        callback.onRegistrationSuccess(201, "registered");
        callback.onTrackingSuccess(202, "tracked");
        // Called directly because garbage-collection timing cannot be relied on in a test.
        callback.finalize();
        // The event codes are 0 for a connection error, 1 for in-app, 2 for registration and 3 for
        // tracking. Response codes and text pass through unchanged and in call order.
        assertEquals(List.of(
                "nativeCallback id=7 event=0 responseCode=503 response=unavailable",
                "nativeCallback id=7 event=1 responseCode=200 response=inapp",
                "nativeCallback id=7 event=2 responseCode=201 response=registered",
                "nativeCallback id=7 event=3 responseCode=202 response=tracked",
                "nativeFinalize id=7"),
                MSMainActivityTest.logs("BaseNativeCallback"));
    }
}
