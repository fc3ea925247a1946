/*
 * Rebuilds the local Realm database from a bundled JSON asset when it is not set up or its stored
 * version is not 3. The IntentService runs onHandleIntent on a worker thread that deletes the
 * default Realm, records version 3 and calls CreateDatabaseLib. That method starts a further
 * thread, which reads library.txt, imports it as librariesGtSt objects in one transaction and
 * stores whether the import worked. The context field is shared with that thread and must be set
 * before CreateDatabaseLib runs.
 */
package in.belvevel;

import SetterGetter.librariesGtSt;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

import util.PreferenceHelper;

public class DatabaseFirstTimeRealm extends IntentService {

    public DatabaseFirstTimeRealm() {
        super(DatabaseFirstTimeRealm.class.getName());
    }

    Context context;

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            boolean configured = PreferenceHelper.IsdatabaseConfigure(this);
            int dataBaseVersion = PreferenceHelper.GetDataBaseVerstion(this, 1);

            if (configured == false || dataBaseVersion != 3) {
                try {
                    System.out.println("clear database now");
                    // Get a Realm instance for this thread
                    Realm realm = Realm.getDefaultInstance();
                    // The instance is closed first because Realm refuses to delete a file while an
                    // instance for its configuration is still open.
                    realm.close();
                    Realm.deleteRealm(realm.getConfiguration());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    Realm realmdb = Realm.getDefaultInstance();
                    RealmConfiguration configuration = realmdb.getConfiguration();
                    realmdb.close();
                    Realm.deleteRealm(configuration);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    context = this;
                    // The version is written before the import starts, so it reads 3 even if the
                    // import later fails; the result is kept separately through
                    // StoreDatabaseStatus.
                    PreferenceHelper.SToreDataBaseVerstion(3, DatabaseFirstTimeRealm.this);
                    CreateDatabaseLib("library.txt");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The import thread is not awaited and keeps running after the service stops.
        stopSelf();
    }


    public void CreateDatabaseLib(String filename) {
        System.gc();// initiate garabage collection
        // The thread opens and closes its own Realm instance, since Realm instances belong to the
        // thread that opened them.
        Thread thread = new Thread(new Runnable() {

            public void run() {
                try {
                    String libraryListString = readTextFile(context, filename);
                    Realm realm_global = Realm.getDefaultInstance();
                    // A missing, unreadable or empty asset skips the import and leaves the stored
                    // status as it was.
                    if (libraryListString != null && !libraryListString.equals("")) {

                        boolean parsed = ParseLibrary(libraryListString, realm_global);
                        if (parsed) {
                            PreferenceHelper.StoreDatabaseStatus(context, true);
                        } else {
                            PreferenceHelper.StoreDatabaseStatus(context, false);
                        }
                    }
                    realm_global.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        });
        thread.start();

    }


    /**
     * Returns the asset's text with a newline after every line, so a two-line file gives two
     * newline-terminated lines; an empty file gives an empty string and a failed open or read
     * gives null.
     */
    public static String readTextFile(Context ctx, String filename) {
        try {
            InputStream inputStream = ctx.getAssets().open(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append('\n');
                }
            } catch (IOException e) {
                return null;
            } finally {
                bufferedReader.close();
            }
            return stringBuilder.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        }


    }


    /**
     * Imports the whole array in one transaction and returns true; on any failure, including text
     * that is not a JSON array, it stores a false status and returns false.
     */
    public boolean ParseLibrary(String InputString, Realm realm_global) {
        try {
            JSONArray listJSON = new JSONArray(InputString);

            realm_global.beginTransaction();
            realm_global.createOrUpdateAllFromJson(librariesGtSt.class, listJSON);
            realm_global.commitTransaction();

            return true;
        } catch (Exception e) {
            PreferenceHelper.StoreDatabaseStatus(context, false);
            e.printStackTrace();
            return false;
        }
    }


}
