/*
 * Preference file names and the keys of the offline-download data and its update date.
 */
package util;

/**
 * Preference file names and keys of the offline downloads.
 */
public class SharedPreferenceConstant {
    public static final String SHARED_PREFERENCE_KEY_OFFLINE = "offline_prefs";
    public static final String OFFLINEDATA = "offline_data";
    public static final String SHARED_PREFERENCE_KEY_OFFLINE_UPATE = "offline_update_prefs";
    public static final String OFFLINEDATAUPDATE = "offline_data_update";
    public static final String OFFLINELASTUPDATEDDATE = "offline_last_updated_date";
    /**
     * The same value as Constant.DomainShare, reachable under this class's name.
     */
    public static final String DOMAIN = Constant.DomainShare;
}
