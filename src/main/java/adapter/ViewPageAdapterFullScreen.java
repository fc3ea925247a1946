/*
 * Feeds a ViewPager one ImageView per URL. Each page is built on demand in instantiateItem, which
 * returns the view itself as the page key, and it is removed again in destroyItem.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The full-screen viewer's pages: one image per URL, loaded with Picasso.
 */
public class ViewPageAdapterFullScreen extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> urls;

    public ViewPageAdapterFullScreen(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Since instantiateItem returns the ImageView as the key, a page matches its key only when
        // both are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Picasso loads the image asynchronously and fills the view when the download finishes, so
        // the page first appears empty.
        Picasso.with(context).load(urls.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
