/*
 * Fetches a list of values from Constant.EVENTS, shows them on a horizontal wheel, and when the
 * wheel stops, fetches and lists the events for the chosen value. makeJsonArrayRequest parses the
 * first response with ParseJson into values, and that array both backs the wheel adapter and is
 * indexed in onScrollingFinished, so wheel item i stands for values[i]. EventRequest appends the
 * chosen value to the same URL, flattens the nested reply with ParseEvent and hands it to
 * ShowViewEvent, which binds a ThemeByNameAdapter to quotelist on the UI thread after a short
 * delay. Both requests share pb and the jsonObjReq field and go through AppController's Volley
 * queue. A second path reads a bundled asset, keeps entries whose auth field is "m" and shows them
 * in the same list through QuoteAdapter.
 */
package in.belvevel;

import SetterGetter.EventGtSt;
import SetterGetter.QuoteGtSt;
import SetterGetter.ThemebyNameGtSt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.techdew.lib.HorizontalWheel.AbstractWheel;
import com.techdew.lib.HorizontalWheel.ArrayWheelAdapter;
import com.techdew.lib.HorizontalWheel.OnWheelScrollListener;

import fragment.SuperAwesomeCardFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.Typefaces;

/**
 * frameLayout, mToolbar and pagingcount are inherited, not declared here; the activity registers
 * itself as the wheel's scroll listener, so onScrollingFinished starts every event lookup.
 */
public class EventActivity extends BaseActivity implements OnWheelScrollListener {
    /**
     * Shared spinner: each request shows it when queued and hides it in both its success and error
     * callbacks.
     */
    ProgressBar pb;
    /**
     * Holds the most recently built request; makeJsonArrayRequest and EventRequest each overwrite
     * it before queuing.
     */
    StringRequest jsonObjReq;
    /**
     * One list for two row types: ShowViewEvent sets a ThemeByNameAdapter and BackgroudnThread
     * sets a QuoteAdapter, and whichever was set last is what shows.
     */
    ListView quotelist;
    AbstractWheel abstractWheel;
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();
    private ShareActionProvider mShareActionProvider;


