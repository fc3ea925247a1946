/*
 * Shows a calendar of dates that have daily messages and renders the message for a chosen day in a
 * web view. On creation the activity prepares the web view with a bundled HTML page and, if a
 * network is available, fetches the list of message dates, marks them on the calendar and then
 * loads today's message. Tapping a day fetches that day's message. Both fetches go through the
 * shared Volley queue in AppController, and each message reaches the screen through
 * FunctionLoder.ShowTxt.
 */
package in.belvevel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.Utils;

public class DailyMessageActivity extends BaseActivity {
    CalendarView calendarView;
    ObservableWebView webviewdailymsg;
    /**
     * Holds the latest date-list request; makeJsonArrayRequest replaces it on each call, as
     * getDailyMessage does with jsonObjReqdaily.
     */
    StringRequest jsonObjReq;
    JsonObjectRequest jsonObjReqdaily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into BaseActivity's frameLayout so this screen sits inside the shared
        // toolbar and drawer layout.
        getLayoutInflater().inflate(R.layout.dailymessage, frameLayout);
        setActionBarTitle(DailyMessageActivity.this, "Daily Messages", getSupportActionBar());
        calendarView = findViewById(R.id.calendarView);
        webviewdailymsg = findViewById(R.id.webviewdailymsg);
        webviewdailymsg.getSettings().setJavaScriptEnabled(true);
        webviewdailymsg.getSettings().setBuiltInZoomControls(false);
        webviewdailymsg.setHorizontalScrollBarEnabled(true);
        webviewdailymsg.setHorizontalFadingEdgeEnabled(false);
        webviewdailymsg.setHorizontalScrollbarOverlay(false);
        webviewdailymsg.setVerticalScrollBarEnabled(true);
        webviewdailymsg.setBackgroundColor(Color.parseColor("#ffffff"));
        webviewdailymsg.getSettings().setDefaultFontSize(15);
        webviewdailymsg.getSettings().setJavaScriptEnabled(true);
        webviewdailymsg.getSettings().setAllowFileAccess(true);
        webviewdailymsg.setWebChromeClient(new WebChromeClient());

        webviewdailymsg.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webviewdailymsg.getSettings().setDomStorageEnabled(true);
        webviewdailymsg.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This later setting replaces the LOAD_DEFAULT set above, so the web view does not use its
        // cache.
        webviewdailymsg.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            // The page stays loaded, and each fetched message is later passed to
            // FunctionLoder.ShowTxt together with this web view.
            webviewdailymsg.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();

        }


        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                try {
                    // Get the calendar instance for the selected day
                    Calendar calendar = eventDay.getCalendar();

                    // Format the date as yyyy-mm-dd
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    // The English locale keeps the yyyy-MM-dd digits in ASCII whatever the device
                    // language, since the string becomes part of the request URL.
                    String formattedDate = dateFormat.format(calendar.getTime());
                    getDailyMessage(formattedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Waits 400 ms off the UI thread, then colours the toolbar through runOnUiThread because
        // views may only be changed on the UI thread; the finally block applies the colour even if
        // the sleep is interrupted.
        Thread threadlightTheme = new Thread() {

            @Override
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
        try {
            threadlightTheme.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without a connection only a toast is shown and nothing is requested, though tapping
            // a calendar day can still send requests later.
            if (Utils.haveNetworkConnection(DailyMessageActivity.this)) {
                makeJsonArrayRequest(Constant.DAILYMESSAGE);

            } else {
                Toast.makeText(DailyMessageActivity.this, "Please check internet connection!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Expects a JSON array and returns its elements as strings in order; an empty array gives an
     * empty list, and text that is not an array gives null.
     */
    public ArrayList<String> parseJsonDate(String jsonResponse) {
        try {
            // Parse the JSON response into a JSONArray
            JSONArray jsonArray = new JSONArray(jsonResponse);

            // Extract date strings from the array
            ArrayList<String> dateList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String date = jsonArray.getString(i);
                dateList.add(date);
            }

            return dateList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the message dates from url as plain text, marks them on the calendar, then loads
     * today's message. Today's message is requested even when the list is null or empty, because
     * that call sits outside the marking block.
     */
    public void makeJsonArrayRequest(String url) {

        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (response != null) {
                        try {
                            ArrayList<String> dateStringList;
                            dateStringList = parseJsonDate(response);

                            if (dateStringList != null && !dateStringList.isEmpty()) {
                                List<EventDay> events = new ArrayList<>();
                                // Server dates are read as day/month/year with slashes, unlike the
                                // yyyy-MM-dd form used for message requests, and in the device's
                                // default locale.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                                for (String dateString : dateStringList) {
                                    // Parsing is lenient by default, so a day of 32 rolls into the
                                    // next month rather than failing; a string that cannot be read
                                    // at all is skipped and the rest are still marked.
                                    try {
                                        // Parse the date string into a Date object
                                        Date date = dateFormat.parse(dateString);

                                        // Create a Calendar instance and set it to the parsed date
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);

                                        // Create an EventDay with the parsed date and add it to the events list
                                        events.add(new EventDay(calendar, R.drawable.baseline_message_24));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                calendarView.setEvents(events);
                            }

                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date currentDate = new Date();

                            String formattedDate = dateFormat.format(currentDate);
                            getDailyMessage(formattedDate);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

        };
        int socketTimeout = 30000;// 30 seconds
        // A single attempt with a 30 000 ms timeout: the retry count of 0 means Volley never
        // resends a slow or failed request.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Requests the message for a yyyy-MM-dd date by appending it to Constant.DAILY_MESSAGE; the
     * reply must carry a top-level currentTitle string and a content object holding MdContent.
     */
    private void getDailyMessage(String date) {

        jsonObjReqdaily = new JsonObjectRequest(Request.Method.GET,
                Constant.DAILY_MESSAGE + date, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {

                    try {
                        String currentTitle;
                        // Any missing key below throws JSONException, which is only printed, so
                        // the web view keeps showing its previous content.
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        JSONObject content = jsonRootObject.getJSONObject("content");
                        String mdContent = content.getString("MdContent");
                        currentTitle = jsonRootObject.getString("currentTitle");
                        // The title is wrapped in an h1 element and put before the Markdown body,
                        // so title T and body B become <h1>T</h1>B.
                        currentTitle = "<h1>" + currentTitle + "</h1>";
                        mdContent = currentTitle + mdContent;
                        FunctionLoder functionLoder = new FunctionLoder(DailyMessageActivity.this);
                        boolean cancel = false;
                        functionLoder.ShowTxt(mdContent, webviewdailymsg, 0, cancel);

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        AppController.getInstance().addToRequestQueue(jsonObjReqdaily);
    }

    /**
     * Turns a yyyy-MM-dd string into day, full English month name and year joined by hyphens, so a
     * March day reads as dd-March-yyyy; input that does not parse returns null.
     */
    private static String formatDateString(String inputDate) {
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = inputDateFormat.parse(inputDate);

            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every drawer position except 27 switches screens through ChangeActivity; selecting 27
        // leaves this activity as it is.
        if (position != 27) {
            ChangeActivity(DailyMessageActivity.this, position);
        }
    }

    public void Actionbarcolor() {
        try {
            int color = getResources().getColor(R.color.primary);
            // An alpha of 1 gives ScrollUtils a fully opaque version of the primary colour.
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
