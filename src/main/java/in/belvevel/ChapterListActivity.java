/*
 * Builds the chapter list screen for one volume. onCreate reads the intent extras into fields,
 * then makeJsonArrayRequest fetches the volume's JSON through the shared Volley queue. ParseJson
 * flattens that JSON into rows, and ChapterAdapter draws each row as either a part heading or a
 * chapter line. The rows field is shared by the adapter and the click listener, and it is replaced
 * only after a parse succeeds. Tapping a chapter hands its u value and the volume title to
 * ChapterActivity.
 */
package in.belvevel;

import SetterGetter.BirthCenVolChapter;
import SetterGetter.BirthCenVolListPart;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import util.AppController;
import util.Constant;
import util.Typefaces;

/**
 * The chapters of one volume, loaded from Constant.Domain + STRING (the volume's url) as its parts, each a
 * heading row followed by its chapters. With ISARYA set, all parts of an Arya or Revue Cosmique volume share
 * that url and only the part named by ARYADATE is shown. CHAPTNAME is the title; a chapter opens
 * ChapterActivity.
 */
public class ChapterListActivity extends observable.BaseActivity {

    ProgressBar pb;
    ListView chapterlist;
    StringRequest jsonObjReq;
    /**
     * ActionBarHeading and AryaDate fall back to an empty string when their extras are absent.
     * UrlString has no fallback and is appended to Constant.Domain unchanged.
     */
    String UrlString, ActionBarHeading, AryaDate;
    boolean IsArya;
    /**
     * Parts and chapters sit here in display order, so list position i is index i. The instanceof
     * checks in the listener and the adapter decide each row's kind, so only BirthCenVolListPart
     * and BirthCenVolChapter objects may be stored here.
     */
    ArrayList<Object> rows = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterlist_layout);
        pb = findViewById(R.id.progressBar1);
        chapterlist = findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        UrlString = bundle.getString("STRING");
        ActionBarHeading = bundle.getString("CHAPTNAME", "");
        AryaDate = bundle.getString("ARYADATE", "");
        IsArya = bundle.getBoolean("ISARYA", false);
        setActionBarTitle(this, ActionBarHeading, getSupportActionBar());
        chapterlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type check keeps a part heading from ever being cast to BirthCenVolChapter.
                if (rows.get(position) instanceof BirthCenVolChapter) {
                    Intent i = new Intent(ChapterListActivity.this, ChapterActivity.class);
                    i.putExtra("STRING", ((BirthCenVolChapter) rows.get(position)).getU());
                    // VolName carries the volume title, not the chapter title, to the reader.
                    i.putExtra("VolName", ActionBarHeading);
                    startActivity(i);
                }
            }
        });
        makeJsonArrayRequest();
    }

    public void makeJsonArrayRequest() {
        pb.setVisibility(View.VISIBLE);
        jsonObjReq = new StringRequest(Request.Method.GET, Constant.Domain + UrlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            // Swapping rows and then setting a new adapter keeps getCount and
                            // getView in step with the new list. If parsing throws, the old rows
                            // and adapter stay in place and the bar is already hidden.
                            rows = ParseJson(response);
                            chapterlist.setAdapter(new ChapterAdapter());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // A 30000 ms timeout with 0 retries means a slow or failed request goes straight to the
        // error toast instead of being sent again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * {"parts":[{"part","partt","chapters":[{"u","chapt"}]}]} as rows: a BirthCenVolListPart per part, then a
     * BirthCenVolChapter per chapter.
     */
    ArrayList<Object> ParseJson(String json) throws Exception {
        ArrayList<Object> list = new ArrayList<Object>();
        JSONArray parts = new JSONObject(json).getJSONArray("parts");
        // For example, {"parts":[{"part":"1","partt":"Part
        // One","chapters":[{"u":"a","chapt":"X"},{"u":"b","chapt":"Y"}]}]} gives [heading "Part
        // One", X, Y] at positions 0 to 2.
        for (int i = 0; i < parts.length(); i++) {
            JSONObject p = parts.getJSONObject(i);
            // With ISARYA set, only parts whose part equals AryaDate are kept. For parts A, B and
            // C with AryaDate B, only B's heading and chapters are kept. A part with no part field
            // reads as "", so it matches only an empty AryaDate.
            if (IsArya && !p.optString("part").equals(AryaDate))
                continue;
            BirthCenVolListPart part = new BirthCenVolListPart();
            part.setPart(p.optString("part"));
            part.setPartt(p.optString("partt"));
            list.add(part);
            // getJSONArray throws when a part has no chapters array. That ends the whole parse, so
            // no rows are shown.
            JSONArray chapters = p.getJSONArray("chapters");
            for (int j = 0; j < chapters.length(); j++) {
                BirthCenVolChapter chapter = new BirthCenVolChapter();
                chapter.setU(chapters.getJSONObject(j).optString("u"));
                chapter.setChapt(chapters.getJSONObject(j).optString("chapt"));
                list.add(chapter);
            }
        }
        return list;
    }

    /**
     * Part headings (taglistheading) and chapters (reflist_row); only chapters can be tapped.
     */
    class ChapterAdapter extends BaseAdapter {

        public int getCount() {
            return rows.size();
        }

        public Object getItem(int position) {
            return rows.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types make ListView recycle heading views only into heading rows and chapter
         * views only into chapter rows. getView relies on this when it reuses convertView without
         * checking its layout.
         */
        public int getViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int position) {
            return rows.get(position) instanceof BirthCenVolChapter ? 1 : 0;
        }

        /**
         * Headings return false here, so only chapter rows respond to taps.
         */
        public boolean isEnabled(int position) {
            return getItemViewType(position) == 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            boolean chapter = getItemViewType(position) == 1;
            // A new row is inflated only when no recycled view is supplied, choosing the layout by
            // row kind.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(chapter ? R.layout.reflist_row : R.layout.taglistheading,
                        parent, false);
            TextView text = convertView.findViewById(chapter ? R.id.volumename : R.id.txtheading);
            // The typeface is looked up for every row. When Typefaces.get returns null, the
            // layout's own typeface stays.
            Typeface tf = Typefaces.get(ChapterListActivity.this, "CharlotteSans_nn");
            if (tf != null)
                text.setTypeface(tf);
            text.setText(chapter ? ((BirthCenVolChapter) rows.get(position)).getChapt()
                    : ((BirthCenVolListPart) rows.get(position)).getPartt());
            return convertView;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
