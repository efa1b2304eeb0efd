// Stand-in for the sign-in SDK's login error (the sign-in service is not rebuilt).
package com.ea.nimble;

public class SynergyIdManagerError {
}
