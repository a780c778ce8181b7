/*
 * Lists birthdays in a vertical RecyclerView. onCreate attaches an adapter over an empty list and
 * calls getBirthdays. When NetConnectivity reports a connection, getBirthdays fetches JSON
 * asynchronously through Retrofit; otherwise it only shows a network error message. On an HTTP 200
 * reply, parseResponse turns each entry of the "data" array into a ModelBirthday and installs a
 * new adapter over the new list. Failed calls, other status codes and parse errors leave the list
 * as it was.
 */
package dravonor.yuwas;

import Adapter.BirthdayAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.Utils;

import Interfaces.RetrofitService;

import Model.ModelBirthday;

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

public class Birthday extends AppCompatActivity {
    private Context context;
    private RecyclerView recylerview;
    private LinearLayoutManager layoutmanager;
    private ArrayList<ModelBirthday> listdata;
    private BirthdayAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        setTitle("Birthday");
        context=this;
        recylerview=(RecyclerView)findViewById(R.id.recyler_view);
        listdata=new ArrayList<>();
        layoutmanager=new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setLayoutManager(layoutmanager);
        // The adapter is attached to an empty list first so the list view is ready before the
        // network reply; parseResponse later swaps in a new adapter.
        adapter=new BirthdayAdapter(context,listdata);
        recylerview.setAdapter(adapter);

        getBirthdays();
    }



    public void getBirthdays()
    {
        if (NetConnectivity.isOnline(context))
        {
            try
            {
                RetrofitService api = new Retrofit.Builder()
                        .baseUrl("http://www.community.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(RetrofitService.class);

                Call<JsonObject> callapi = api.getBirthday();

                // enqueue runs the request in the background and, on Android, delivers the
                // callback on the main thread, which lets parseResponse touch the views.
                callapi.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            int statusCode = response.code();
                            // Only HTTP 200 is parsed; any other status leaves the list unchanged.
                            if (statusCode == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject jsonObject = null;
                                // The Gson body is turned back into text and re-parsed with
                                // org.json, the API parseResponse works with.
                                jsonObject = new JSONObject(response.body().toString());
                                parseResponse(jsonObject);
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
        }
        else
        {
            ShowMessage.showBasic(context, context.getString(R.string.err_msg_network));
        }
    }

    private void parseResponse(JSONObject resp)
    {
        if (resp != null)
        {
            try
            {
                JSONArray jarr=resp.getJSONArray("data");
                // A fresh list is built rather than filling the one the current adapter holds,
                // which is why a new adapter is set afterwards instead of notifying the old one.
                listdata=new ArrayList<>();
                for(int i=0;i<jarr.length();i++)
                {
                    JSONObject jobj=jarr.getJSONObject(i);
                    ModelBirthday birthday=new ModelBirthday();
                    // id, name, date_of_birth and image are required. A missing one throws
                    // JSONException, caught below, so the whole batch is dropped and the previous
                    // list stays on screen.
                    birthday.setId(jobj.getInt("id"));
                    birthday.setName(jobj.getString("name"));
                    birthday.setBirthday(jobj.getString("date_of_birth"));
                    // The image value is a path appended to the site root, so "img/a.jpg" becomes
                    // that root followed by img/a.jpg.
                    birthday.setImgurl("http://www.community.example/"+jobj.getString("image"));

                    // anniversary is optional; when it is absent the setter is not called and the
                    // model keeps its default.
                    if (Utils.contains(jobj,"anniversary")) {
                        birthday.setAnnidt(jobj.getString("anniversary"));
                    }
                    listdata.add(birthday);

                }
                adapter=new BirthdayAdapter(context,listdata);
                recylerview.setAdapter(adapter);
            }
            catch (JSONException e)
            {

            }
        }
    }


}
