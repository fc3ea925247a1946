/*
 * Downloads one collection volume's data on a worker thread and saves it as files, keeping a
 * notification up and a running flag set while it works. onHandleIntent reads the intent extras
 * into fields, runs a one-time wipe of the offline root directory, then posts collection and
 * volume to the server. BackgroudnThreadWriteFile writes the JSON reply into
 * root/collection/collection_vol, records the download status in preferences, and clears the flags
 * and notifications. The fields, notificationBuilder, notificationManager and the latch done are
 * shared by the handler thread, the network callback and the AsyncTask callbacks, so each intent's
 * fields stay valid only while onHandleIntent waits on done. startTracking with BackgroudnThread
 * forms a second path: a PRDownloader file download, then zip extraction and the same status
 * recording.
 */
package in.belvevel;

import SetterGetter.BirthCentenaryList;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Constant;
import util.PrefHelperOffline;
import util.PreferenceHelper;
import util.Utils;

/**
 * IntentService hands intents to one worker thread, one at a time, and onHandleIntent blocks that
 * thread until the current intent's latch is released, so intents never overlap in these fields.
 */
public class IntentServiceDownload extends IntentService {

    public IntentServiceDownload() {
        super("IntentServiceDownload");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // context is this service, and the callbacks use it for preferences, toasts and
        // notifications. The static flag is set to true only here, once per service instance,
        // while the stored preference is set again for each intent in onHandleIntent.
        context=this;
        isIntentServiceRunning=true;
        PreferenceHelper.StoreServiceRunning(IntentServiceDownload.this,true);
    }

    /**
     * Target directory for startTracking's PRDownloader download; being static, it is shared by
     * every instance of this service.
     */
    private static String dirPath;
    private String URL;
    Notification.Builder notificationBuilder;
    Notification notification = null;
    /**
     * Id of the progress notification posted by shownotification and updated by the progress and
     * extraction steps; the foreground notification uses a separate id.
     */
    Integer notificationID = 100;
    NotificationManager notificationManager;
    int downloadIdOne;
    /**
     * Set true in onCreate and false when a download finishes or fails; the same state is mirrored
     * in PreferenceHelper's stored running flag.
     */
    public static boolean isIntentServiceRunning = false;
    Context context;
    String donlodedfilepath;
    boolean needtounzip=false;
    String wheretounzippath;
    /**
     * Chooses which status record BackgroudnThread writes: the whole asset list when true, or only
     * this intent's volume when false.
     */
    boolean alllibrary=false;
    /**
     * collection and vol are posted to the server; t and url go only into the single-volume status
     * entry.
     */
    String collection, vol, t, url;
    String downloadfilename;
    String downloadtitle;
    String librartytxtfilename ="";
    /** Counted down when this intent's download has been written or has failed. */
    CountDownLatch done;


