/*
 * Shows a list of suggested articles related to the article passed in the launching intent.
 * onCreate reads the "STRING" extra, drops any '#' anchor, and GetSimilarChapterList requests
 * Constant.Domain plus that path plus "/suggest" through the app-wide Volley queue.
 * ParseSimilarJson turns the response into SimilarGetterSetter items, and SimilarAdapter renders
 * them as coloured title-and-volume rows. The progress bar shown before the request is hidden on
 * both success and error. Tapping a row's text opens ChapterActivity with that item's url and volt
 * values.
 */
package in.belvevel;

import SetterGetter.SimilarGetterSetter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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

public class SimilarChapterActivity extends AppCompatActivity {

    /**
     * pb is visible only while a suggestion request is pending; jsonObjReq holds the most recently
     * built request.
     */
    ProgressBar pb;
    /**
     * Raw value of the "STRING" extra, which may still carry a '#' anchor.
     */
    String UrlString;
    ListView similarlist;
    StringRequest jsonObjReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.similarchapterlayout);
        pb = findViewById(R.id.progressBar1);
        similarlist = findViewById(R.id.similarlistview);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBarTitle(SimilarChapterActivity.this, "Similar Articles", getSupportActionBar());
        Bundle extra = getIntent().getExtras();
        // A missing or empty value skips the request entirely, so the list stays empty and the
        // progress bar is never shown.
        UrlString = extra.getString("STRING");
        if ((UrlString != null) && (!UrlString.equals(""))) {
            try {
                // Drop any anchor part before requesting suggestions
                if (UrlString.contains("#")) {
                    // Keeps only the text before the first '#', e.g. "/vol1/ch2#p5" becomes
                    // "/vol1/ch2", because the anchor is not part of the suggestion path.
                    GetSimilarChapterList(UrlString.split("#")[0]);
                } else {
                    GetSimilarChapterList(UrlString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void GetSimilarChapterList(String urlstring) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For path "/vol1/ch2" the request goes to Constant.Domain + "/vol1/ch2/suggest".
        String json_url = Constant.Domain + urlstring + "/suggest";
        jsonObjReq = new StringRequest(Request.Method.GET, json_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        ArrayList<SimilarGetterSetter> particularBook = ParseSimilarJson(response);
                        // A null result means parsing failed, and an empty list means there are no
                        // suggestions; in both cases no adapter is set and the list stays as it
                        // was.
                        if ((particularBook != null) && (!particularBook.isEmpty())) {
                            SimilarAdapter adapter = new SimilarAdapter(SimilarChapterActivity.this, particularBook);
                            similarlist.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept in its own try so the bar is hidden even when parsing or adapter setup
                // threw.
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {

        };
        // Thirty-second timeout with zero retries, so a slow or failed request ends after one
        // attempt and goes to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Expects a top-level JSON array of objects. Each known key is copied only when present, so
     * absent fields stay unset. For example, [{"url":"/a","title":"T"}] yields one item with only
     * url and title set. Any malformed input makes the method return null rather than a partial
     * list.
     */
    public ArrayList<SimilarGetterSetter> ParseSimilarJson(String json) {
        try {
            ArrayList<SimilarGetterSetter> SetgetList = new ArrayList<SimilarGetterSetter>();
            JSONArray json_array = new JSONArray(json);

            for (int i = 0; i < json_array.length(); i++) {
                SimilarGetterSetter tempGetSet = new SimilarGetterSetter();
                JSONObject parts = json_array.getJSONObject(i);
                if (parts.has("url")) {
                    tempGetSet.setUrl(parts.getString("url"));
                }
                if (parts.has("title")) {
                    tempGetSet.setTitle(parts.getString("title"));
                }
                if (parts.has("volt")) {
                    tempGetSet.setVolt(parts.getString("volt"));
                }
                if (parts.has("vol")) {
                    tempGetSet.setVol(parts.getString("vol"));
                }
                if (parts.has("comp")) {
                    tempGetSet.setComp(parts.getString("comp"));
                }

                SetgetList.add(tempGetSet);

            }
            return SetgetList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * If the typeface cannot be loaded, the title is set as plain text; any exception, including a
     * null action bar, leaves the title unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar ab) {
        try {
            Typeface mTypeface_CharlotteSans_nn = Typefaces.get(context, "CharlotteSans_nn");
            if (mTypeface_CharlotteSans_nn != null) {
                SpannableString s = new SpannableString(title);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf");
                // The span covers the whole title, from index 0 to its length.
                s.setSpan(new TypefaceSpan(context, font.toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ab.setTitle(s);
            } else {
                ab.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow reuses the back handling, so both close this screen; returning
                // false for other items leaves them to default handling.
                onBackPressed();
                return true;

            default:
                return false;
        }

    }

    /**
     * Adapter over the parsed suggestions; it keeps the list reference it is given and reads from
     * it on every call.
     */
    public class SimilarAdapter extends BaseAdapter {

        private List<SimilarGetterSetter> arr;
        Context context;


        public SimilarAdapter(Context c, List<SimilarGetterSetter> arrlist) {

            this.arr = arrlist;
            context = c;
        }

        public int getCount() {

            return arr.size();
        }

        public Object getItem(int position) {
            return arr.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        public View getView(final int position, View rowView, ViewGroup parent) {
            Holder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SimilarGetterSetter item = arr.get(position);
            // New rows are inflated and get the custom font once; recycled rows reuse the Holder
            // stored in their tag, so the font lookup is not repeated.
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.quotes_list_row, parent, false);
                holder = new Holder();
                holder.txtquote = rowView.findViewById(R.id.volumename);
                try {
                    Typeface typeface = Typefaces.get(context, "CharlotteSans_nn");
                    if (typeface != null) {
                        holder.txtquote.setTypeface(Typefaces.get(context,"CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rowView.setTag(holder);
            } else {
                holder = (Holder) rowView.getTag();
            }

            try {
                // With title "Karma" and volt "Vol 2", this renders "Karma in Vol 2", with both
                // values in blue and "in" in black.
                String text = ("<font color=#3498db>" + item.getTitle()) + "</font>" + " <font color=#000000> in </font>" +
                        "<font color=#3498db>" + item.getVolt() + "</font>";
                holder.txtquote.setText(Html.fromHtml(text));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is reattached on every bind so that a recycled view opens the item at
            // its current position, not the one it showed before.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    try {
                        // Reads the item again at click time from the adapter's list.
                        SimilarGetterSetter item = arr.get(position);
                        Intent detailsPage = new Intent(SimilarChapterActivity.this, ChapterActivity.class);
                        // The url goes under the same "STRING" key this screen reads, and volt
                        // goes under "VolName".
                        detailsPage.putExtra("STRING", item.getUrl());
                        detailsPage.putExtra("VolName", item.getVolt());
                        v.getContext().startActivity(detailsPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return rowView;
        }

        /**
         * Caches the row's TextView so recycled rows skip findViewById.
         */
        public class Holder {

            TextView txtquote;
        }

    }
}
