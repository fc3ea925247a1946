/*
 * Lists the items for one author, fetched as a JSON array from a URL built from extras passed by
 * the launching screen. onCreate reads the title, authorSlug and BASEURL extras, titles the action
 * bar and requests BASEURL/authorSlug through the shared AppController Volley queue. ParseJson
 * turns the string response into OtherAuthorsGtSt objects, and ShowView hands them to
 * ThemeByNameAdapter. Each row shows a numbered title. Tapping a row opens OtherAuthorChapterList
 * one level deeper, passing on the extended slug and the same BASEURL.
 */
package in.belvevel;

import SetterGetter.OtherAuthorsGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class OtherAuthorBookList extends AppCompatActivity {
    ListView quotelist;
    StringRequest jsonObjReq;
    ProgressBar pb;
    /**
     * Both are set from the launching intent in onCreate and read again by the adapter's click
     * handler to build the next screen's slug.
     */
    String authorSlug, BASEURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherauthorbook_layout);
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras, because getExtras and the getString calls run outside any
        // try block and a missing bundle throws here. A missing key gives null, which turns into
        // the text "null" inside the URL.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("STRING");
        authorSlug = bundle.getString("authorSlug");
        BASEURL = bundle.getString("BASEURL");
        setActionBarTitle(this, title, getSupportActionBar());
        try {
            // For example, BASEURL "base" and authorSlug "smith" request "base/smith".
            makeJsonArrayRequest(BASEURL + "/" + authorSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeJsonArrayRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is read as a plain string and parsed in ParseJson as a top-level array.
        jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        List<OtherAuthorsGtSt> list = ParseJson(response);
                        // An empty list or a parse failure (null) leaves the list view as it was,
                        // with no message shown.
                        if (list != null && !list.isEmpty()) {
                            ShowView(list);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The spinner is hidden in its own try block, whether or not parsing succeeded.
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only hide the spinner; no message is shown.
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
        };

        // A 30 s socket timeout with 0 retries means a slow or failed request fails once after the
        // timeout instead of being sent again.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The cast to ArrayList holds for lists from ParseJson, which builds an ArrayList. Any other
     * List type would throw ClassCastException, which is caught and logged.
     */
    public void ShowView(final List<OtherAuthorsGtSt> list) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (list != null && !list.isEmpty()) {
                        ThemeByNameAdapter adapter = new ThemeByNameAdapter(OtherAuthorBookList.this, (ArrayList<OtherAuthorsGtSt>) list);
                        quotelist.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects the whole body to be a JSON array of objects; any structural error returns null
     * instead of a partial list. Each of author, authorSlug, title and url is optional and stays
     * unset when missing or JSON null.
     */
    public ArrayList<OtherAuthorsGtSt> ParseJson(String json) {
        try {
            JSONArray jsonarr = new JSONArray(json);
            ArrayList<OtherAuthorsGtSt> list = new ArrayList<OtherAuthorsGtSt>();
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject j1 = jsonarr.getJSONObject(i);
                OtherAuthorsGtSt st = new OtherAuthorsGtSt();

                if (j1.has("author") && !j1.isNull("author")) {
                    st.setAuthor(j1.getString("author"));
                }
                if (j1.has("authorSlug") && !j1.isNull("authorSlug")) {
                    st.setAuthorSlug(j1.getString("authorSlug"));
                }
                if (j1.has("title") && !j1.isNull("title")) {
                    st.setTitle(j1.getString("title"));
                }
                if (j1.has("url") && !j1.isNull("url")) {
                    st.setUrl(j1.getString("url"));
                }
                list.add(st);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders the whole title in the custom font when Typefaces can load it, and otherwise sets
     * plain text. Exceptions are only logged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface typeface = Typefaces.get(context, "CharlotteSans_nn");

            if (typeface != null) {
                SpannableString mNewTitle = new SpannableString(title);
                mNewTitle.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(mNewTitle);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses chapter_menu but hides these eight items. Each id must exist in that menu,
        // because findItem would return null and setVisible would then throw.
        getMenuInflater().inflate(R.menu.chapter_menu, menu);
        MenuItem inf, filter, search, hidepage, showpage, share, addbookmark, removebookmark;
        inf = menu.findItem(R.id.action_info);
        inf.setVisible(false);
        filter = menu.findItem(R.id.actionfilter);
        filter.setVisible(false);
        search = menu.findItem(R.id.action_search);
        search.setVisible(false);
        hidepage = menu.findItem(R.id.actionhide_page);
        hidepage.setVisible(false);
        showpage = menu.findItem(R.id.actionshow_page);
        showpage.setVisible(false);
        share = menu.findItem(R.id.menu_share);
        share.setVisible(false);
        addbookmark = menu.findItem(R.id.actionaddbookmark);
        addbookmark.setVisible(false);
        removebookmark = menu.findItem(R.id.actionremovebookmark);
        removebookmark.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow acts as back; other items are not consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    public class ThemeByNameAdapter extends BaseAdapter {
        private ArrayList<OtherAuthorsGtSt> arr;
        Context context;

        public ThemeByNameAdapter(Context context, ArrayList<OtherAuthorsGtSt> arraylist) {
            this.arr = arraylist;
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
            // All rows report id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Holder holder = null;
            final OtherAuthorsGtSt bean = arr.get(position);
            // Inflation and font setup happen only for new rows; recycled rows reuse the Holder
            // from the view tag.
            if (view == null) {
                view = inflater.inflate(R.layout.aurobindobirthce_list, parent, false);
                holder = new Holder();
                holder.volumeNames = view.findViewById(R.id.volumename);
                holder.volumeNames.setTag(bean.getAuthor());
                try {
                    Typeface typeface = Typefaces.get(context, "CharlotteSans_nn");

                    if (typeface != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            try {
                // Numbers rows from 1, with the number in #337AB7 and the title in #555555. For
                // example, position 0 with title "Essays" shows "1 / Essays". A null title renders
                // as "null".
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">" + (position + 1) + " / </font><font color=\"#555555\">" + bean.getTitle() + "</font>");
                holder.volumeNames.setText(sp);

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Rebound on every getView so the click uses the row's current position. The next
            // screen's authorSlug appends the entry's url, so "smith" and "book1" give
            // "smith/book1" and each level extends the path. A null url or title throws on
            // toString; the exception is caught, and nothing opens.
            holder.volumeNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OtherAuthorsGtSt bean = arr.get(position);
                        Intent i = new Intent(v.getContext(), OtherAuthorChapterList.class);
                        i.putExtra("authorSlug", authorSlug + "/" + bean.getUrl().toString());
                        i.putExtra("BASEURL", BASEURL);
                        i.putExtra("Author", bean.getTitle().toString());
                        v.getContext().startActivity(i);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Caches the row's single text view.
         */
        public class Holder {
            TextView volumeNames;
        }

    }
}
