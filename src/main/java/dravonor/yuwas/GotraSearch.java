/*
 * Lists members with their gotra and narrows the list as the user types in a search view. onCreate
 * attaches an empty list to a GotraAdapter and calls getMembers. When the device is online,
 * getMembers shows a progress dialog and calls the service's getMenu with "members" and the "type"
 * saved in the "MySelf" preferences. For a 200 response, the "data" array is parsed into
 * Membermodel entries, appended to the shared list, and the adapter is notified. For other codes,
 * the error body's "msg" is shown if present. Each keystroke in the search view is passed to the
 * adapter's filter.
 */
package dravonor.yuwas;

import Adapter.GotraAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.ShowToast;
import Extras.Utils;

import Interfaces.RetrofitService;

import Model.Membermodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class GotraSearch extends AppCompatActivity {
    private RecyclerView recylerview;
    private LinearLayoutManager layoutmanager;
    private ProgressDialog dialog;
    private Context context;
    private ArrayList<Membermodel> listdata;
    private GotraAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gotra_search);
        setTitle("Gotra");
        // Must be set before the layout manager, the adapter and the connectivity check below use
        // it.
        context = this;

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);

        recylerview=(RecyclerView)findViewById(R.id.recyler_view);
        // The adapter shares this list, and the response callback appends to it. This is why
        // notifyDataSetChanged is enough to show the results.
        listdata =new ArrayList<Membermodel>();
        layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        recylerview.setLayoutManager(layoutmanager);
        adapter = new GotraAdapter(context, listdata);
        recylerview.setAdapter(adapter);

        getMembers();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_eventlist, menu);

        // Get the SearchView and filter the list as the user types
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        // The search view exists only once the menu is inflated, so its listener is attached here
        // rather than in onCreate.
        searchs(searchView);
        return true;
    }

    private void searchs(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {


                // Filtering runs on every text change, including when the text is cleared, so the
                // adapter's filter decides what an empty query shows.
                adapter.getFilter().filter(newText);
                return true;
            }



            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling. The list is
                // already filtered by the text-change callback.
                return false;
            }

        });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
       if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


    public void getMembers() {
        if (NetConnectivity.isOnline(context)) {
            dialog = ShowMessage.showProgress(context);
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.members-api.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();


                SharedPreferences pref = getSharedPreferences("MySelf", MODE_PRIVATE);
                // Null if no type was ever saved. The value is passed to getMenu unchanged.
                String type = pref.getString("type", null);


                Call<JsonObject> call = retrofit.create(RetrofitService.class).getMenu("members", type);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        JSONArray data = null;
                        try {
                            // The dialog is closed before any parsing, so it closes even when the
                            // body is malformed.
                            dialog.cancel();
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // Converts Gson's JsonObject to an org.json object through its
                                // string form.
                                JSONObject result = new JSONObject(response.body().toString());

                                if (result != null) {
                                    try {

                                        Log.e("Response", result.toString());

                                        // A missing "status" key throws here and skips the whole
                                        // list.
                                        int status = result.getInt("status");


                                        data = result.getJSONArray("data");
                                        // A missing id, name, gotra, email or mobile key stops the
                                        // loop. The rows added so far stay, but the adapter is not
                                        // notified.
                                        for(int i=0; i<data.length(); i++){
                                            JSONObject content = data.getJSONObject(i);

                                            Membermodel m = new Membermodel();
                                            m.setMemberid(content.getInt("id"));
                                            m.setName(content.getString("name"));
                                            m.setGotra(content.getString("gotra"));
                                            m.setEmail(content.getString("email"));
                                            m.setMobile(content.getString("mobile"));
                                            if (Utils.contains(content, "image")) {
                                                String imgpath = "http://members-api.example/".concat(content.getString("image"));
                                                m.setImage(imgpath);
                                                Log.e("img", m.getImage());
                                            }
                                            listdata.add(m);
                                        }

                                        adapter.notifyDataSetChanged();

                                    } catch (JSONException e) {
                                        ShowToast.Show("Error " + e.getMessage());
                                        Log.i("Error", e.getMessage());
                                    }
                                }


                            } else {
                                Log.d("tag", "onResponse - Status : " + response.code());
                                Gson gson = new Gson();
                                JsonObject registerResponse = null;
                                // This local TypeAdapter shadows the list adapter field inside
                                // this branch.
                                TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                try {
                                    if (response.errorBody() != null) {
                                        // errorBody().string() reads the body stream, so the body
                                        // is parsed only once.
                                        registerResponse = adapter.fromJson(response.errorBody()
                                                .string());
                                        // If the error body has no "msg", the user sees nothing
                                        // beyond the dialog closing.
                                        if (registerResponse.has("msg"))
                                            ShowMessage.showBasic(context, registerResponse.get("msg").getAsString());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.cancel();
                        }

                    }


                    @Override
                    public void onFailure(Throwable arg0) {
                        // A network failure only closes the dialog, and the list stays empty.
                        dialog.cancel();
                    }
                });

            } catch (Exception e) {

                // Catches failures while building Retrofit or the call. The dialog is already
                // showing at that point, so it is closed here.
                Log.e("error", "" + e.getMessage());
                dialog.cancel();
            }
        } else {
            // When offline, no dialog is opened. Only the network error message appears.
            ShowMessage.showBasic(context, getString(R.string.err_msg_network));
        }

    }



}