    @Override
    protected void onHandleIntent(Intent intent) {
        // A fresh latch for each intent, since a released CountDownLatch cannot be reset.
        done = new CountDownLatch(1);

        try {
            // Missing keys give null strings and false booleans. If there are no extras at all,
            // the catch leaves every field with the value the previous intent on this instance
            // set.
            Bundle b = intent.getExtras();
            URL = b.getString("downloadurl");
            donlodedfilepath = b.getString("donlodedfilepath");
            wheretounzippath = b.getString("wheretounzippath");
            downloadtitle = b.getString("downloadtitle");
            downloadfilename = b.getString("downloadfilename");
            needtounzip = b.getBoolean("needtounzip");
            alllibrary = b.getBoolean("alllibrary");
            librartytxtfilename=b.getString("librarytxtfilename");

            try{
                // When alllibrary is true these four are not read, so they keep earlier values or
                // null, and getdata still posts collection and vol.
                if(!alllibrary){
                    collection = b.getString("com");
                    vol = b.getString("vol");
                    t = b.getString("t");
                    url = b.getString("url");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // Stored again for each intent because an earlier finished intent cleared it; the
            // static flag is not set back to true here.
            PreferenceHelper.StoreServiceRunning(context,true);
            // deletepreviousdata also starts the request, so everything from the wipe to the
            // network call begins from this call.
            deletepreviousdata();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The request and the writing finish on other threads. Waiting here keeps the service,
        // and this intent's fields, until they are done; the next intent is handled after.
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    ObjectOutputStream objectOut;


    /**
     * Runs the one-time wipe and then calls getdata in its own try, so the request is still sent
     * when the wipe throws.
     */
    public void deletepreviousdata() {
        try {
            // This is a one-time wipe, gated by a stored flag. The flag is set before deleting, so
            // a deletion that stops partway is never retried. The flag is also set when the root
            // directory does not exist, so volumes downloaded from then on are never wiped.
            if(!PreferenceHelper.IsPreviousOfflineDataDeleted(context)){
                File directory;
                String path = Utils.getRootDirPath(getApplicationContext());
                directory = new File(path);
                PreferenceHelper.StoreOfflineDatadeletedstatus(context,true);
                if(directory.exists()){
                    deleteRecursive(directory);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            getdata();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Deletes depth-first, children before their parent, because File.delete does not remove a
     * directory that still has entries. An exception is printed and ends the deletion of that
     * branch.
     */
    void deleteRecursive(File fileOrDirectory) {
        try{
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            fileOrDirectory.delete();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the waiting notification and, on API 26 and above, enters the foreground, then sends
     * the request asynchronously. Every outcome must end in done.countDown: in the writer's
     * onPostExecute on success, in either callback's failure path, or in the outer catch when
     * sending throws.
     */
    public void getdata(){
        try{
            shownotificationintermidiate();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Connect waits up to 120 seconds and read or write up to 240, far above OkHttp's
            // 10-second defaults, so a large volume reply is not cut off.
            OkHttpClient client =
                    new OkHttpClient().newBuilder()
                            .connectTimeout(120, TimeUnit.SECONDS)
                            .readTimeout(240, TimeUnit.SECONDS)
                            .writeTimeout(240, TimeUnit.SECONDS)
                            .build();
            AndroidNetworking.post(Constant.host("https://downloads.example/api/datadownload", "datadownload"))
                    .addBodyParameter("collection", collection)
                    .addBodyParameter("volume", vol)
                    .setTag("test")
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The volume is zero-padded to two digits, so with collection "xy" and
                                // vol "3" the folder is xy_03 and the files are xy_03_index.json
                                // and xy_03.json. "123" stays "123". A non-numeric vol throws
                                // here; the catch below then clears the running flags and removes
                                // the notifications.
                                String tempvol=String.format("%02d", Integer.parseInt(vol));
                                // The writer does the file output off the main thread and its
                                // onPostExecute releases done, so this success path does not count
                                // down here. With the example above the files land in
                                // root/xy/xy_03, since volname is the collection.
                                new BackgroudnThreadWriteFile(response,collection+"_"+tempvol,collection+"_"+tempvol+"_index.json",collection+"_"+tempvol+".json",collection).execute("");
                            }catch (Exception ex){
                                ex.printStackTrace();
                                done.countDown();
                                isIntentServiceRunning=false;
                                PreferenceHelper.StoreServiceRunning(context,false);
                                notificationManager.cancelAll();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            try {
                                isIntentServiceRunning=false;
                                PreferenceHelper.StoreServiceRunning(context,false);
                                notificationManager.cancelAll();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Outside the try, so the latch is released even when clearing the
                            // flags or notifications throws.
                            done.countDown();

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // When the request cannot be queued no callback will come, so the latch is released
            // here to let onHandleIntent return.
            done.countDown();
        }
    }

    /**
     * Creates the manager and a builder on channel_01 for API 26 and above, posts the waiting
     * notification under notificationID, and on API 26 and above enters the foreground with id
     * 12345678. On those versions shownotificationnnnnnn replaces notificationBuilder, so later
     * updates go through the builder it creates.
     */
    public void shownotificationintermidiate() {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification must name a channel; channel_01 itself is created in
            // shownotificationnnnnnn.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationBuilder = new Notification.Builder(getApplicationContext(), "channel_01").setAutoCancel(false);
            } else {
                notificationBuilder = new Notification.Builder(getApplicationContext());
            }
            shownotification();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if (Build.VERSION.SDK_INT >= 26) {
                // Only API 26 and above enter the foreground here; older versions show just the
                // notification posted above.
                startForeground(12345678, shownotificationnnnnnn());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Acts as a toggle on the current downloadIdOne: a running download is paused and a paused one
     * resumed. Only otherwise does it start a new download of URL into dirPath/downloadfilename
     * and store its id. Completion hands off to BackgroudnThread for extraction, while an error or
     * a cancel resets the id to 0 and clears the stored running flag.
     */
    public void startTracking() {
        try {
            if (com.downloader.Status.RUNNING == PRDownloader.getStatus(downloadIdOne)) {
                PRDownloader.pause(downloadIdOne);
                return;
            }
            if (com.downloader.Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                PRDownloader.resume(downloadIdOne);
                return;
            }

            downloadIdOne = PRDownloader.download(URL, dirPath, downloadfilename)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            downloadIdOne = 0;
                            PreferenceHelper.StoreServiceRunning(context,false);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(com.downloader.Progress progress) {
                            // Integer percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                            // Multiplying before dividing keeps the fraction, which dividing first
                            // would drop to 0.
                            final long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            try {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    try {
                                        // Indeterminate on API 26 and above, so the bar animates
                                        // and the percentage is not drawn; the text line below
                                        // still shows the byte counts.
                                        notificationBuilder.setProgress(100, Math.round(progressPercent), true);
                                        notificationBuilder.setContentText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                        notification = notificationBuilder.build();
                                        notificationManager.notify(notificationID, notification);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    notificationBuilder.setProgress(100, Math.round(progressPercent), false);
                                    notificationBuilder.setContentText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                    // Below API 16 the previously built notification object is
                                    // posted again with the new builder values unused.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        notification = notificationBuilder.build();
                                    }
                                    notificationManager.notify(notificationID, notification);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            try {
                                // Extraction and status recording run in BackgroudnThread, away
                                // from the listener's thread.
                                new BackgroudnThread().execute("");
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onError(com.downloader.Error error) {
                            PreferenceHelper.StoreServiceRunning(context,false);
                            Toast.makeText(getApplicationContext(), getString(R.string.some_error_occurred) + " 1", Toast.LENGTH_SHORT).show();
                            downloadIdOne = 0;
                            try {
                                notificationManager.cancelAll();
                                // stopSelf without an id stops the service even if more intents
                                // are queued.
                                stopSelf();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the server reply for one volume into root/volname/volfoldername as two text files,
     * the index part and the whole reply, then reports and clears the running state on the main
     * thread. failed records an IO or JSON failure in either write.
     */
    class BackgroudnThreadWriteFile extends AsyncTask {
        JSONObject inputObject;
        String wheretosave;
        String indexfilename;
        String fileName;
        String volfoldername;
        String volname;
        boolean failed;
        public BackgroudnThreadWriteFile(JSONObject inputObject, String volfoldername, String indexfilename,String fileName,String volname) {

            this.inputObject = inputObject;

            this.indexfilename=indexfilename;
            this.fileName=fileName;
            this.volname=volname;
            this.volfoldername=volfoldername;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Object doInBackground(Object[] objects) {

            try{
                String offlinedatapath = Utils.getRootDirPath(getApplicationContext());
                File offlinedatadirectory = new File(offlinedatapath);
                // Each branch ends by making sure root/volname/volfoldername exists, as long as
                // the root can be created; mkdirs also creates any missing parents.
                if (!offlinedatadirectory.isDirectory()) {
                    offlinedatadirectory.mkdirs();
                    if (offlinedatadirectory.isDirectory()) {
                        String finaltempraryfilespath = Utils.getRootDirPath(getApplicationContext());
                        File finaltempraryfilesdirectory = new File(finaltempraryfilespath + File.separator + volname);
                        if (!finaltempraryfilesdirectory.isDirectory()) {
                            finaltempraryfilesdirectory.mkdirs();

                            if (finaltempraryfilesdirectory.isDirectory()) {
                                String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                                File temprarydownloadedfilesdirectory = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                                if (!temprarydownloadedfilesdirectory.isDirectory()) {
                                    temprarydownloadedfilesdirectory.mkdirs();
                                }
                            }
                        } else {
                            if (finaltempraryfilesdirectory.isDirectory()) {
                                String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                                File temprarydownloadedfilesdirectory = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                                if (!temprarydownloadedfilesdirectory.isDirectory()) {
                                    temprarydownloadedfilesdirectory.mkdirs();
                                }
                            }
                        }
                    }
                } else {
                    String finaltempraryfilespath = Utils.getRootDirPath(getApplicationContext());
                    File finaltempraryfilesdirectory = new File(finaltempraryfilespath + File.separator + volname);
                    if (!finaltempraryfilesdirectory.isDirectory()) {
                        finaltempraryfilesdirectory.mkdirs();

                        if (finaltempraryfilesdirectory.isDirectory()) {
                            String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                            File temprarydownloadedfilesdirectory = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                            if (!temprarydownloadedfilesdirectory.isDirectory()) {
                                temprarydownloadedfilesdirectory.mkdirs();
                            }
                        }
                    } else {
                        if (finaltempraryfilesdirectory.isDirectory()) {
                            String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                            File temprarydownloadedfilesdirectory = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                            if (!temprarydownloadedfilesdirectory.isDirectory()) {
                                temprarydownloadedfilesdirectory.mkdirs();
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                try {
                    String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                    File dir = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                    // wheretosave is recomputed from the same path before each of the two writes.
                    wheretosave = dir.getAbsolutePath();
                }catch (Exception e){
                    e.printStackTrace();
                }

                String wheretosavefinal = wheretosave+File.separator + indexfilename;
                // getString turns the index value into text, which is parsed again as an object. A
                // value that does not parse as a JSON object throws JSONException here and sets
                // failed, and the full reply is still written below.
                JSONObject indxobject = new JSONObject(inputObject.getString("index"));
                File file = new File(wheretosavefinal);
                // FileWriter truncates an existing file, so a repeat download replaces the old
                // index; it writes in the default charset.
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write(indxobject.toString());
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
            }


            try {
                try {
                    String temprarydownloadedfilespath = Utils.getRootDirPath(getApplicationContext());
                    File dir = new File(temprarydownloadedfilespath + File.separator +volname+File.separator+volfoldername);
                    wheretosave = dir.getAbsolutePath();
                }catch (Exception e){
                    e.printStackTrace();
                }

                String wheretosavefinal = wheretosave+File.separator + fileName;
                File file = new File(wheretosavefinal);
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                // The whole reply, including its index field, goes into the data file.
                bw.write(inputObject.toString());
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        /**
         * Runs on the main thread, which the Toast requires. It records the single-volume status
         * (or, when a write failed, tells the user so) and then clears the running state.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if (failed) {
                    Toast.makeText(context,getString(R.string.some_error_occurred),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,"Download Completed Successfully",Toast.LENGTH_SHORT).show();
                    StoreDownloadStatusSingleVolPref();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Cleared whether or not a write failed, so the next intent starts from a stopped
                // state.
                isIntentServiceRunning=false;
                PreferenceHelper.StoreServiceRunning(context,false);
                notificationManager.cancelAll();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Released last, after the status is stored and notifications cancelled;
            // onHandleIntent then returns and the next queued intent, if any, is handled.
            done.countDown();

        }
    }

    /**
     * Adds an entry for this intent's url to the stored offline list unless the stored text
     * already contains that url, and stores the current date for the url either way. It reads the
     * fields url, collection, vol and t, so it must run while they still belong to this intent.
     */
    public void StoreDownloadStatusSingleVolPref(){

        try {
            String filedate=GetcurrentTime();

            JSONArray singleltdata;
            String jsonString = PrefHelperOffline.GetOfflineData(context);
            // Null or empty stored data starts a new array; text that is not a JSON array throws,
            // and the catch skips the whole update.
            if (jsonString != null && !jsonString.equals("")){
                singleltdata = new JSONArray(jsonString);
            }else {
                singleltdata = new JSONArray();
                jsonString = "";
            }

            // Only the text copy used for the url check loses its backslashes, so an escaped slash
            // such as \/ in a stored url compares equal to the plain url; the parsed array keeps
            // its entries as they were.
            jsonString=jsonString.replaceAll("\\\\","");

            JSONObject entry = new JSONObject();
            try{
                PrefHelperOffline.storedatevolume(context,url,filedate);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The duplicate check is a plain text search for the quoted url key and value. When it
            // matches, no second entry is added and only the date stored above changes.
            if (!jsonString.contains("\"url\":\""+url+"\"")) {
                entry.put("url", url);
                entry.put("comp", collection);
                entry.put("vol", vol);
                entry.put("t", t);
                entry.put("updateddate", filedate);
                singleltdata.put(entry);
            }
            // Written whenever the array has entries, so the existing list is saved back even when
            // no entry was added.
            if(singleltdata.length()>0){
                PrefHelperOffline.storeOfflineData(context,singleltdata.toString());
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Works like the single-volume version but for every volume listed in the asset named by
     * librartytxtfilename: each url's date is updated, and an entry is appended for each url not
     * found in the stored text. Nothing is stored when the asset is empty or unreadable, or when
     * jsonParsing returns null or an empty list.
     */
    public void StoreDownloadStatusPref(){

        try {
            String filedate=GetcurrentTime();

            JSONArray singleltdata;
            String jsonString = PrefHelperOffline.GetOfflineData(context);
            if (jsonString != null && !jsonString.equals("")){
                singleltdata = new JSONArray(jsonString);
            }else {
                singleltdata = new JSONArray();
                jsonString = "";
            }

            jsonString=jsonString.replaceAll("\\\\","");

            StringBuilder returnedjsonString = new StringBuilder();
            returnedjsonString.append(readFromAsset(context, librartytxtfilename));

            if(returnedjsonString.length()>0){
                ArrayList<BirthCentenaryList> dummytargetfiles=jsonParsing(returnedjsonString.toString());
                if(dummytargetfiles!=null&&!dummytargetfiles.isEmpty()){
                    for(int i=0; i<dummytargetfiles.size(); i++){
                        JSONObject entry;

                        BirthCentenaryList modeldata=dummytargetfiles.get(i);

                        entry = new JSONObject();
                        // The check reads the stored text as it was before this call, not the
                        // entries appended earlier in this loop.
                        if (!jsonString.contains("\"url\":\""+modeldata.getUrl()+"\"")) {

                            try{
                                PrefHelperOffline.storedatevolume(context,modeldata.getUrl(),filedate);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            entry.put("url", modeldata.getUrl());
                            entry.put("comp", modeldata.getComp());
                            entry.put("vol", modeldata.getVol());
                            entry.put("t", modeldata.getT());
                            entry.put("updateddate", filedate);
                            singleltdata.put(entry);
                        } else {

                            try{
                                PrefHelperOffline.storedatevolume(context,modeldata.getUrl(),filedate);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Written once after the loop, holding both the old entries and the new ones.
                    PrefHelperOffline.storeOfflineData(context,singleltdata.toString());
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Formats the current moment as year-month-day, a T, hours:minutes:seconds.milliseconds and a
     * literal Z. SimpleDateFormat uses the device's default time zone here, and the Z is fixed
     * text, not a zone. Returns null only if formatting throws.
     */
    public String GetcurrentTime(){
        String s=null;
        try{
            final Date date = new Date();
            final SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            s= dateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Expects an object with comp and a vols array whose items each have t, url and vol; every
     * item gets the same comp. Any missing key or bad JSON returns null instead of a partial list.
     */
    public ArrayList<BirthCentenaryList> jsonParsing(String json) {
        ArrayList<BirthCentenaryList> absenttargetfiles=null;
        try {
            absenttargetfiles=new ArrayList<>();
            JSONObject jobj=new JSONObject(json);
            String com=jobj.getString("comp");


            JSONArray json_array=jobj.getJSONArray("vols");
            for (int n = 0; n < json_array.length(); n++) {
                JSONObject object = json_array.getJSONObject(n);
                BirthCentenaryList volume = new BirthCentenaryList();
                volume.setT(object.getString("t"));
                volume.setUrl(object.getString("url"));
                volume.setVol(object.getString("vol"));
                volume.setComp(com);
                absenttargetfiles.add(volume);
            }
        }catch (Exception e){
            e.printStackTrace();
            absenttargetfiles=null;
        }
        return absenttargetfiles;
    }

    /**
     * Maps each record's url to the record's JSON text; a later record with the same url replaces
     * the earlier one. On a parse error the entries read before it are still returned.
     */
    public HashMap<String, String> convertToHashMap(String s) {
        HashMap<String, String> labelUrlMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(s);

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                labelUrlMap.put(rec.getString("url"), rec.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return labelUrlMap;

    }

    /**
     * Reads the whole asset in one read into a buffer sized by available() and decodes it as
     * UTF-8. An IOException, such as a missing asset, yields the empty string, which the caller
     * checks by length.
     */
    private String readFromAsset(Context context, String fileName) {
        String text = "";
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return text;
        }
        return text;
    }

    /**
     * Shows an ongoing, indeterminate notification titled downloadtitle with Please wait... under
     * notificationID, using the builder set by shownotificationintermidiate.
     */
    public void shownotification() {
        try {
            notificationBuilder.setOngoing(true)
                    .setContentTitle(downloadtitle)
                    .setContentText("Please wait...")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setProgress(0, 0, true);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                notification = notificationBuilder.build();
            }
            notificationManager.notify(notificationID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification passed to startForeground. On API 26 and above it creates channel_01
     * without sound, which is allowed again for an existing id, then replaces notificationBuilder
     * with one that alerts only once. Below API 26 it reuses the existing builder with the title
     * Volume First. Returns null when anything throws.
     */
    public Notification shownotificationnnnnnn() {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel(
                        "channel_01", "My Channel",
                        NotificationManager.IMPORTANCE_DEFAULT);

                mChannel.setSound(null, null);
                NotificationManager NM = getSystemService(NotificationManager.class);
                NM.createNotificationChannel(mChannel);
                notificationBuilder = new Notification.Builder(getApplicationContext(), "channel_01").setAutoCancel(true).setOnlyAlertOnce(true);

                notificationBuilder.setContentTitle(downloadtitle)
                        .setContentText("Please wait...")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setProgress(0, 0, true);

                return notificationBuilder.build();
            } else {
                notificationBuilder.setOngoing(true)
                        .setContentTitle("Volume First")
                        .setContentText("Please wait...")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setProgress(0, 0, true);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    notification = notificationBuilder.build();
                }
                return notification;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Writes the index part and the whole reply as serialized Java strings through
     * ObjectOutputStream, so the files are read back with ObjectInputStream, not as plain JSON
     * text. The files go to wheretounzippath, while the directories it prepares are root and
     * root/volname.
     */
    public void writeObject(JSONObject jsonObject, String indexfilename, String fileName, String volname) {
        try {
            String offlinedatapath = Utils.getRootDirPath(getApplicationContext());
            File offlinedatadirectory = new File(offlinedatapath);
            if (!offlinedatadirectory.isDirectory()) {
                offlinedatadirectory.mkdirs();
                if (offlinedatadirectory.isDirectory()) {
                    String finaltempraryfilespath = Utils.getRootDirPath(getApplicationContext());
                    File finaltempraryfilesdirectory = new File(finaltempraryfilespath + File.separator + volname);
                    if (!finaltempraryfilesdirectory.isDirectory()) {
                        finaltempraryfilesdirectory.mkdirs();
                    }
                }
            } else {
                String finaltempraryfilespath = Utils.getRootDirPath(getApplicationContext());
                File finaltempraryfilesdirectory = new File(finaltempraryfilespath + File.separator + volname);
                if (!finaltempraryfilesdirectory.isDirectory()) {
                    finaltempraryfilesdirectory.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // serialized index part of the response
        try {
            String wheretosavefinal = wheretounzippath + File.separator + indexfilename;
            FileOutputStream fos = new FileOutputStream(wheretosavefinal);
            objectOut = new ObjectOutputStream(fos);
            objectOut.writeObject(jsonObject.getString("index"));
            fos.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    // Closing the ObjectOutputStream also closes the FileOutputStream beneath it.
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // serialized full response
        try {
            String wheretosavefinal = wheretounzippath + File.separator + fileName;
            FileOutputStream fos = new FileOutputStream(wheretosavefinal);
            objectOut = new ObjectOutputStream(fos);
            objectOut.writeObject(jsonObject.toString());
            fos.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Runs after a PRDownloader download finishes: shows Extracting data..., unzips
     * donlodedfilepath into wheretounzippath with zip4j and records the status. It then deletes
     * the zip, clears the running flags, stops the service and removes the notifications.
     */
    class BackgroudnThread extends AsyncTask {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                notificationBuilder.setContentText("Extracting data...");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    notification = notificationBuilder.build();
                }
                notificationManager.notify(notificationID, notification);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                try {
                    ZipFile zipFile = new ZipFile(donlodedfilepath);
                    zipFile.extractAll(wheretounzippath);
                } catch (ZipException e) {
                    // A ZipException is only printed, so the status below is still recorded when
                    // extraction fails.
                    e.printStackTrace();
                }
                try{
                    // alllibrary picks between recording every volume from the asset list and
                    // recording only this intent's volume.
                    if(alllibrary){
                        StoreDownloadStatusPref();
                    }else{
                        StoreDownloadStatusSingleVolPref();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                isIntentServiceRunning=false;
                PreferenceHelper.StoreServiceRunning(context,false);
                File zipfile = new File(donlodedfilepath);
                // The zip is deleted whether or not extraction succeeded.
                zipfile.delete();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                stopSelf();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                notificationManager.cancelAll();
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


}
