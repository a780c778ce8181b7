/*
 * Shows one event passed in through the launching Intent: the name, date and banner image come
 * straight from its extras, while two asynchronous requests fill in the rest. A Volley request
 * fetches the attendance count and writes it under the description, and a Retrofit request fetches
 * gallery thumbnails into the shared images list that the grid adapter and the slideshow fragment
 * both read. Two buttons switch between the description text and the gallery grid by changing
 * their visibility and swapping the buttons' background colours. Both requests start from
 * onCreate, and the request queue is stopped in onDestroy.
 */
package dravonor.yuwas;

import Adapter.GalleryAdapter;
import Adapter.GridViewImageAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.TimeFormat;

import Interfaces.RetrofitService;

import Model.Image;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import helper.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class  ImageDetail extends AppCompatActivity {
    private GridView gridView;
    TextView txtdessc;
    private GridViewImageAdapter adapter;
    private Utils utils;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private Context context;
    /**
     * Falls back to 0 when the launching Intent has no "event" extra. It is used in the gallery
     * request body, the attendance count URL and the check-in link.
     */
    private int eventid;
    private String event_name,desc,image,dt;
    private String count;
    private List<eventimageDetail> listdata;
    private ArrayList<String> listpaths;
    private RecyclerView recyclerView;
    private  ProgressDialog pDialog;
    private RequestQueue requestQueue;
    private GalleryAdapter mAdapter;
    /**
     * This single list is held by mAdapter, appended to by getImages and handed whole to the
     * slideshow fragment on a tap, so all three see the same contents.
     */
    private ArrayList<Image> images;
    private ImageLoader imageLoader ;
    private int columnWidth;
    /**
     * Built once in onCreate: the launcher icon is shown while loading, for an empty URI and on
     * failure, and results are cached in memory and on disk. RGB_565 uses 2 bytes per pixel
     * instead of the 4 of ARGB_8888.
     */
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        context=this;
        // The queue must exist before getCount runs a few lines below, because getCount adds its
        // request to it.
        requestQueue = Volley.newRequestQueue(this);

        listdata = new ArrayList<eventimageDetail>();
        listpaths = new ArrayList<String>();

        utils = new Utils(this);
        // getIntExtra returns the default 0 when the key is absent, so a missing extra still
        // yields a request, made for event 0.
        eventid=getIntent().getIntExtra("event",0);
        event_name=getIntent().getStringExtra("event_name");
        desc=getIntent().getStringExtra("short_description");
        image=getIntent().getStringExtra("image");
        dt=getIntent().getStringExtra("date");

        setTitle(event_name);
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Volley delivers the response on the main thread only after onCreate returns, so
        // txtdessc, which is assigned further down, is already set when the listener writes to it.
        getCount();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        txtdessc=(TextView)findViewById(R.id.textView5);

        TextView txtname=(TextView)findViewById(R.id.textView);
        TextView txtdt=(TextView)findViewById(R.id.textView2);
        ImageView imgss= (ImageView) findViewById(R.id.imageView2);
        final Button btndetail=(Button)findViewById(R.id.button8);
        final Button btngalery=(Button)findViewById(R.id.button6);
        // Tapping the description opens CheckIn, passing a URL whose "event" query parameter is
        // this event's id.
        txtdessc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ImageDetail.this, CheckIn.class).putExtra("url", "http://www.events-portal.example/web/view_event_attendance?event=" + eventid));
            }
        });
        txtdt.setText(TimeFormat.converDate(dt));
        imageLoader.displayImage(image,imgss, options);
        // Shows the description and hides the grid. Each of the two listeners sets both buttons'
        // colours, so the one most recently pressed always carries the first colour.
        btndetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                txtdessc.setVisibility(View.VISIBLE);
                btndetail.setBackgroundColor(Color.parseColor("#3F51B5"));
                btngalery.setBackgroundColor(Color.parseColor("#323232"));

            }
        });
        btngalery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.VISIBLE);
                txtdessc.setVisibility(View.GONE);
                btngalery.setBackgroundColor(Color.parseColor("#3F51B5"));
                btndetail.setBackgroundColor(Color.parseColor("#323232"));
            }
        });
        txtname.setText(event_name);
        pDialog = new ProgressDialog(this);
        images = new ArrayList<>();
        // The adapter wraps the same images list, so items appended later by getImages appear once
        // notifyDataSetChanged is called.
        mAdapter = new GalleryAdapter(getApplicationContext(), images);

        // Two columns, so an event with 5 thumbnails fills three rows, the last holding one image.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // A tap opens SlideshowDialogFragment with the whole list and the tapped index as its
        // start position; long presses do nothing.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Called last so that mAdapter and the RecyclerView are ready before the callback calls
        // notifyDataSetChanged.
        getImages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mains, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts like Back; every item, including home, is still
        // passed on to super.
        if (item.getItemId()== android.R.id.home)
        {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the event id to the gallery endpoint. On HTTP 200 with a nonzero "status", each "data"
     * row becomes an Image that is appended to images, and the grid is then refreshed. Status 0
     * shows the server's "msg", and other HTTP codes show "msg" from the error body when there is
     * one. When offline, a network error message is shown instead.
     */
    public  void getImages()
    {

        if (NetConnectivity.isOnline(context)) {
            try {

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.events-portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                String token = new MyFirebaseInstanceIDService().sendRegistrationToServer();

                RetrofitService apiService = retrofit.create(RetrofitService.class);
                JsonObject body = new JsonObject();
                // The id is sent as a string, e.g. 42 becomes {"event":"42"}.
                body.addProperty("event",""+eventid);
                Log.e("gsm", body.toString());

                Call<JsonObject> call = apiService.getEventGallery(body);
                call.enqueue(new retrofit.Callback<JsonObject>() {

                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {

                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());

                                JSONObject object = new JSONObject(response.body().toString());
                                if (object != null) {
                                    try {
                                        Log.e("Response", object.toString());

                                        // Only 0 is treated as failure; any other status value is
                                        // taken as success.
                                        if (object.getInt("status") == 0) {
                                            ShowMessage.showBasic(context, object.getString("msg"));
                                        } else {
                                            JSONArray data = object.getJSONArray("data");

                                            // Rows are appended without clearing the list first,
                                            // so each call adds to what is already there. Three
                                            // rows add three images.
                                            for (int x = 0; x < data.length(); x++) {
                                                JSONObject row = data.getJSONObject(x);
                                                Image picture = new Image();
                                                // The same "thumb" URL is used for both the large
                                                // and the small image.
                                                picture.setLarge(row.getString("thumb"));
                                                picture.setSmall(row.getString("thumb"));
                                             images.add(picture);

                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } catch (JSONException e) {
                                        Log.i("Error", e.getMessage());
                                    }
                                }
                            } else {
                                // Any code other than 200 lands here, including other 2xx codes.
                                // For those, errorBody is null, so no message is shown.
                                Log.d("tag", "onResponse - Status : " + response.code());
                                // Because body() does not carry the payload for error codes, the
                                // raw error body is parsed into a Gson JsonObject so that its
                                // "msg" can be read.
                                TypeAdapter<JsonObject> errorBodyAdapter = new Gson().getAdapter(JsonObject.class);
                                JsonObject registerResponse = null;
                                try {
                                    if (response.errorBody() != null) {
                                        registerResponse = errorBodyAdapter.fromJson(response.errorBody().string());
                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(context, registerResponse.get("msg").getAsString());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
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
                // Exceptions thrown while building or enqueuing the call are only logged.
                Log.e("error", "" + e.getMessage());
            }
        } else
        {
            ShowMessage.showBasic(context, getString(R.string.err_msg_network));
        }
    }
    /**
     * Fetches the attendance count with a Volley GET request. If the event has a description, the
     * count is appended to it; otherwise the description view is hidden. Errors are only logged.
     */
    public void getCount()
    {
        String url="http://events-portal.example/json/event_attendance_count?event=" + eventid;
        Log.d("URL",url);

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, url, null,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response_member", response.toString());
                        try
                        {
                            // The "count" value is read as a string; a missing key throws
                            // JSONException, which leaves the text unchanged.
                            count=response.getString("count");
                            Log.d("Count",count);
                            // For example, desc "Meetup" and count "12" give "Meetup", a blank
                            // line, then "Attendance  :12". TextUtils.isEmpty is true for both
                            // null and "", so a missing extra hides the view.
                            if(TextUtils.isEmpty(desc)==false){
                                txtdessc.setText(desc+ "\r\n"+"\n" + "Attendance  :" + count);
                            }
                            else {
                                txtdessc.setVisibility(View.GONE);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Bhul", error.toString());
            }
        });


        requestQueue.add(jsonObj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still waiting in it are not sent after the
        // activity is gone.
        requestQueue.stop();
    }
}
