/*
 * Timeline screen that lists years on a horizontal wheel above two pager tabs, Events and
 * Writings, each a SuperAwesomeCardFragment. onCreate starts a Volley request for the year list.
 * Its response fills the wheel, sets the static year to the first entry, and only then attaches
 * the pager adapter. Later, finishing a wheel scroll or selecting a tab looks up the current tab's
 * fragment and asks it to load the selected year: EventRequest for tab 0, WriterRequest for tab 1.
 * A short-lived thread separately colours the toolbar about 400 ms after creation.
 */
package in.belvevel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.material.tabs.TabLayout;
import com.techdew.lib.HorizontalWheel.AbstractWheel;
import com.techdew.lib.HorizontalWheel.ArrayWheelAdapter;
import com.techdew.lib.HorizontalWheel.OnWheelScrollListener;

import fragment.SuperAwesomeCardFragment;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import sqldatabase.BookMark;
import sqldatabase.DatabaseHelper;

import util.AppController;
import util.Constant;

public class EventActivityNew extends BaseActivity implements OnWheelScrollListener {
    // Declare Variables
    StringRequest jsonObjReq;
    HashMap<String, List<BookMark>> listDataChild;
    List<String> listDataHeader;
    DatabaseHelper myDb;
    /**
     * Year labels from ParseJson, indexed by wheel position. It stays null until the request
     * succeeds, so wheel events before then throw and are caught.
     */
    String[] values;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TabsPagerAdapter adapter;
    AbstractWheel abstractWheel;
    /**
     * The selected year is static. The request handler and the wheel listener write it, and both
     * page-loading paths append it to the request URLs.
     */
    public static String year;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout, which BaseActivity provides, rather than set
        // with setContentView.
        getLayoutInflater().inflate(R.layout.event_layoutnew, frameLayout);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        viewPager.setOffscreenPageLimit(1);
        pb = findViewById(R.id.progressBar1);
        abstractWheel = findViewById(R.id.HorizontalView);
        abstractWheel.addScrollingListener(this);
        // The tabs are linked before the pager has an adapter; the tab titles appear once
        // setupViewPager sets the adapter in the response handler.
        tabLayout.setupWithViewPager(viewPager);
        setActionBarTitle(EventActivityNew.this, "Timeline", getSupportActionBar());
        try {

            // Waits 400 ms off the main thread, then posts Actionbarcolor to the UI thread.
            // Because the post is in finally, the colour is still applied if the sleep is
            // interrupted.
            new Thread() {
                public void run() {
                    try {
                        sleep(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Asynchronous: the wheel and pager are filled only when the response arrives.
            makeJsonArrayRequest(Constant.EVENTS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (position == 0) {

                        ((SuperAwesomeCardFragment) viewPager.getAdapter().instantiateItem(viewPager,
                                viewPager.getCurrentItem())).EventRequest(Constant.EVENTS + "/" + year);
                    }
                    if (position == 1) {

                        ((SuperAwesomeCardFragment) viewPager.getAdapter().instantiateItem(viewPager,
                                viewPager.getCurrentItem())).WriterRequest(Constant.WRITING + year);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Position 33 is passed over; every other drawer choice is handed to ChangeActivity.
        if (position != 33)
            ChangeActivity(EventActivityNew.this, position);

    }

    public void Actionbarcolor() {
        try {
            final int color = getResources().getColor(R.color.primary);
            // Alpha 1 gives a fully opaque primary colour.
            final float alpha = 1;

            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, color));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupViewPager(ViewPager viewPager) {

        // These two titles fix getCount() at 2. The fragment passed in is only stored; each page
        // is created by getItem.
        String[] tabsTitle = new String[]{"Events", "Writings"};

        adapter = new TabsPagerAdapter(getSupportFragmentManager(), tabsTitle, new SuperAwesomeCardFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {

    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        try {
            // The wheel's current index picks the year, so values must be loaded; before that the
            // lookup throws and is caught.
            year = values[wheel.getCurrentItem()];


            int currPos = viewPager.getCurrentItem();

            if (currPos == 0) {

                ((SuperAwesomeCardFragment) viewPager.getAdapter().instantiateItem(viewPager,
                        viewPager.getCurrentItem())).EventRequest(Constant.EVENTS + "/" + year);
            }
            if (currPos == 1) {

                ((SuperAwesomeCardFragment) viewPager.getAdapter().instantiateItem(viewPager,
                        viewPager.getCurrentItem())).WriterRequest(Constant.WRITING + year);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void makeJsonArrayRequest(final String url) {

        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley delivers onResponse on the main thread, so the runOnUiThread block below runs at
        // once, within this call.
        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (response != null) {

                    try {
                        // A malformed body makes ParseJson return null, and an empty array leaves
                        // values[0] out of range. Either way the block throws synchronously, the
                        // catch below takes it, and the pager is not set up.
                        values = ParseJson(response);


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(EventActivityNew.this, values);
                                adapter.setItemResource(R.layout.horizontal_wheel_text_centered);
                                adapter.setItemTextResource(R.id.text);
                                abstractWheel.setViewAdapter(adapter);
                                year = values[0];
                                try {
                                    setupViewPager(viewPager);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } catch (Exception e) {

                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                try {
                    // Hidden after every response, whether or not parsing succeeded.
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
        });
        // A 30-second timeout with 0 retries: one attempt, after which only the error listener
        // runs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Converts each element of a JSON array to a string by concatenation, so the number 5 becomes
     * "5" and a nested object becomes its JSON text. Returns null on malformed input.
     */
    public String[] ParseJson(String json) {
        try {
            JSONArray jarray = new JSONArray(json);
            String value[] = new String[jarray.length()];
            for (int i = 0; i < jarray.length(); i++) {
                String obj = "" + jarray.get(i);
                String s = "" + obj;
                value[i] = s;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class TabsPagerAdapter extends FragmentStatePagerAdapter {
        String[] title;
        TextView tv;
        Fragment fragment;

        public TabsPagerAdapter(FragmentManager fm, String[] title, Fragment fragment) {
            super(fm);
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when no fragment exists for the position,
            // passing the tab index to newInstance.
            return SuperAwesomeCardFragment.newInstance(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            try {
                if (position >= this.getCount()) {
                    FragmentManager manager = ((Fragment) object).getFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    trans.remove((Fragment) object);
                    trans.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
