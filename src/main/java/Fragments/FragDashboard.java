/*
 * Builds a home screen with a self-cycling slider of upcoming events above a vertical list of past
 * events. onViewCreated links the list to listdata through EventAdapter and adds a scroll listener
 * that appends a "load" placeholder row once the last row comes into view. It then starts two
 * separate background requests: getSliderImages for upcoming events and getEvent for past events.
 * Both read the same event fields from the reply's "data" array into EventModel objects. Past
 * events are appended to listdata and the adapter is notified, while each upcoming event becomes
 * one slide. onStart and onStop start and stop the cycling, so mDemoSlider must already be set by
 * onViewCreated.
 */
package Fragments;

import Adapter.EventAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.ShowToast;
import Extras.Utils;

import Interfaces.RetrofitService;

import Model.EventModel;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dravonor.yuwas.CheckIn;
import dravonor.yuwas.CustomTextSliderView;
import dravonor.yuwas.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class FragDashboard extends Fragment {
    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView mRecyclerView;
    private SliderLayout mDemoSlider;
    /**
     * The adapter holds this same list, so callbacks add to it in place and then notify the
     * adapter; replacing the list would leave the adapter showing the old one.
     */
    private List<EventModel> listdata;
    
     private EventAdapter adapter;
    private View view;
      private LinearLayoutManager layoutmanager;
    /**
     * Gates the placeholder row. It starts false, and the scroll listener clears it after adding
     * one placeholder, so no second one is added until it is set true again.
     */
    private boolean loadmore;
    /**
     * Written by the scroll listener on each downward scroll; only lastVisiblesItems decides
     * whether the placeholder is added.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private int lastVisiblesItems;
    private PagerIndicator pagerindicator;
    private RecyclerView recylerview;
    /**
     * Advanced by 10 each time a placeholder is appended, giving 0, 10, 20 and so on; the scroll
     * listener logs it.
     */
    private int startpos = 0;
    int cnt = 0;


    public static FragDashboard newInstance() {

        return new FragDashboard();
    }

    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        return mLayoutManager;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragdashboard, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view = v;
        mDemoSlider = (SliderLayout) v.findViewById(R.id.slider);

        recylerview = (RecyclerView) v.findViewById(R.id.recyler_view);
        listdata = new ArrayList<EventModel>();
        // Kept as a field so the scroll listener can ask which positions are visible.
        layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setLayoutManager(layoutmanager);


        // Shares listdata by reference, so rows appended later show up after a notify call.
        adapter = new EventAdapter(getContext(), listdata);

        recylerview.setAdapter(adapter);


        recylerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // Only downward scrolls (dy > 0) are checked; upward and purely horizontal
                    // scrolls are ignored.
                    if (dy > 0) //check for scroll down
                    {
                        if (loadmore) {
                            visibleItemCount = layoutmanager.getChildCount();
                            totalItemCount = layoutmanager.getItemCount();
                            pastVisiblesItems = layoutmanager.findFirstVisibleItemPosition();
                            lastVisiblesItems = layoutmanager.findLastVisibleItemPosition();


                            // Reached the last item: append a loading row
                            if (lastVisiblesItems == listdata.size() - 1) {
                                // Cleared before appending, so further scroll events in the same
                                // gesture cannot add a second placeholder. Example: with 10 rows
                                // and row 9 the last visible, 9 equals 10 - 1, so a placeholder is
                                // added at index 10 and startpos moves from 0 to 10.
                                loadmore = false;

                                // The "load" type tag marks the placeholder row; real events are
                                // created with "movie".
                                listdata.add(new EventModel("load"));
                                adapter.notifyItemInserted(listdata.size() - 1);


                                Log.e("position", startpos + "");

                                startpos = startpos + 10;
                                Log.e("index", startpos + "");
                            }
                        }

                    }
                } catch (Exception e) {

                }

            }

        });

        // The indicator is attached before any slides arrive, so it tracks them as they are added.
        mDemoSlider.setCustomIndicator((PagerIndicator) v.findViewById(R.id.custom_indicator));
        // Both requests are sent at once, and their replies can come back in either order.
        getSliderImages();
        getEvent(0);
    }

    /**
     * On HTTP 200 it appends one EventModel per entry of "data" and then notifies the adapter. On
     * any other code it shows the error body's "msg", if there is one. Offline it shows the
     * network message and sends nothing.
     */
    private void getEvent(int start) {
        if (NetConnectivity.isOnline(getActivity())) {
            try {


                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                RetrofitService service = retrofit.create(RetrofitService.class);

                Call<JsonObject> call = service.getPastEvents();

                call.enqueue(new Callback<JsonObject>() {
                    // Holds the error body once Gson has parsed it, in the non-200 branch.
                    public JsonObject registerResponse;

                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {

                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject json = new JSONObject(response.body().toString());
                                if (json != null) {
                                    try {

                                        Log.e("Response", json.toString());

                                        // The reply must contain "status", or getInt throws before
                                        // any row is parsed and the error toast below is shown
                                        // instead.
                                        int status = json.getInt("status");
                                        EventModel model;

                                        JSONArray dataarraay = json.getJSONArray("data");
                                        for (int i = 0; i < dataarraay.length(); i++) {
                                            JSONObject obj = dataarraay.getJSONObject(i);
                                            model = new EventModel("movie");
                                            model.setEventid(obj.getInt("id"));
                                            model.setEventname(obj.getString("title"));

                                            // Only the image is optional. Every other field is
                                            // required, and a missing one throws, which skips the
                                            // notify calls even though earlier rows are already in
                                            // listdata.
                                            if (Utils.contains(obj, "image")) {
                                                // The server sends a relative image path, so the
                                                // host is prefixed to make a loadable URL.
                                                model.setImgthumb("http://portal.example/" + obj.getString("image"));
                                            }
                                            model.setMinage(obj.getInt("min_age"));
                                            model.setMaxage(obj.getInt("max_age"));
                                            model.setDate(obj.getString("date"));
                                            model.setDesc(obj.getString("long_description"));
                                            model.setShortdesc(obj.getString("short_description"));
                                            model.setApplystatus(obj.getInt("apply_status"));


                                            listdata.add(model);
                                        }
                                        // Called once, after all rows are added, so the list
                                        // redraws a single time per reply.
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyDataChanged(true);

                                    } catch (JSONException jsonError) {

                                        ShowToast.Show("Error " +
                                                jsonError.getMessage());

                                        Log.i("Error", jsonError.getMessage());
                                    }
                                }
                            } else {
                                // A non-200 reply carries its message in the error body, which is
                                // read as JSON below.
                                Log.d("tag", "onResponse - Status : " + response.code());

                                Gson gson = new Gson();
                                // This local adapter is a Gson TypeAdapter and hides the
                                // EventAdapter field within this block.
                                TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                try {

                                    if (response.errorBody() != null) {
                                        // string() reads the error body stream, so it is read once
                                        // and the parsed result is kept in registerResponse.
                                        registerResponse = adapter.fromJson(response.errorBody().string());
                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(getActivity(), registerResponse.get("msg").getAsString());

                                    }

                                } catch (IOException e) {
                                    // handle failure to read error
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
                Log.e("error", "" + e.getMessage());

            }

        } else {
            ShowMessage.showBasic(getActivity(), getString(R.string.err_msg_network));
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycling restarts each time the fragment becomes visible.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopped before super.onStop so the slider does not keep paging while the fragment is
        // hidden.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }


    /*Homepage view pager*/
    public void getSliderImages() {
        // Sends the upcoming events request and, on HTTP 200, adds one slide per event, then sets
        // the transition, animation and timing. Slides are only appended; nothing here removes
        // slides from an earlier call.
        if (NetConnectivity.isOnline(getActivity())) {
            try {


                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                RetrofitService service = retrofit.create(RetrofitService.class);

                Call<JsonObject> call = service.getUpcomingEvents();

                call.enqueue(new Callback<JsonObject>() {
                    public JsonObject registerResponse;

                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        // the slides need the activity: none when the fragment was left before the reply
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject json = new JSONObject(response.body().toString());
                                if (json != null) {
                                    try {

                                        Log.e("Response", json.toString());

                                        // As in getEvent, a missing "status" throws before any
                                        // slide is built.
                                        int status = json.getInt("status");
                                        EventModel model;

                                        JSONArray dataarraay = json.getJSONArray("data");
                                        for (int i = 0; i < dataarraay.length(); i++) {
                                            JSONObject obj = dataarraay.getJSONObject(i);
                                            model = new EventModel("movie");
                                            model.setEventid(obj.getInt("id"));
                                            model.setEventname(obj.getString("title"));

                                            if (Utils.contains(obj, "image")) {
                                                model.setImgthumb("http://portal.example/" + obj.getString("image"));
                                            }
                                            model.setMinage(obj.getInt("min_age"));
                                            model.setMaxage(obj.getInt("max_age"));
                                            model.setDate(obj.getString("date"));
                                            model.setDesc(obj.getString("long_description"));
                                            model.setShortdesc(obj.getString("short_description"));
                                            model.setApplystatus(obj.getInt("apply_status"));

                                            // One slide per upcoming event
                                            CustomTextSliderView textSliderView = new CustomTextSliderView(getActivity(), model.getEventid() + "");
                                            // CenterInside is overridden by Fit in the builder
                                            // chain below, so slides end up with Fit.
                                            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
                                            textSliderView.getView().setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                            textSliderView.getView().findViewById(R.id.description).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                                            // The description joins the event name and id with a
                                            // comma; an event named Camp with id 12 reads
                                            // "Camp,12".
                                            textSliderView
                                                    .error(model.getApplystatus())
                                                    .description(model.getEventname() + "," + model.getEventid())
                                                    .image(model.getImgthumb())
                                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                        @Override
                                                        public void onSliderClick(BaseSliderView slider) {

                                                            // The event id is read from the slide's bundle at
                                                            // click time. That bundle is filled just below,
                                                            // after the listener is attached, which is in time
                                                            // because a click can only come later.
                                                            startActivity(new Intent(getActivity(), CheckIn.class).putExtra("url", "http://www.portal.example/web/event_detail?event=" + slider.getBundle().get("extra")).putExtra("menu", "Event Detail"));
                                                        }
                                                    });

                                            //add your extra information
                                            textSliderView.bundle(new Bundle());

                                            // Stored as a string and read back as "extra" to build
                                            // the event detail address when the slide is clicked.
                                            textSliderView.getBundle().putString("extra", model.getEventid() + "");


                                            mDemoSlider.addSlider(textSliderView);
                                            mDemoSlider.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                        }

                                        // Applied after every slide has been added, and again on
                                        // each reply.
                                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                                        // Sets the auto-cycle interval to 4000 milliseconds
                                        // between pages.
                                        mDemoSlider.setDuration(4000);
                                        // All three page callbacks are empty, so page changes
                                        // trigger nothing here.
                                        mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });

                                    } catch (JSONException jsonError) {

                                        ShowToast.Show("Error " +
                                                jsonError.getMessage());

                                        Log.i("Error", jsonError.getMessage());
                                    }
                                }
                            } else {
                                // Non-200 replies are handled as in getEvent: the error body's
                                // "msg", if present, is shown to the user.
                                Log.d("tag", "onResponse - Status : " + response.code());

                                Gson gson = new Gson();
                                TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                try {

                                    if (response.errorBody() != null) {
                                        registerResponse = adapter.fromJson(response.errorBody().string());
                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(getActivity(), registerResponse.get("msg").getAsString());

                                    }

                                } catch (IOException e) {
                                    // handle failure to read error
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
                // Errors while building or sending the request are only logged, and no slides are
                // added.
                Log.e("error", "" + e.getMessage());

            }

        } else {
            // Offline, the user sees the network message and no request is sent.
            ShowMessage.showBasic(getActivity(), getString(R.string.err_msg_network));
        }


    }

}
