/*
 * Exercises offline volume downloads through both entry points, DownLoadActivity and
 * IntentServiceDownload, and checks what lands on disk and in the PrefHelperOffline record. Each
 * download is started with the same five extras built by volume. Files are read back from the root
 * directory at com/base/file, where base is the file name without its ".json" or "_index.json"
 * ending. The service's onHandleIntent runs on one worker thread over each given Intent in turn,
 * and checks start only after that thread has ended.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import util.PrefHelperOffline;
import util.PreferenceHelper;
import util.Utils;

/** Offline downloads of a volume: DownLoadActivity and IntentServiceDownload, as the host starts them. */
public class DownloadTest extends AppTestCase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent volume(Class<?> cls, String com, String vol, String url) {
        // com is the collection folder, vol the volume number and url the volume path. t and
        // downloadtitle are both "Volume " plus vol, and the service's notification shows that
        // title.
        return new Intent(app(), cls).putExtra("com", com).putExtra("vol", vol).putExtra("url", url)
                .putExtra("t", "Volume " + vol).putExtra("downloadtitle", "Volume " + vol);
    }

    static String read(String com, String file) throws Exception {
        // Both files of a volume share one folder named after the file: "cwsa_12_index.json" and
        // "cwsa_12.json" both resolve under cwsa/cwsa_12/.
        File f = new File(Utils.getRootDirPath(app()), com + "/" + file.replaceAll("(_index)?\\.json$", "") + "/" + file);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Handles the intents one after another on a worker thread, as the service does, until it is done. */
    static IntentServiceDownload runService(Intent... intents) throws Exception {
        // The service is created but never started. onHandleIntent is called directly, in order,
        // on one thread, so a second volume begins only after the first call returns.
        IntentServiceDownload s = Robolectric.buildIntentService(IntentServiceDownload.class, intents[0]).create().get();
        Thread worker = new Thread(() -> {
            for (Intent i : intents) {
                s.onHandleIntent(i);
            }
        });
        worker.start();
        // Blocks until the worker has handled every Intent.
        waitFor(() -> !worker.isAlive());
        return s;
    }

    static JSONArray records() throws Exception {
        // The offline record is stored as one JSON array string, with one object per downloaded
        // volume.
        return new JSONArray(PrefHelperOffline.GetOfflineData(app()));
    }

    @Test
    public void activityWritesTheVolumesTwoFilesAndRecordsItOnceWhenDownloadedTwice() throws Exception {
        // The same volume is downloaded twice. The activity finishes after a successful download,
        // so isFinishing marks the end of each run.
        for (int n = 0; n < 2; n++) {
            DownLoadActivity a = Robolectric.buildActivity(DownLoadActivity.class,
                    volume(DownLoadActivity.class, "cwsa", "12", "cwsa/12")).setup().get();
            assertEquals("Volume: cwsa/12", a.txtvol.getText().toString());
            waitFor(a::isFinishing);
        }
        JSONObject index = new JSONObject(read("cwsa", "cwsa_12_index.json"));
        assertEquals("cwsa/12/the-river", index.getJSONArray("chapters").getJSONObject(0).getString("url"));
        JSONObject whole = new JSONObject(read("cwsa", "cwsa_12.json"));
        assertEquals("Essays on Nature", whole.getJSONObject("index").getString("t"));
        assertEquals(3, whole.getJSONArray("chapters").length());

        // Two downloads of cwsa/12 still leave a single record, so a repeated download adds no
        // duplicate.
        assertEquals(1, records().length());
        assertEquals("cwsa/12", records().getJSONObject(0).getString("url"));
        assertNotNull(PrefHelperOffline.getvolumedagte(app(), "cwsa/12"));
    }

    @Test
    public void serviceWritesTheVolumeItIsGivenAndRecordsIt() throws Exception {
        IntentServiceDownload s = runService(volume(IntentServiceDownload.class, "cwm", "3", "cwm/03"));
        // The foreground notification's title is the downloadtitle extra.
        assertEquals("Volume 3", shadowOf(s).getLastForegroundNotification().extras.getString("android.title"));
        waitFor(() -> PrefHelperOffline.GetOfflineData(app()) != null);

        assertEquals("cwm/03/on-effort", new JSONObject(read("cwm", "cwm_03_index.json"))
                .getJSONArray("chapters").getJSONObject(0).getString("url"));
        assertEquals("Talks on Work", new JSONObject(read("cwm", "cwm_03.json")).getString("t"));
        assertEquals("Download Completed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records().length());
        assertEquals("cwm", records().getJSONObject(0).getString("comp"));
    }

    @Test
    public void serviceFinishesEachVolumeBeforeItTakesTheNext() throws Exception {
        runService(volume(IntentServiceDownload.class, "cwm", "3", "cwm/03"),
                volume(IntentServiceDownload.class, "cwsa", "12", "cwsa/12"));
        assertEquals("Talks on Work", new JSONObject(read("cwm", "cwm_03.json")).getString("t"));
        assertEquals("Essays on Nature", new JSONObject(read("cwsa", "cwsa_12.json")).getString("t"));
        // Two different volumes give two records.
        assertEquals(2, records().length());
    }

    @Test
    public void aVolumeThatCannotBeWrittenIsNotRecordedAsDownloaded() throws Exception {
        PreferenceHelper.StoreOfflineDatadeletedstatus(app(), true);
        new File(Utils.getRootDirPath(app())).mkdirs();
        // A plain file named cwsa now sits where the volume's folder must go, so writing the
        // volume fails.
        assertTrue(new File(Utils.getRootDirPath(app()), "cwsa").createNewFile());
        DownLoadActivity a = Robolectric.buildActivity(DownLoadActivity.class,
                volume(DownLoadActivity.class, "cwsa", "12", "cwsa/12")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Some error occurred.", ShadowToast.getTextOfLatestToast());
        // A failed write shows the error toast and leaves the activity open.
        assertFalse(a.isFinishing());

        runService(volume(IntentServiceDownload.class, "cwsa", "12", "cwsa/12"));
        // The service run adds a second toast with the same text, and neither failure stores a
        // record.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Some error occurred.", ShadowToast.getTextOfLatestToast());
        assertNull(PrefHelperOffline.GetOfflineData(app()));
    }

    @Test
    public void aVolumeTheServerDoesNotHoldWritesNothingAndRecordsNothing() throws Exception {
        DownLoadActivity a = Robolectric.buildActivity(DownLoadActivity.class,
                volume(DownLoadActivity.class, "cwsa", "99", "cwsa/99")).setup().get();
        // AsyncTask runs its tasks one after another: this one ends after the download.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        // Idling the main looper then runs whatever the task posted, so the checks below see its
        // outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        IntentServiceDownload s = runService(volume(IntentServiceDownload.class, "cwm", "9", "cwm/09"));
        assertEquals("Volume 9", shadowOf(s).getLastForegroundNotification().extras.getString("android.title"));
        // The foreground notification was shown, and after the failed fetch no notification
        // remains in the manager.
        assertEquals(0, shadowOf(s.getSystemService(NotificationManager.class)).size());

        // When nothing comes back, neither entry point creates the root directory or a record.
        assertFalse(new File(Utils.getRootDirPath(app())).exists());
        assertNull(PrefHelperOffline.GetOfflineData(app()));
    }
}
