/*
 * Recomputes one volume's totals from its chapters. onHandleIntent takes the volume and library
 * slugs and the last-read chapter slug, as sent by UpdateChapterObjectInBackground after it saves
 * a chapter. UpdateProgress then does the Realm work on a helper thread and waits for it. The
 * volume's progress becomes the sum of its chapters' progress divided by its stored chapter count.
 * Its time spent becomes their total, and the last chapter read and last-seen time are stored with
 * them.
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

import util.Utils;

public class UpdateVolume_user_progress extends IntentService {

    private static final String TAG = "vol";
    Context context;
    String volslug, libslugf, lastreadingchapter;

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public UpdateVolume_user_progress() {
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
            volslug = intent.getStringExtra("volslug");
            libslugf = intent.getStringExtra("libslugf");
            // Saved unchanged as the volume's last chapter read.
            lastreadingchapter = intent.getStringExtra("lastreadingchapter");

            UpdateProgress();

        } catch (Exception e) {
           e.printStackTrace();
        }

        stopSelf();
    }

    public void UpdateProgress() {
        // Same pattern as the chapter update: a separate thread with its own Realm instance, which
        // the service waits for before it takes the next intent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        librariesGtSt library = realm.where(librariesGtSt.class)
                                .equalTo("slug", libslugf)
                                .findFirst();
                        if (library.getVolumesGtStRealmList() != null && !library.getVolumesGtStRealmList().isEmpty()) {
                            // -1 marks "no volume with this slug", which skips the write below.
                            int vol = -1;
                            double progress = 0d;
                            long timespend = 0;
                            RealmList<VolumesGtSt> volumesGtSts = library.getVolumesGtStRealmList();
                            RealmList<ChaptersGtSt> chapternamelist = null;
                            for (int i = 0; i < volumesGtSts.size(); i++) {
                                VolumesGtSt volume = volumesGtSts.get(i);
                                if (volume.getSlug().equals(volslug)) {
                                    vol = i;
                                    chapternamelist = volume.getChaptersGtStRealmList();

                                    if (chapternamelist != null && !chapternamelist.isEmpty()) {
                                        for (int j = 0; j < chapternamelist.size(); j++) {
                                            // add up the progress and time spent of every chapter in the volume
                                            ChaptersGtSt chaptersGtSt = null;
                                            chaptersGtSt = chapternamelist.get(j);
                                            User_progressGtSt user_progressGtSt;
                                            user_progressGtSt = chaptersGtSt.getUser_progressGtStRealmList();
                                            // Both totals run over the stored chapters, e.g. times
                                            // 120, 30 and 0 give 150, and progress 100.0, 50.0 and
                                            // 0.0 gives 150.0.
                                            timespend = timespend + user_progressGtSt.getTime_spent();
                                            progress = progress + user_progressGtSt.getProgress();
                                        }
                                    }
                                    // The loop stops at the first volume with the slug. A volume
                                    // with no chapters still counts as found and gets progress 0
                                    // divided by its count.
                                    break;
                                }

                            }

                            // only update when the volume was found
                            if (vol != -1) {
                                // The transaction opens before the count is parsed. A non-numeric
                                // count makes parseInt throw into the catch below, and nothing is
                                // committed.
                                realm.beginTransaction();
                                // The divisor is the stored chapter count, not the list size, so
                                // chapters missing from the list count as 0. For example, 150.0
                                // over "3" gives 50.0, and 150.0 over "4" gives 37.5.
                                Double avg = progress / Integer.parseInt(library.getVolumesGtStRealmList().get(vol).getNumber_of_chapters());
                                library.getVolumesGtStRealmList().get(vol).setLast_chapter_read(lastreadingchapter);

                                library.getVolumesGtStRealmList().get(vol).getUser_progress_volGtStRealmList().setProgress(avg);
                                library.getVolumesGtStRealmList().get(vol).getUser_progress_volGtStRealmList().setLast_seen(Utils.GetUnixTimeStamp());
                                library.getVolumesGtStRealmList().get(vol).getUser_progress_volGtStRealmList().setTime_spent(timespend);
                                realm.commitTransaction();
                                realm.close();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        realm.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // Blocking here keeps the service from taking the next intent until this volume's
            // values are committed.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
