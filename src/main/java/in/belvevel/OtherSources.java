/*
 * Shows the top-level list of other sources inside BaseActivity's frame. A GET to
 * Constant.OTHERRESOURCE returns a JSON array, ParseOtherRes turns it into title/url entries, and
 * BirthCenVolHolder lists them. Tapping a row opens OtherResChapterList with the url as "STRING"
 * and the title as "TITLE"; that screen appends the url to the same base address to load the
 * chapters. About 400 ms after creation, a worker thread hands Actionbarcolor to the main thread
 * to paint the toolbar.
 */
package in.belvevel;

import SetterGetter.OtherResGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;

    public class OtherSources extends BaseActivity {

    ListView quotelist;
    StringRequest jsonObjReq;
    ListView mListView;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout, inherited from BaseActivity, rather than passed
        // to setContentView, so BaseActivity's toolbar and drawer stay around it.
        getLayoutInflater().inflate(R.layout.other_resource, frameLayout);

        setActionBarTitle(OtherSources.this, "Other Sources", getSupportActionBar());
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        mListView = findViewById(R.id.quotelistview);

        try {
            // The request and the delayed toolbar thread below are started independently; neither
            // waits for the other.
            makeJsonArrayRequestOtherRes(Constant.OTHERRESOURCE);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The loop sleeps 400 ms once and breaks. The finally block posts Actionbarcolor to
            // the UI thread even if the sleep is interrupted, because toolbar views may only be
            // changed on the main thread.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            sleep(400);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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

    /**
     * Shows the progress bar, then queues a GET on the app-wide Volley queue; the listeners run
     * later on the main thread.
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
                        List<OtherResGtSt> data = ParseOtherRes(response);
                        // An empty or unparsable response sets no new adapter; the progress bar is
                        // hidden either way.
                        if (null == data || data.isEmpty()) {
                        }else {
                            BirthCenVolHolder adapter = new BirthCenVolHolder(OtherSources.this, (ArrayList<OtherResGtSt>) data);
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
        // Gives a 30000 ms timeout and zero retries, so any failure reaches the error listener on
        // the first attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Adapter over the parsed sources. It holds the list it was given, and rows are recycled
     * through the Holder kept in each view's tag.
     */
    public class BirthCenVolHolder extends BaseAdapter {
        Context context;
        private ArrayList<OtherResGtSt> arr;

        public BirthCenVolHolder(Context context, ArrayList<OtherResGtSt> arr) {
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
            OtherResGtSt entry = arr.get(position);

            // Inflation, hiding the info text and setting the font happen only for new rows;
            // recycled rows keep these settings.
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
                // Produces "1 / " plus the title for the first row, so numbering is 1-based.
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">"+(position+1)+" / </font><font color=\"#555555\">"+entry.getTitle()+"</font>");
                holder.volumeNames.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        OtherResGtSt ar = arr.get(position);

                        // The clicked view's context starts the activity. If the entry's url or
                        // title is null, toString throws, the catch swallows it, and no screen
                        // opens.
                        Intent goChapter = new Intent(v.getContext(), OtherResChapterList.class);
                        goChapter.putExtra("STRING",ar.getUrl().toString());
                        goChapter.putExtra("TITLE",ar.getTitle().toString());
                        v.getContext().startActivity(goChapter);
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
     * Keys that are missing or JSON null are skipped per entry. Any parse error returns null
     * instead of a partial list, which the caller treats as "no data".
     */
    public ArrayList<OtherResGtSt> ParseOtherRes(final String response) {
        ArrayList<OtherResGtSt> recordsList = null;
        try {
            JSONArray secObj = new JSONArray(response);
            recordsList = new ArrayList<>();
            for (int i = 0; i < secObj.length(); i++) {
                JSONObject record = secObj.getJSONObject(i);
                OtherResGtSt rec = new OtherResGtSt();
                if (record.has("title") && !record.isNull("title"))
                    rec.setTitle(record.getString("title"));
                if (record.has("url") && !record.isNull("url"))
                    rec.setUrl(record.getString("url"));
                recordsList.add(rec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return recordsList;
    }

    /**
     * Paints the toolbar with the theme's primary color at alpha 1, which means fully opaque.
     * mToolbar comes from BaseActivity.
     */
    public void Actionbarcolor(){
        try {
            int themecolor = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, themecolor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every drawer position except 13 is passed to ChangeActivity; selecting 13 does nothing
        // here.
        if (position != 13) {
            ChangeActivity(OtherSources.this, position);
        }
    }

}
