package util;

import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.downloader.PRDownloader;

import in.belvevel.DatabaseFirstTimeRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The Application: owns the app's one Volley queue, initialises the download libraries, gives Realm
 * its default configuration and starts loading the library tree into it.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AndroidNetworking.initialize(getApplicationContext());
        PRDownloader.initialize(getApplicationContext());
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        startService(new Intent(this, DatabaseFirstTimeRealm.class));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Queues the request tagged with itself, so that getRequestQueue().cancelAll(request) cancels it.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(req);
        getRequestQueue().add(req);
    }
}
