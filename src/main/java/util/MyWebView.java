/*
 * WebView that swaps in its own text-selection action mode, whose menu holds a single "Define"
 * item with id Menu.FIRST. Item clicks return false, so they are not consumed here. Ending the
 * mode clears focus and resets the stored mode reference.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;
import android.webkit.WebView;

public class MyWebView extends WebView implements ActionMode.Callback {

    private static final int TRANSLATE = Menu.FIRST;
    private ActionMode mActionMode;
    CustomActionModeCallback actionModeCallback;

    public MyWebView(Context cont, AttributeSet attrs) {
        super(cont, attrs);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // With no parent the view is not in a hierarchy, so no action mode is started and null is
        // returned to the caller.
        ViewParent parent = this.getParent();
        if (parent == null) {
            return null;
        }
        actionModeCallback = new CustomActionModeCallback();
        // The given callback is replaced by this view's own menu handling
        return super.startActionMode(actionModeCallback);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, TRANSLATE, Menu.NONE, "Define");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
    }

    /**
     * Only this inner callback is passed to the superclass, and a new instance is created on each
     * startActionMode call.
     */
    private class CustomActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, TRANSLATE, Menu.NONE, "Define");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearFocus();
            mActionMode = null;
        }
    }


}
