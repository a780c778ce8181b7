/*
 * Lets the user pick a blood group from a spinner and lists the matching members fetched with
 * Volley. Each selection stores the URL-encoded group in the bloodgroup field, replaces the
 * RecyclerView's list and adapter with empty ones, and calls getMembers, which reads that field to
 * build the query. The reply's "member" array is appended to the current list and the adapter is
 * notified. Requests carry the activity as their tag so a newer selection cancels a pending one,
 * and onDestroy stops the queue.
 */
package dravonor.yuwas;

import Adapter.FilterMemberAdapter;

import Extras.Utils;

import Model.Membermodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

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

public class BloodGroupSearch extends AppCompatActivity {
    MaterialSpinner spinnerbloodgroup,spin;
    String bloodgroup;
    private Context context;
    private RecyclerView recylerview;
    private ArrayList<Membermodel> listdata;
    private FilterMemberAdapter adapter;
    private LinearLayoutManager layoutmanager;
    Activity activity;
    private ProgressDialog dialog;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_group_search);
        // One Volley queue per activity, created before any selection so getMembers always has it;
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        setTitle("BloodGroup");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        spinnerbloodgroup =  (MaterialSpinner) findViewById(R.id.spinnerbloodgroup);
        // The first item is a placeholder; choosing it sends an empty blood_group filter.
        spinnerbloodgroup.setItems("Select Blood Group","O+","O-","A-","A+","B-","B+","AB-","AB+");
        spinnerbloodgroup.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                try
                {

                    // The spinner's shown text, not the item argument, decides the group.
                    bloodgroup = spinnerbloodgroup.getText().toString();
                    if ("Select Blood Group".equals(bloodgroup))
                    {
                        bloodgroup="";
                        bloodgroup = URLEncoder.encode(bloodgroup, "utf-8");
                    }
                    // Encoding keeps '+' from being read as a space in the query: "A+" becomes
                    // "A%2B", which getMembers lowercases to "a%2b". The placeholder's empty
                    // string stays empty.
                    bloodgroup = URLEncoder.encode(bloodgroup, "utf-8");
                    recylerview=(RecyclerView)findViewById(R.id.recyler_view);
                    // A new list and adapter on each selection clear the previous group's members
                    // before the new fetch; the reply appends to whichever list the field holds
                    // when it arrives.
                    listdata=new ArrayList<>();
                    layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    recylerview.setLayoutManager(layoutmanager);
                    adapter = new FilterMemberAdapter(getApplicationContext(),listdata);
                    recylerview.setAdapter(adapter);
                    getMembers();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mains, menu);
        return true;
    }    @Override

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate is treated as a back press.
        if (item.getItemId()==android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    public void getMembers()
    {
        // Only blood_group is filled and every other filter is sent empty; for example, "AB-"
        // gives blood_group=ab-.
        String url = "http://www.community.example/json/filter_member?name=&gotra=&occupation=&gender=&blood_group=" + bloodgroup.toLowerCase() + "&marrital=";
        Log.d("URL",url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject response)
            {
                Log.d("Response_member", response.toString());
                try
                {
                    // Only the "member" array of the reply is read.
                    JSONArray jarr= new JSONObject(response.toString()).getJSONArray("member");
                    int length = jarr.length();

                    for (int i = 0; i < length; i++)
                    {
                        JSONObject jobj=jarr.getJSONObject(i);
                        Membermodel membermodel=new Membermodel();
                        // id, name, email and mobile are required. The first entry missing one
                        // throws JSONException, which ends the loop and skips the notification
                        // below.
                        membermodel.setMemberid(jobj.getInt("id"));
                        membermodel.setName(jobj.getString("name"));
                        membermodel.setEmail(jobj.getString("email"));
                        membermodel.setMobile(jobj.getString("mobile"));
                        // image is optional and is stored as a path prefixed with the site root.
                        if (Utils.contains(jobj,"image")) {
                            membermodel.setImage("http://community.example/" + jobj.getString("image"));
                            Log.e("img",membermodel.getImage());
                        }
                        listdata.add(membermodel);

                    }
                    // One notification after the loop refreshes the whole list at once.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e)
                {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Errors are only logged; the list stays as the selection left it, empty.
                Log.d("Bhul", error.toString());
            }
        });
        // A reply still on its way for the previous group is cancelled, so it never reaches the
        // new list.
        requestQueue.cancelAll(this);
        // setTag returns the request, so tagging and queueing happen in one step; cancelAll(this)
        // above matches this tag.
        requestQueue.add(jsonObjReq.setTag(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so no further queued requests are
        // dispatched after the activity is gone.
        requestQueue.stop();
    }
}
