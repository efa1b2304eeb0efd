// Stand-in for the sign-in SDK's Synergy id manager (the sign-in service is not rebuilt): each login
// is logged and succeeds.
package com.ea.nimble;

import android.util.Log;

public class SynergyIdManager implements ISynergyIdManager {
    private static final SynergyIdManager component = new SynergyIdManager();

    public static ISynergyIdManager getComponent() {
        return component;
    }

    @Override
    public SynergyIdManagerError login(String synergyId, String authenticatorId) {
        Log.i("SynergyIdManager", "login synergyId=" + synergyId + " authenticatorId=" + authenticatorId);
        return null;
    }
}
