/*
 * Shows the media-corner pictures from the server in a three-column grid and opens
 * FullScreenViewActivity when a picture is tapped. images feeds the GalleryAdapter, and urls holds
 * the same addresses in the same order for the full-screen intent. Both lists are filled together
 * in the response callback, so a grid position is also an index into urls. The same images object
 * handed to the adapter is cleared and refilled in place, and notifyDataSetChanged is then called
 * instead of making a new adapter.
 */
package dravonor.yuwas;

import Adapter.GalleryAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.RetrofitService;

import Model.Image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A grid of the media-corner pictures; a tap shows them full screen from the one tapped.
 */
public class MediaCorner extends AppCompatActivity {
    private Context context;
    private GalleryAdapter mAdapter;
    /**
     * Handed to GalleryAdapter in onCreate, so it is refilled in place and never replaced.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Parallel to images: index i in each list refers to the same picture.
     */
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_recycler_view);
        context = this;
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three pictures per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new GalleryAdapter(context, images);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(context, recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The whole urls list goes along with the tapped index; tapping the third cell
                // sends position 2, so the full-screen view starts at urls.get(2).
                startActivity(new Intent(context, FullScreenViewActivity.class)
                        .putStringArrayListExtra("image", urls).putExtra("position", position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        getImages();
    }

    private void getImages() {
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                Call<JsonObject> call = service.getMediaCorner();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONArray data = new JSONObject(response.body().toString()).getJSONArray("data");
                                // Both lists are cleared before refilling so that a repeated reply
                                // does not duplicate entries or shift the pairing between them.
                                images.clear();
                                urls.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    // A missing "image" key throws JSONException, which skips the
                                    // rest of the loop and the notify call.
                                    String url = data.getJSONObject(i).getString("image");
                                    Image image = new Image();
                                    // One address serves as both the small and the large picture.
                                    image.setSmall(url);
                                    image.setLarge(url);
                                    images.add(image);
                                    urls.add(url);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            } catch (Exception e) {
            }
        } else {
            ShowMessage.showBasic(context, getString(R.string.err_msg_network));
        }
    }
}
