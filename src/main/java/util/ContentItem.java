package util;

import android.content.Context;
import android.content.Intent;

/**
 * An item that can be shared: a link sent with a plain-text share intent.
 */
public class ContentItem {

    public final int contentType;
    public final String contentUri;

    public ContentItem(int type, String uri) {
        contentType = type;
        contentUri = uri;
    }

    /**
     * A share intent for the given text, or for this item's link when the text is empty.
     */
    public Intent getShareIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null || text.isEmpty() ? contentUri : text);
        return intent;
    }
}
