/*
 * Shows the bookmarks as swipeable tabs, one for each slug that has at least one bookmark.
 * onCreate links the TabLayout to the ViewPager and starts the same delayed toolbar recolour that
 * BookMarkActivity uses. It then creates the DatabaseHelper and calls getalldata, which works out
 * the tab titles and passes them to setupViewPager. TabsPagerAdapter turns each title into a
 * BookmarkFragment built for that slug, so loading a tab's bookmarks is the fragment's job.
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

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.material.tabs.TabLayout;

import fragment.BookmarkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sqldatabase.BookMark;
import sqldatabase.DatabaseHelper;

public class BookMarkNewActivity extends BaseActivity {
    List<String> listDataHeader;
    HashMap<String, List<BookMark>> listDataChild;
    DatabaseHelper myDb;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.bookmarknew_layout, frameLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are linked before any adapter exists. They are filled from getPageTitle once
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        setActionBarTitle(BookMarkNewActivity.this, "Bookmarks", getSupportActionBar());
        try {
            // Colour the toolbar after a short delay
            Thread bookthreds = new Thread() {
                @Override
                public void run() {
                    try {
                        // After the 400 ms sleep, or an interruption, the finally block posts the
                        // recolour to the UI thread, because the toolbar may only be changed
                        // there.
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
            myDb = new DatabaseHelper(BookMarkNewActivity.this);
            getalldata();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Selecting drawer position 37 does nothing; every other position goes to ChangeActivity.
        if (position == 37)
            return;
        ChangeActivity(BookMarkNewActivity.this, position);
    }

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

                ArrayList<String> header=new ArrayList<String>();
                for (int h = 0; h < listDataHeader.size(); h++) {
                    String hname = listDataHeader.get(h);
                    List<BookMark> bookheader = new ArrayList<>();
                    for (int k = 0; k <bookMarks.size(); k++) {
                        BookMark bmarkdt=bookMarks.get(k);
                        // The break stops the scan at the first match, so each slug is added at
                        // most once and tab order follows the fixed slug list. For example, three
                        // cwsa bookmarks and one sabcl bookmark give [sabcl, cwsa].
                        if(bmarkdt.getLIGSLUGGF().equals(hname)){
                           header.add(hname);
                           break;
                        }
                    }
                }

                // When no slug matched, no adapter is set and the pager stays empty.
                if (!header.isEmpty()) {
                    setupViewPager(viewPager,header);
                }

        } } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Actionbarcolor() {
        try {
            int primarycolor = getResources().getColor(R.color.primary);

            // Alpha 1 keeps the primary colour fully opaque.
            int bactioncolor = ScrollUtils.getColorWithAlpha(1, primarycolor);
            mToolbar.setBackgroundColor(bactioncolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter that replaces the pager's previous one.
     */
    public void setupViewPager(ViewPager viewPager, ArrayList<String> header) {
        Fragment bookmarkFragment = new BookmarkFragment();
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), header, bookmarkFragment);
        viewPager.setAdapter(adapter);
    }

    public class TabsPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<String> title;
        Fragment fragment;
        TextView tv;

        public TabsPagerAdapter(FragmentManager fm, ArrayList<String> header, Fragment bookmarkFragment) {
            super(fm);
            title = header;
            this.fragment = bookmarkFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the slugs themselves.
            return title.get(position);
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment for the slug at that position.
            return BookmarkFragment.newInstance(title.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Pages still within the current count are left attached. Only a page whose
                // position is past the count is removed, in its own transaction on its
                // FragmentManager.
                if (position >= getCount()) {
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
