/*
 * Shows the saved bookmarks as an expandable list grouped by slug, opens a bookmark's chapter when
 * its row is tapped, and removes a bookmark after the user confirms. onCreate inflates the layout
 * into the base activity's frame and starts a background thread that recolours the toolbar after
 * 400 ms. It then creates the DatabaseHelper and loads the data. getalldata reads every bookmark,
 * builds the group list and child map, and hands both to the inner adapter. removebookmarkdialog
 * deletes through the same helper and reloads through callshowData, so myDb must be set before
 * either of them runs.
 */
package in.belvevel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sqldatabase.BookMark;
import sqldatabase.DatabaseHelper;

import util.Typefaces;

public class BookMarkActivity extends BaseActivity {
    ExpandableListView expListView;
    /**
     * Fixed slug order used for grouping, rebuilt on every load.
     */
    List<String> listDataHeader;
    /**
     * Maps each slug that has bookmarks to its bookmarks; the adapter holds this same map by
     * reference.
     */
    HashMap<String, List<BookMark>> listDataChild;
    DatabaseHelper myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content goes into frameLayout from BaseActivity rather than through setContentView,
        // so the base activity's own layout stays around it.
        getLayoutInflater().inflate(R.layout.bookmarklayout, frameLayout);
        expListView = findViewById(R.id.lvExp);
        setActionBarTitle(BookMarkActivity.this, "Bookmarks", getSupportActionBar());
        try {
            // Colour the toolbar after a short delay
            Thread bookthreds = new Thread() {
                @Override
                public void run() {
                    try {
                        // The sleep runs off the UI thread. Whether it completes or is
                        // interrupted, the finally block still posts the recolour to the UI
                        // thread, because the toolbar may only be changed there.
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
            };
            bookthreds.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The helper must exist before callshowData, since getalldata and the remove dialog
            // both read myDb. If construction throws, the list simply gets no adapter.
            myDb = new DatabaseHelper(BookMarkActivity.this);
            callshowData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ScrollUtils.getColorWithAlpha with alpha 1 gives the primary colour at full opacity, so the
     * toolbar shows the plain primary colour. This runs only through the delayed thread in
     * onCreate.
     */
    public void Actionbarcolor() {
        try {
            int primarycolor = getResources().getColor(R.color.primary);
            int bactioncolor = ScrollUtils.getColorWithAlpha(1, primarycolor);
            mToolbar.setBackgroundColor(bactioncolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callshowData() {
        // Puts the reload on the UI thread. From onCreate and the dialog callback, which are
        // already on that thread, the runnable runs at once.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getalldata();

            }
        });
    }

    /**
     * Groups bookmarks under the fixed slugs in the order sabcl, cwsa, cwm, agenda. A bookmark
     * whose slug matches none of these is not shown. With no bookmarks to show, the list's adapter
     * is cleared.
     */
    public void getalldata() {

        ArrayList<BookMark> bookMarks = null;
        try {

            bookMarks = myDb.getAllNotes();
            if (bookMarks != null && !bookMarks.isEmpty()) {
                listDataHeader = new ArrayList<String>();
                listDataChild = new HashMap<String, List<BookMark>>();
                listDataHeader.add("sabcl");
                listDataHeader.add("cwsa");
                listDataHeader.add("cwm");
                listDataHeader.add("agenda");

                // header keeps only the slugs that have at least one bookmark, in slug order, and
                // the adapter indexes groups by it. For example, bookmarks only under cwm and
                // agenda give [cwm, agenda], so group 0 is cwm.
                List<String> header=new ArrayList<String>();
                for (int h = 0; h < listDataHeader.size(); h++) {
                    String hname = listDataHeader.get(h);
                    List<BookMark> bookheader = new ArrayList<>();
                    // Each bookmark is compared against all four slugs, so n bookmarks cost 4n
                    // comparisons. Within a group, bookmarks keep the order that getAllNotes
                    // returned.
                    for (int k = 0; k <bookMarks.size(); k++) {
                        BookMark bmarkdt=bookMarks.get(k);
                        if(bmarkdt.getLIGSLUGGF().equals(hname)){
                            bookheader.add(bmarkdt);
                        }
                    }
                    if(!bookheader.isEmpty()){
                        header.add(hname);
                        listDataChild.put(hname, bookheader);
                    }
                }

                // listDataChild is never null at this point. It is empty when no bookmark's slug
                // matched, and that case clears the list.
                if (listDataChild != null && !listDataChild.isEmpty()) {
                    ExpandableListAdapter adapter = new ExpandableListAdapter(BookMarkActivity.this, header, listDataChild);
                    expListView.setAdapter(adapter);
                    // Every group is expanded as soon as the adapter is set, so all bookmarks show
                    // without a tap.
                    for (int i = 0; i < adapter.getGroupCount(); i++)
                        expListView.expandGroup(i);
                } else {
                    // The cast selects the expandable-adapter overload of setAdapter, so the null
                    // is unambiguous and empties the list.
                    expListView.setAdapter((BaseExpandableListAdapter) null);
                }
            } else {
                expListView.setAdapter((BaseExpandableListAdapter) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the header list and the slug-to-bookmarks map by reference. A group position indexes
     * _listDataHeader, and the slug found there keys _listDataChild, so every header entry needs a
     * map entry for getChild and getChildrenCount to work.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<String> _listDataHeader;
        private HashMap<String, List<BookMark>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<BookMark>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds returns false, so the list does not rely on
            // them across reloads.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final BookMark row = (BookMark) getChild(groupPosition, childPosition);

            // A recycled row is reused as it is. A new row is inflated without a parent, so the
            // list does not apply the root's layout params.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item_bookmark, null);
            }

            RelativeLayout click = convertView.findViewById(R.id.bookmarkrowclick);
            ImageView imgview = convertView.findViewById(R.id.bookmarkimageview);
            TextView txtBookmark = convertView.findViewById(R.id.lblListItem);

            // The font is set only when Typefaces.get returns one. Any lookup error is caught and
            // the default font stays.
            try {
                Typeface typeface = Typefaces.get(_context, "CharlotteSans_nn");
                if (typeface != null)
                    txtBookmark.setTypeface(Typefaces.get(_context, "CharlotteSans_nn"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Concatenation turns the label into text, so a null label shows as the word null.
                txtBookmark.setText(row.getBOOKMARK() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both listeners fetch the bookmark again, using the positions captured when this row
            // was bound.
            imgview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        BookMark books = (BookMark) getChild(groupPosition, childPosition);
                        // Removal always goes through the confirmation dialog, never straight to
                        // the database.
                        removebookmarkdialog(books);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        BookMark book = (BookMark) getChild(groupPosition, childPosition);
                        String childurl = book.getCHAPTERURL();
                        // One leading slash is dropped, so "/a/b.html" becomes "a/b.html". An
                        // empty URL throws in charAt, the exception is caught, and nothing opens.
                        if (("" + childurl.charAt(0)).equals("/")) {
                            childurl = childurl.substring(1);
                        }
                        Intent chapterintent = new Intent(BookMarkActivity.this, ChapterActivity.class);
                        // ChapterActivity receives the path under STRING, the chapter name under
                        // VolName, and READ set to true.
                        chapterintent.putExtra("STRING", childurl);
                        chapterintent.putExtra("VolName", book.getCHAPTERNAME());
                        chapterintent.putExtra("READ", true);
                        startActivity(chapterintent);
                    } catch (Exception e1) {
                        try {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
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
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
            }
            TextView textheader = convertView.findViewById(R.id.lblListHeader);

            try {
                Typeface typeface = Typefaces.get(_context, "CharlotteSans_nn");
                if (typeface != null)
                    textheader.setTypeface(Typefaces.get(_context, "CharlotteSans_nn"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            textheader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Selecting drawer position 19 does nothing; every other position goes to ChangeActivity.
        if (position == 19)
            return;
        ChangeActivity(BookMarkActivity.this, position);
    }

    public void removebookmarkdialog(final BookMark bookMark) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(BookMarkActivity.this);
        builder1.setMessage("Are you sure you want to remove bookmark?");
        // Cancel, back, or a tap outside the dialog only closes it; only Remove touches the
        // database.
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Remove",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog closes before the delete runs. The delete is keyed on the
                        // bookmark's chapter URL, not on the bookmark object.
                        dialog.cancel();
                        try {
                            int result = 0;
                            result = myDb.deletebookmark(bookMark.getCHAPTERURL());
                            // The list reloads only when deletebookmark returns a positive count.
                            // A result of zero or less leaves the shown list unchanged.
                            if (result > 0) {
                                callshowData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
}
