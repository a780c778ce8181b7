/*
 * Loads the event list from the server and shows it in a vertical RecyclerView through an
 * EventAdapter. onCreate installs an adapter over an empty list and then calls getEvents, which
 * checks connectivity and enqueues the request. A 200 reply goes to parseResponse, which builds
 * EventModel objects from the "data" array and installs a new adapter over them. listdata is
 * replaced on each parse rather than appended to.
 */
package dravonor.yuwas;

import Adapter.EventAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.Utils;

import Interfaces.RetrofitService;

import Model.EventModel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every event from the server, in an EventAdapter (a tap opens the event's ImageDetail).
 */
public class EventList extends AppCompatActivity {
    private Context context;
    private RecyclerView recylerview;
    private List<EventModel> listdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_recycler_view);
        setTitle("Events");
        context = this;
        recylerview = (RecyclerView) findViewById(R.id.recycler_view);
        recylerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // An empty list gives the view an adapter before the asynchronous reply arrives.
        listdata = new ArrayList<>();
        recylerview.setAdapter(new EventAdapter(context, listdata));
        getEvents();
    }

    private void getEvents() {
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                Call<JsonObject> call = service.getEventList();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // The Gson body is converted to text and re-parsed as org.json so
                                // that parseResponse can walk it.
                                parseResponse(new JSONObject(response.body().toString()));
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

    private void parseResponse(JSONObject json) {
        try {
            JSONArray dataarray = json.getJSONArray("data");
            // A fresh list is made here, and the adapter built earlier still holds the old list,
            // so a new adapter is installed after the loop.
            listdata = new ArrayList<>();
            for (int i = 0; i < dataarray.length(); i++) {
                JSONObject obj = dataarray.getJSONObject(i);
                EventModel model = new EventModel("movie");
                model.setEventid(obj.getInt("id"));
                model.setEventname(obj.getString("title"));
                // The image is optional; when Utils.contains reports the key, the relative path is
                // prefixed with the site root, so a value such as img/a.jpg becomes an absolute
                // address.
                if (Utils.contains(obj, "image")) {
                    model.setImgthumb("http://portal.example/" + obj.getString("image"));
                }
                // getInt and getString throw when a key is missing, so one incomplete entry ends
                // the whole parse in the catch below, the new adapter is never set, and the
                // earlier list stays on screen.
                model.setMinage(obj.getInt("min_age"));
                model.setMaxage(obj.getInt("max_age"));
                model.setDate(obj.getString("date"));
                model.setDesc(obj.getString("long_description"));
                model.setShortdesc(obj.getString("short_description"));
                model.setApplystatus(obj.getInt("apply_status"));
                listdata.add(model);
            }
            // Setting a new adapter rather than notifying the old one is what makes the rebuilt
            // list visible.
            recylerview.setAdapter(new EventAdapter(context, listdata));
        } catch (JSONException e) {
        }
    }
}
