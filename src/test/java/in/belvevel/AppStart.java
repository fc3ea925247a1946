/*
 * Resolves the launcher activity from the manifest and builds it with Robolectric. It lets the
 * main looper run once, then prints the title, the visible texts under frameLayout and each drawer
 * entry to standard output. It asserts nothing.
 */
package in.belvevel;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): the stand-in API and the app's launcher, found through the manifest as the
 * host finds it, printing what the first screen shows. Left out of the test run.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("in.belvevel");
        // If no launcher activity is declared for in.belvevel, this is null and the next line
        // throws NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(RuntimeEnvironment.getApplication(), launcher.activityInfo.name);
        BaseActivity screen = (BaseActivity) Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(BaseActivity.class), main).setup().get();
        // The condition is true at once, so this idles the main looper a single time, running only
        // what is already queued.
        waitFor(() -> true);
        System.out.println("== " + launcher.activityInfo.name + ": " + screen.getSupportActionBar().getTitle());
        print(screen.frameLayout, "  ");
        System.out.println("== drawer");
        for (int i = 0; i < screen.mDrawerList.getAdapter().getCount(); i++) {
            System.out.println("  " + screen.mDrawerList.getAdapter().getItem(i));
        }
    }

    /**
     * Walks the tree depth-first. Children get the same indent, so the output is flat, and only a
     * TextView's own visibility is checked.
     */
    static void print(View v, String indent) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
