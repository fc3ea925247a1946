/*
 * Static helpers that keep two strings, an offline update payload and a last-updated date, in a
 * private SharedPreferences file named by its own constant, distinct from the constant
 * PrefHelperOffline uses. Reads return null when a key is unset.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelperOfflineUpdate {

    Context con;
    public PrefHelperOfflineUpdate(Context c) {
        con = c;
    }


    public static SharedPreferences getSharedSettings(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SharedPreferenceConstant.SHARED_PREFERENCE_KEY_OFFLINE_UPATE, Context.MODE_PRIVATE);
        return settings;
    }

    public static void storeOfflineDataUpdate(Context ctx, String val) {
        SharedPreferences.Editor settingsEditor = getSharedSettings(ctx).edit();
        settingsEditor.putString(SharedPreferenceConstant.OFFLINEDATAUPDATE, val);
        settingsEditor.commit();
    }

    public static String GetOfflineDataUpdate(Context ctx) {
        return getSharedSettings(ctx).getString(SharedPreferenceConstant.OFFLINEDATAUPDATE, null);
    }


    /**
     * The date is stored as given, with no parsing or format check. The boolean from commit is
     * ignored, so a failed write goes unreported.
     */
    public static void StoreLastUpdatedDate(Context ctx, String val) {
        SharedPreferences.Editor settingsEditor = getSharedSettings(ctx).edit();
        settingsEditor.putString(SharedPreferenceConstant.OFFLINELASTUPDATEDDATE, val);
        settingsEditor.commit();
    }
    public static String GetLastUpdatedDate(Context ctx) {
        return getSharedSettings(ctx).getString(SharedPreferenceConstant.OFFLINELASTUPDATEDDATE, null);
    }

}
