/*
 * Lists members filtered by an occupation picked from a spinner whose items are loaded from the
 * server. onCreate starts fetchoccupation, which fills the spinner with a "SELECT OCCUPATION"
 * prompt followed by the fetched names. Each selection encodes the chosen text into the occupation
 * field, gives the RecyclerView a new empty list and adapter, and calls getMembers. getMembers
 * sends one tagged Volley GET with that value, cancelling any earlier tagged request, and appends
 * the parsed members to the list. The queue lives from onCreate until onDestroy stops it.
 */
package dravonor.yuwas;

import Adapter.FilterMemberAdapter;

import Extras.Utils;

import Model.Membermodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupationSearch extends AppCompatActivity {
    private RecyclerView recylerview;
    private LinearLayoutManager layoutmanager;
    private ArrayList<Membermodel> listdata;
    private FilterMemberAdapter adapter;
    private ProgressDialog dialog;
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Holds the encoded occupation query value. The selection listener sets it before calling
     * getMembers, which reads it without a null check.
     */
    String occupation;
    Spinner spinneroccupation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_search);
        requestQueue = Volley.newRequestQueue(this);
        this.setTitle("Occupation");
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setHomeButtonEnabled(true);
        spinneroccupation = (Spinner)findViewById(R.id.spinneroccupation);
        // The occupation list arrives asynchronously, so the listener below is already attached by
        // the time the spinner gets its adapter.
        fetchoccupation();
        spinneroccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The listener reads the selected item's text, so the prompt check below has
                    // to match the string that fetchoccupation inserts.
                    occupation = spinneroccupation.getSelectedItem().toString();
                    // The prompt becomes "", and encoding it twice still gives "", so the URL
                    // carries an empty occupation parameter. A real name is encoded once; for
                    // example, "Private Job" becomes "Private+Job".
                    if ("SELECT OCCUPATION".equals(occupation)){
                        occupation = "";
                        occupation = URLEncoder.encode(occupation,"utf-8");
                    }
                    occupation = URLEncoder.encode(occupation,"utf-8");
                    // A new list and adapter on each selection drop the previous occupation's
                    // rows.
                    recylerview = (RecyclerView) findViewById(R.id.recyler_view);
                    listdata = new ArrayList<>();
                    layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    recylerview.setLayoutManager(layoutmanager);
                    adapter = new FilterMemberAdapter(getApplicationContext(), listdata);
                    recylerview.setAdapter(adapter);
                    getMembers();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mains, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void fetchoccupation() {
        Log.d("URL", "http://www.members-portal.example/json?table=occupation");
        // This request has no tag, so the cancelAll(this) in getMembers does not cancel it.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, "http://www.members-portal.example/json?table=occupation", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response_member", response.toString());
                        try {
                            JSONObject jObject = new JSONObject(response.toString());
                            // The reply must contain a "data" array of objects that each have an
                            // "occupation" string. Otherwise the catch leaves the spinner without
                            // items.
                            JSONArray jArray = jObject.getJSONArray("data");
                            String[] occupations = new String[jArray.length()];
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                occupations[i] = jsonObject.getString("occupation");
                            }
                            List<String> list = new ArrayList<String>();
                            // The prompt is inserted at index 0, so the fetched names start at
                            // position 1 in the order the server returns them.
                            list.add(0,"SELECT OCCUPATION");
                            for (int i = 0; i < occupations.length; i++) {
                                list.add(occupations[i]);
                            }
                            // The dropdown layout is used for both the closed spinner and its open
                            // list.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(OccupationSearch.this,
                                    android.R.layout.simple_spinner_dropdown_item, list);
                            spinneroccupation.setAdapter(dataAdapter);
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Bhul", error.toString());
            }
        });
        requestQueue.add(jsonObjReq);
    }
    public void getMembers() {
        // Lower-casing happens after encoding. For example, "Private+Job" is sent as
        // "private+job", and a percent escape such as %2F becomes %2f, which decodes to the same
        // character. The other filters are sent empty.
        String url = "http://www.members-portal.example/json/filter_member?name=&gotra=&occupation="+occupation.toLowerCase()+"&gender=&blood_group=&marrital=" ;
        Log.d("URL",url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response_member", response.toString());
                        try {
                            JSONObject jobject = new JSONObject(response.toString());
                            // The reply must contain a "member" array. Each entry needs id, name,
                            // email and mobile; a missing field stops the loop and skips the
                            // notify call.
                            JSONArray jsonArray = jobject.getJSONArray("member");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Membermodel membermodel = new Membermodel();
                                membermodel.setMemberid(jsonObject.getInt("id"));
                                membermodel.setName(jsonObject.getString("name"));
                                membermodel.setEmail(jsonObject.getString("email"));
                                membermodel.setMobile(jsonObject.getString("mobile"));
                                // The image is optional. When present, its relative path gets the
                                // site root prepended.
                                if (Utils.contains(jsonObject, "image")) {
                                    membermodel.setImage("http://members-portal.example/" + jsonObject.getString("image"));
                                    Log.e("img", membermodel.getImage());
                                }
                                listdata.add(membermodel);
                            }
                            // The adapter holds this same list, so one notify after the loop
                            // redraws the new rows.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Bhul", error.toString());
            }
        });
        // The listener appends to the listdata field, which already points at the new list.
        // Cancelling the earlier tagged request keeps a late reply for a previous occupation out
        // of the current results.
        requestQueue.cancelAll(this);
        requestQueue.add(jsonObjReq.setTag(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps queued requests from being dispatched after the activity is
        // destroyed.
        requestQueue.stop();
    }
}
