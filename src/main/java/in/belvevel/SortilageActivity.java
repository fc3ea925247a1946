/*
 * Shows one server-supplied entry, filtered by a volume picked in a spinner. onCreate sets up the
 * web view with a local HTML page and starts a background task that reads a volume list from an
 * asset file. That task turns the list into spinner items with an "Any" entry at the front.
 * Picking an item, or tapping refresh, sends a Volley GET to Constant.SORTILAGE plus a suffix. The
 * JSON reply is parsed into a SortilageGtSt and shown 500 ms later as title, breadcrumb path and
 * text rendered in the web view. The fields list, pb and jsonObjReq are shared between these
 * steps.
 */
package in.belvevel;

import SetterGetter.SearchPath;
import SetterGetter.SortilageGtSt;
import SetterGetter.SpinnerGtSt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import fragment.SuperAwesomeCardFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.FunctionLoder;
import util.Typefaces;

/**
 * The frameLayout, mToolbar, setActionBarTitle and ChangeActivity used here are not declared in
 * this class, so they come from BaseActivity.
 */
public class SortilageActivity extends BaseActivity {
    private ShareActionProvider mShareActionProvider;
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();
    ObservableWebView WebChapter;
    TextView txttitle, txtpath;
    ProgressBar pb;
    Spinner yearsoinner;
    String[] values;
    ListView quotelist;
    StringRequest jsonObjReq;
    /**
     * Volume items written by BackgroudnThread.doInBackground and read in its onPostExecute.
     * AsyncTask makes writes in the background step visible to onPostExecute, and the field stays
     * null when parsing fails.
     */
    ArrayList<SpinnerGtSt> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frameLayout rather than set with
        // setContentView, so the base screen stays around it.
        getLayoutInflater().inflate(R.layout.sortilage_layout, frameLayout);
        setActionBarTitle(SortilageActivity.this, "Sortilege", getSupportActionBar());
        pb=findViewById(R.id.progressBar1);
        yearsoinner=findViewById(R.id.yearsoinner);
        WebChapter=findViewById(R.id.webViewChapter);
        txttitle=findViewById(R.id.txtdate);
        txtpath=findViewById(R.id.txtmonth);
        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.getSettings().setBuiltInZoomControls(false);
        WebChapter.setHorizontalScrollBarEnabled(true);
        WebChapter.setHorizontalFadingEdgeEnabled(false);
        WebChapter.setHorizontalScrollbarOverlay(false);
        WebChapter.setVerticalScrollBarEnabled(true);
        WebChapter.setBackgroundColor(Color.parseColor("#ffffff"));
        WebChapter.getSettings().setDefaultFontSize(15);
        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.getSettings().setAllowFileAccess(true);
        WebChapter.setWebChromeClient(new WebChromeClient());
        WebChapter.getSettings().setDomStorageEnabled(true);
        WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both typefaces are applied only when the first lookup returns non-null. The second name
        // is not checked on its own.
        try {
            if(Typefaces.get(this, "CharlotteSans_nn") != null) {
                txttitle.setTypeface(Typefaces.get(SortilageActivity.this, "CharlotteSans_nn"));
                txtpath.setTypeface(Typefaces.get(SortilageActivity.this, "MonotypeSabon_nn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            WebChapter.getSettings().setJavaScriptEnabled(true);
            // Loads the local page that FunctionLoder.ShowTxt later fills with the entry's text,
            // so this page must load before entries are shown.
            WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Starts reading and parsing the volume list off the UI thread. The spinner gets its
            // adapter only when this task finishes.
            new BackgroudnThread().execute("");
        }catch (Exception e){
            e.printStackTrace();
        }
        yearsoinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The "Any" item is matched by name and sends the literal suffix "undefined",
                    // so its id "any" is never used. Any other item sends its id: an item with vol
                    // "3" requests Constant.SORTILAGE + "3". A Spinner normally reports its first
                    // selection once an adapter is set, so a request for "Any" usually goes out
                    // without user action.
                    SpinnerGtSt sp=(SpinnerGtSt)yearsoinner.getSelectedItem();
                    if (sp.getName().equals("Any")){
                        makeJsonArrayRequest(Constant.SORTILAGE+"undefined");
                    }else {
                        makeJsonArrayRequest(Constant.SORTILAGE+sp.getId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try{
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // Actionbarcolor runs on the UI thread 400 ms after onCreate. The
                        // finally runs it even if the sleep is interrupted.
                        sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        try{
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            t.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sortilage_menu, menu);
        // The refresh item is forced visible whatever the menu resource declares.
        MenuItem item = menu.findItem(R.id.actionrefresh);
        item.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Refresh repeats the same URL choice as the spinner listener and reloads the current
        // selection. Home only breaks, so it returns true with no action. Any other item returns
        // false without calling the base class.
        switch (id) {
            case R.id.actionrefresh:
                try{
                    SpinnerGtSt sp=(SpinnerGtSt)yearsoinner.getSelectedItem();
                    if (sp.getName().equals("Any")){
                        makeJsonArrayRequest(Constant.SORTILAGE+"undefined");
                    }else {
                        makeJsonArrayRequest(Constant.SORTILAGE+sp.getId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            case android.R.id.home:

                break;

            default:
                return false;

        }

        return true;
    }
    /**
     * Expects an object whose "vols" array holds objects with string fields "t" (shown name) and
     * "vol" (id). The synthetic "Any" item is always at index 0, so
     * {"vols":[{"t":"V1","vol":"1"}]} gives [Any/any, V1/1]. Any JSON error, such as a missing
     * key, returns null and drops the partly built list.
     */
    public ArrayList<SpinnerGtSt> jsonParsing(String text) {
        try{
            ArrayList<SpinnerGtSt> list=new ArrayList<SpinnerGtSt>();
            JSONObject json = new JSONObject(text);
            SpinnerGtSt sp0=new SpinnerGtSt();
            sp0.setName("Any");
            sp0.setId("any");
            list.add(sp0);
            JSONArray volumeSortilege=json.getJSONArray("vols");
            for (int j=0;j<volumeSortilege.length();j++){
                JSONObject products =volumeSortilege.getJSONObject(j);
                SpinnerGtSt sp=new SpinnerGtSt();
                sp.setName(products.getString("t"));
                sp.setId(products.getString("vol"));
                list.add(sp);
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }
    /**
     * Sizes the buffer from available() on the asset stream, fills it with one read call and
     * decodes it as UTF-8. On IOException it returns "", which BackgroudnThread treats as nothing
     * to parse.
     */
    private String readFromAsset(Activity a,String nameofFile) {
        String toReturn = "";
        InputStream inputStream = null;
        try {

            inputStream = a.getAssets().open(nameofFile);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            toReturn = new String(buffer,"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return toReturn;

    }
    /**
     * The page count comes from the two titles. Each page is created through
     * SuperAwesomeCardFragment.newInstance with its position.
     */
    public void setupViewPager(ViewPager viewPager) {
            String[]tabsTitle={"Event","Writer"};
        TabsPagerAdapter adapter =new TabsPagerAdapter(getSupportFragmentManager(),tabsTitle,new SuperAwesomeCardFragment());
        viewPager.setAdapter(adapter);
    }
    /**
     * Each call replaces jsonObjReq with a new request, and the progress bar is shown until either
     * listener hides it. Volley calls these listeners on the main thread, so they can touch the
     * views directly.
     */
    public void makeJsonArrayRequest(String sortilagurl) {

        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET,
                sortilagurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing json object response
                        // response will be a json object
                        if (response != null) {
                            try {
                                SortilageGtSt sortilage=Parsejson(response);
                                ShowSortilage(sortilage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress bar
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }) {

        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The "path" array's "t" values are joined with " > ": [{"t":"A"},{"t":"B"},{"t":"C"}] gives
     * "A > B > C". Whether a separator follows depends only on the index, not on later entries
     * having "t", so [{"t":"A"},{}] gives "A > ". Missing or null "url", "title" and "text" leave
     * those setters uncalled. Any JSON error returns null.
     */
    public SortilageGtSt Parsejson(String response) {
        try {
            SortilageGtSt sortilage=new SortilageGtSt();
            JSONObject json = new JSONObject(response);
            StringBuffer paths=new StringBuffer();
            if(json.has("path")&&!json.isNull("path")){
                JSONArray pathsArray = json.getJSONArray("path");
                for (int k=0;k<pathsArray.length();k++){
                    SearchPath path=new SearchPath();
                    JSONObject pathobject = pathsArray.getJSONObject(k);
                    if(pathobject.has("t")&&!pathobject.isNull("t")){
                        path.setT(pathobject.getString("t"));
                        if (k<pathsArray.length()-1){
                            paths.append(pathobject.getString("t")+" > ");
                        }else {
                            paths.append(pathobject.getString("t"));
                        }
                    }
                    if(pathobject.has("u")&&!pathobject.isNull("u")){
                        path.setU(pathobject.getString("u"));
                    }
                }
                sortilage.setPath(paths.toString());
            }
            if(json.has("url")&&!json.isNull("url")){
                sortilage.setUrl(json.getString("url"));
            }
            if(json.has("title")&&!json.isNull("title")){
                sortilage.setTitle(json.getString("title"));
            }
            if(json.has("text")&&!json.isNull("text")){
                sortilage.setText(json.getString("text"));
            }
            return sortilage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * A worker thread waits 500 ms, then posts all view updates to the UI thread. Title, path and
     * text each sit in their own try block, so one failing does not stop the others.
     */
    public void ShowSortilage(final SortilageGtSt sortilageGtSt){
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable(){
                        public void run() {

                            try{
                                txttitle.setText(sortilageGtSt.getTitle());
                                txtpath.setText(sortilageGtSt.getPath());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                FunctionLoder sd=new FunctionLoder(SortilageActivity.this);
                                // Renders the entry's text into the web view loaded in onCreate,
                                // which FunctionLoder reaches through this activity.
                                sd.ShowTxt(sortilageGtSt.getText(), WebChapter,0,false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                           // Each shown entry installs a new listener that replaces the previous
                           // one. Tapping the title therefore opens ChapterActivity with the
                           // latest entry's url as "STRING" and an empty "VolName".
                           txttitle.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   try{
                                       Intent in = new Intent(SortilageActivity.this, ChapterActivity.class);
                                       in.putExtra("STRING", sortilageGtSt.getUrl());
                                       in.putExtra("VolName", "");
                                       startActivity(in);
                                   }catch (Exception e){
                                       e.printStackTrace();
                                   }

                               }
                           });
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();



    }


    /**
     * Parses a top-level JSON array and turns each element into a string by concatenation.
     * [1,"a",true] gives {"1","a","true"}; nested objects become their JSON text. Any parse error
     * returns null.
     */
    public String[] ParseJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            String[] s = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                String s1 = array.get(i) + "";
                s[i] = s1 + "";
            }
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Both the closed spinner and its drop-down rows go through rowview. That method inflates
     * listitemsortilage whatever layout id was given to the constructor; only textviewId reaches
     * the base ArrayAdapter.
     */
    public class CustomAdapterMainCategory extends ArrayAdapter<SpinnerGtSt> {
        Context context;
        LayoutInflater flater;

        public CustomAdapterMainCategory(Activity context, int resourceId,int textviewId,
                                         List<SpinnerGtSt> list) {
            super(context, resourceId, textviewId, list);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return rowview(convertView, position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return rowview(convertView, position);
        }

        private View rowview(View convertView, int position) {
            SpinnerGtSt sp=getItem(position);
            viewHolder holder;
            View rowview = convertView;
            // A new row is inflated only when nothing can be recycled. A recycled row reuses the
            // holder stored in its tag, so findViewById runs once per row view.
            if (rowview==null) {
                holder = new viewHolder();
                flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowview = flater.inflate(R.layout.listitemsortilage, null,false);

                holder.txtTitle = rowview.findViewById(R.id.spinnertext);


                rowview.setTag(holder);
            }else{
                holder=(viewHolder) rowview.getTag();
            }
            // Each row shows only the item's name; the id stays in the SpinnerGtSt for the request
            // URL.
            holder.txtTitle.setText(sp.getName());

            return rowview;
        }

        private class viewHolder {
            TextView txtTitle;

        }
    }

    /**
     * Reads an asset line by line and appends '\n' after every line, including the last, so "a\nb"
     * comes back as "a\nb\n". A read error returns null, and an open or other failure also ends in
     * null.
     */
    public static String readTextFile(Context context, String location) {

        try {
            InputStream inputStream = context.getAssets().open(location);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
            }
            catch (IOException ex) {
                return null;
            }
            return builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Raw AsyncTask: the execute argument and the result are both ignored. The work lives in the
     * list field and in the spinner adapter set in onPostExecute.
     */
    class BackgroudnThread extends AsyncTask{
        StringBuilder stringBuilder=new StringBuilder();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try{
                // stringBuilder belongs to this task instance, and onCreate starts a new instance,
                // so it begins empty each time.
                stringBuilder.append(readFromAsset(SortilageActivity.this,"cwsavollist.txt"));
                // An empty read leaves list unchanged (null on first run), so onPostExecute
                // installs no adapter.
                if (stringBuilder.length()>0){
                    list=jsonParsing(stringBuilder
                            .toString());
                }

            }catch (Exception e){
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try{
                try {
                    // Reaches the platform Spinner's private mPopup through reflection and caps
                    // the drop-down at 500 px. If the field is missing, inaccessible or not a
                    // ListPopupWindow, the catch ignores it and the spinner keeps its default
                    // height.
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);
                    // Get private mPopup member variable and try cast to ListPopupWindow
                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(yearsoinner);
                    // Set popupWindow height to 500px
                    popupWindow.setHeight(500);
                }
                catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silently fail...
                }
                // With a null or empty list no adapter is set. The spinner then stays empty, and
                // requests can only come from the refresh item, which then has no selection to
                // read.
                if(list != null && !list.isEmpty()){
                    CustomAdapterMainCategory customAdapterMainCategory=new CustomAdapterMainCategory(SortilageActivity.this,R.layout.listitem_layout, R.id.spinnertext,list);
                    yearsoinner.setAdapter(customAdapterMainCategory);
                }
            }catch (Exception e){
                e.printStackTrace();
                // The toast shows only when something else in onPostExecute throws. The reflection
                // errors above are caught first.
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.Volleyerror),Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Titles fix the page count and labels. getItem builds a fresh fragment per position, and
     * FragmentStatePagerAdapter may destroy and recreate it as pages scroll.
     */
    public class TabsPagerAdapter extends FragmentStatePagerAdapter{
        String[]title;
        Fragment fragment_2;

        TextView tv;
        public TabsPagerAdapter(FragmentManager fm,String[] titles,Fragment f2) {
            super(fm);
            this.title=titles;
            this.fragment_2=f2;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int position) {
            return SuperAwesomeCardFragment.newInstance(position);

        }
    }
    /**
     * An alpha of 1 with ScrollUtils.getColorWithAlpha gives the fully opaque primary color.
     * onCreate calls this 400 ms after start on the UI thread, so mToolbar is already in place.
     */
    public void Actionbarcolor(){
        try{
            int color=getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, color));
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    @Override
    public void onDrawerItemSelected(View view, int position) {

        // Position 31 is ignored; every other drawer position is passed to the base class's
        // ChangeActivity to switch screens.
        if (position==31){

        }else {
            ChangeActivity(SortilageActivity.this, position);
        }

    }
    /**
     * These lifecycle overrides only delegate to the base class. No request is cancelled and no
     * state is saved here.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
