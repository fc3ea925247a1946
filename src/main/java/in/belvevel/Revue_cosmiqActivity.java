/*
 * Shows a two-level list of volumes and their parts fetched from a server as JSON, and opens
 * ChapterListActivity when a part is tapped. onCreate builds the view, schedules the toolbar
 * colouring, creates the empty heading list and part map, and then calls makeJsonArrayRequest. The
 * Volley response goes to ParseJson, which fills those two shared collections, and then an
 * ExpandableListAdapter is built over them. The list's order sets the group positions, and the map
 * links each heading object to its parts, so both are filled in the same pass before the adapter
 * is created. Only one group stays expanded at a time.
 */
package in.belvevel;

import SetterGetter.AryaHeading;
import SetterGetter.AryaParts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;
import util.Utility;

/**
 * Revue Cosmique list screen
 * In this java File we are Fetching data from server via Json format
 * Using Expandable list to show data
 *
 */
public class Revue_cosmiqActivity extends BaseActivity {
/**
 * Header label inside the inflated layout, blanked at start so no placeholder text shows above the
 * list.
 */
TextView txth;
    /*
       Defining Data objects
     */
    StringRequest jsonObjReq ;

    /**
     * Part lists keyed by the same heading instances held in listDataHeader; the adapter reads
     * them back through the object at each group position.
     */
    HashMap<AryaHeading, List<AryaParts>> listDataChild ;
    /**
     * Volume headings in the order the server sent them; the index of each heading is its group
     * position in the list view.
     */
    List<AryaHeading> listDataHeader ;
    /**
     * Spinner shown from the moment the request is built until either Volley listener runs.
     */
    ProgressBar pb ;
    ExpandableListView expListView ;
    /*
       Creates the Screen Design
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout inherited from BaseActivity rather than set with
        // setContentView, so the base screen's own layout stays around it.
        getLayoutInflater().inflate(R.layout.arya_activity, frameLayout);

        expListView = findViewById(R.id.lvExp);
        pb = findViewById(R.id.progressBar1);
        txth=findViewById(R.id.lblListHeader);
        txth.setText("");

        // Sets the toolbar title through the inherited helper before any data arrives.
        setActionBarTitle(Revue_cosmiqActivity.this, "Revue Cosmique", getSupportActionBar());

        try {
            // Waits 400 ms on a separate thread, so onCreate does not wait for it, then colours the
            // toolbar on the UI thread. A failure in sleep or in Actionbarcolor is only printed.
            Thread td = new Thread() {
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
            td.start();
        } catch (Exception t) {
            t.printStackTrace();
        }


        /*
          ListView Event
          Expanded List showing only one Chapter
          When another chapter is pressed than before expanded chapter close automatically
         */
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Index of the group opened last, -1 before any expansion. Example: expanding group 2
            // and then group 5 collapses 2 and stores 5; expanding 5 again skips the collapse.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        /*
         Asking User Runtime permission
         */
        try {
            Utility.checkPermission(Revue_cosmiqActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Both collections must exist before the request is sent, because ParseJson appends to
            // them and never creates or clears them.
            listDataHeader = new ArrayList<AryaHeading>();
            listDataChild = new HashMap<AryaHeading, List<AryaParts>>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
         Fetching data From Server via Json Format
          */
        try {
                makeJsonArrayRequest();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sets the toolbar background to the primary colour at full opacity (alpha 1.0f). mToolbar is
     * inherited, and any failure, for example before the toolbar exists, is only printed.
     */
    public void  Actionbarcolor()
    {

        try {

            int color=this.getResources().getColor(R.color.primary);

            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1.0f, color));

        }catch (Exception e){e.printStackTrace();}
    }
    /*
     Make the Json Request to the Server for fetching volume data
      */

    public void makeJsonArrayRequest() {
        try {

            // The spinner is shown before the request is queued and hidden by both the success and
            // the error listener, so it goes away whatever the outcome.
            pb.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET,

                Constant.REVUE_COSMIQ, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A null body skips parsing but still falls through to hide the progress bar
                // below.
                if (response != null) {
                    try {
                        ParseJson(response);
                        try {
                            // The adapter is attached only when at least one volume had a parts
                            // list; if none had one, or parsing failed before the first vparts
                            // entry, the list stays empty and no message is shown.
                            if (listDataChild != null && !listDataChild.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            // Creating the expandable adapter
                                            ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
                                                    Revue_cosmiqActivity.this, listDataHeader, listDataChild);


                                            // Setting the adapter to expandableList
                                            expListView.setAdapter(expListAdapter);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();

                            // This toast shows only if scheduling the adapter throws; a parse
                            // error is swallowed inside ParseJson and a network error shows
                            // nothing.
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.Volleyerror),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {

                    // Hiding the spinner is outside the null check, so it runs for every delivered
                    // response.
                    pb.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The error path only hides the spinner: nothing is retried and the user gets no
                // message.
                try {

                    pb.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }) {
        };

        // 30000 ms timeout with a retry count of 0, so a slow server fails once after 30 seconds
        // instead of being tried again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));    // This  request define for setting the TimeOut for the data Connection

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }


    /*
     Parsing Json data and Stored in SetterGetter Class
     */
    public void ParseJson(String data) {
        // Expects {"vols":[{"vol","t","url","vparts":[{"booku","bookt"}]}]}. Every key inside a
        // volume or part is optional, and a missing or null value just leaves its setter uncalled.
        // A missing vols array or a malformed entry throws, is printed and stops parsing, keeping
        // whatever volumes were added before it.
        try {
            //getting the whole json object from the response
            JSONObject responsedata = new JSONObject(data);

            JSONArray BGarray = responsedata.getJSONArray("vols");
            ArrayList<AryaParts> VTSlist = new ArrayList<>();
            for (int i = 0; i < BGarray.length(); i++) {
                JSONObject volume = BGarray.getJSONObject(i);

                AryaHeading aryaheading = new AryaHeading();
                if (volume.has("vol") && !volume.isNull("vol"))
                    aryaheading.setVol(volume.getString("vol"));
                if (volume.has("t") && !volume.isNull("t"))
                    aryaheading.setT(volume.getString("t"));
                if (volume.has("url") && !volume.isNull("url"))
                    aryaheading.setUrl(volume.getString("url"));

                // The heading is added before its parts are read, so a volume without vparts still
                // appears as a group with no children.
                listDataHeader.add(aryaheading);
                if (volume.has("vparts") && !volume.isNull("vparts")) {
                    JSONArray bgchapterarray = volume.getJSONArray("vparts");

                    List<AryaParts> aryaParts = new ArrayList<AryaParts>();
                    for (int j = 0; j < bgchapterarray.length(); j++) {
                        JSONObject chapterobj = bgchapterarray.getJSONObject(j);
                        AryaParts bgchpt = new AryaParts();
                        // Each part takes its url from the enclosing volume, not from the part
                        // object, so every part of one volume sends the same url when tapped.
                        if (volume.has("url") && !volume.isNull("url"))
                            bgchpt.setUrl(volume.getString("url"));
                        if (chapterobj.has("booku") && !chapterobj.isNull("booku"))
                            bgchpt.setBooku(chapterobj.getString("booku"));
                        if (chapterobj.has("bookt") && !chapterobj.isNull("bookt"))
                            bgchpt.setBookt(chapterobj.getString("bookt"));
                        aryaParts.add(bgchpt);
                    }
                    // The key is the same heading instance stored in the list, which is how
                    // getChild finds these parts from a group position.
                    listDataChild.put(aryaheading, aryaParts);
                }


            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }



    /*
     Custom Expandable Adapter Class
     UI item handling
     and sending data to another activity Like ChapterList Screen
      */


    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<AryaHeading> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<AryaHeading, List<AryaParts>> _listDataChild;



        /**
         * Keeps references to the activity's own list and map rather than copies, so the adapter
         * sees exactly what ParseJson filled.
         */
        public ExpandableListAdapter(Context context, List<AryaHeading> listDataHeader,
                                     HashMap<AryaHeading, List<AryaParts>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the heading at the group position, then its part list; a group with no map
            // entry would fail here, but getChildrenCount reports 0 children for it.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            // Child ids are plain positions, unique only within their group.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {


            final AryaParts child = (AryaParts) getChild(groupPosition, childPosition);


            // A recycled row is reused as is; only a new row is inflated.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.listitem_arya, null);
            }
            TextView volumename = convertView
                    .findViewById(R.id.volumename);


            try {
                // The font is applied only when Typefaces can load it; otherwise the layout's font
                // stays.
                if (Typefaces.get(_context, "CharlotteSans_nn") != null) {
                    Typeface tf = Typefaces.get(_context, "CharlotteSans_nn");

                    volumename.setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Text is the one-based part number and the part title in two font colours; the
                // third part titled X reads "3 / X".
                volumename.setText(Html.fromHtml("<font color=\"#337AB7\">" + (childPosition + 1) + " / " +

                        "</font><font color=\"#555555\">" + child.getBookt() + "</font>"));
            }catch(Exception e){try {
                e.printStackTrace();
            }catch (Exception e2){e2.printStackTrace();}
            }
            // A new listener is set on every bind, so a recycled row always opens the part at its
            // current position.
            volumename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        System.out.print("thi is");
                        try {


                            // bookt and booku are both converted with toString, so a part missing
                            // either one throws here; the error is printed and no screen opens.
                            AryaParts child = (AryaParts) getChild(groupPosition, childPosition);

                            Intent chapterintent = new Intent(v.getContext(), ChapterListActivity.class);

                            chapterintent.putExtra("STRING", child.getUrl());
                            chapterintent.putExtra("CHAPTNAME", child.getBookt().toString()); // Book Tittle
                            chapterintent.putExtra("ARYADATE", child.getBooku().toString());
                            chapterintent.putExtra("AM", false);
                            chapterintent.putExtra("ISARYA", true);

                            startActivity(chapterintent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }


            });        return convertView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // A volume without "vparts" has no entry in the map, and so no children.
            List<AryaParts> parts = this._listDataChild.get(this._listDataHeader.get(groupPosition));
            return parts == null ? 0 : parts.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions as well, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            AryaHeading header = (AryaHeading) getGroup(groupPosition);
            // Group rows use their own layout and are recycled the same way as child rows.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.aryaheader_list, null);
            }

            TextView volumename = convertView
                    .findViewById(R.id.volumename);

            try {

                if(Typefaces.get(_context,"CharlotteSans_nn")!=null){
                    Typeface tf = Typefaces.get(_context, "CharlotteSans_nn");

                    volumename.setTypeface(tf);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                // Group row text is vol followed by t; vol "1" with t "Title" gives "1 / Title",
                // and a missing field shows as null.
                volumename.setText(Html.fromHtml("<font color=\"#337AB7\">" + header.getVol() + " / " +

                        "</font><font color=\"#555555\">" + header.getT() + "</font>"));
            }catch (Exception e){
                try {
                    e.printStackTrace();
                }catch (Exception e2){
                    e2.printStackTrace();
                }

            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // False because the ids are positions, which change whenever the lists change.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Every position except 11 is passed to ChangeActivity, which is not declared here and is
        // called on this object.
        switch (position) {

            case 11:
                // position 11 does not change the screen

                break;
            default:
                ChangeActivity(Revue_cosmiqActivity.this, position);
                break;
        }

    }
}
