/*
 * Main Unity activity. On creation it classifies the launch through SynergyResolver and logs into
 * Nimble where an id is found. It then publishes itself in a static field so static helpers such
 * as displayAlert can reach it. It keeps the most recent launch intent so getURI can return the
 * deep link that opened or re-entered the app. Lifecycle callbacks maintain static flags for
 * background state and for whether other audio was playing, which callers read without holding an
 * instance.
 */
package com.ea.game.monopolyslots;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.onevcat.uniwebview.AndroidPlugin;
import com.unity3d.player.UnityPlayer;

public class MSMainActivity extends AndroidPlugin 
{
    /**
     * Set only in onCreate; stays null until then, and displayAlert silently does nothing while it
     * is null.
     */
    public static MSMainActivity instance = null;
    /**
     * True between onPause and the next onResume or onRestart.
     */
    public static boolean isAppInBkg = false;
    /**
     * Sampled in onCreate and again on every onResume, so it reflects the most recent foreground
     * entry.
     */
    private static boolean otherMusicPlaying = false;
    private Intent myNewIntent = null;
    private AudioManager audioManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {                    
            super.onCreate(savedInstanceState);
            // Runs before instance is assigned, so the launch-state logic cannot depend on
            // MSMainActivity.instance.
            resolveSynergy();
            instance = this;
            audioManager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
            otherMusicPlaying = audioManager.isMusicActive();
            final Intent intent = getIntent();
            if (intent != null) {
                myNewIntent = intent;
            }
    }

    /**
     * Three outcomes. A regular launch re-logs in with the id saved in prefs and changes no flag.
     * A fresh install (no id file and no old AIR prefs file) only records the fresh flag.
     * Otherwise the id file decides whether this is an upgrade from a newer or an older build.
     */
    private void resolveSynergy() {
        final SynergyResolver resolver = new SynergyResolver();

        if (resolver.isRegularLaunch()) {
            String nimbleSynergy = resolver.getNimbleStoredSynergy();
            if (nimbleSynergy != null) {
                // Login with nimble stored
                resolver.nimbleLoginWithLocalSynergId(nimbleSynergy);
            }
        } else if (resolver.isFreshInstall()) {
            resolver.setFreshInstallFlag();
        } else {
            String synergyId = resolver.getlocalSynergyId();
            if (synergyId != null) {
                // The id is saved to prefs even when login fails. The newer-upgrade flag is set
                // only on success, and the launch state is left untouched on failure.
                boolean loggedIn = resolver.nimbleLoginWithLocalSynergId(synergyId);
                if (loggedIn) {
                    resolver.setUpgradeFromNewerFlag();
                }
                resolver.setNimbleLoggedInSynergy(synergyId);
            } else {
                resolver.setUpgradeFromOlderFlag();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
            // The stored intent is replaced even when it is null. getURI then falls back to the
            // original launch intent.
            myNewIntent = intent;
            if (myNewIntent != null)
            {												
                    if (myNewIntent.getData() != null)
                    {
                            // Unity is told about the relaunch only when the new intent carries a
                            // data URI.
                            UnityPlayer.UnitySendMessage("__Bootstrap", "DispatchLaunch", "");
                    }
            }
            super.onNewIntent(intent);
    }

    /**
     * Returns "" when the chosen intent has no data.
     */
    public String getURI() {
        Intent intent = myNewIntent;
        if (myNewIntent == null) {
                intent = super.getIntent();
        }
        String uri = "";
        Uri data = intent.getData();
        if (data != null) {
                uri = data.toString();
        }
        return uri;
    }
    
    /**
     * Must run where UI calls are allowed. The dialog can be dismissed only through its OK button,
     * not by touching outside it.
     */
    public static void displayAlert(String pErrorMessage)
    {
           if (MSMainActivity.instance != null)
           {
               AlertDialog alert = new AlertDialog.Builder(MSMainActivity.instance)
                                                   .setMessage(pErrorMessage)
                                                   .setTitle("")
                                                   .setNeutralButton(android.R.string.ok, null)
                                                   .create();
               alert.setCanceledOnTouchOutside(false);
               alert.show();
           }
    }
    
    public static boolean isKindle() 
    {
        // Matches Amazon devices whose model is exactly "Kindle Fire" or starts with "KF".
        return Build.MANUFACTURER.equals("Amazon") && 
        (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
    }

    public static boolean isOtherMusicPlaying()
    {
    return otherMusicPlaying;
    }

    @Override
    public void onResume() 
    {       
    MSMainActivity.isAppInBkg = false;
    // audioManager is set in onCreate, which runs before any onResume, so it is non-null here.
    MSMainActivity.otherMusicPlaying = audioManager.isMusicActive();

            super.onResume();
            NotificationManager notifManager= (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification posted by the app is cleared each time it comes to the
            // foreground.
            notifManager.cancelAll();
    }

    @Override
    public void onPause() 
    {
            super.onPause();
            MSMainActivity.isAppInBkg = true;
    }
    
    @Override
    public void onRestart() 
    {
            super.onRestart();
            MSMainActivity.isAppInBkg = false;
    }

    @Override
    public void onDestroy() 
    {
            super.onDestroy();
    }
    
}
