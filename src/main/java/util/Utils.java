package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.Locale;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    /**
     * True when the device has a connected network.
     */
    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The root folder of the offline downloads, in the app's own files.
     */
    public static String getRootDirPath(Context context) {
        return new File(context.getFilesDir(), "offline").getAbsolutePath();
    }

    /**
     * A download's progress as "1.50 MB/3.00 MB".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return String.format(Locale.ENGLISH, "%.2f MB/%.2f MB", currentBytes / 1048576.0, totalBytes / 1048576.0);
    }

    /**
     * The English ordinal suffix of a day of the month: "st" for 1, "nd" for 22, "th" for 11 to 13.
     */
    public static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * The time now in seconds since 1970.
     */
    public static long GetUnixTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
