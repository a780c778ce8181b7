/*
 * Loads the selfie-corner posts from the server and lists them vertically with a
 * SelfiConerAdapter. onCreate installs an adapter over an empty list so the RecyclerView has one
 * before the reply arrives, and then getSelfies checks connectivity and enqueues the request. On a
 * 200 reply, the callback builds a fresh list of SelfiModel entries from the "data" array (image,
 * name, date) and swaps in a new adapter over that list.
 */
package dravonor.yuwas;

import Adapter.SelfiConerAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.RetrofitService;

import Model.SelfiModel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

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
 * The selfie corner from the server.
 */
public class Selfie extends AppCompatActivity {
    private Context context;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfi_coner);
        // Kept so that the callback can build adapters and show messages against this activity.
        context = this;
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_selficoner);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A placeholder adapter over an empty list, replaced once the reply has been parsed.
        recyclerView.setAdapter(new SelfiConerAdapter(new ArrayList<SelfiModel>(), context));
        getSelfies();
    }

    private void getSelfies() {
        // When offline, the list stays empty and only the network message is shown.
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                Call<JsonObject> call = service.getSelfieCorner();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // The Gson body is re-parsed as org.json; a reply without "data"
                                // throws and is handled by the catch below.
                                JSONArray data = new JSONObject(response.body().toString()).getJSONArray("data");
                                // A new list is made for each reply, so repeated replies do not
                                // pile up entries.
                                ArrayList<SelfiModel> list = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject obj = data.getJSONObject(i);
                                    SelfiModel model = new SelfiModel();
                                    // A missing "image", "name" or "date" throws JSONException,
                                    // which ends the parse before the new adapter is set, so the
                                    // earlier list stays on screen.
                                    model.setPostimage(obj.getString("image"));
                                    model.setPersonname(obj.getString("name"));
                                    model.setPostdatetime(obj.getString("date"));
                                    list.add(model);
                                }
                                // Installing a new adapter is what shows the parsed posts, because
                                // the placeholder's list is never filled.
                                recyclerView.setAdapter(new SelfiConerAdapter(list, context));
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
