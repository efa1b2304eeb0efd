/*
 * Robolectric tests that launch MSMainActivity and check several things: how it classifies a
 * launch in the "mslots.launch" preferences, the Synergy login it logs, deep-link URI handling,
 * alert dialogs, Kindle detection, the background flag, and AndroidNativeHandler's device-id
 * helpers. Assertions read log messages by tag, so setUp clears ShadowLog before each test. logs()
 * is public static because PushTNGNativeCallbackTest reuses it.
 */
package com.ea.game.monopolyslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MSMainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, messages from an earlier test would appear in this test's log assertions.
        ShadowLog.clear();
    }

    /**
     * Returns only the message text for the tag, in logging order, so a test can compare against
     * an exact list.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Passes null as the default, so a key the activity never wrote reads as null.
     */
    private String launchPref(String key) {
        return app.getSharedPreferences("mslots.launch", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void freshInstallLaunchStoresFresh() {
        Robolectric.buildActivity(MSMainActivity.class).setup();
        // With neither an old preferences file nor a Synergy file present, the launch is stored as
        // "fresh".
        assertEquals("fresh", launchPref("launch_state"));
    }

    @Test
    public void oldAirPrefsWithoutSynergyFileIsUpgradeFromOlder() throws Exception {
        // An empty file is enough: only its existence at
        // dataDir/shared_prefs/<package>.AIRSharedPref.xml marks the launch as upgrade_old, and no
        // login is logged.
        File air = new File(app.getApplicationInfo().dataDir + "/shared_prefs/" + app.getPackageName() + ".AIRSharedPref.xml");
        air.getParentFile().mkdirs();
        air.createNewFile();
        Robolectric.buildActivity(MSMainActivity.class).setup();
        assertEquals("upgrade_old", launchPref("launch_state"));
        assertEquals(List.of(), logs("SynergyIdManager"));
    }

    @Test
    public void synergyFileLogsInThenRegularLaunchUsesStoredId() throws Exception {
        File synergy = new File(Environment.getExternalStorageDirectory(), "MSlots/SynergyUserId");
        synergy.getParentFile().mkdirs();
        // The content has a leading space and a trailing newline, yet "12345" is stored and
        // logged, so the activity trims what it reads.
        Files.write(synergy.toPath(), " 12345\n".getBytes());
        Robolectric.buildActivity(MSMainActivity.class).setup();
        assertEquals("upgrade_new", launchPref("launch_state"));
        assertEquals("12345", launchPref("nimble_logged_synergy"));
        // The same id is passed as both the Synergy id and the authenticator id.
        assertEquals(List.of("login synergyId=12345 authenticatorId=12345"), logs("SynergyIdManager"));

        // The flag is set and the file is deleted before relaunching, so the id in the second
        // login can only come from the stored nimble_logged_synergy preference.
        new SynergyResolver().setRegularFlag();
        synergy.delete();
        // Clearing the log here makes the next assertion count only the second launch's login.
        ShadowLog.clear();
        Robolectric.buildActivity(MSMainActivity.class).setup();
        assertEquals("regular", launchPref("launch_state"));
        assertEquals(List.of("login synergyId=12345 authenticatorId=12345"), logs("SynergyIdManager"));
    }

    @Test
    public void deepLinkUriAndNewIntents() {
        ActivityController<MSMainActivity> controller = Robolectric.buildActivity(MSMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mslots://launch/a"))).setup();
        MSMainActivity activity = controller.get();
        // getURI reports the data string of the intent that started the activity.
        assertEquals("mslots://launch/a", activity.getURI());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mslots://launch/b")));
        // A new VIEW intent sends exactly one message to __Bootstrap.DispatchLaunch with an empty
        // message string and replaces the stored URI.
        assertEquals(List.of("UnitySendMessage gameObject=__Bootstrap methodName=DispatchLaunch message="), logs("UnityPlayer"));
        assertEquals("mslots://launch/b", activity.getURI());

        ShadowLog.clear();
        // An intent with no data sends nothing, and getURI then returns "" rather than null.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(List.of(), logs("UnityPlayer"));
        assertEquals("", activity.getURI());
    }

    @Test
    public void displayAlertShowsTextWithOkButton() {
        Robolectric.buildActivity(MSMainActivity.class).setup();
        // displayAlert is static and needs the activity created on the line above.
        MSMainActivity.displayAlert("No connection");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No connection", shadowOf(dialog).getMessage().toString());
        // The single button is the neutral one and carries the platform's "OK" string.
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void isKindleOnlyForAmazonKindleModels() {
        // Only the manufacturer changes between the two checks and the model stays the same, so
        // the manufacturer alone decides the result.
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("KFTHWI");
        assertTrue(MSMainActivity.isKindle());
        ShadowBuild.setManufacturer("samsung");
        assertFalse(MSMainActivity.isKindle());
    }

    @Test
    public void lifecycleTracksBackgroundMusicAndClearsNotifications() {
        ActivityController<MSMainActivity> controller = Robolectric.buildActivity(MSMainActivity.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting id 5 after setup lets the final assertion show that the lifecycle calls below
        // clear notifications.
        notifications.notify(5, new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).build());

        controller.pause();
        // Pausing alone sets isAppInBkg; the restart after stop and the resume each clear it
        // again.
        assertTrue(MSMainActivity.isAppInBkg);
        controller.stop().restart();
        assertFalse(MSMainActivity.isAppInBkg);
        controller.pause();
        // Marking music active before resume makes isOtherMusicPlaying report true.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        controller.resume();
        assertFalse(MSMainActivity.isAppInBkg);
        assertTrue(MSMainActivity.isOtherMusicPlaying());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void androidIdAndMacHash() {
        // A non-empty ANDROID_ID is returned unchanged, while an empty one gives null.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", AndroidNativeHandler.loadAndroidId(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertNull(AndroidNativeHandler.loadAndroidId(app));

        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:00:00:00:00:01");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Expected 64-character lowercase hex hash of the connected MAC address; a null context
        // gives null instead of a hash.
        assertEquals("c27c02f297b7a634b7b2c5c214e807c983bf64855e84e49620441b9f37d4df3d", AndroidNativeHandler.loadMacHash(app));
        assertNull(AndroidNativeHandler.loadMacHash(null));
    }
}
