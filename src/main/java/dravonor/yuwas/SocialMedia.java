/*
 * Lists the organisation's social-media links from the server and opens a tapped link in CheckIn.
 * onCreate installs a ContactAdapter over an empty list and registers this activity as its click
 * listener, and then getSocialLinks requests the "social_media" menu. A 200 reply goes to
 * parseResponse, which builds MenuPojo entries and replaces both lstmenu and the adapter.
 * onItemClick reads lstmenu at the tapped position, so the adapter needs to show lstmenu's entries
 * in the same order; parseResponse builds its new adapter over that same new list.
 */
package dravonor.yuwas;

import Adapter.ContactAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.OnItemClickListener;
import Interfaces.RetrofitService;

import Model.MenuPojo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
 * The organisation's social-media links; a tap opens the link in CheckIn.
 */
public class SocialMedia extends AppCompatActivity implements OnItemClickListener {
    private Context context;
    private RecyclerView mRecyclerView;
    private ContactAdapter mAdapter;
    /**
     * The list shown on screen; onItemClick reads from it by position.
     */
    private List<MenuPojo> lstmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_recycler_view);
        context = this;
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lstmenu = new ArrayList<>();
        mAdapter = new ContactAdapter(context, lstmenu);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        getSocialLinks();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, so it indexes the list that the adapter was built
        // over.
        MenuPojo item = lstmenu.get(position);
        // content holds the link taken from the entry's "detail" field, and CheckIn loads it,
        // using the title as the screen title.
        startActivity(new Intent(context, CheckIn.class)
                .putExtra("menu", item.getTitle()).putExtra("url", item.getContent()));
    }

    public void getSocialLinks() {
        if (NetConnectivity.isOnline(context)) {
            try {
                RetrofitService service = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);
                // The second argument is an empty string.
                Call<JsonObject> call = service.getMenu("social_media", "");
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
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

    private void parseResponse(JSONObject response) {
        try {
            JSONArray dataarray = response.getJSONArray("data");
            // A new list is built on each reply, so the adapter is rebuilt below instead of being
            // notified.
            lstmenu = new ArrayList<>();
            for (int i = 0; i < dataarray.length(); i++) {
                JSONObject obj = dataarray.getJSONObject(i);
                MenuPojo pojo = new MenuPojo();
                pojo.setNavigation_id(obj.getInt("id"));
                pojo.setTitle(obj.getString("title"));
                pojo.setNavigation_key(obj.getString("type"));
                // Icons come as relative paths and are prefixed with the site root to form
                // absolute addresses.
                pojo.setIcon("http://www.portal.example/" + obj.getString("icon"));
                // Fixed values: the flag is 0, there is no service address, and each entry is at
                // level 1, whatever the reply holds.
                pojo.setIs_web_view(0);
                pojo.setService_url("");
                // The "detail" text is stored as content, which onItemClick later passes to
                // CheckIn as the page address.
                pojo.setContent(obj.getString("detail"));
                // The position follows the order of the array, so the first link gets position 0.
                pojo.setPosition(i);
                pojo.setLevel(1);
                lstmenu.add(pojo);
            }
            // The new adapter is a new instance, so the click listener has to be registered on it
            // again or taps would do nothing.
            mAdapter = new ContactAdapter(context, lstmenu);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
        }
    }
}
