/*
 * Shows a fixed list of four posts in a vertical RecyclerView. onCreate inflates the layout, then
 * initViews finds the list view, builds the posts with prepareData and hands them to
 * SelfiConerAdapter for display.
 */
package dravonor.yuwas;

import Adapter.SelfiConerAdapter;

import Model.SelfiModel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class activity_selfiConer extends AppCompatActivity {
    /**
     * The length of this array sets how many rows are built.
     */
    private  final String[] personname = {"Alice", "Bella", "Carla", "Dora"};

    private  final String[] persondatetime = {
            "22/2/2017,10:25",
            "22/2/2017,10:25",
            "22/2/2017,10:25",
            "22/2/2017,10:25"};

    private  final String[] image_urls = {
            "http://www.hdnicewallpapers.com/Walls/Big/Thoughts%20and%20Quotes/Positive_Quotes_HD_Wallpaper.jpg",
            "https://s-media-cache-ak0.pinimg.com/originals/0b/4d/23/0b4d23bb09e4b5988a21ea715d2084b4.jpg",
            "http://wallsdesk.com/wp-content/uploads/2016/09/Wallpaper-Quotes-Download-Free-Backgrounds-HD.png",
            "http://www.walldevil.com/wallpapers/w03/866987-blue-citation-dark-blue-phrase-proverb-quotes-saying-sayings-sentence-time-wasting-time-word.jpg"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById only searches the inflated layout and
        // would return null earlier.
        setContentView(R.layout.activity_selfi_coner);
        initViews();
    }

    private void initViews(){
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_selficoner);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager's default vertical orientation gives one post per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));

        ArrayList<SelfiModel> posts = prepareData();
        // The adapter gets the list built once here, and nothing in this class changes it later.
        SelfiConerAdapter adapter = new SelfiConerAdapter(posts,getApplicationContext());

        recyclerView.setAdapter(adapter);

    }

    private ArrayList<SelfiModel> prepareData(){

        ArrayList<SelfiModel> posts = new ArrayList<>();
        // The three arrays are read by the same index, so persondatetime and image_urls
        // each need at least as many entries as personname, or this throws
        // ArrayIndexOutOfBoundsException. Four names give four rows.
        for(int i=0;i<personname.length;i++){
            // Each model takes all three fields from the same index; for i=1, "Bella" is paired
            // with the second date and the second URL.
            SelfiModel post = new SelfiModel();
            post.setPersonname(personname[i]);
            post.setPostdatetime(persondatetime[i]);
            post.setPostimage(image_urls[i]);
            posts.add(post);
        }
        return posts;
    }
}
