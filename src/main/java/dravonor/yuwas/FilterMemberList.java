/*
 * Shows the result of a member search. It takes five filter values from the launching intent,
 * sends them as query parameters in a Volley GET request, and fills a vertical RecyclerView from
 * the "member" array of the reply. The values go into the address as received, so the sender must
 * URL-encode them, as Filter_Member does. Rows appear only after the reply arrives; a failed
 * request is logged and the list stays empty.
 */
package dravonor.yuwas;

import Adapter.FilterMemberAdapter;

import Extras.Utils;

import Model.Membermodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMemberList extends AppCompatActivity {
    /**
     * Filter values read from intent extras in onCreate and used by getMembers; absent extras come
     * back as null.
     */
    String mname,gotra,occupation,gender,bloodgroup;
    private RecyclerView recylerview;
    private FilterMemberAdapter adapter;
    private ArrayList<Membermodel> listdata;
    private LinearLayoutManager layoutmanager;
    private Context context;
    private ProgressDialog dialog;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_member_list);
        setTitle("Members");
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Intent intent=getIntent();
        mname = intent.getStringExtra("name");
        gotra = intent.getStringExtra("gotra");
        occupation = intent.getStringExtra("occupation");
        gender = intent.getStringExtra("gender");
        bloodgroup = intent.getStringExtra("bloodgroup");

        Log.d("Testing","="+mname+","+gotra+","+occupation+","+gender+","+bloodgroup);
        recylerview = (RecyclerView)findViewById(R.id.recyler_view);
        listdata = new ArrayList<>();
        layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recylerview.setLayoutManager(layoutmanager);
        // The adapter gets the list while it is still empty; getMembers appends to that same list
        // later and calls notifyDataSetChanged.
        adapter = new FilterMemberAdapter(activity,listdata);
        recylerview.setAdapter(adapter);
        // Runs once per creation; the request is asynchronous, so the screen first shows an empty
        // list.
        getMembers();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar shows no menu items beyond
        // Up.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The platform Up button calls onBackPressed but does not return, so execution continues
        // to the checks below.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        if(item.getItemId()==R.id.home){

            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gender is lower-cased, so "Male" becomes "male", while the other values go in unchanged; an
     * empty value gives an empty parameter such as "gotra=&".
     */
    public void getMembers(){
        String url = "http://community.example/json/filter_member?name="+mname+"&gotra="+gotra+"&occupation="+occupation+"&gender="+gender.toLowerCase()+"&blood_group="+bloodgroup;

        Log.d("URL", url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response_member" , response.toString());
                        JSONArray jarry;
                        try {
                            // The reply's text is parsed again into a new JSONObject and its
                            // "member" array is read; a missing array throws JSONException.
                            JSONObject mainobj=new JSONObject(response.toString());
                            jarry=mainobj.getJSONArray("member");

                            for(int i=0;i<jarry.length();i++) {
                                JSONObject j=jarry.getJSONObject(i);
                                Membermodel membermodel = new Membermodel();

                                // id, name, email and mobile are required; a missing one throws,
                                // which ends the loop early and skips notifyDataSetChanged, though
                                // rows added before it stay in the list.
                                membermodel.setMemberid(j.getInt("id"));
                                membermodel.setName(j.getString("name"));
                                membermodel.setEmail(j.getString("email"));
                                membermodel.setMobile(j.getString("mobile"));

                                // image is optional; when present, its relative path is prefixed
                                // with the site root to make a full address.
                                if (Utils.contains(j,"image"))
                                {
                                    membermodel.setImage("http://community.example/"+j.getString("image"));
                                    Log.e("img",membermodel.getImage());
                                }

                                listdata.add(membermodel);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Bhul",error.toString());

                    }
                });

        // Each call builds a new Volley request queue for this single request.
        Volley.newRequestQueue(this)
                .add(jsObjRequest);
    }
}
