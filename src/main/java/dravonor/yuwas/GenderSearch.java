/*
 * Shows members filtered by gender. Picking an entry in the gender spinner URL-encodes the chosen
 * label, puts a new empty list and adapter on the RecyclerView, and calls getMembers. getMembers
 * sends a Volley GET in which gender is the only filled query parameter. The response's "member"
 * array is parsed into Membermodel objects and appended to that same list. Each request is tagged
 * with the activity so a new selection cancels a pending one, and the queue is stopped when the
 * activity is destroyed.
 */
package dravonor.yuwas;

import Adapter.FilterMemberAdapter;

import Extras.Utils;

import Model.Membermodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenderSearch extends AppCompatActivity {
    MaterialSpinner spin,spinnerbloodgroup;
    /**
     * Set by the spinner listener before getMembers reads it. It holds the URL-encoded label, or
     * an empty string when the placeholder entry is chosen.
     */
    String gendar;
    private RecyclerView recylerview;
    private LinearLayoutManager layoutmanager;
    private ProgressDialog dialog;
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Replaced by a new list on every spinner selection. The response callback appends to
     * whichever list the field holds when it runs.
     */
    private ArrayList<Membermodel> listdata;
    private FilterMemberAdapter adapter;
    Button btnmember;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_search);
        // One queue serves every selection, so cancelAll in getMembers can drop earlier requests
        // tagged with this activity.
        requestQueue = Volley.newRequestQueue(this);
        setTitle("Gender");

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);

        spin = (MaterialSpinner) findViewById(R.id.spinnergendar);
        // Position 0 is a placeholder. Choosing it clears the gender filter instead of sending its
        // label.
        spin.setItems("Select Gender", "Male", "Female");

        spin.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                try {
                    // The label is read from the spinner's current text, not from the item
                    // argument.
                    gendar=spin.getText().toString();
                    if ("Select Gender".equals(gendar))
                    {
                        // An empty string encodes to an empty string, so the second encode below
                        // leaves it unchanged and the URL ends up with an empty gender= value.
                        gendar="";
                        gendar = URLEncoder.encode(gendar,"utf-8");
                    }

                    // UTF-8 is always available on the Java platform, but URLEncoder.encode still
                    // declares UnsupportedEncodingException, so the call must be caught.
                    gendar = URLEncoder.encode(gendar,"utf-8");
                    recylerview=(RecyclerView)findViewById(R.id.recyler_view);
                    // A fresh list and adapter for each selection discard the previous results
                    // before the new request fills them.
                    listdata =new ArrayList<Membermodel>();
                    layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
                    recylerview.setLayoutManager(layoutmanager);
                    adapter = new FilterMemberAdapter(getApplicationContext(), listdata);
                 recylerview.setAdapter(adapter);
                    getMembers();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mains, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
    // Loads the members matching the selected gender into the list
    public void getMembers()
    {


        // Lower-casing sends "Male" as "male". Every other filter parameter is left empty.
        String url = "http://www.members-api.example/json/filter_member?name=&gotra=&occupation=&gender="+gendar.toLowerCase()+"&blood_group=&marrital=";
        Log.d("URL",url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response_member", response.toString());
                        JSONArray array = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            array = jsonObject.getJSONArray("member");

                            // If any entry lacks id, name, email or mobile, JSONException ends the
                            // loop. Members added before it stay in the list, and the notify call
                            // after the loop is skipped.
                            for(int i = 0; i<array.length(); i++){
                                JSONObject content = array.getJSONObject(i);

                                Membermodel m = new Membermodel();
                                m.setMemberid(content.getInt("id"));
                                m.setName(content.getString("name"));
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

                        }catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the list stays as the empty one built on selection.
                Log.d("Bhul", error.toString());
            }


        });
        // Drops any earlier request still pending under this tag, so a late response for a
        // previous gender cannot append to the new list.
        requestQueue.cancelAll(this);
        requestQueue.add(jsonObjReq.setTag(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads, so queued requests are not delivered after the
        // activity is gone.
        requestQueue.stop();
    }
}
