package in.belvevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;


/**
 * The navigation-drawer base of the top-level screens. It sets the drawer layout, whose toolbar is the
 * action bar and whose frameLayout each screen inflates its content into; choosing a drawer entry calls
 * onDrawerItemSelected with that screen's number, and ChangeActivity starts the screen for a number.
 */
public abstract class BaseActivity extends observable.BaseActivity {

    /**
     * The drawer screens in drawer order: number, action-bar title (a String or a string resource)
     * and class.
     */
    static final Object[][] SCREENS = {
            {5, "Sri Aurobindo", AryaSaActivity.class},
            {11, "Revue Cosmique", Revue_cosmiqActivity.class},
            {12, "Mother's Questions and Answers", MotherQuAnsActivity.class},
            {13, "Other Sources", OtherSources.class},
            {17, R.string.glossaryofterms, GlossaryofTermsActivity.class},
            {19, "Bookmarks", BookMarkActivity.class},
            {23, R.string.srisurbindoquotes, SriAurbindoQuotesApi.class},
            {24, R.string.motherquote, MotherQuotes.class},
            {25, R.string.tags, TagsList.class},
            {27, "Daily Messages", DailyMessageActivity.class},
            {28, "Other Authors", OtherAuthors.class},
            {29, "Audio", AudioActivity.class},
            {30, "Compilations", ThemeByName.class},
            {31, "Sortilege", SortilageActivity.class},
            {32, "References", ReferancesActivity.class},
            {33, "Timeline", EventActivityNew.class},
            {34, "Messages", MessageActivity.class},
            {35, "Gallery", GalleryActivity.class},
            {36, "Events", EventActivity.class},
            {37, "Bookmarks", BookMarkNewActivity.class},
            {38, "Continue Reading", ContinueReadingActivity.class},
            {41, "My Notes", AnnotationListActivity.class},
    };

    protected FrameLayout frameLayout;
    protected Toolbar mToolbar;
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected ProgressBar pb;
    protected TextView pagingcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawer_layout);
        frameLayout = findViewById(R.id.frameLayout);
        mToolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(mToolbar);
        mDrawerLayout = findViewById(R.id.base_drawer);
        mDrawerList = findViewById(R.id.drawer_list);
        ArrayList<String> titles = new ArrayList<String>();
        for (Object[] screen : SCREENS) {
            titles.add(screen[1] instanceof Integer ? getString((Integer) screen[1]) : (String) screen[1]);
        }
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawers();
                onDrawerItemSelected(view, (Integer) SCREENS[position][0]);
            }
        });
        // The toggle opens the drawer from the toolbar's navigation icon, since several screens
        // handle onOptionsItemSelected themselves.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Called when a drawer entry is chosen, with the number of its screen.
     */
    public abstract void onDrawerItemSelected(View view, int position);

    /**
     * Starts the drawer screen with the given number; the Arya screen (5) is given its STRING extra.
     */
    public void ChangeActivity(Activity activity, int position) {
        for (Object[] screen : SCREENS) {
            if ((Integer) screen[0] == position) {
                Intent intent = new Intent(activity, (Class<?>) screen[2]);
                if (position == 5) {
                    intent.putExtra("STRING", "arya");
                }
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Screens colour their toolbar here; the base leaves it as it is.
     */
    public void Actionbarcolor() {
    }
}
