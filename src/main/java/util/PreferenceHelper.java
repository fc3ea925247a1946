package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and state, each read back under the key it is written with.
 */
public class PreferenceHelper {

    private static final String PREFS = "belvevel_prefs";
    private static final String READ_CONTINUE = "read_continue";
    private static final String CHAPTER_URL = "chapter_url";
    private static final String VOL_SLUG = "vol_slug";
    private static final String TITLE = "title";
    private static final String SERVICE_RUNNING = "service_running";
    private static final String OFFLINE_DATA_DELETED = "offline_data_deleted";
    private static final String DATABASE_CONFIGURED = "database_configured";
    private static final String DATABASE_VERSION = "database_version";
    private static final String LAST_VOLUME = "last_volume";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isreadconti(Context context) {
        return prefs(context).getBoolean(READ_CONTINUE, false);
    }

    public static void Storereadconti(Context context, boolean value) {
        prefs(context).edit().putBoolean(READ_CONTINUE, value).apply();
    }

    /**
     * The path of the last chapter read.
     */
    public static String GetChapterurl(Context context) {
        return prefs(context).getString(CHAPTER_URL, "");
    }

    public static void StoreChapterurl(Context context, String url) {
        prefs(context).edit().putString(CHAPTER_URL, url).apply();
    }

    /**
     * The slug ("collection/volume") of the last chapter's volume.
     */
    public static String GetVolSlug(Context context) {
        return prefs(context).getString(VOL_SLUG, "");
    }

    public static void StoreVolSlug(Context context, String volslug) {
        prefs(context).edit().putString(VOL_SLUG, volslug).apply();
    }

    /**
     * The title of the last chapter read.
     */
    public static String GetTitle(Context context) {
        return prefs(context).getString(TITLE, "");
    }

    public static void StoreTitle(Context context, String title) {
        prefs(context).edit().putString(TITLE, title).apply();
    }

    /**
     * Whether IntentServiceDownload is downloading.
     */
    public static void StoreServiceRunning(Context context, boolean value) {
        prefs(context).edit().putBoolean(SERVICE_RUNNING, value).apply();
    }

    /**
     * Whether the offline files of earlier versions were wiped once.
     */
    public static boolean IsPreviousOfflineDataDeleted(Context context) {
        return prefs(context).getBoolean(OFFLINE_DATA_DELETED, false);
    }

    public static void StoreOfflineDatadeletedstatus(Context context, boolean value) {
        prefs(context).edit().putBoolean(OFFLINE_DATA_DELETED, value).apply();
    }

    /**
     * Whether the library tree was loaded into Realm.
     */
    public static boolean IsdatabaseConfigure(Context context) {
        return prefs(context).getBoolean(DATABASE_CONFIGURED, false);
    }

    public static void StoreDatabaseStatus(Context context, boolean configured) {
        prefs(context).edit().putBoolean(DATABASE_CONFIGURED, configured).apply();
    }

    /**
     * The version of the library tree in Realm.
     */
    public static int GetDataBaseVerstion(Context context, int defaultVersion) {
        return prefs(context).getInt(DATABASE_VERSION, defaultVersion);
    }

    public static void SToreDataBaseVerstion(int version, Context context) {
        prefs(context).edit().putInt(DATABASE_VERSION, version).apply();
    }

    /**
     * The slug of the volume whose reading progress was stored last.
     */
    public static void StoreLastVolume(Context context, String volslug) {
        prefs(context).edit().putString(LAST_VOLUME, volslug).apply();
    }
}
