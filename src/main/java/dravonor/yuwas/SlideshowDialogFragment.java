/*
 * Full-screen dialog that pages through pictures with a ViewPager. The caller puts a serializable
 * "images" list and an optional "position" into the arguments bundle; newInstance only creates the
 * fragment, so the arguments must be set before the view is built. SlidePagerAdapter makes one
 * ImageView per page and loads that page's large picture through the Universal Image Loader
 * singleton.
 */
package dravonor.yuwas;

import Model.Image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pager over the large pictures of argument "images", opened at argument "position".
 */
public class SlideshowDialogFragment extends DialogFragment {
    /**
     * Read from the arguments in onCreateView and used by the pager adapter for both the page
     * count and the page content.
     */
    private ArrayList<Image> images;
    private ViewPager viewPager;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A black, full-screen theme with no title bar, so each picture fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The cast is unchecked: the bundle must hold an ArrayList of Image objects under
        // "images", or the adapter fails later when it reads from the list.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        viewPager.setAdapter(new SlidePagerAdapter());
        // Opens at the given index, or at 0 when there is none; passing false jumps there without
        // a scroll animation.
        viewPager.setCurrentItem(getArguments().getInt("position", 0), false);
        return v;
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(images.get(position).getLarge(), imageView);
            // The view is added to the pager's container and returned as the page's key object.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it, which balances the addView call.
            container.removeView((View) object);
        }
    }
}
