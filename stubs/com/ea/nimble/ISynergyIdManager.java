// Stand-in for the sign-in SDK's Synergy id manager interface (the sign-in service is not rebuilt).
package com.ea.nimble;

public interface ISynergyIdManager {
    SynergyIdManagerError login(String synergyId, String authenticatorId);
}
