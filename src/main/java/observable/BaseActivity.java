package observable;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import util.TypefaceSpan;
import util.Typefaces;

/**
 * Base of the app's activities that title their action bar in the app's face; each reader sets its
 * own layout and scroll callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title in the CharlotteSans_nn face, or plain when that font can't be loaded.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface tf = Typefaces.get(context, "CharlotteSans_nn");
            if (tf != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, tf.toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else
                actionBar.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
