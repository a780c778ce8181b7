/*
 * Supplies ViewPager pages, one per URL in the given list. A page is inflated and added to the
 * container when the pager asks for it, and removed when the pager lets it go.
 */
package Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.R;

import java.util.ArrayList;

/**
 * ViewPager pages, one full-screen picture per URL.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private final ArrayList<String> mUrls;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> urls) {
        mUrls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager stays empty instead of failing.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_fullscreen_image, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.img_fullscreen);
        ImageLoader.getInstance().displayImage(mUrls.get(position), image);
        // The page must be added to the container here; the pager does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
