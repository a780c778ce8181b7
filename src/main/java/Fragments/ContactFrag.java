/*
 * Lists contact details from the server in a RecyclerView and acts on taps. onViewCreated sets up
 * the list with an empty adapter and calls getContacts, which sends the "contact_details" request
 * in the background. parseResponse builds MenuPojo rows from the reply and replaces both lstmenu
 * and the adapter at once, which keeps tap positions pointing into the list on screen. onItemClick
 * finds the tapped row by position and uses its type key to open the dialer, an email chooser, or
 * the CheckIn activity. The LocationListener callbacks do nothing.
 */
package Fragments;

import Adapter.ContactAdapter;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.OnItemClickListener;
import Interfaces.RetrofitService;

import Model.MenuPojo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import dravonor.yuwas.CheckIn;
import dravonor.yuwas.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactFrag extends Fragment implements OnItemClickListener, LocationListener {
    protected RecyclerView mRecyclerView;
    protected ContactAdapter mAdapter;
    private OnItemClickListener listener;
    /**
     * Must be the same list the current adapter shows, because onItemClick indexes into it by
     * adapter position.
     */
    private List<MenuPojo> lstmenu;


    public static ContactFrag newInstance() {

        return new ContactFrag();
    }

    /**
     * A vertical, non-reversed layout, so rows are stacked top to bottom in list order.
     */
    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        return mLayoutManager;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.generic_recycler_view, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {


            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager mLayoutManager = getLayoutManager();
            mRecyclerView.setLayoutManager(mLayoutManager);

            // An empty list gives the RecyclerView an adapter before any reply arrives. Rows
            // appear only once parseResponse installs a new adapter.
            lstmenu = new ArrayList<MenuPojo>();

            mAdapter = new ContactAdapter(getActivity(), lstmenu);

            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip a full layout pass on updates.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mAdapter);
            getContacts();
        } catch (Exception e) {

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The instanceof test is false only when mAdapter is null, for example when onViewCreated
        // threw before creating it.
        if (mAdapter instanceof ContactAdapter) {
            mAdapter.setOnItemClickListener(this);
        }


    }


    /**
     * A position outside lstmenu throws inside the try and the tap is ignored.
     */
    @Override
    public void onItemClick(View view, int postion) {
        try {

            MenuPojo menu_item = lstmenu.get(postion);
            // Rows with child entries only fill a bundle here; the actions below apply to rows
            // without children.
            if (menu_item.getLstchild().size() > 0) {
                Bundle arguments = new Bundle();
                arguments.putParcelable("text", menu_item);

            } else {

                // The key comes from each contact's "type" field. The switch compares strings with
                // equals, and any value other than "mobile" or "email" takes the default branch.
                switch (menu_item.getNavigation_key()) {

                    case "mobile":
                        // The contact's detail becomes the phone number; a detail of 12345 gives
                        // tel:12345. ACTION_DIAL fills in the dialer without placing the call.
                        Uri u = Uri.fromParts("tel", menu_item.getContent(), null);
                        Intent dial = new Intent(Intent.ACTION_DIAL, u);
                        startActivity(dial);
                        break;

                    case "email":
                        Intent email = new Intent(Intent.ACTION_SENDTO);
                        email.setType("text/plain");
                        // Intent.setData clears the type set just above, so the intent carries
                        // only the mailto address. A SENDTO intent with a mailto address is
                        // answered by email apps.
                        email.setData(Uri.parse("mailto:" + menu_item.getContent()));
                        email.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        email.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
                        startActivity(Intent.createChooser(email, "Send Email"));
                        break;
                    default:
                        // The row title goes in as "menu" and the detail as "url" for the opened
                        // activity.
                        startActivity(new Intent(getActivity(), CheckIn.class)
                                .putExtra("menu", menu_item.getTitle())
                                .putExtra("url", menu_item.getContent()));
                        break;
                }


            }

        } catch (Exception e) {

        }


    }

    /**
     * Works like a plain menu request, but asks for "contact_details" with an empty type. Offline
     * it shows the network message, and only an HTTP 200 reply is parsed.
     */
    public void getContacts() {
        if (NetConnectivity.isOnline(getActivity())) {
            try {


                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                RetrofitService service = retrofit.create(RetrofitService.class);


                Call<JsonObject> call = service.getMenu("contact_details", "");


                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {

                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                JSONObject json = new JSONObject(response.body().toString());
                                parseResponse(json);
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
            ShowMessage.showBasic(getActivity(), getActivity().getString(R.string.err_msg_network));
        }


    }

    /**
     * Each entry must have id, title, type, icon and detail, or the catch stops the loop and the
     * list on screen stays as it was. Icons are given as paths, so the server base is prefixed to
     * each one. The web view flag and service URL are fixed to 0 and empty, because taps use only
     * the type and detail.
     */
    private void parseResponse(JSONObject response) {
        if (response != null) {
            try {
                JSONArray dataarray = response.getJSONArray("data");
                lstmenu = new ArrayList<MenuPojo>();
                for (int i = 0; i < dataarray.length(); i++) {
                    JSONObject obj = dataarray.getJSONObject(i);
                    MenuPojo pojo = new MenuPojo();
                    pojo.setNavigation_id(obj.getInt("id"));
                    pojo.setTitle(obj.getString("title"));
                    pojo.setNavigation_key(obj.getString("type"));
                    pojo.setIcon("http://www.portal.example/" + obj.getString("icon"));
                    pojo.setIs_web_view(0);
                    pojo.setService_url("");
                    pojo.setContent(obj.getString("detail"));
                    pojo.setPosition(i);
                    pojo.setLevel(1);
                    lstmenu.add(pojo);
                }

                // A new adapter is needed here, not just a notify, because lstmenu now points to a
                // new list while the old adapter still holds the earlier empty one. The listener
                // is set again because it belongs to the adapter instance.
                mAdapter = new ContactAdapter(getActivity(), lstmenu);
                mAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);

            } catch (JSONException e) {

            }

        }
    }

    /**
     * The LocationListener callbacks are empty, so location updates change nothing here.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
