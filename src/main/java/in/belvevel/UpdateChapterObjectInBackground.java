/*
 * Records a reader's progress on one chapter, then starts the volume roll-up. onHandleIntent
 * copies the chapter, volume and library slugs, the time spent and a percentage string from the
 * intent into fields. UpdateProgress then finds the chapter in the stored library on a helper
 * thread and saves its progress, accumulated time and last-seen time in one Realm transaction.
 * Once that thread ends, it starts UpdateVolume_user_progress with the volume and library slugs
 * and the chapter slug. The fields carry the intent values into the worker thread, so they must be
 * set before UpdateProgress runs.
 */
package in.belvevel;

import SetterGetter.ChaptersGtSt;
import SetterGetter.User_progressGtSt;
import SetterGetter.VolumesGtSt;
import SetterGetter.librariesGtSt;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmList;

import util.PreferenceHelper;
import util.Utils;

public class UpdateChapterObjectInBackground extends IntentService {

    private static final String TAG = "chapter";
    Context context;
    String currentchapternamef, slugf, volslug, libslugf, lastreadingchapter;
    long totaltime;
    String readingpercentage = "0.0";

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public UpdateChapterObjectInBackground() {
        super(UpdateChapterObjectInBackground.class.getName());
        lastreadingchapter = "";
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            context = this;
            lastreadingchapter = intent.getStringExtra("lastreadingchapter");
            volslug = intent.getStringExtra("volslug");
            slugf = intent.getStringExtra("slugf");
            libslugf = intent.getStringExtra("libslugf");
            currentchapternamef = intent.getStringExtra("currentchapternamef");
            totaltime = intent.getLongExtra("totaltimespend",0);
            // The percentage is expected to end in one extra character, so "42.5%" becomes "42.5"
            // and is later parsed as a double. A missing or empty extra throws here, and the catch
            // then skips both the progress update and the stored last volume.
            String readingpercentage_temp = intent.getStringExtra("readingpercentage");
            // drop the trailing character (the percent sign)
            readingpercentage = readingpercentage_temp.substring(0, readingpercentage_temp.length() - 1);

            UpdateProgress(totaltime);
            // This runs only after UpdateProgress has returned, which is after the volume service
            // was started.
            PreferenceHelper.StoreLastVolume(UpdateChapterObjectInBackground.this, volslug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopSelf();
    }

    public void UpdateProgress(final long timespend) {
        // The Realm work runs on its own thread and opens its own Realm instance there, since
        // Realm instances are confined to their thread. The service waits for it, so the next
        // intent and the volume roll-up see this chapter's values.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //update realm object
                    String slg = slugf;
                    // Strips one leading slash so the slug matches the stored chapter slugs, e.g.
                    // "/chapter-3" becomes "chapter-3". An empty slug makes charAt throw, and the
                    // outer catch ends the thread with nothing written.
                    if (String.valueOf(slg.charAt(0)).equals("/"))
                        slg = slg.substring(1);

                    // Written on the worker thread and read after join, which makes the write
                    // visible. If the slug step throws first, the value from the intent is
                    // forwarded instead.
                    lastreadingchapter = slg;
                    final String finalSlg = slg;
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // findFirst gives null when no library has this slug; the exception that
                        // follows is caught below, so nothing is written.
                        librariesGtSt library = realm.where(librariesGtSt.class)
                                .equalTo("slug", libslugf)
                                .findFirst();
                        if (library.getVolumesGtStRealmList() != null && !library.getVolumesGtStRealmList().isEmpty()) {
                            // The default 0 is never used on its own, because chapterposition can
                            // only be set after a matching volume was found.
                            int volumeposition = 0;
                            int chapterposition = -1;
                            RealmList<VolumesGtSt> volumesGtSts = library.getVolumesGtStRealmList();
                            RealmList<ChaptersGtSt> chapternamelist = null;
                            for (int i = 0; i < volumesGtSts.size(); i++) {
                                VolumesGtSt volume = volumesGtSts.get(i);
                                if (volume.getSlug().equals(volslug)) {
                                    volumeposition = i;
                                    chapternamelist = volume.getChaptersGtStRealmList();
                                    break;
                                }
                            }
                            if (chapternamelist != null && !chapternamelist.isEmpty()) {
                                for (int i = 0; i < chapternamelist.size(); i++) {
                                    if (chapternamelist.get(i).getSlug().equals(finalSlg)) {
                                        chapterposition = i;
                                        break;
                                    }
                                }
                            }

                            // only update when the chapter was found in the volume
                            if (chapterposition != -1) {
                                ChaptersGtSt chaptersGtSt = null;
                                chaptersGtSt = chapternamelist.get(chapterposition);
                                User_progressGtSt user_progressGtSt;
                                user_progressGtSt = chaptersGtSt.getUser_progressGtStRealmList();

                                // New time adds to the stored time, e.g. 120 stored plus 30 from
                                // this session gives 150.
                                long accumulatedTime = user_progressGtSt.getTime_spent() + timespend;

                                String progress = user_progressGtSt.getProgress() + "";

                                // Progress, time spent and last seen are written in one
                                // transaction, so they are committed together.
                                realm.beginTransaction();
                                // A chapter already at 100.0 stays there. For example, stored
                                // 100.0 with a new reading of "40.0" still saves 100.0, while
                                // stored 60.0 with "40.0" saves 40.0.
                                if(progress.equals("100.0")){
                                    library.getVolumesGtStRealmList().get(volumeposition)
                                            .getChaptersGtStRealmList().get(chapterposition)
                                            .getUser_progressGtStRealmList().setProgress(Double.parseDouble("100.0"));
                                } else {
                                    library.getVolumesGtStRealmList().get(volumeposition)
                                            .getChaptersGtStRealmList().get(chapterposition)
                                            .getUser_progressGtStRealmList().setProgress(Double.parseDouble(readingpercentage));
                                }

                                library.getVolumesGtStRealmList().get(volumeposition)
                                        .getChaptersGtStRealmList().get(chapterposition)
                                        .getUser_progressGtStRealmList().setTime_spent(accumulatedTime);
                                library.getVolumesGtStRealmList().get(volumeposition)
                                        .getChaptersGtStRealmList().get(chapterposition)
                                        .getUser_progressGtStRealmList().setLast_seen(Utils.GetUnixTimeStamp());
                                realm.commitTransaction();
                                realm.close();
                            }
                        }

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        realm.close();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // Waiting here means the volume service reads this chapter's committed values and gets
            // the final lastreadingchapter.
            thread.join();
            Intent intent =  new Intent(getApplicationContext(), UpdateVolume_user_progress.class );
            intent.putExtra("volslug", volslug);
            intent.putExtra("libslugf", libslugf);
            intent.putExtra("lastreadingchapter", lastreadingchapter);
            startService(intent);
        } catch (final Exception e) {
            e.printStackTrace();

        }
    }
}
