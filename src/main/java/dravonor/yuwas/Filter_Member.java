/*
 * Collects member search filters and hands them to FilterMemberList. On creation it fills the
 * gender and blood-group spinners, each with a placeholder first item, and starts two Retrofit
 * calls that load gotra and occupation names as sorted autocomplete suggestions. Pressing the
 * button reads all five inputs, URL-encodes each as UTF-8 and turns a placeholder choice into an
 * empty value. It then sends a separate filter request whose reply is only logged, and starts
 * FilterMemberList with the same encoded values as extras.
 */
package dravonor.yuwas;

import Adapter.FilterMemberAdapter;

import Extras.NetConnectivity;

import Interfaces.RetrofitService;

import Model.Membermodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class Filter_Member extends AppCompatActivity {
    /**
     * Encoded filter values, written by the button handler just before filterMembersFetch and the
     * intent read them.
     */
    String mname,gotra,occupation,gendar,bloodgroup;
    AutoCompleteTextView edtname,edtgotra,edtoccupation;
    MaterialSpinner spin;
    Button btnmember;
    private JSONObject qsm;
    Context c;
    private RecyclerView recylerview;
    private FilterMemberAdapter adapter;
    private ArrayList<Membermodel> listdata;
    private LinearLayoutManager layoutmanager;
    ArrayList<Integer> moccupation = new ArrayList<>();
    MaterialSpinner spinnerbloodgroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter__member);
        setTitle("Filter Members");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        edtname=(AutoCompleteTextView)findViewById(R.id.edtname);
        spin = (MaterialSpinner) findViewById(R.id.spinnergendar);
        // The first item of each spinner is a placeholder label, which the click handler maps to
        // an empty value.
        spin.setItems("Gender", "Female", "Male");
        // The click handler reads this local spinner, not the field of the same name.
        MaterialSpinner spinnerbloodgroup = (MaterialSpinner) findViewById(R.id.spinnerbloodgroup);
        spinnerbloodgroup.setItems("BloodGroup", "O+", "O-","A-","A+","B-","B+","AB-","AB+");
        edtgotra=(AutoCompleteTextView)findViewById(R.id.edtgotra);
        edtoccupation=(AutoCompleteTextView)findViewById(R.id.edtoccupation);
        // Both loads run in the background; until one returns, its field offers no suggestions.
        fetchgotra();
        fetchoccupation();
        btnmember=(Button)findViewById(R.id.btnmember);
        btnmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field's text is read at click time, so the suggestions do not need to have
                // loaded first.
                mname=edtname.getText().toString();
                try {
                    // URLEncoder uses form encoding, so "two words" becomes "two+words"; UTF-8 is
                    // always supported, so this catch does not run in practice.
                    mname= URLEncoder.encode(mname, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                gotra=edtgotra.getText().toString();
                try {
                    gotra= URLEncoder.encode(gotra, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                occupation=edtoccupation.getText().toString();
                try {
                    occupation= URLEncoder.encode(occupation, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Spinner text is the shown label, for example "Female", or "Gender" if nothing
                // was chosen.
                gendar= spin.getText().toString();
                bloodgroup=spinnerbloodgroup.getText().toString();
                try {
                    // the placeholder entry means no blood group was chosen
                    if ("BloodGroup".equals(bloodgroup))
                    {
                        bloodgroup="";
                        bloodgroup= URLEncoder.encode(bloodgroup, "utf-8");
                    }
                    // A real group is encoded once here, so "O+" becomes "O%2B" and "AB-" stays
                    // "AB-"; the placeholder path encodes an empty string twice, which is still
                    // empty.
                    bloodgroup = URLEncoder.encode(bloodgroup, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // the placeholder entry means no gender was chosen
                    if ("Gender".equals(gendar))
                    {
                        gendar="";
                        gendar= URLEncoder.encode(gendar, "utf-8");
                    }
                    // Same placeholder rule as blood group: "Gender" becomes empty, and "Female"
                    // or "Male" pass through encoding unchanged.
                    gendar = URLEncoder.encode(gendar, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Fires the filter request and, without waiting for it, starts FilterMemberList,
                // which makes its own GET request with these values.
                filterMembersFetch();
                // The extras carry the encoded strings, and FilterMemberList puts them into its
                // address as received.
                Intent i=new Intent(Filter_Member.this,FilterMemberList.class);
                i.putExtra("name",mname);
                i.putExtra("gotra",gotra);
                i.putExtra("occupation",occupation);
                i.putExtra("gender",gendar);
                i.putExtra("bloodgroup",bloodgroup);

                startActivity(i);

            }
        });

    }
    /**
     * Builds a new Retrofit client on each call, with a Gson converter. The reply body arrives as
     * a Gson JsonObject, is turned into text, and is parsed again as an org.json object for
     * parseGotra.
     */
    private void fetchgotra() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.community.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RetrofitService apiservice = retrofit.create(RetrofitService.class);

            Call<JsonObject> call = apiservice.getGotraList();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                    // A non-success HTTP status is ignored without logging, which leaves the gotra
                    // field without suggestions.
                    if (!response.isSuccess()) {
                        return;
                    }
                    try {
                        JSONObject responsedata = new JSONObject(response.body().toString());
                        parseGotra(responsedata);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("Error",""+t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Expects a "gotra" array of objects that each hold a "gotra" string; a missing key throws
     * JSONException, which is printed and leaves the field without suggestions.
     */
    private void parseGotra(final JSONObject jsonroot) {

        if (jsonroot != null) {
            try {
                JSONArray jarry=jsonroot.getJSONArray("gotra");
                String[] gotras = new String[jarry.length()];
                for(int i = 0; i < jarry.length(); i++){
                    JSONObject jsonObject = jarry.getJSONObject(i);
                    gotras[i] = jsonObject.getString("gotra");
                }

                List<String> listGotra = new ArrayList<String>();

                for (int i = 0; i < gotras.length; i++) {
                    listGotra.add(gotras[i]);
                }
                // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
                Collections.sort(listGotra);
                ArrayAdapter<String> aa = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listGotra);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // Suggestions start after one typed character; duplicates in the reply stay as
                // repeated entries.
                edtgotra.setThreshold(1);
                //Set adapter to AutoCompleteTextView
                edtgotra.setAdapter(aa);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Same flow as fetchgotra, but for the occupation list, handing the parsed reply to
     * parseOccupation.
     */
    private void fetchoccupation() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.community.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RetrofitService apiservice = retrofit.create(RetrofitService.class);

            Call<JsonObject> call = apiservice.getOccupationList();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        return;
                    }
                    try {
                        JSONObject responsedata = new JSONObject(response.body().toString());
                        parseOccupation(responsedata);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("Error",""+t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Mirrors parseGotra for the "occupation" array and the occupation field, with the same
     * sorting and threshold.
     */
    private void parseOccupation(final JSONObject jsonroot) {

        if (jsonroot != null) {
            try {

                JSONArray jarry=jsonroot.getJSONArray("occupation");
                String[] occupations = new String[jarry.length()];
                for(int i = 0; i < jarry.length(); i++){
                    JSONObject jsonObject = jarry.getJSONObject(i);
                    occupations[i] = jsonObject.getString("occupation");
                }

                List<String> listOccupation = new ArrayList<String>();

                for (int i = 0; i < occupations.length; i++) {
                    listOccupation.add(occupations[i]);
                }
                Collections.sort(listOccupation);
                ArrayAdapter<String> aa = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listOccupation);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                edtoccupation.setThreshold(1);
                //Set adapter to AutoCompleteTextView
                edtoccupation.setAdapter(aa);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Sends the five encoded values as a Gson object through getfiltersmembers, but only when
     * NetConnectivity.isOnline allows it. The reply or failure is only logged, so the result
     * screen does not depend on it.
     */
    public void filterMembersFetch() {
        try {
            if (NetConnectivity.isOnline(c)) {
                try {
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("http://www.community.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    // The values go in still URL-encoded, for example "O%2B" rather than "O+".
                    JsonObject gsonobj = new JsonObject();
                    gsonobj.addProperty("name", mname);
                    gsonobj.addProperty("gotra", gotra);
                    gsonobj.addProperty("occupation", occupation);
                    gsonobj.addProperty("gender", gendar);
                    gsonobj.addProperty("blood_group", bloodgroup);

                    RetrofitService apiservice = retrofit.create(RetrofitService.class);
                    Call<JsonObject> call = apiservice.getfiltersmembers(gsonobj);
                    call.enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                            Log.e("responsed", ""+response.body());
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Log.e("error", "bhul 6e");
                        }
                    });
                } catch (Exception r) {
                    Log.e("error", r.getMessage());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up acts like back, and then the default handling also runs.
        if(id==android.R.id.home){
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
