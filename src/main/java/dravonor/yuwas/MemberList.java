/*
 * Shows the full member list in a RecyclerView and filters it live from the search box in the
 * action bar. onCreate binds an empty list to a MemberAdapter and calls getMembers. getMembers
 * makes one Retrofit call that passes the "type" saved in the "MySelf" preferences, and appends
 * the parsed members to that same list. A progress dialog stays up during the call and is
 * cancelled on the success, error, failure and setup-exception paths. The filter item in the menu
 * opens Filter_Member.
 */
package dravonor.yuwas;

import Adapter.MemberAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.ShowToast;
import Extras.Utils;

import Interfaces.RetrofitService;

import Model.Membermodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class MemberList extends AppCompatActivity {
    private RecyclerView recylerview;
    private LinearLayoutManager layoutmanager;
    private ArrayList<Membermodel> listdata;
    private MemberAdapter adapter;
    private ProgressDialog dialog;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        this.setTitle("Members");
        // context is set before any other use, because the layout manager, the adapter, the
        // progress dialog and the messages all take it.
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recylerview = (RecyclerView)findViewById(R.id.recyler_view);
        listdata = new ArrayList<>();
        layoutmanager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recylerview.setLayoutManager(layoutmanager);

        // The adapter shares the listdata instance, so adding members to the list and calling
        // notifyDataSetChanged is enough to update the rows.
        adapter = new MemberAdapter(context,listdata);
        recylerview.setAdapter(adapter);
        getMembers();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memberlist,menu);
        final MenuItem msearch;
        msearch = menu.findItem(R.id.msearch);
        // The search box is the action view of the msearch item. It only exists once the menu is
        // inflated, so the listener is attached here rather than in onCreate.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(msearch);
        searchs(searchView);
        return true;
    }
    private void searchs(SearchView view){
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. The filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke hands the current text to the adapter's Filter, so the visible
                // rows follow the box as the user types.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        // This check is separate from the home check above. Neither one consumes the item; both
        // fall through to the superclass.
        if (item.getItemId() == R.id.filtermember){
            Intent i = new Intent(this,Filter_Member.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
    public void getMembers() {
            // When offline, only a message is shown: no dialog is opened and no request is made,
            // so the list stays empty.
            if (NetConnectivity.isOnline(context)) {
                dialog = ShowMessage.showProgress(context);
                try {
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.members-portal.example/").addConverterFactory(GsonConverterFactory.create()).build();
                    SharedPreferences preferences = getSharedPreferences("MySelf", MODE_PRIVATE);
                    // type is null if nothing has stored it yet. In this code it is written as "G"
                    // once a code is verified on the OTP screen.
                    String type = preferences.getString("type", null);
                    RetrofitService service = retrofit.create(RetrofitService.class);
                    // The call asks the service for "members" and passes the saved type along with
                    // it.
                    Call<JsonObject> call = service.getMenu("members",type);
                    call.enqueue(new retrofit.Callback<JsonObject>() {
                        JsonObject registerResponse;
                        @Override
                        public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                            try {
                                // The dialog is cancelled first, so it closes whatever happens
                                // next.
                                dialog.cancel();
                                // Only a 200 reply is parsed as data. Any other status goes to the
                                // error-body branch below.
                                if (response.code() == 200) {
                                    Log.e("resp", response.body().toString());
                                    // The Gson JsonObject is converted to org.json through its
                                    // text form, so the rest of the parsing uses the org.json API.
                                    JSONObject responseJson = new JSONObject(response.body().toString());
                                    if (responseJson != null) {
                                        try {
                                            Log.e("Response", responseJson.toString());
                                            // The reply must contain both "status" and "data". If
                                            // either is missing, a JSONException is raised and
                                            // shown as a toast.
                                            int status = responseJson.getInt("status");
                                            JSONArray jsonArray = responseJson.getJSONArray("data");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                Membermodel membermodel = new Membermodel();
                                                membermodel.setMemberid(jsonObject.getInt("id"));
                                                membermodel.setName(jsonObject.getString("name"));
                                                // Unlike the search screens, this list also needs
                                                // "marrital" in every entry. An entry without it
                                                // stops the loop, and the notify call is skipped.
                                                membermodel.setMaritalstatus(jsonObject.getString("marrital"));
                                                membermodel.setEmail(jsonObject.getString("email"));
                                                membermodel.setMobile(jsonObject.getString("mobile"));
                                                // The image is optional. When present, its relative
                                                // path gets the site root prepended.
                                                if (Utils.contains(jsonObject,"image")){
                                                    membermodel.setImage("http://members-portal.example/" + jsonObject.getString("image"));
                                                    Log.e("img",membermodel.getImage());
                                                }
                                                listdata.add(membermodel);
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
                                    // This local TypeAdapter is also named adapter, so inside this
                                    // block it hides the MemberAdapter field.
                                    TypeAdapter<JsonObject> adapter = gson.getAdapter(JsonObject.class);
                                    try {
                                        if (response.errorBody() != null) {
                                            // The error body is parsed as a JSON object. Its "msg"
                                            // is shown only when that key exists; otherwise the
                                            // error is just logged.
                                            registerResponse = adapter.fromJson(response.errorBody().string());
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
                        public void onFailure(Throwable t) {
                            // A network failure only closes the dialog. The user sees no message,
                            // and the list stays as it was.
                            dialog.cancel();
                        }
                    });
                } catch (Exception e) {
                    // Anything thrown while building or enqueuing the call is logged, and the
                    // dialog that was just opened is closed.
                    Log.e("error", "" + e.getMessage());
                    dialog.cancel();
                }
            } else {
                ShowMessage.showBasic(context, getString(R.string.err_msg_network));
            }
        }
    }
