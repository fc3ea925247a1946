/*
 * Shows the chapters of one "other source" as a numbered list. onCreate reads the source path and
 * title from the launching Intent, makeJsonArrayRequestOtherRes fetches a JSON array from
 * Constant.OTHERRESOURCE joined with that path, ParseOtherResChaptList turns it into entries, and
 * BirthCenVolHolder renders them. Tapping a row starts OtherResChapterDetailActivity with the
 * chapter's url and a base path built from the same source path, so UrlString is shared between
 * the request and every click. The progress bar is shown before the request and hidden on both
 * success and error.
 */
package in.belvevel;

import SetterGetter.OtherResChapterListGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;

    public class OtherResChapterList extends AppCompatActivity {

    /**
     * UrlString is the source path from the "STRING" extra; it is used both in the list URL and in
     * the BASEURL extra sent on each row click.
     */
    String UrlString, Title;
    ListView quotelist;
    StringRequest jsonObjReq;
    ListView mListView;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherreschapter_list);

        pb = findViewById(R.id.progressBar1);
        // quotelist and mListView are looked up from the same view id, so both refer to the same
        // ListView; only mListView receives the adapter.
        quotelist = findViewById(R.id.quotelistview);
        mListView = findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If the Intent has no extras, getExtras returns null and the catch swallows the failure,
        // leaving UrlString and Title null. The string concatenation below then puts the literal
        // text "null" into the URL.
        try {
            Bundle extras = getIntent().getExtras();
            UrlString = extras.getString("STRING");
            Title = extras.getString("TITLE");
            setActionBarTitle(OtherResChapterList.this, Title, getSupportActionBar());
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            makeJsonArrayRequestOtherRes(Constant.OTHERRESOURCE + "/" + UrlString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queues a GET request on the app-wide Volley queue and returns at once; the listeners run
     * later on the main thread, where the adapter is set.
     */
    public void makeJsonArrayRequestOtherRes(String Url) {
        try{
            pb.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    try{
                        List<OtherResChapterListGtSt> data = ParseOtherResChaptList(response);
                        // An empty array, or null from a failed parse, leaves whatever adapter the
                        // list already had, so the screen stays as it was; the progress bar is
                        // still hidden below.
                        if (null == data || data.isEmpty()) {
                        }else {
                            BirthCenVolHolder adapter = new BirthCenVolHolder(OtherResChapterList.this, (ArrayList<OtherResChapterListGtSt>) data);
                            mListView.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try{
                    pb.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    pb.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }) {
        };
        // In Volley's retry policy these values mean a 30000 ms (30 s) timeout and zero retries,
        // so a slow or failed request goes straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Adapter over the parsed chapters. It holds the list it was given, and row views are recycled
     * through the Holder stored in each view's tag.
     */
    public class BirthCenVolHolder extends BaseAdapter {
        Context context;
        private ArrayList<OtherResChapterListGtSt> arr;

        public BirthCenVolHolder(Context context, ArrayList<OtherResChapterListGtSt> arr) {
            this.context = context;
            this.arr = arr;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Holder holder;
            OtherResChapterListGtSt entry = arr.get(position);

            // A row is inflated only when the ListView offers no recycled view. The info text is
            // hidden and the font is applied here once, and recycled rows keep both.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aurobindobirthce_list, parent, false);
                holder = new Holder();
                holder.volumeNames = convertView.findViewById(R.id.volumename);
                holder.txtnotes = convertView.findViewById(R.id.infotxt);
                holder.txtnotes.setVisibility(View.GONE);
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                // Row text is the 1-based index followed by the title, in two font colors. For
                // example, position 2 with the title "Intro" reads "3 / Intro".
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">"+(position+1)+" / </font><font color=\"#555555\">"+entry.getTitle()+"</font>");
                holder.volumeNames.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is attached on every getView call and replaces the one a recycled row
            // carried, so the captured position always matches the row now shown.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        OtherResChapterListGtSt ar = arr.get(position);

                        Intent passVal = new Intent(OtherResChapterList.this, OtherResChapterDetailActivity.class);
                        passVal.putExtra("STRING",ar.getUrl());
                        // For a UrlString of "abc", the base path is "msources/abc/".
                        passVal.putExtra("BASEURL","msources/"+UrlString+"/");
                        passVal.putExtra("VolName","");
                        startActivity(passVal);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        public class Holder {
            TextView volumeNames,txtnotes;

        }


    }

    /**
     * Spans the whole title (0 to its length) with the custom font only when Typefaces.get finds
     * it; otherwise it sets the plain title. Any exception leaves the action bar title unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {
            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(s);
            } else {
                ab.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses the response as a JSON array of objects. A key that is missing or JSON null is
     * skipped, and that field stays unset on the entry. Any element that is not an object aborts
     * the whole parse and returns null rather than a partial list, so a three-element array whose
     * second element is a string yields null.
     */
    public ArrayList<OtherResChapterListGtSt> ParseOtherResChaptList(final String response) {
        ArrayList<OtherResChapterListGtSt> recordsList = null;
        try {
            JSONArray secObj = new JSONArray(response);
            recordsList = new ArrayList<>();
            for (int i = 0; i < secObj.length(); i++) {
                JSONObject record = secObj.getJSONObject(i);
                OtherResChapterListGtSt rec = new OtherResChapterListGtSt();
                if (record.has("title") && !record.isNull("title"))
                    rec.setTitle(record.getString("title"));
                if (record.has("url") && !record.isNull("url"))
                    rec.setUrl(record.getString("url"));
                if (record.has("parent_title") && !record.isNull("parent_title"))
                    rec.setParent_title(record.getString("parent_title"));

                recordsList.add(rec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return recordsList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            try{
                onBackPressed();
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
