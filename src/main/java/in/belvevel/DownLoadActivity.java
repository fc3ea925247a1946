/*
 * Downloads one volume as JSON, saves it to app storage, and records it as available offline.
 * onCreate copies the intent extras into the fields url, com, vol and t, shows them, and starts
 * VolumneDownload. VolumneDownload fetches the JSON with OkHttp and parses it with getJsonObject,
 * then starts BackgroudnThreadWriteFile. That task creates the folder tree and writes two files:
 * the "index" member on its own, and the whole object. Its onPostExecute shows a toast and, when
 * both writes succeeded, calls StoreDownloadStatusSingleVolPref, which appends the volume to the
 * stored offline list and finishes the activity.
 */
package in.belvevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Constant;
import util.PrefHelperOffline;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class DownLoadActivity extends AppCompatActivity {
    TextView txtvol, txtvolname;
    /**
     * Filled from intent extras in onCreate. The request URL, folder and file names and the stored
     * offline record are all built from these, so they must be set before VolumneDownload starts.
     */
    String vol, t, url, com;
    String librartytxtfilename = "";
    private String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        txtvol = findViewById(R.id.txtvol);
        txtvolname = findViewById(R.id.txtvolname);

        try {
            // A missing font only prints a stack trace, so the rest of onCreate still runs.
            txtvol.setTypeface(Typefaces.get(DownLoadActivity.this, "CharlotteSans_nn"));
            txtvolname.setTypeface(Typefaces.get(DownLoadActivity.this, "CharlotteSans_nn"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getSupportActionBar() returns null when the theme has no action bar; the resulting
            // exception is caught here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setActionBarTitle(DownLoadActivity.this, "Download", getSupportActionBar());

        try {
            Intent i = getIntent();
            // getStringExtra returns null for an absent extra. String concatenation then turns a
            // null url into the text "null", for example in the request link.
            librartytxtfilename = i.getStringExtra("librarytxtfilename");

            try {
                com = i.getStringExtra("com");
                vol = i.getStringExtra("vol");
                t = i.getStringExtra("t");
                url = i.getStringExtra("url");

                try {


                    txtvol.setText("Volume: " + url);
                    txtvolname.setText("Name: " + t);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started last, after every field it reads has been assigned.
        new VolumneDownload().execute();
    }

    /**
     * Runs the network request on a background thread and returns false on a bad status code, a
     * stream error or a parse error. The Boolean reaches onPostExecute, which only calls super, so
     * the toast the user sees comes from BackgroudnThreadWriteFile.
     */
    class VolumneDownload extends AsyncTask<Void, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // A new client is built for each download, with a 120-second connect timeout and
            // 240-second read and write timeouts to allow for large volume files.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(240, TimeUnit.SECONDS)
                    .writeTimeout(240, TimeUnit.SECONDS)
                    .build();

            // The url extra is used as the file stem: a url of "abc" requests DOWNLOADFILEURL
            // followed by "abc.json".
            String finallink = Constant.DOWNLOADFILEURL + url + ".json";
            System.out.println("final----" + finallink);
            Request request = new Request.Builder()
                    .url(finallink)
                    .get()
                    .build();

            Call call = client.newCall(request);
            try {
                // execute() blocks until the response arrives, which is why this runs inside
                // doInBackground rather than on the main thread.
                Response response = call.execute();


                // Only 200 and 201 are accepted; any other code, including other 2xx codes,
                // returns false.
                if (response.code() == 200 || response.code() == 201) {

                    Headers responseHeaders = response.headers();
                    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                        Log.d("MPAndroidChart", responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }

                    InputStream is = null;


                    try {
                        is = response.body().byteStream();
                    } catch (Exception e) {
                        return false;
                    }

                    JSONObject jobj;
                    try {
                        try {
                            // getJsonObject returns null instead of throwing on read or parse
                            // errors, so the null check below is what catches a malformed body.
                            jobj = getJsonObject(is);
                        } catch (Exception e) {
                            return false;
                        }
                        if (jobj == null) {
                            return false;
                        }


                        try {

                            // vol must be a decimal integer. It is zero-padded to two digits, so
                            // com "abc" with vol "3" gives folder "abc_03", index file
                            // "abc_03_index.json" and data file "abc_03.json". A non-numeric vol
                            // throws NumberFormatException, which is caught, so nothing is written
                            // and no toast appears.
                            int volnon = Integer.parseInt(vol);
                            Formatter formatters = new Formatter();
                            formatters.format("%02d", volnon);
                            String vols = formatters.toString();
                            new BackgroudnThreadWriteFile(jobj, com + "_" + vols, com + "_" + vols + "_index.json", com + "_" + vols + ".json", com).execute("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } finally {
                        // The stream is closed here even when an early return false leaves the try
                        // block.
                        if (is != null) {
                            is.close();
                        }
                    }

                } else {
                    return false;
                }
            } catch (IOException e) {

                e.printStackTrace();
                return false;
            }


            // Reached after the writer task was started, or after vol failed to parse.
            // onPostExecute does nothing with the value.
            return null;


        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Reads the whole stream as UTF-8 and joins the lines with no separator. JSON allows a line
     * break only as whitespace between tokens, so the parsed object is unchanged. A top-level
     * array or any read or parse error returns null. The caller owns and closes the stream.
     */
    private JSONObject getJsonObject(InputStream is) {
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            builder = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONObject jobj = new JSONObject(builder.toString());
            return jobj;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the parsed volume to disk off the main thread. failed is set by either write's
     * exception and read in onPostExecute. Both writes are attempted even if the first fails.
     */
    class BackgroudnThreadWriteFile extends AsyncTask {

        String wheretosave, indexfilename, fileName, volfoldername, volname;

        JSONObject inputObject;
        boolean failed;

        /**
         * Argument order matters: the folder name comes second and volname last. The call site
         * passes com as volname, giving the layout root/com/com_NN.
         */
        public BackgroudnThreadWriteFile(JSONObject jobj, String volfoldername, String indexfilename, String finalfileName, String volname) {
            inputObject = jobj;
            this.indexfilename = indexfilename;
            this.fileName = finalfileName;
            this.volname = volname;
            this.volfoldername = volfoldername;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }


        @Override
        protected Object doInBackground(Object[] objects) {
            //Folder
            try {

                // Ensures root, then root/volname, then root/volname/volfoldername. If a level
                // cannot be created, the levels below it are skipped; the later FileWriter then
                // throws IOException, which marks the task failed.
                File directory = new File(Utils.getRootDirPath(getApplicationContext()));
                if (!directory.isDirectory()) {
                    directory.mkdirs();
                    if (directory.isDirectory()) {
                        File dir = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname);
                        if (!dir.isDirectory()) {
                            dir.mkdirs();
                            if (dir.isDirectory()) {

                                File dirs = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);
                                if (!dirs.isDirectory()) {
                                    dirs.mkdirs();
                                }
                            }
                        } else {
                            if (dir.isDirectory()) {

                                File dirs = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);
                                if (!dirs.isDirectory()) {
                                    dirs.mkdirs();
                                }
                            }
                        }
                    }
                } else {
                    File dir = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname);
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                        if (dir.isDirectory()) {

                            File dirs = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);
                            if (!dirs.isDirectory()) {
                                dirs.mkdirs();
                            }
                        }
                    } else {
                        if (dir.isDirectory()) {

                            File dirs = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);
                            if (!dirs.isDirectory()) {
                                dirs.mkdirs();
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                try {
                    File directorys = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);

                    wheretosave = directorys.getAbsolutePath();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Now create the file in the above directory and write the contents into it
                String filename = wheretosave + File.separator + indexfilename;

                // The "index" member is read with getString and parsed again, so it may be stored
                // either as a JSON-text string or as a nested object. A missing "index" throws
                // JSONException, which sets failed; the full-object write below still runs.
                JSONObject jobj = new JSONObject(inputObject.getString("index"));
                File file1 = new File(filename);
                // FileWriter replaces any existing file of the same name, so downloading again
                // overwrites the earlier copy.
                Writer writer1 = new BufferedWriter(new FileWriter(file1));
                writer1.write(jobj.toString());
                writer1.close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
            }


            try {
                try {
                    File directorys = new File(Utils.getRootDirPath(getApplicationContext()) + File.separator + volname + File.separator + volfoldername);
                    wheretosave = directorys.getAbsolutePath();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Now create the file in the above directory and write the contents into it
                String filename = wheretosave + File.separator + fileName;

                File file1 = new File(filename);
                Writer writer1 = new BufferedWriter(new FileWriter(file1));
                // The complete object, including its "index" member, is written to the volume's
                // main file.
                writer1.write(inputObject.toString());
                writer1.close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }


            return null;
        }

        /**
         * Reached after both write attempts. If either failed, the user is told so and the volume
         * is not recorded as downloaded.
         */
        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, where Toast and the finish() inside
            // StoreDownloadStatusSingleVolPref must be called.
            super.onPostExecute(o);
            try {
                if (failed) {
                    Toast.makeText(DownLoadActivity.this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(DownLoadActivity.this, "Download Completed Successfully", Toast.LENGTH_SHORT).show();
                StoreDownloadStatusSingleVolPref();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps a JSON array of downloaded volumes in PrefHelperOffline. A record is appended only if
     * its url is not already in the stored text, and the activity finishes afterwards even if this
     * bookkeeping throws.
     */
    public void StoreDownloadStatusSingleVolPref() {
        try {


            String updatedDate = GetcurrentTime();


            String offlineData = PrefHelperOffline.GetOfflineData(DownLoadActivity.this);
            JSONArray jarray;
            // A null or empty preference starts a new array. offlineData is reset to "" so the
            // replaceAll and contains calls below still work.
            if (offlineData == null || offlineData.equals("")) {
                jarray = new JSONArray();
                offlineData = "";

            } else {

                jarray = new JSONArray(offlineData);

            }

            // Android's JSONArray.toString escapes "/" as "\/". Removing backslashes lets the url
            // search below match: url "a/b" is stored as "url":"a\/b" and becomes "url":"a/b".
            offlineData = offlineData.replaceAll("\\\\", "");
            JSONObject js = new JSONObject();

            try {
                // Called for every completed download, even a repeat. The date kept by
                // storedatevolume is therefore refreshed each time, while updateddate in the array
                // record keeps its first value.
                PrefHelperOffline.storedatevolume(DownLoadActivity.this, url, updatedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Duplicate check by plain substring search on the stored JSON text, not by parsing
            // the records.
            if (!offlineData.contains("\"url\":\"" + url + "\"")) {


                js.put("url", url);
                js.put("comp", com);
                js.put("vol", vol);
                js.put("t", t);
                js.put("updateddate", updatedDate);


                jarray.put(js);
            }
            if (jarray.length() > 0) {
                PrefHelperOffline.storeOfflineData(DownLoadActivity.this, jarray.toString());

            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // Runs after the preference update whether or not it succeeded, returning the user to
            // the previous screen.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time as year-month-day, a literal T, then hour:minute:second.millis and
     * a literal Z, using the device's default time zone. Returns null if formatting throws.
     */
    public String GetcurrentTime() {
        String s = null;
        try {
            Date date = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

            String updatedDate = dateFormat.format(date);


            s = updatedDate;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return s;

    }


    /**
     * Applies the custom font span only when Typefaces.get finds the font; otherwise the title is
     * set as plain text. Any exception, such as a null action bar or a missing font asset, is
     * caught and the title is left as it was.
     */
    public void setActionBarTitle(Context c, String Title, ActionBar actionBar) {
        try {

            if (Typefaces.get(c, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(Title);
                s.setSpan(new TypefaceSpan(c, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                actionBar.setTitle(s);

            } else {
                actionBar.setTitle(Title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
