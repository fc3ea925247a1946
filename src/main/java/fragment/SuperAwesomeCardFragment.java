/*
 * Loads one tab of year-based content into a list: position 0 fetches events and position 1
 * fetches writings, each as JSON over Volley. newInstance stores the tab position in the
 * arguments, onCreate reads it, and onCreateView inflates the list and progress bar before calling
 * fetchData, which picks the URL and request method by position. A success listener parses the
 * body into EventGtSt or WriterGtSt rows and passes a non-empty list to ShowViewEvent or
 * ShowViewWriter. Those bind the list to quotelist through the matching inner adapter on the UI
 * thread. The progress bar is shown when a request is queued and hidden when it completes or
 * fails.
 */
package fragment;

import SetterGetter.EventGtSt;
import SetterGetter.SearchPath;
import SetterGetter.WriterGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.belvevel.ChapterActivity;
import in.belvevel.EventActivityNew;
import in.belvevel.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;

public class SuperAwesomeCardFragment extends Fragment {
    /**
     * Set only by setUserVisibleHint. When it is already true as onCreateView runs, the initial
     * fetch is skipped.
     */
    private boolean isViewShown = false;
    private static final String ARG_POSITION = "position";
    /**
     * Application context captured in onCreate. Both adapters use it to inflate rows and resolve
     * typefaces, and the writer adapter also uses it to build the ChapterActivity intent.
     */
    Context context;
    /**
     * Tab index read from the arguments. A value of 0 selects events, 1 selects writings, and any
     * other value makes fetchData send no request.
     */
    private int position;
    /**
     * Static and shared by every tab. It holds whichever fragment ran onCreate most recently, so
     * with two tabs created in turn it points at the second.
     */
    private static SuperAwesomeCardFragment instance;
    ListView quotelist;
    /**
     * Filled only by makeJsonArrayRequest through ParseJson. The adapters never read it.
     */
    String[] values;
    ProgressBar pb;
    View view;
    /**
     * Each request method overwrites this field with the request it builds, so it refers to the
     * most recently queued one.
     */
    StringRequest jsonObjReq;

    /**
     * Creates fragments with their position stored in the arguments Bundle, where onCreate expects
     * to find it.
     */
    public static SuperAwesomeCardFragment newInstance(int position) {
        SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Returns null until some instance has run onCreate.
     */
    public static synchronized SuperAwesomeCardFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Keeps the application context rather than the activity, so adapters built later do not
        // depend on the activity that was current at this point.
        context = getActivity().getApplicationContext();
        // Requires arguments set through newInstance. With no arguments Bundle this line cannot
        // read a position.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // pb and quotelist are looked up here, so every request method must run after
        // onCreateView. Otherwise their setVisibility and setAdapter calls fail inside the try
        // blocks.
        view = inflater.inflate(R.layout.event_layout, container, false);
        pb = view.findViewById(R.id.progressBar1);
        quotelist = view.findViewById(R.id.quotelistview);


        // The first load happens here unless setUserVisibleHint has already marked this view as
        // shown.
        if (isViewShown) {
        } else {
            fetchData();
        }
        return view;


    }

