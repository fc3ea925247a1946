/*
 * Static helpers that read and write strings in one private SharedPreferences file for offline
 * data. Each write uses commit, which writes synchronously, and each read returns null when the
 * key is unset.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelperOffline {

    Context con;
    public PrefHelperOffline(Context c) {
        con = c;
    }


    public static SharedPreferences getSharedSettings(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SharedPreferenceConstant.SHARED_PREFERENCE_KEY_OFFLINE, Context.MODE_PRIVATE);
        return settings;
    }

    public static void storeOfflineData(Context ctx, String val) {
        SharedPreferences.Editor settingsEditor = getSharedSettings(ctx).edit();
        settingsEditor.putString(SharedPreferenceConstant.OFFLINEDATA, val);
        settingsEditor.commit();
    }

    public static String GetOfflineData(Context ctx) {
        return getSharedSettings(ctx).getString(SharedPreferenceConstant.OFFLINEDATA, null);
    }


    /**
     * The key comes from the caller and is stored in the same file, so a key equal to
     * OFFLINEDATA's value would overwrite that entry.
     */
    public static void storedatevolume(Context ctx, String key, String val) {
        SharedPreferences.Editor settingsEditor = getSharedSettings(ctx).edit();
        settingsEditor.putString(key, val);
        settingsEditor.commit();
    }
    public static String getvolumedagte(Context ctx, String key) {
        return getSharedSettings(ctx).getString(key, null);
    }


}
