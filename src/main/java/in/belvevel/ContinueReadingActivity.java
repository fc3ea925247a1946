/*
 * Shows the continue-reading setting inside BaseActivity's frame, with a switch that stores the
 * flag through PreferenceHelper. A second text shows the last-read title, and tapping it reopens
 * ChapterActivity from the stored chapter URL, volume slug and title. On a fresh launch with the
 * main action, with the flag on and a stored chapter URL, the screen taps that text itself. A
 * short background delay colours the toolbar from the UI thread.
 */
package in.belvevel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import util.PreferenceHelper;
import util.Typefaces;

public class ContinueReadingActivity extends BaseActivity  {
    TextView txthconread,txtlastchapter,txtlastchapterread;
    Switch swcontireading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.continuereading_layout,frameLayout);
        setActionBarTitle(ContinueReadingActivity.this, "Continue Reading", getSupportActionBar());
        txthconread = findViewById(R.id.txthpontireading);
        txtlastchapterread = findViewById(R.id.txtlastchapterread);
        txtlastchapter = findViewById(R.id.txtlastchapter);
        swcontireading = findViewById(R.id.onoffswitch);
        // The switch is set from the stored flag before its listener is attached below, so this
        // initial state is not written back to preferences.
        if(PreferenceHelper.isreadconti(ContinueReadingActivity.this)){
            swcontireading.setChecked(true);
        }else{
            swcontireading.setChecked(false);
        }
            try{
                // If the custom font cannot be loaded, all three texts keep the default typeface.
                Typeface tf = Typefaces.get(ContinueReadingActivity.this, "CharlotteSans_nn");
                if (tf != null) {
                    txthconread.setTypeface(Typefaces.get(ContinueReadingActivity.this, "CharlotteSans_nn"));
                    txtlastchapterread.setTypeface(Typefaces.get(ContinueReadingActivity.this, "CharlotteSans_nn"));
                    txtlastchapter.setTypeface(Typefaces.get(ContinueReadingActivity.this, "CharlotteSans_nn"));
                }}catch(Exception e){
                e.printStackTrace();
            }
        try{
            //  Initialize a new Thread Object
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Colour the toolbar on the UI thread after a short delay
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
            // Start Thread
            t.start();
        }catch(Exception e){
            e.printStackTrace();
        }

        // Each toggle is saved at once; there is no separate save step.
        swcontireading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    PreferenceHelper.Storereadconti(ContinueReadingActivity.this,true);
                }else{
                    PreferenceHelper.Storereadconti(ContinueReadingActivity.this,false);
                }

            }
        });
        txtlastchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // READ=true is passed along with the stored chapter URL, slug and title;
                    // ChapterActivity is opened even if the stored URL is empty.
                    Intent myintent = new Intent(ContinueReadingActivity.this,ChapterActivity.class);
                    myintent.putExtra("STRING",PreferenceHelper.GetChapterurl(ContinueReadingActivity.this));
                    myintent.putExtra("VolumeSlug",PreferenceHelper.GetVolSlug(ContinueReadingActivity.this));
                    myintent.putExtra("VolName",PreferenceHelper.GetTitle(ContinueReadingActivity.this));
                    myintent.putExtra("READ",true);
                    startActivity(myintent);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }


        });
        // Launched with continue-reading on, the app reopens the last chapter read.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())
                && PreferenceHelper.isreadconti(this) && !PreferenceHelper.GetChapterurl(this).equals(""))
            txtlastchapter.performClick();
        // setlastChapter uses runOnUiThread, which runs at once here because onCreate is already
        // on the main thread.
        try {
            setlastChapter();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The stored title replaces the text only when it is non-null and non-empty; otherwise the
     * layout's own text stays.
     */
    public void setlastChapter(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(PreferenceHelper.GetTitle(ContinueReadingActivity.this)!=null&&!PreferenceHelper.GetTitle(ContinueReadingActivity.this).equals("")){
                        txtlastchapter.setText(PreferenceHelper.GetTitle(ContinueReadingActivity.this));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void Actionbarcolor(){
        try {

            int color = getResources().getColor(R.color.primary);
            // Alpha 1 makes the primary colour fully opaque on the toolbar that BaseActivity
            // provides.
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, color));

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer position 38 is ignored on this screen; every other position is passed to
        // ChangeActivity.
        if (position != 38) {
            ChangeActivity(ContinueReadingActivity.this, position);
        }
    }
}