    /**
     * Changes the flag only when the fragment becomes visible. It becomes true only if the view
     * already exists, and a hide leaves it as it was.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * Builds the URL from the year held statically by EventActivityNew. Events get a "/" before
     * the year, while writings append the year directly to Constant.WRITING.
     */
    public void fetchData() {

        if (position == 0) {
            try {
                // Any exception while building or queuing the request is printed and not rethrown,
                // so the tab simply stays empty.
                EventRequest(Constant.EVENTS+"/" + EventActivityNew.year);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (position == 1) {
            try {
                WriterRequest(Constant.WRITING+ EventActivityNew.year );

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches a JSON array and stores each element's string form in values through ParseJson. No
     * adapter is set from that result.
     */
    public void makeJsonArrayRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null body skips parsing, but the progress bar is still hidden below.
                        if (response != null) {

                            try {

                                values = ParseJson(response);

                                getActivity().runOnUiThread(new Runnable() {

                                    public void run() {
                                    }
                                });


                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                        }
                        // Runs after both success and parse failure, so the spinner never stays
                        // visible once a response arrives.
                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                    // On a network error the list is cleared by removing its adapter.
                    quotelist.setAdapter(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
        };
        // Volley's DefaultRetryPolicy takes the timeout in milliseconds, the retry count and a
        // backoff multiplier. Here that means 30 seconds and zero retries, so one timeout goes
        // straight to the error listener.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The request is queued on the shared queue from AppController, and Volley delivers the
        // listener callbacks on the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Fetches the writings for the tab, parses them with ParseWriter and shows them through
     * WriterAdapter. The request uses the same timeout policy as the other request methods.
     */
    public void WriterRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            // Stays null if parsing throws, so the show step below is skipped.
                            ArrayList<WriterGtSt> arrayList = null;
                            try {

                                arrayList = ParseWriter(response);

                                // ParseWriter returns null on malformed JSON. Both checks ensure
                                // only a non-empty list replaces whatever adapter is currently
                                // set.
                                if (arrayList != null) {
                                    if (!arrayList.isEmpty()) {
                                        try {
                                            ShowViewWriter(arrayList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                    // Clearing the adapter empties the writings list when the request fails.
                    quotelist.setAdapter(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
        };
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Takes a zero-based month index and returns its full name in the default locale, so 2 gives
     * "March" in an English locale. Indexes outside 0–11 throw IllegalArgumentException.
     */
    public static String getMonthName(int month) {
        if (month < 0 || month > 11) {
            throw new IllegalArgumentException(month + " is not a valid month index.");
        }
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * Expects an array of objects, each holding a "CustomChapterses" array of rows. Every row
     * becomes one WriterGtSt. If any step throws outside the inner try blocks, the whole result is
     * discarded and null is returned.
     */
    public ArrayList<WriterGtSt> ParseWriter(String json) {
        String month = "";
        try {
            JSONArray jsonArray = new JSONArray(json);

            ArrayList<WriterGtSt> arrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject menuObject = jsonArray.getJSONObject(i);

                // getJSONArray throws when the key is missing, which makes the whole parse return
                // null and not just skip this object.
                JSONArray baseJsonArray = menuObject.getJSONArray("CustomChapterses");

                for (int j = 0; j < baseJsonArray.length(); j++) {
                    JSONObject row = baseJsonArray.getJSONObject(j);

                    WriterGtSt getterSetter = new WriterGtSt();

                    StringBuffer stringBuffer = new StringBuffer();

                    // The month comes from the outer object and is copied onto every row inside
                    // it. The "month" value is one-based, so "3" becomes index 2, which is March.
                    if (menuObject.has("month") && !menuObject.isNull("month")) {
                        try {
                            month = getMonthName(Integer.parseInt(menuObject.getString("month")) - 1);
                            getterSetter.setMonth(month);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // A SearchPath is added for every path element, even when it has no "u", so
                    // the list length always matches the number of path entries.
                    ArrayList<SearchPath> searchPathArrayList = new ArrayList<>();
                    if (row.has("path") && !row.isNull("path")) {
                        JSONArray jsonArray1 = row.getJSONArray("path");

                        for (int k = 0; k < jsonArray1.length(); k++) {
                            SearchPath searchPath = new SearchPath();
                            JSONObject object = jsonArray1.getJSONObject(k);
                            if (object.has("t") && !object.isNull("t")) {
                                // Each "t" is followed by " > ", so the titles "A" and "B" yield
                                // "A > B > ", including the trailing separator.
                                stringBuffer.append(object.getString("t") + " > ");
                            }
                            if (object.has("u") && !object.isNull("u")) {
                                searchPath.setU(object.getString("u"));
                            }
                            searchPathArrayList.add(searchPath);
                        }
                        getterSetter.setSearchPathArrayList(searchPathArrayList);
                        // setPath and setSearchPathArrayList are only called when the row has a
                        // "path" array. Rows without one keep whatever defaults WriterGtSt has.
                        getterSetter.setPath(stringBuffer.toString());
                    }

                    // Each optional field is copied only when the key is present and not JSON
                    // null.
                    if (row.has("txt") && !row.isNull("txt")) {
                        getterSetter.setTxt(row.getString("txt"));
                    }
                    if (row.has("t") && !row.isNull("t")) {
                        getterSetter.setT(row.getString("t"));
                    }
                    if (row.has("url") && !row.isNull("url")) {
                        getterSetter.setUrl(row.getString("url"));
                    }
                    if (row.has("dt") && !row.isNull("dt")) {
                        getterSetter.setDt(row.getString("dt"));
                    }
                    if (row.has("mo") && !row.isNull("mo")) {
                        getterSetter.setMo(row.getString("mo"));
                    }
                    arrayList.add(getterSetter);
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null as well as an empty list.
        return null;
    }

    /**
     * Fetches the events for the tab, parses them with ParseEvent and shows them through
     * ThemeByNameAdapter. Unlike WriterRequest, its error listener only hides the spinner and
     * leaves any current adapter in place.
     */
    public void EventRequest(String url) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            // Stays null if ParseEvent throws inside this block. In that case
                            // control jumps to the catch below and nothing is shown.
                            ArrayList<EventGtSt> arrayList = null;
                            try {

                                arrayList = ParseEvent(response);
                                System.out.println("----s------" + arrayList.size());

                                // Only a non-empty result replaces the adapter, so an empty
                                // response keeps the previous list on screen.
                                if (arrayList != null) {
                                    if (!arrayList.isEmpty()) {
                                        try {
                                            ShowViewEvent(arrayList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
        };
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Starts a background thread whose only job is to post the adapter binding to the UI thread,
     * where ListView may be changed.
     */
    public void ShowViewWriter(final List<WriterGtSt> list) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    // If the fragment is no longer attached to an activity, this call fails and
                    // the outer catch prints the exception, so nothing is bound.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (list != null) {
                                    if (!list.isEmpty()) {
                                        // The cast needs the list to be an ArrayList, which is
                                        // what ParseWriter builds.
                                        WriterAdapter listAdapr = new WriterAdapter(context, (ArrayList<WriterGtSt>) list);

                                        quotelist.setAdapter(listAdapr);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Binds each WriterGtSt to a write_row view. The title click opens ChapterActivity for that
     * row's url.
     */
    public class WriterAdapter extends BaseAdapter {

        private ArrayList<WriterGtSt> arr;
        Context context;

        public WriterAdapter(Context context, ArrayList<WriterGtSt> arr) {
            this.arr = arr;
            this.context = context;
        }

        /**
         * Caches the row's TextViews in the view tag, so recycled rows skip the findViewById
         * calls.
         */
        public class Holder {
            TextView txtmomth, txthash, txteventcontent,
                    txteventtitle, txtcontent;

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

            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {


            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final WriterGtSt getterSetterWriter = arr.get(position);

            Holder holder = null;
            // Views are inflated and styled only when the ListView has no recycled row to pass in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.write_row, parent, false);

                holder = new Holder();
                holder.txtmomth = convertView.findViewById(R.id.text);
                holder.txthash = convertView.findViewById(R.id.txthash);
                holder.txtcontent = convertView.findViewById(R.id.txthnotes);
                holder.txteventtitle = convertView.findViewById(R.id.txtdate);
                holder.txteventcontent = convertView.findViewById(R.id.txtmonth);

                try {
                    // Typefaces are applied only when the first lookup returns non-null. Any
                    // failure leaves the default fonts and still stores the holder.
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtmomth.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txtcontent.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txthash.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txteventtitle.setTypeface(Typefaces.get(context, "Charlotte_Sans_Medium"));
                        holder.txteventcontent.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The holder is stored in the tag so the else branch can get it back when this
                // view is reused.
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            try {

                // A missing or empty month shows "Month?" and a missing date shows "#". Setting
                // text in both branches clears values left over from the row's earlier use.
                if (getterSetterWriter.getMonth() != null && !getterSetterWriter.getMonth().equals("")) {
                    holder.txtmomth.setText(getterSetterWriter.getMonth());
                } else {
                    holder.txtmomth.setText("Month?");
                }
                if (getterSetterWriter.getDt() != null && !getterSetterWriter.getDt().equals("")) {
                    holder.txthash.setText(getterSetterWriter.getDt());
                } else {
                    holder.txthash.setText("#");
                }
                holder.txteventtitle.setText(getterSetterWriter.getT());
                holder.txteventcontent.setText(getterSetterWriter.getPath());
                holder.txtcontent.setText(getterSetterWriter.getTxt());

                // A new listener is attached on each bind, replacing the one from the row's
                // previous position.
                holder.txteventtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads the row again through the position captured for this bind. The
                            // url goes in the "STRING" extra and an empty "VolName" goes with it.
                            WriterGtSt getterSetterWriter = arr.get(position);

                            Intent intent = new Intent(context, ChapterActivity.class);
                            intent.putExtra("STRING", getterSetterWriter.getUrl());
                            intent.putExtra("VolName", "");
                            // This is the outer fragment's startActivity, reached from the inner
                            // adapter class.
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

    }

    /**
     * Works the same way as ShowViewWriter but builds a ThemeByNameAdapter over event rows.
     */
    public void ShowViewEvent(final List<EventGtSt> list) {
        final Thread t = new Thread() {
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (list != null) {
                                    if (!list.isEmpty()) {
                                        ThemeByNameAdapter listAdapr = new ThemeByNameAdapter(context, (ArrayList<EventGtSt>) list);
                                        quotelist.setAdapter(listAdapr);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Binds each EventGtSt to an event_row view. It shows month and day with fallbacks, title and
     * content, and notes and place only when they have text.
     */
    public class ThemeByNameAdapter extends BaseAdapter {

        private ArrayList<EventGtSt> arr;
        Context context;

        public ThemeByNameAdapter(Context context, ArrayList<EventGtSt> arr) {
            this.arr = arr;
            this.context = context;
        }

        public class Holder {
            TextView txtmomth, txthash, txteventcontent,
                    txteventtitle, txtnotes,
                    txtplace;
            /**
             * Container for the notes text. It is shown or hidden as a whole, depending on whether
             * the event has notes.
             */
            RelativeLayout noterelative;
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
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The event is read before the holder is set up, so the same item drives a fresh row
            // or a recycled one.
            final EventGtSt event = arr.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.event_row, parent, false);
                holder = new Holder();
                holder.txtmomth = convertView.findViewById(R.id.text);
                holder.txthash = convertView.findViewById(R.id.txthash);
                holder.txtplace = convertView.findViewById(R.id.txtplace);
                holder.noterelative = convertView.findViewById(R.id.notesrelative);
                holder.txteventtitle = convertView.findViewById(R.id.txtdate);
                holder.txteventcontent = convertView.findViewById(R.id.txtmonth);
                holder.txtnotes = convertView.findViewById(R.id.txtnotes);

                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtmomth.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txthash.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txtplace.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txteventtitle.setTypeface(Typefaces.get(context, "Charlotte_Sans_Medium"));
                        holder.txteventcontent.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                        holder.txtnotes.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            try {

                // Shows the month, falling back to "Month?" when it is missing. The day falls back
                // to "#" the same way.
                if (event.getMmonth() != null && !event.getMmonth().equals("")) {
                    holder.txtmomth.setText(event.getMmonth());
                } else {
                    holder.txtmomth.setText("Month?");
                }
                if (event.getMday() != null && !event.getMday().equals("")) {
                    holder.txthash.setText(event.getMday());
                } else {
                    holder.txthash.setText("#");
                }
                holder.txteventtitle.setText(event.getEventTitle());
                holder.txteventcontent.setText(event.getEventContent());


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Kept in a separate try, so a failure while binding the title or content above does
            // not stop notes and place from being updated.
            try {
                // Visibility is set in both branches because rows are recycled. A row that showed
                // notes earlier must be hidden again for an event without notes.
                if (event.getNotes() != null && !event.getNotes().equals("")) {
                    holder.noterelative.setVisibility(View.VISIBLE);
                    holder.txtnotes.setText(event.getNotes());
                } else {
                    holder.noterelative.setVisibility(View.GONE);
                }

                // Place follows the same rule as notes, except that it hides only its own
                // TextView.
                if (event.getPlace() != null && !event.getPlace().equals("")) {
                    holder.txtplace.setVisibility(View.VISIBLE);
                    holder.txtplace.setText(event.getPlace());
                } else {
                    holder.txtplace.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

    }

    /**
     * Expects an array of arrays of event objects and flattens them into one list in their
     * original order. Any exception outside the per-field checks returns null, discarding rows
     * already parsed.
     */
    public ArrayList<EventGtSt> ParseEvent(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);

            ArrayList<EventGtSt> arrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONArray throws if an outer element is not an array, which ends the whole
                // parse with null.
                JSONArray jsonArray1 = jsonArray.getJSONArray(i);

                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject row = jsonArray1.getJSONObject(j);
                    EventGtSt getterSetter = new EventGtSt();

                    if (row.has("_id") && !row.isNull("_id")) {
                        getterSetter.set_id(row.getString("_id"));
                    }
                    if (row.has("Date") && !row.isNull("Date")) {
                        getterSetter.setDate(row.getString("Date"));
                    }
                    if (row.has("EventContent") && !row.isNull("EventContent")) {
                        getterSetter.setEventContent(row.getString("EventContent"));
                    }
                    if (row.has("EventTitle") && !row.isNull("EventTitle")) {
                        getterSetter.setEventTitle(row.getString("EventTitle"));
                    }
                    if (row.has("FirstPublished") && !row.isNull("FirstPublished")) {
                        getterSetter.setFirstPublished(row.getString("FirstPublished"));
                    }
                    if (row.has("IntermediateryPublish") && !row.isNull("IntermediateryPublish")) {
                        getterSetter.setIntermediateryPublish(row.getString("IntermediateryPublish"));
                    }
                    if (row.has("LevelOfImportance") && !row.isNull("LevelOfImportance")) {
                        getterSetter.setLevelOfImportance(row.getString("LevelOfImportance"));
                    }
                    if (row.has("Links") && !row.isNull("Links")) {
                        getterSetter.setLinks(row.getString("Links"));
                    }

                    if (row.has("mday") && !row.isNull("mday")) {
                        getterSetter.setMday(row.getString("mday"));
                    }
                    if (row.has("mendDay") && !row.isNull("mendDay")) {
                        getterSetter.setMendDay(row.getString("mendDay"));
                    }
                    if (row.has("mendMonth") && !row.isNull("mendMonth")) {
                        getterSetter.setMendMonth(row.getString("mendMonth"));
                    }
                    if (row.has("mendYear") && !row.isNull("mendYear")) {
                        getterSetter.setMendYear(row.getString("mendYear"));
                    }
                    if (row.has("mmonth") && !row.isNull("mmonth")) {
                        getterSetter.setMmonth(row.getString("mmonth"));
                    }
                    if (row.has("mstartDay") && !row.isNull("mstartDay")) {
                        getterSetter.setMstartDay(row.getString("mstartDay"));
                    }
                    if (row.has("mstartMonth") && !row.isNull("mstartMonth")) {
                        getterSetter.setMstartMonth(row.getString("mstartMonth"));
                    }
                    if (row.has("mstartYear") && !row.isNull("mstartYear")) {
                        getterSetter.setMstartYear(row.getString("mstartYear"));
                    }
                    if (row.has("myear") && !row.isNull("myear")) {
                        getterSetter.setMyear(row.getString("myear"));
                    }

                    // Runs after the "mmonth" check, so when both keys are present "Month"
                    // overwrites the value shown in the month field.
                    if (row.has("Month") && !row.isNull("Month")) {
                        getterSetter.setMmonth(row.getString("Month"));
                    }

                    if (row.has("Notes") && !row.isNull("Notes")) {
                        getterSetter.setNotes(row.getString("Notes"));
                    }
                    if (row.has("Others") && !row.isNull("Others")) {
                        getterSetter.setOthers(row.getString("Others"));
                    }
                    if (row.has("Place") && !row.isNull("Place")) {
                        getterSetter.setPlace(row.getString("Place"));
                    }
                    if (row.has("PresentText") && !row.isNull("PresentText")) {
                        getterSetter.setPresentText(row.getString("PresentText"));
                    }
                    if (row.has("Tags") && !row.isNull("Tags")) {
                        getterSetter.setTags(row.getString("Tags"));
                    }
                    if (row.has("Type") && !row.isNull("Type")) {
                        getterSetter.setType(row.getString("Type"));
                    }
                    if (row.has("Year") && !row.isNull("Year")) {
                        getterSetter.setYear(row.getString("Year"));
                    }

                    // The event is added even if none of its keys matched, producing an entry with
                    // every field unset.
                    arrayList.add(getterSetter);
                }
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each element is turned into its string form, so objects come back as JSON text and a JSON
     * null as "null". Returns null if json is not a JSON array.
     */
    public String[] ParseJson(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            // The array is sized to the input length up front, so each index below is filled
            // exactly once.
            String[] arr = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                Object element = jsonArray.get(i);


                arr[i] = element + "";
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
