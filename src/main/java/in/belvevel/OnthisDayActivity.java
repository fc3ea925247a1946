/*
 * Shows a list of entries for today's calendar month and day, fetched from a server as JSON.
 * onCreate works out the month and day from the current date, which also sets the action bar
 * title. Only when a network connection is reported does it queue a Volley GET through the shared
 * AppController queue. The response's "c" array is parsed into TodayGtSt objects, which ShowData
 * hands to the inner QuoteAdapter on the UI thread. The adapter shows each entry's title and
 * cleaned text, and tapping either one opens ChapterActivity with that entry's url.
 */
package in.belvevel;

import SetterGetter.TodayGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class OnthisDayActivity extends AppCompatActivity {
    ListView quotelist;
    ProgressBar pb;
    /**
     * Kept as a field so the request object outlives makeJsonObjectRequestToday; it is reassigned
     * on every call.
     */
    JsonObjectRequest jsonObjReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onthisday);
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any exception here, including from splitting the date, is only logged, which leaves an
        // empty list and no message.
        try {
            if (Utils.haveNetworkConnection(OnthisDayActivity.this)) {
                // getDateTime returns today as "MM/dd" and sets the title as a side effect. For
                // example, on 7 March it returns "03/07", so mMonth is "03", mDay is "07" and the
                // query ends in "month=03&date=07&page=1". Only page 1 is ever requested.
                String date = getDateTime();
                String[] splitDateDay = date.split("/");
                String mMonth = splitDateDay[0];
                String mDay = splitDateDay[1];
                makeJsonObjectRequestToday(Constant.SEARCHBYYEAR +"month="+mMonth+"&date="+mDay+"&page=1");
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats one Date instance twice so the title and the query agree on the day. "MMMM/dd" gives
     * the full month name in the default locale, e.g. "March/07", which becomes the title "On this
     * Day March 07", and "MM/dd" is returned. A failure while setting the title is logged and does
     * not stop the return.
     */
    private String getDateTime() {
        // get date time in custom format
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM/dd");
        Date date = new Date();
        try {
            String datedd = sdf2.format(date);
            String[] splitDate = datedd.split("/");
            setActionBarTitle(OnthisDayActivity.this, "On this Day " + splitDate[0] + " " + splitDate[1], getSupportActionBar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }

    // Method: Get Json Responce From Server By Using Volly
    private void makeJsonObjectRequestToday(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        pb.setVisibility(ProgressBar.INVISIBLE);
                        // ParseJsonDate returns null on a parse failure; that case and an empty
                        // list both show the same "please try later" toast.
                        ArrayList<TodayGtSt> arr1 = ParseJsonDate(response.toString());
                        if (arr1 != null && !arr1.isEmpty()) {
                            ShowData(arr1);
                        } else {
                            Toast.makeText(getApplicationContext(), "please try later", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure while parsing or binding still hides the progress bar so the
                    // spinner does not stay up.
                    e.printStackTrace();
                    pb.setVisibility(ProgressBar.INVISIBLE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors hide the spinner and show a generic error
                // toast.
                pb.setVisibility(ProgressBar.INVISIBLE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Replaces the list's adapter with a new one over arr. runOnUiThread lets callers on any
     * thread use it, since views may only be changed on the UI thread.
     */
    public void ShowData(final ArrayList<TodayGtSt> arr) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    QuoteAdapter adapter = new QuoteAdapter(OnthisDayActivity.this, arr);
                    quotelist.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Method: Create/List Json Parsing
    public ArrayList<TodayGtSt> ParseJsonDate(String json) {
        // Expects a top-level object whose "c" key holds an array of objects. Any structural
        // error, such as text that is not JSON, a missing "c" or a non-object element, makes the
        // whole call return null rather than a partial list.
        try {
            JSONObject jsonobj = new JSONObject(json);
            JSONArray jsonarr = jsonobj.getJSONArray("c");
            ArrayList<TodayGtSt> list = new ArrayList<TodayGtSt>();
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject j1 = jsonarr.getJSONObject(i);
                TodayGtSt st = new TodayGtSt();

                // Each of txt, t and url is optional. A missing or JSON-null key leaves that
                // property unset, which is why the adapter guards against a null txt.
                if (j1.has("txt") && !j1.isNull("txt")) {
                    String txt = j1.getString("txt");
                    st.setTxt(txt);
                }
                if (j1.has("t") && !j1.isNull("t")) {
                    String t = j1.getString("t");
                    st.setT(t);
                }
                if (j1.has("url") && !j1.isNull("url")) {
                    String url = j1.getString("url");
                    st.setUrl(url);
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
     * Puts the custom font across the whole title when Typefaces can load it, and otherwise sets
     * the plain string. Any exception is only logged and leaves the previous title in place.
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back key; other items return false
            // and are not consumed here.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    public class QuoteAdapter extends BaseAdapter {
        private List<TodayGtSt> arr;
        Context context;

        public QuoteAdapter(Context context, List<TodayGtSt> arraylist) {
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Holder holder = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TodayGtSt bean = arr.get(position);
            // Fresh rows are inflated and get their fonts once. Recycled rows reuse the Holder
            // stored in the view tag and keep the fonts already set.
            if (view == null) {
                view = inflater.inflate(R.layout.todays_row, parent, false);
                holder = new Holder();

                holder.txtttitleday = view.findViewById(R.id.txtttitleday);
                holder.txtcontent = view.findViewById(R.id.txtcontent);

                try {
                    Typeface typeface = Typefaces.get(context, "CharlotteSans_nn");

                    // The CharlotteSans_nn lookup only decides whether styling happens. When it
                    // succeeds, the title gets Charlotte_Sans and the text gets MonotypeSabon_nn.
                    if (typeface != null) {
                        holder.txtttitleday.setTypeface(Typefaces.get(OnthisDayActivity.this, "Charlotte_Sans"));
                        holder.txtcontent.setTypeface(Typefaces.get(OnthisDayActivity.this, "MonotypeSabon_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            try {
                holder.txtttitleday.setText(bean.getT());
                // A null txt becomes empty. The code then strips @...@ and [...] segments
                // (shortest match, within one line) and finally every colon. For example, "@a@Born
                // [1]: poet" becomes "Born : poet" and then "Born  poet".
                String txt = (bean.getTxt() == null ? "" : bean.getTxt()).replaceAll("@(.*?)@", "").replaceAll("\\[(.*?)\\]", "").replaceAll(":", "");
                holder.txtcontent.setText(txt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are set on every bind, not only on inflation, so a recycled row opens the
            // entry at its current position. Both views open ChapterActivity with the entry's url
            // and an empty VolName.
            holder.txtttitleday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TodayGtSt bean = arr.get(position);
                        Intent i = new Intent(OnthisDayActivity.this, ChapterActivity.class);
                        i.putExtra("STRING", bean.getUrl());
                        i.putExtra("VolName", "");
                        startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.txtcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TodayGtSt bean = arr.get(position);
                        Intent i = new Intent(OnthisDayActivity.this, ChapterActivity.class);
                        i.putExtra("STRING", bean.getUrl());
                        i.putExtra("VolName", "");
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        /**
         * Caches the two row text views so findViewById runs once per inflated row.
         */
        public class Holder {
            TextView txtttitleday;
            TextView txtcontent;
        }
    }
}
