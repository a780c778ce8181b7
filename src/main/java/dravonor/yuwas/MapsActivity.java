/*
 * Shows a Google map with a marker for each contact entry from the server that has both
 * coordinates. onCreate sets the optional title and asks the map fragment for its map. onMapReady
 * stores the map and, when online, requests the "contact_details" menu and hands its "data" array
 * to addMarkers. The request only starts once the map exists, so mMap is already set when the
 * markers are added.
 */
package dravonor.yuwas;

import Extras.Keys;
import Extras.NetConnectivity;
import Extras.ShowMessage;
import Extras.Utils;

import Interfaces.RetrofitService;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A map with a marker at each contact entry that has a position; the camera goes to the first.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        String title = getIntent().getStringExtra("menu");
        if (title != null) {
            setTitle(title);
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the request is made so that the asynchronous callback can add
        // markers to it.
        mMap = googleMap;
        // When offline, the map stays empty and only the network message is shown.
        if (!NetConnectivity.isOnline(this)) {
            ShowMessage.showBasic(this, getString(R.string.err_msg_network));
            return;
        }
        try {
            RetrofitService service = new Retrofit.Builder()
                    .baseUrl("http://www.portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(RetrofitService.class);
            Call<JsonObject> call = service.getMenu("contact_details", "");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                    try {
                        if (response.code() == 200) {
                            Log.e("resp", response.body().toString());
                            // A missing "data" array throws JSONException, which the catch below
                            // handles, so no markers are drawn.
                            addMarkers(new JSONObject(response.body().toString()).getJSONArray("data"));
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

    private void addMarkers(JSONArray data) throws JSONException {
        // first holds the position of the first entry that has coordinates, and it stays null when
        // none does.
        LatLng first = null;
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.getJSONObject(i);
            // An entry that lacks either key is skipped, with no marker drawn for it.
            if (Utils.contains(obj, Keys.latitude) && Utils.contains(obj, Keys.longitude)) {
                LatLng pos = new LatLng(obj.getDouble(Keys.latitude), obj.getDouble(Keys.longitude));
                // optString gives the marker an empty title when the entry has none.
                mMap.addMarker(new MarkerOptions().position(pos).title(obj.optString("title")));
                if (first == null) {
                    first = pos;
                }
            }
        }
        // The camera moves only when at least one marker was added, at zoom level 15; for entries
        // [no coordinates, (12.9, 77.6), (13.0, 77.7)] it centres on (12.9, 77.6).
        if (first != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 15));
        }
    }
}
