/*
 * Static helpers that read device identifiers. One reads the Android ID setting and the other
 * reads the Wi‑Fi MAC address, which it returns only as a SHA-256 hex digest. Both return null
 * rather than throwing: failures are logged under the Synergy log tag, and empty values are
 * rejected by the shared non-empty check.
 */
package com.ea.game.monopolyslots;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidNativeHandler {

	
/**
 * Returns null when the setting is missing or empty, or when the lookup throws, such as on a null
 * context.
 */
public static String loadAndroidId(Context c) {
	String value = null;
	try {
		String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (validString(androidId))
			value = androidId;
	} catch (Exception e) {
		android.util.Log.e(SynergyResolver.LOG_SYNERGY, e.toString());
	}
	return value;
}

/**
 * A null context, missing connection info or an empty MAC all give null; only a non-empty MAC gets
 * hashed.
 */
public static String loadMacHash(Context c) {
	String value = null;
	if (c != null) {
		try {
			WifiManager pWifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
			WifiInfo pWifiInfo = pWifiManager.getConnectionInfo();
			if (pWifiInfo != null) {
				String wifiMac = pWifiInfo.getMacAddress();
				if (validString(wifiMac)) {
					value = SHA256HashString(wifiMac);
				}
			}
		} catch (Exception e) {
			android.util.Log.e(SynergyResolver.LOG_SYNERGY, e.toString());
		}
	}
	return value;
}

/**
 * The digest uses the platform default charset via getBytes(). The result is 64 lowercase hex
 * characters, or null if the input is null or SHA-256 is unavailable.
 */
private static String SHA256HashString(String pText) {
	if (pText == null)
		return null;
	MessageDigest md;
	try {
		md = MessageDigest.getInstance("SHA-256");
	} catch (NoSuchAlgorithmException e) {
		android.util.Log.e(SynergyResolver.LOG_SYNERGY, "Can't find SHA-256 algorithm");
		return null;
	}
	md.reset();
	byte[] sha256hash = md.digest(pText.getBytes());
	StringBuffer hexhash = new StringBuffer();
	for (int i = 0; i < sha256hash.length; i++) {
		// Adding 0x100 forces three hex digits so substring(1) keeps exactly two with a leading
		// zero. For example, byte 5 gives 261, which is "105" and becomes "05", and byte -1 masks
		// to 255, which gives 511, "1ff", and becomes "ff".
		hexhash.append(Integer.toString((sha256hash[i] & 0xff) + 0x100, 16).substring(1));
	}
	return hexhash.toString();
}

/**
 * Treats null and "" alike as missing.
 */
private static boolean validString(String s) {
	return s != null && s.length() > 0;
}

}
