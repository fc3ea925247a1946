/*
 * Stand-in for com.scrat.app.richtext.RichEditText (not served here): an EditText whose formats are spans
 * on its text (1 bold, 2 italic, 3 underline, 4 strikethrough, 5 bullet, 6 quote), read and written as
 * HTML, with undo and redo of text changes and images put in as spans.
 */
package com.scrat.app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class RichEditText extends EditText {

    private final Deque<CharSequence> undoStack = new ArrayDeque<>(), redoStack = new ArrayDeque<>();
    private boolean restoring;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    undoStack.push(new SpannableStringBuilder(s));
                    redoStack.clear();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String toHtml() {
        return Html.toHtml(getText());
    }

    public void fromHtml(String html) {
        setText(Html.fromHtml(html));
    }

    public void bold(boolean valid) {
        format(1, valid, new StyleSpan(Typeface.BOLD));
    }

    public void italic(boolean valid) {
        format(2, valid, new StyleSpan(Typeface.ITALIC));
    }

    public void underline(boolean valid) {
        format(3, valid, new UnderlineSpan());
    }

    public void strikethrough(boolean valid) {
        format(4, valid, new StrikethroughSpan());
    }

    public void bullet(boolean valid) {
        format(5, valid, new BulletSpan());
    }

    public void quote(boolean valid) {
        format(6, valid, new QuoteSpan());
    }

    /** True when the selection holds the format. */
    public boolean contains(int format) {
        return !spans(format).isEmpty();
    }

    public void undo() {
        restore(undoStack, redoStack);
    }

    public void redo() {
        restore(redoStack, undoStack);
    }

    /** Puts the image at the cursor, scaled to the given width. */
    public void image(Uri uri, int width) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
            int at = getSelectionStart();
            getText().insert(at, "\uFFFC");
            getText().setSpan(new ImageSpan(drawable, uri.toString()), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restore(Deque<CharSequence> from, Deque<CharSequence> to) {
        if (!from.isEmpty()) {
            to.push(new SpannableStringBuilder(getText()));
            restoring = true;
            setText(from.pop());
            restoring = false;
            setSelection(length());
        }
    }

    /** Sets the span on the selection (bullet and quote on its whole lines), or takes the format off. */
    private void format(int format, boolean valid, Object span) {
        if (!valid) {
            for (Object s : spans(format)) {
                getText().removeSpan(s);
            }
            return;
        }
        int start = getSelectionStart(), end = getSelectionEnd();
        if (format >= 5) {
            start = TextUtils.lastIndexOf(getText(), '\n', start - 1) + 1;
            end = TextUtils.indexOf(getText(), '\n', end);
            end = end < 0 ? length() : end + 1;
        }
        getText().setSpan(span, start, end, format >= 5 ? Spanned.SPAN_PARAGRAPH : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private List<Object> spans(int format) {
        Class<?> type = format <= 2 ? StyleSpan.class : format == 3 ? UnderlineSpan.class
                : format == 4 ? StrikethroughSpan.class : format == 5 ? BulletSpan.class : QuoteSpan.class;
        List<Object> found = new ArrayList<>();
        for (Object span : getText().getSpans(getSelectionStart(), getSelectionEnd(), type)) {
            if (!(span instanceof StyleSpan) || ((StyleSpan) span).getStyle() == (format == 1 ? Typeface.BOLD : Typeface.ITALIC)) {
                found.add(span);
            }
        }
        return found;
    }
}
