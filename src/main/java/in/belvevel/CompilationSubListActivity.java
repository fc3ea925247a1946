/*
 * Shows the table of contents of one compiled volume and lets the reader open its linked sections.
 * onCreate reads the volume slug and name from the launching intent and sets the title. It then
 * requests THEMEBYNAME/<slug>/toc through the shared Volley queue. ParseJson turns the response
 * into CompilationTocGtSt entries, which BirthCenVolAdapter binds to the list; tapping a linked
 * row opens CompilationDetailActivity. The request is kept in jsonObjReq so onStop can hand it to
 * the queue's cancelAll and onStart can send its URL again once it reports being cancelled.
 */
package in.belvevel;

import SetterGetter.CompilationTocGtSt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class CompilationSubListActivity extends AppCompatActivity {
    Button readfull;
    ListView listView;
    /**
     * UrlString holds the volume slug from the "STRING" extra; it builds the toc URL and is
     * forwarded both to ThemeByNameDetail and, as BASEURL, to CompilationDetailActivity.
     */
    String UrlString,title;
    String ActionBarHeading;
    /**
     * Holds the most recent toc request, so the onStop and onStart lifecycle handlers can act on
     * it.
     */
    JsonObjectRequest jsonObjReq;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compilation_sublistactivity);
        listView = findViewById(R.id.subsection);
        pb = findViewById(R.id.progressBar1);
        readfull = findViewById(R.id.btnreadfull);
        // The launching intent is expected to carry extras, with STRING for the slug and,
        // optionally, VolName for the heading.
        Bundle extra = getIntent().getExtras();
        UrlString = extra.getString("STRING");
        ActionBarHeading= extra.getString("VolName");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try{
            // A missing or empty VolName falls back to the app name, so the bar never shows a
            // blank title.
            if(ActionBarHeading!=null&&!ActionBarHeading.equals("")){
                title = ActionBarHeading;
            }else{
                title = getString(R.string.app_name);
            }
            setActionBarTitle(CompilationSubListActivity.this, title, getSupportActionBar());
        }catch(Exception e){
            e.printStackTrace();
        }

        readfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(),ThemeByNameDetail.class);
                myIntent.putExtra("STRING", UrlString);
                myIntent.putExtra("VolName", ActionBarHeading);
                view.getContext().startActivity(myIntent);
            }
        });


        // Without a network only a toast is shown. No request is created, jsonObjReq stays null,
        // and onStart has nothing to resend.
        if (Utils.haveNetworkConnection(CompilationSubListActivity.this)) {
        // For slug "abc" the URL becomes Constant.THEMEBYNAME + "/abc/toc".
        makeJsonObjectRequest(Constant.THEMEBYNAME+"/"+UrlString+"/toc");
        }else{
            Toast.makeText(CompilationSubListActivity.this,getResources().getString(R.string.InternetConnection),Toast.LENGTH_SHORT).show();
        }
    }

    // JSON request for the table of contents
    private void makeJsonObjectRequest(String urlString) {
        // loader visibility
        try {
            pb.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
        System.out.println("===ur;==="+urlString);
        // GET with no request body; the same anonymous listeners are created again on every call,
        // including resends from onStart.
        jsonObjReq = new JsonObjectRequest(Request.Method.GET,urlString, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if( response != null){
                try {
                    // dismiss the loader
                    pb.setVisibility(View.INVISIBLE);
                    // The JSON is re-parsed from its string form. If ParseJson returns null, the
                    // adapter's getCount throws when the list binds it, which lands in the catch
                    // below and shows the error toast.
                    ArrayList<CompilationTocGtSt> array = ParseJson(response.toString());
                    BirthCenVolAdapter adpt = new BirthCenVolAdapter(CompilationSubListActivity.this, array);
                    listView.setAdapter(adpt);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list keeps whatever it showed before, and the
                // loader is removed from the layout.
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                try {
                    // dismiss the loader
                    pb.setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();}
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    // Set custome title bar
    public void setActionBarTitle(Context context, String title, ActionBar actionbar){
        try {
            Typeface tf = Typefaces.get(context, "CharlotteSans_nn");
            // If the custom font cannot be loaded, the title is set as plain text with the default
            // typeface.
            if (tf != null) {
                final String fontName = "CharlotteSans_nn";
                Spannable actionBarTitle = new SpannableString(title);
                actionBarTitle.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/"+fontName+".ttf").toString()), 0, actionBarTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionbar.setTitle(actionBarTitle);
            }else{
                actionbar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /*
    JSON Parsing
     */
    public   ArrayList<CompilationTocGtSt> ParseJson(String response) {
        // An absent or JSON-null "toc" yields an empty list, while any malformed entry aborts the
        // loop and null is returned. Each array element adds exactly one entry, even when all of
        // its fields are missing.
        try {
            ArrayList<CompilationTocGtSt>SetArray=new ArrayList<CompilationTocGtSt>();
            JSONObject jsonObjectUsers = new JSONObject(response);
            if(jsonObjectUsers.has("toc")&&!jsonObjectUsers.isNull("toc")) {
                JSONArray jsonArrayUsers = jsonObjectUsers.getJSONArray("toc");
                for (int i = 0; i < jsonArrayUsers.length(); i++)
                {
                    JSONObject jsonObject = jsonArrayUsers.getJSONObject(i);
                    CompilationTocGtSt gtst = new CompilationTocGtSt();
                    if (jsonObject.has("heading") && !jsonObject.isNull("heading")){
                        String heading = jsonObject.getString("heading");
                        gtst.setHeading (heading);
                    }if (jsonObject.has("url") && !jsonObject.isNull("url")){
                        String url = jsonObject.getString("url");
                        gtst.setUrl(url);
                    }if (jsonObject.has("level") && !jsonObject.isNull("level")){
                        // getInt also accepts a numeric string such as "2"; a non-numeric value
                        // throws, and the whole parse returns null.
                        int level = jsonObject.getInt("level");
                        gtst.setLevel(level);
                    }if (jsonObject.has("hasUrl") && !jsonObject.isNull("hasUrl")){
                        // getString coerces a JSON boolean to text, so {"hasUrl":true} and
                        // {"hasUrl":"true"} both store "true". The adapter compares against that
                        // exact string.
                        String hasUrl = jsonObject.getString("hasUrl");
                        gtst.setHasUrl(hasUrl);
                    }
                    SetArray.add(gtst);
                }
            }
            return SetArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Volume Name Adapater
    public class BirthCenVolAdapter extends BaseAdapter {

        Context context;
        private ArrayList<CompilationTocGtSt> arr;
        boolean Am;
        public BirthCenVolAdapter(Context context, ArrayList<CompilationTocGtSt> arr) {
            this.arr = arr;
            this.context = context;
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final CompilationTocGtSt compilationTocGtSt = arr.get(position);
            // Holder pattern
            Holder holder;
            // A row view is inflated and its holder built only when no recycled view is offered;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.themeindexrow, parent, false);
                holder = new Holder();
                holder.volumeNames = convertView.findViewById(R.id.volumename);
                try {
                    Typeface tf = Typefaces.get(context, "CharlotteSans_nn");
                    if (tf != null)
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Headings may contain HTML markup, which is rendered rather than shown raw.
            holder.volumeNames.setText(Html.fromHtml(compilationTocGtSt.getHeading()));
            try{
            // Both branches set size, padding and colour, because recycled rows would otherwise
            // keep the previous entry's style. Linked rows get 18sp, a 60px indent and blue; other
            // rows are section headings at 22sp, a 30px indent and grey.
            if(compilationTocGtSt.getHasUrl().equals("true")){
                holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                holder.volumeNames.setPadding(60,20,0,20);
                holder.volumeNames.setTextColor(Color.parseColor("#337ab7"));
            }else{
                holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                holder.volumeNames.setPadding(30,20,0,20);
                holder.volumeNames.setTextColor(Color.parseColor("#5A5A5A"));
            }}catch(Exception e){
                e.printStackTrace();
            }

            // The listener is replaced on every bind so that it captures this row's current
            // position.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try{
                                                            CompilationTocGtSt  compilationTocGtSt = arr.get(position);
                                                            try {
                                                                // Only linked rows navigate; taps on heading rows do
                                                                // nothing. The entry's own url goes as STRING, with
                                                                // the volume slug as BASEURL.
                                                                if (compilationTocGtSt.getHasUrl().equals("true")) {
                                                                    Intent myIntent = new Intent(CompilationSubListActivity.this, CompilationDetailActivity.class);
                                                                    myIntent.putExtra("STRING", compilationTocGtSt.getUrl());
                                                                    myIntent.putExtra("BASEURL", UrlString);
                                                                    myIntent.putExtra("VolName", ActionBarHeading);
                                                                    startActivity(myIntent);
                                                                }
                                                            }catch(Exception e){
                                                                e.printStackTrace();
                                                            }

                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
            );
            return convertView;

        }

        //Holder pattern
        public class Holder  {
            TextView volumeNames;
        }
    }
    /*
     *  Back arrow
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up arrow is handled here, and it behaves like the back key; every other
        // item returns false.
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                try {
                    onBackPressed();
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
        }
        return false;
    }

    //back arrow
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Every jsonObjReq is stored by makeJsonObjectRequest, so a resend replaces the cancelled
     * request. The resent request is then itself eligible for the next onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A TOC request cancelled at stop before it was answered is sent again.
        if (jsonObjReq != null && jsonObjReq.isCanceled())
            makeJsonObjectRequest(jsonObjReq.getUrl());
    }

    /*
    Cancel the pending JSON request when the activity stops
     */
    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Null only when onCreate found no network, in which case nothing was queued.
            if (jsonObjReq != null) {
                AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
