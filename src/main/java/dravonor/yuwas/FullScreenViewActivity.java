/*
 * Shows a swipeable pager of images whose addresses come in the "image" extra, opening at the
 * index given by "position".
 */
package dravonor.yuwas;

import Adapter.FullScreenImageAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import helper.Utils;

import java.util.ArrayList;

public class FullScreenViewActivity extends Activity{

    private Utils utils;
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    private ArrayList<String> listurls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        viewPager = (ViewPager) findViewById(R.id.pager);
        listurls=new ArrayList<String>();

        utils = new Utils(getApplicationContext());

        // get intent data
        Intent i = getIntent();

        // Selected image position
        int position = i.getIntExtra("position", 0);
        // This replaces the empty list made above; if the extra is absent, the result is null.
        listurls=i.getStringArrayListExtra("image");

        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                listurls);
        // Once the adapter is set, the pager jumps to the chosen index, which is 0 when no
        // "position" extra was sent.
        viewPager.setAdapter(adapter);

        // displaying selected image first
        viewPager.setCurrentItem(position);
    }
}
