/*
 * Works out how the game was launched and which Synergy user id to log into Nimble with. Launch
 * state and the last logged-in id live in the "mslots.launch" shared preferences. Older installs
 * are detected through an id file on external storage or an old AIR preferences file.
 * MSMainActivity reads the state through the is-methods first, then writes exactly one flag or id
 * through the set-methods.
 */
package com.ea.game.monopolyslots;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ea.nimble.ISynergyIdManager;
import com.ea.nimble.SynergyIdManager;
import com.ea.nimble.SynergyIdManagerError;
import com.onevcat.uniwebview.AndroidPlugin;

import java.io.File;

public class SynergyResolver {

    /**
     * Tag shared with AndroidNativeHandler for error logs.
     */
    public static String LOG_SYNERGY = "SynergyService";

    private static final String SYNERGY_FILE_NAME = "/MSlots/SynergyUserId";
    /**
     * Holds only the relative name until a resolver is built; each constructor overwrites it with
     * the absolute path.
     */
    private static String SYNERGY_FILE = SYNERGY_FILE_NAME;
    private static String LAUNCH_PREF = "mslots.launch";
    private static String LAUNCH_STATE = "launch_state";
    private static String REGULAR = "regular";
    private static String FRESH_INSTALL = "fresh";
    private static String UPGRADE_OLDER = "upgrade_old";
    private static String UPGRADE_NEWER = "upgrade_new";

    /**
     * Key under which the id used for login is kept in the launch prefs.
     */
    private static String NIMBLE_LOGGED_SYNERGY = "nimble_logged_synergy";

    private Context context;

    public SynergyResolver() {
        // The context comes from the Unity plugin rather than a parameter, so a resolver built
        // before that activity exists will have whatever that call returns.
        context = AndroidPlugin.getUnityActivity_();
        // For example, an external storage root of /storage/emulated/0 gives
        // /storage/emulated/0/MSlots/SynergyUserId.
        SYNERGY_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + SYNERGY_FILE_NAME;
    }

    public boolean isRegularLaunch() {
        String launchState = NativeFileHandler.readFromPref(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), LAUNCH_STATE);
        // A missing key reads as not regular.
        return launchState != null && launchState.equals(REGULAR);
    }

    /**
     * Fresh only when both markers are absent. If the id file exists, the AIR file is not checked
     * at all.
     */
    public boolean isFreshInstall() {
        boolean bFreshInstall = false;
        File file_synergy = new File(SYNERGY_FILE);

        if (!file_synergy.exists()) {
            String old_prefDir = context.getApplicationInfo().dataDir + "/shared_prefs/";
            String packageName = context.getApplicationInfo().packageName;
            // For a package p this is <dataDir>/shared_prefs/p.AIRSharedPref.xml.
            String old_file = old_prefDir + packageName + ".AIRSharedPref.xml";
            File file_air = new File(old_file);
            if (!file_air.exists())
                bFreshInstall = true;
        }

        return bFreshInstall;
    }

    public String getNimbleStoredSynergy() {
        String synergyId = NativeFileHandler.readFromPref(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), NIMBLE_LOGGED_SYNERGY);
        // A whitespace-only value passes the length check and comes back as "" after trimming, not
        // as null.
        if (synergyId != null && synergyId.length() > 0)
            return synergyId.trim();

        return null;
    }

    public String getlocalSynergyId() {
        // Reads the external-storage id file; the same trimming rule as for the prefs value
        // applies.
        String synergyId = NativeFileHandler.readFromFile(context, SYNERGY_FILE);
        if (synergyId != null && synergyId.length() > 0)
            return synergyId.trim();
        return null;
    }

    public boolean nimbleLoginWithLocalSynergId(final String localSynergyId) {
        boolean loggedIn = true;
        ISynergyIdManager synergyIdManager = SynergyIdManager.getComponent();
        // The same id is passed as both login arguments. A null error counts as success.
        SynergyIdManagerError error = synergyIdManager.login(localSynergyId, localSynergyId);
        if (error != null) {
            loggedIn = false;
            Log.e(LOG_SYNERGY, error.toString());
        }
        return loggedIn;
    }

    public void setRegularFlag() {
        // The regular launch state that isRegularLaunch checks for is written here.
        NativeFileHandler.writeToPrefs(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), LAUNCH_STATE, REGULAR);
    }

    public void setFreshInstallFlag()   {
        NativeFileHandler.writeToPrefs(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), LAUNCH_STATE, FRESH_INSTALL);
    }

    public void setUpgradeFromOlderFlag() {
        NativeFileHandler.writeToPrefs(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), LAUNCH_STATE, UPGRADE_OLDER);
    }

    public void setUpgradeFromNewerFlag() {
        NativeFileHandler.writeToPrefs(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), LAUNCH_STATE, UPGRADE_NEWER);
    }

    public void setNimbleLoggedInSynergy(final String synergyId) {
        NativeFileHandler.writeToPrefs(NativeFileHandler.getSharedPrefs(context, LAUNCH_PREF), NIMBLE_LOGGED_SYNERGY, synergyId);
    }

}