    /**
     * Filled by ParseJson from the first response. The wheel shows values[i] at item i and
     * onScrollingFinished reads the same index, so both must come from this one array; it is null
     * until that response is parsed.
     */
    String values[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The screen is inflated into the inherited frameLayout, so the views looked up below come
        // from event_layout.
        getLayoutInflater().inflate(R.layout.event_layout, frameLayout);

        setActionBarTitle(EventActivity.this, "Events", getSupportActionBar());


        pb = findViewById(R.id.progressBar1);

        quotelist=findViewById(R.id.quotelistview);
        pagingcount = findViewById(R.id.textView11);
        pagingcount.setVisibility(View.INVISIBLE);


        abstractWheel = findViewById(R.id.HorizontalView);

        abstractWheel.addScrollingListener(this);

        try {

            // Loads only the wheel labels; the event list is fetched later, once the user stops
            // the wheel.
            makeJsonArrayRequest(Constant.EVENTS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        try {

            // Sleeps 400 ms off the main thread, then posts Actionbarcolor to the UI thread, where
            // toolbar changes must run. The post sits in finally, so it still happens if the sleep
            // is interrupted.
            Thread thread = new Thread() {

                public void run() {

                    try {

                        sleep(400);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };

            // start thread
            thread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Gives the pager one page per title in firstvalues; TabsPagerAdapter counts pages by title
     * length, so adding a title adds a page.
     */
    public void setupViewPager(ViewPager viewPager) {

        String[] firstvalues={"Event","Writer"};
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),firstvalues,new SuperAwesomeCardFragment()));

    }



    /**
     * Requests url with Volley and turns the body into wheel labels; the success path stores the
     * parsed array in values before building the adapter from it.
     */
    public void makeJsonArrayRequest(String url) {

        try {

            pb.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // A null body skips parsing and leaves the wheel as it was, but still reaches the
                // spinner hiding below.
                if (response != null) {
                    try {

                 // Assigned before the adapter is posted, so the array the wheel shows is the one
                 // onScrollingFinished indexes; a later response replaces both together.
                 values=ParseJson(response);

                        runOnUiThread(new Runnable() {
                            public void run() {

                                ArrayWheelAdapter<String> adapter =
                                        new ArrayWheelAdapter<String>(EventActivity.this, values);
                                adapter.setItemResource(R.layout.horizontal_wheel_text_centered);
                                adapter.setItemTextResource(R.id.text);
                                abstractWheel.setViewAdapter(adapter);

                            }
                        });



                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

                // Runs after parsing whether or not it worked, so the spinner is hidden on every
                // completed response.
                try {
                    pb.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }


        }, new Response.ErrorListener() {

            // A failed or timed-out request leaves the wheel's current adapter in place; only the
            // spinner changes.
            @Override
            public void onErrorResponse(VolleyError error) {


                try {
                    pb.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }) {

        };


        // Timeout of 30000 ms with a retry count of 0: one attempt, after which Volley calls the
        // error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }


    public void ParseQuote(String json){

    }


    /**
     * Fetches the events for one wheel value. An empty or unparsable result leaves the list's
     * adapter untouched, so the previous selection's events stay on screen.
     */
    public void EventRequest(String url) {


        try {

            pb.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                if (response != null) {
                    try {

                        ArrayList<EventGtSt> arr=ParseEvent(response);

                        if(arr!=null && !arr.isEmpty())
                        {
                            try {

                                // ShowViewEvent returns at once and binds on its own thread about
                                // 500 ms later, so pb is hidden below before the new rows appear.
                                ShowViewEvent(arr);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }


                    } catch (Exception e) {

                        try {
                            e.printStackTrace();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

                try {
                    pb.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                try {
                    pb.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }) {

        };


        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Page count and titles come from title; position p gets title[p] and a card fragment built
     * from p.
     */
    public class TabsPagerAdapter extends FragmentStatePagerAdapter {

        TextView tv;
        String[] title;
        Fragment fragment;

        public TabsPagerAdapter(FragmentManager fm,String[] title,Fragment fragment){
            super(fm);
            this.title=title;
            this.fragment=fragment;

        }
        @Override
        public CharSequence getPageTitle(int position) {
            // position stays within 0 to title.length - 1 because getCount reports title.length.
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }
        @Override
        public Fragment getItem(int position) {

            // The pager calls this whenever a page has to be created, and each call returns a new
            // fragment for that position.
            return SuperAwesomeCardFragment.newInstance(position);
        }




    }

    /**
     * Sleeps 500 ms on a background thread, then binds events to quotelist on the UI thread. The
     * cast needs an ArrayList, as ParseEvent returns; any other List type throws inside the try
     * and the list stays as it was. An interrupted sleep skips the binding entirely.
     */
    public void ShowViewEvent(final List<EventGtSt> events)
    {
        Thread thread = new Thread() {

            public void run() {

                try {

                    sleep(500);

                    runOnUiThread(new Runnable() {
                        public void run() {

                            try {

                                if (events != null && !events.isEmpty()) {

                                    ThemeByNameAdapter mThemeAdapter  = new ThemeByNameAdapter(EventActivity.this, (ArrayList<EventGtSt>) events);
                                    quotelist.setAdapter(mThemeAdapter);


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }};

        // start thread
        thread.start();

    }


    /**
     * Expects a JSON array of arrays of event objects and flattens them in order, so [[a,b],[c]]
     * yields a, b, c. A missing or JSON-null key just leaves that field unset. Any element of the
     * wrong shape throws, and the whole result becomes null rather than a partial list.
     */
    public ArrayList<EventGtSt> ParseEvent(String json) {


        try {
            JSONArray arr = new JSONArray(json);


            ArrayList<EventGtSt> arrlst = new ArrayList<EventGtSt>();

            for (int i = 0; i < arr.length(); i++) {


                JSONArray innerjsonarray = arr.getJSONArray(i);

                for (int j = 0; j < innerjsonarray.length(); j++) {

                    JSONObject innerobj = innerjsonarray.getJSONObject(j);

                    EventGtSt listData = new EventGtSt();

                    if (innerobj.has("_id") && !innerobj.isNull("_id")) {

                        listData.set_id(innerobj.getString("_id"));
                    }

                    if (innerobj.has("Date") && !innerobj.isNull("Date")) {

                        listData.setDate(innerobj.getString("Date"));
                    }
                    if (innerobj.has("EventContent") && !innerobj.isNull("EventContent")) {

                        listData.setEventContent(innerobj.getString("EventContent"));
                    }
                    if (innerobj.has("EventTitle") && !innerobj.isNull("EventTitle")) {

                        listData.setEventTitle(innerobj.getString("EventTitle"));
                    }
                    if (innerobj.has("FirstPublished") && !innerobj.isNull("FirstPublished")) {

                        listData.setFirstPublished(innerobj.getString("FirstPublished"));
                    }
                    if (innerobj.has("IntermediateryPublish") && !innerobj.isNull("IntermediateryPublish")) {

                        listData.setIntermediateryPublish(innerobj.getString("IntermediateryPublish"));
                    }
                    if (innerobj.has("LevelOfImportance") && !innerobj.isNull("LevelOfImportance")) {

                        listData.setLevelOfImportance(innerobj.getString("LevelOfImportance"));
                    }
                    if (innerobj.has("Links") && !innerobj.isNull("Links")) {

                        listData.setLinks(innerobj.getString("Links"));
                    }
                    if (innerobj.has("mday") && !innerobj.isNull("mday")) {

                        listData.setMday(innerobj.getString("mday"));
                    }
                    if (innerobj.has("mendDay") && !innerobj.isNull("mendDay")) {

                        listData.setMendDay(innerobj.getString("mendDay"));
                    }
                    if (innerobj.has("mendMonth") && !innerobj.isNull("mendMonth")) {

                        listData.setMendMonth(innerobj.getString("mendMonth"));
                    }
                    if (innerobj.has("mendYear") && !innerobj.isNull("mendYear")) {

                        listData.setMendYear(innerobj.getString("mendYear"));
                    }
                    if (innerobj.has("mmonth") && !innerobj.isNull("mmonth")) {

                        listData.setMmonth(innerobj.getString("mmonth"));
                    }
                    if (innerobj.has("mstartDay") && !innerobj.isNull("mstartDay")) {

                        listData.setMstartDay(innerobj.getString("mstartDay"));
                    }
                    if (innerobj.has("mstartMonth") && !innerobj.isNull("mstartMonth")) {

                        listData.setMstartMonth(innerobj.getString("mstartMonth"));
                    }
                    if (innerobj.has("mstartYear") && !innerobj.isNull("mstartYear")) {

                        listData.setMstartYear(innerobj.getString("mstartYear"));
                    }
                    if (innerobj.has("myear") && !innerobj.isNull("myear")) {

                        listData.setMyear(innerobj.getString("myear"));
                    }
                    // Month goes through the same setter as mmonth and is applied later, so when
                    // both keys are present the value of Month is the one kept.
                    if (innerobj.has("Month") && !innerobj.isNull("Month")) {

                        listData.setMmonth(innerobj.getString("Month"));
                    }
                    if (innerobj.has("Notes") && !innerobj.isNull("Notes")) {

                        listData.setNotes(innerobj.getString("Notes"));
                    }
                    if (innerobj.has("Others") && !innerobj.isNull("Others")) {

                        listData.setOthers(innerobj.getString("Others"));
                    }
                    if (innerobj.has("Place") && !innerobj.isNull("Place")) {

                        listData.setPlace(innerobj.getString("Place"));
                    }
                    if (innerobj.has("PresentText") && !innerobj.isNull("PresentText")) {

                        listData.setPresentText(innerobj.getString("PresentText"));
                    }
                    if (innerobj.has("Tags") && !innerobj.isNull("Tags")) {

                        listData.setTags(innerobj.getString("Tags"));
                    }
                    if (innerobj.has("Type") && !innerobj.isNull("Type")) {

                        listData.setType(innerobj.getString("Type"));
                    }
                    if (innerobj.has("Year") && !innerobj.isNull("Year")) {

                        listData.setYear(innerobj.getString("Year"));
                    }

                    // Each inner object adds one entry even if none of the keys matched, giving an
                    // EventGtSt with every field unset.
                    arrlst.add(listData);
                }
            }
            return arrlst;


        } catch (Exception e) {

            e.printStackTrace();

        }


        // Reached only after an exception; EventRequest treats null the same as an empty list.
        return null;

    }


    /**
     * Same delayed pattern as ShowViewEvent, but it builds a wheel adapter from labels the way
     * makeJsonArrayRequest does. It leaves values as it is, and onScrollingFinished indexes
     * values, not labels.
     */
    public void ShowView(final String[] labels)
    {
        Thread thread = new Thread() {

            public void run() {

                try {

                    sleep(500);

                    runOnUiThread(new Runnable() {
                        public void run() {

                            try {

                                ArrayWheelAdapter<String> adapter =
                                        new ArrayWheelAdapter<String>(EventActivity.this, labels);
                                adapter.setItemResource(R.layout.horizontal_wheel_text_centered);
                                adapter.setItemTextResource(R.id.text);
                                abstractWheel.setViewAdapter(adapter);

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }};

        // start thread
        thread.start();

    }


    /**
     * Nothing happens when scrolling begins; lookups start only when it stops.
     */
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {

    }

    /**
     * Maps the wheel position to values and requests Constant.EVENTS + "/" + value. For example,
     * values {"a","b"} with item 1 requests EVENTS/b. A null values or an out-of-range index
     * throws, is caught, and no request is sent.
     */
    @Override
    public void onScrollingFinished(AbstractWheel wheel) {

        try {

            int item = wheel.getCurrentItem();

            String inputvalue = values[item];

            EventRequest(Constant.EVENTS + "/" + inputvalue);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Adapter for quotes: one quotes_list_row per entry showing its sel text. A tap opens the
     * quote detail screen with that entry in the extras under Quotedetail.
     */
    public class QuoteAdapter extends BaseAdapter {

        private List<QuoteGtSt> arr;
        Context context;

        public QuoteAdapter(Context context, List<QuoteGtSt> arr) {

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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater linflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Holder holder = null;
            final QuoteGtSt item = arr.get(position);

            // convertView is null only for a fresh row. The row is then inflated, its TextView and
            // typeface are set once, and the holder is stored as the tag. A recycled row gets its
            // holder back from the tag, so only the text and listener are rebound.
            if (convertView == null) {

                convertView = linflater.inflate( R.layout.quotes_list_row,
                        parent, false);

                holder = new Holder();

                // get the reference of the widgets
                holder.txtquote = convertView
                        .findViewById(R.id.volumename);

                try {

                    // The typeface is looked up by name and applied only when that lookup returns
                    // non-null.
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtquote.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holder);

            } else {
                // the getTag returns the viewHolder object set as a tag to the
                // view
                holder = (Holder) convertView.getTag();
            }

        /*
         * Set the data to the views
		 */

            try {
                holder.txtquote.setText(item.getSel());

            } catch (Exception e) {

                e.printStackTrace();
            }


            // The listener is set on every bind, not only at inflation, so a recycled row opens
            // the quote at its current position.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    try {
                        Intent intent;

                        QuoteGtSt configData = arr.get(position);

                        intent = new Intent(EventActivity.this, AurbindoQuoteDetail.class);

                        Bundle mBundle = new Bundle();
                        // putSerializable requires QuoteGtSt to be Serializable, so the entry
                        // travels in the bundle as a serialized object.
                        mBundle.putSerializable("Quotedetail", configData);
                        intent.putExtras(mBundle);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;

        }

        public class Holder {


            TextView txtquote;
        }

    }

    // Loads the quotes from the bundled asset and shows them in the list
    class BackgroudnThread extends AsyncTask {

        /**
         * Reset to an empty list on the UI thread before the background work, then replaced by the
         * result of ParseQuotes, which can be null.
         */
        ArrayList<QuoteGtSt> arrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                arrayList = new ArrayList<QuoteGtSt>();
                pb.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Runs off the main thread. A read failure gives null json, and ParseQuotes then ends
            // in its catch and returns null.
            String json = readTextFile(EventActivity.this, "BelveVel quotes.txt");
            arrayList = ParseQuotes(json);

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Only a non-empty result replaces the list's adapter; otherwise the list keeps what
            // it had, and the spinner is hidden either way.
            if (arrayList != null && !arrayList.isEmpty()) {

                QuoteAdapter mQuoteAdapter = new QuoteAdapter(EventActivity.this, arrayList);
                quotelist.setAdapter(mQuoteAdapter);
            }

            try {
                // INVISIBLE keeps the spinner's space in the layout, unlike the GONE used by the
                // network callbacks.
                pb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a top-level JSON array to strings using each element's string form: ["a", 7, null]
     * gives {"a", "7", "null"}, and a nested object becomes its JSON text. An empty array gives a
     * zero-length array; a body that is not an array gives null.
     */
    public String[] ParseJson(String json) {


        try {
            JSONArray arr = new JSONArray(json);


            String[] arrlst=new String[(arr.length())];

            for (int i = 0; i < arr.length(); i++) {

                String value= arr.get(i)+"";

                arrlst[i]=""+value;


            }
            return arrlst;

        } catch (Exception e) {

            e.printStackTrace();

        }


        return null;

    }

    /**
     * Applies the primary colour to the toolbar. An alpha of 1 means fully opaque.
     */
    public void Actionbarcolor() {


        try {
            int colorFrom = getResources().getColor(R.color.primary);

            int color = ScrollUtils.getColorWithAlpha(1, colorFrom);


            // mToolbar is inherited; any failure here, such as it not being set yet, is caught and
            // printed, and the toolbar keeps its colour.
            mToolbar.setBackgroundColor(color);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads an asset line by line and appends '\n' after every line, including the last. So
     * "a\r\nb" becomes "a\nb\n" and an empty asset gives "". An IOException while reading returns
     * null after finally closes the reader. A missing asset fails at open and also returns null.
     */
    public static String readTextFile(Context ctx, String resourceName) {
        try {
            InputStream inputStream = ctx.getAssets().open(resourceName);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            StringBuilder text = new StringBuilder();
            try {
                while ((line = buffreader.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
            } catch (IOException e) {
                return null;
            } finally {
                buffreader.close();
            }
            return text.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Keeps only entries whose auth is exactly "m"; other entries, and those without auth, are
     * skipped. For kept entries, comp, ref, sel and t are copied when present and not JSON null.
     * An element that is not an object throws, and the whole result becomes null.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String json) {


        try {
            JSONArray arr = new JSONArray(json);


            ArrayList<QuoteGtSt> arrlst = new ArrayList<QuoteGtSt>();

            for (int i = 0; i < arr.length(); i++) {

                JSONObject jsonObject = arr.getJSONObject(i);

                QuoteGtSt quote = new QuoteGtSt();

                if(jsonObject.has("auth") && !jsonObject.isNull("auth")){

                    if(jsonObject.getString("auth").equals("m")){

                        quote.setAuth(jsonObject.getString("auth"));

                        if(jsonObject.has("comp") && !jsonObject.isNull("comp")){

                            quote.setComp(jsonObject.getString("comp"));
                        }

                        if(jsonObject.has("ref") && !jsonObject.isNull("ref")){

                            quote.setRef(jsonObject.getString("ref"));
                        }

                        if(jsonObject.has("sel") && !jsonObject.isNull("sel")){

                            quote.setSel(jsonObject.getString("sel"));
                        }
                        if(jsonObject.has("t") && !jsonObject.isNull("t")){

                            quote.setT(jsonObject.getString("t"));
                        }


                       arrlst.add(quote);
                    }
                }

            }

            return arrlst;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }


    /**
     * Position 36 is ignored, so choosing it stays on this screen without calling ChangeActivity.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {

        if(position!=36) {

            // Every other position is passed, with this activity, to the inherited ChangeActivity.
            ChangeActivity(EventActivity.this, position);
        }
    }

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


    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adapter for ThemebyNameGtSt items using reflist_row. Each row shows its 1-based index and
     * title, and a tap opens RefDetailActivity with the item's URL string in the extra STRING.
     */
    public class EventActivityAdapter extends BaseAdapter {

        private ArrayList<ThemebyNameGtSt> arr;
        Context context;

        public EventActivityAdapter(Context context, ArrayList<ThemebyNameGtSt> arr) {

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
            return 0;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater linflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Holder holder = null;
            final ThemebyNameGtSt item = arr.get(position);

            if (convertView == null) {

                convertView = linflater.inflate(
                        R.layout.reflist_row, parent, false);

                holder = new Holder();

                // get the reference of the widgets
                holder.volumeNames = convertView
                        .findViewById(R.id.volumename);

                // This tag is written only when a row is first inflated, so a recycled row keeps
                // the earlier item's URL. The click handler reads the URL from arr by position
                // instead.
                holder.volumeNames.setTag(item.getUrl());

                try {

                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holder);

            } else {
                // the getTag returns the viewHolder object set as a tag to the
                // view
                holder = (Holder) convertView.getTag();
            }

        /*
         * Set the data to the views
		 */

            try {
                Spanned title;


                // The shown index is position + 1, so position 0 reads "1 / " followed by the
                // title, with the index and the title in two different font colours.
                title = Html.fromHtml("<font color=\"#337AB7\">" + (position + 1) + " / </font>"
                        + "<font color=\"#555555\">" + item.getTitle() + "</font>");
                holder.volumeNames.setText(title);

            } catch (Exception e) {

                e.printStackTrace();
            }

            holder.volumeNames.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    try {
                        Intent intent;

                        ThemebyNameGtSt configData = arr.get(position);

                        // A null URL throws here, and the catch skips opening the screen.
                        String stringUrl = configData.getUrl().toString();

                        intent = new Intent(v.getContext(), RefDetailActivity.class);
                        intent.putExtra("STRING", stringUrl);

                        v.getContext().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;

        }

        public class Holder {


            TextView volumeNames;
        }

    }

    /**
     * Adapter for EventGtSt items using event_row, bound by ShowViewEvent. Each row shows the
     * month and day with placeholders when empty, then the title and content. The notes block and
     * the place line are shown only when they have text.
     */
    public class ThemeByNameAdapter extends BaseAdapter {

        private ArrayList<EventGtSt> arr;
        Context context;

        public ThemeByNameAdapter(Context context, ArrayList<EventGtSt> arr) {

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
            return 0;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater linflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Holder holder = null;
            final EventGtSt item = arr.get(position);

            if (convertView == null) {

                convertView = linflater.inflate(
                        R.layout.event_row, parent, false);

                holder = new Holder();

                // get the reference of the widgets
                holder.txtmomth = convertView
                        .findViewById(R.id.text);

                holder.txthash = convertView
                        .findViewById(R.id.txthash);

                holder.txtplace = convertView
                        .findViewById(R.id.txtplace);

                holder.noterelative=convertView.findViewById(R.id.notesrelative);

                // The holder names differ from the layout ids: txteventtitle is R.id.txtdate,
                // txteventcontent is R.id.txtmonth and txtmomth is R.id.text.
                holder.txteventtitle = convertView
                        .findViewById(R.id.txtdate);

                holder.txteventcontent = convertView
                        .findViewById(R.id.txtmonth);

                holder.txtnotes = convertView
                        .findViewById(R.id.txtnotes);


                try {

                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtmomth.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                        holder.txthash.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                        holder.txtplace.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                        // The title view takes a different typeface name; the other five share
                        // one.
                        holder.txteventtitle.setTypeface(Typefaces.get(context,
                                "Charlotte_Sans_Medium"));
                        holder.txteventcontent.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                        holder.txtnotes.setTypeface(Typefaces.get(context,
                                "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                convertView.setTag(holder);

            } else {
                // the getTag returns the viewHolder object set as a tag to the
                // view
                holder = (Holder) convertView.getTag();
            }

        /*
         * Set the data to the views
		 */

            try {
                // A missing or empty month shows "Month?" and a missing or empty day shows "#".
                // Because both branches set text, a recycled row never keeps the previous event's
                // values.
                if(item.getMmonth()!=null && !item.getMmonth().equals("")) {
                    holder.txtmomth.setText(item.getMmonth());
                }
                else
                {
                    holder.txtmomth.setText("Month?");
                }

                if(item.getMday()!=null && !item.getMday().equals(""))
                {
                    holder.txthash.setText(item.getMday());
                }
                else {
                    holder.txthash.setText("#");
                }


                // Title and content are set without checks; a null value shows as empty text in a
                // TextView.
                holder.txteventtitle.setText(item.getEventTitle());
                holder.txteventcontent.setText(item.getEventContent());

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {
                // Both branches set visibility because a recycled row may have had the notes block
                // or place line shown or hidden for a different event.
                if(item.getNotes()!=null && !item.getNotes().equals(""))
                {
                    holder.noterelative.setVisibility(View.VISIBLE);
                    holder.txtnotes.setText(item.getNotes());
                }
                else
                {
                    holder.noterelative.setVisibility(View.GONE);
                }

                if(item.getPlace()!=null && !item.getPlace().equals(""))
                {
                    holder.txtplace.setVisibility(View.VISIBLE);
                    holder.txtplace.setText(item.getPlace());
                }
                else
                {
                    holder.txtplace.setVisibility(View.GONE);
                }

            }
            catch (Exception e) {

                e.printStackTrace();
            }


            return convertView;

        }

        /**
         * Caches the row's views so getView looks them up once per inflated row; noterelative is
         * the container hidden when an event has no notes.
         */
        public class Holder {


            TextView txtmomth;
            TextView txthash;
            TextView txteventtitle;
            TextView txteventcontent;
            TextView txtplace;
            TextView txtnotes;

            RelativeLayout noterelative;

        }

    }


}
