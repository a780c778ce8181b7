/*
 * Shows one web page in a WebView, picked from a menu list that the server sends. onViewCreated
 * reads the "menu" argument into title, sets up the WebView and its progress bar, then calls
 * getMenu. getMenu sends the "app_menu" request in the background, along with the user type saved
 * in the "MySelf" preferences. parseResponse turns each entry of the reply's "data" array into a
 * MenuPojo and loads the "link" of any entry whose "text" equals title. The order matters: title
 * and webview must be set before the reply arrives, because the callback reads both.
 */
package Fragments;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.OnItemClickListener;
import Interfaces.RetrofitService;

import Model.MenuPojo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import dravonor.yuwas.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class CheckinFrag extends Fragment {
    private OnItemClickListener listener;
    /**
     * Rebuilt from scratch on every parsed reply and holds every entry of that reply, not only the
     * one that matched title.
     */
    private List<MenuPojo> lstmenu;
    private WebView webview;
    private ProgressBar pbar;
    /**
     * Holds the fragment's "menu" argument and is compared against each entry's "text" key in
     * parseResponse.
     */
    String title;


    public CheckinFrag() {
        // Required empty public constructor
    }

    /**
     * No arguments are set here, so the caller must attach a bundle with a "menu" key. Without a
     * bundle, getArguments() returns null in onViewCreated, the catch there swallows the
     * exception, and no request is ever sent.
     */
    public static CheckinFrag newInstance() {

        return new CheckinFrag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_check_in, container, false);
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        try {


            // Read first: parseResponse compares entries against this value, and the WebView setup
            // below must finish before getMenu can start a request.
            title = getArguments().getString("menu");

            webview = (WebView) v.findViewById(R.id.webView);
            pbar = (ProgressBar) v.findViewById(R.id.progressBar13);

            webview.getSettings().setJavaScriptEnabled(true);
            webview.setVerticalScrollBarEnabled(true);
            webview.getSettings().setBuiltInZoomControls(false);
            webview.getSettings().setSupportZoom(false);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setAllowFileAccess(false);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient());
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


            // Progress runs from 0 to 100. The bar is shown on every update and hidden at 100. The
            // activity's progress is scaled by 100 to fit its 0 to 10000 range, so 45 becomes 4500
            // and 100 becomes 10000.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                    pbar.setVisibility(View.VISIBLE);
                    getActivity().setProgress(progress * 100);

                    if (progress == 100) {
                        pbar.setVisibility(View.GONE);
                    }
                }
            });

            // Called last, because the reply callback loads a URL into the WebView configured
            // above.
            getMenu();

        } catch (Exception e) {

        }


    }


    /**
     * Shows the network error message and sends nothing when offline. Otherwise it builds a
     * Retrofit client and sends the request in the background, and only an HTTP 200 reply reaches
     * parseResponse. Other status codes and transport failures leave the WebView blank.
     */
    public void getMenu() {
        if (NetConnectivity.isOnline(getActivity())) {
            try {


                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                RetrofitService service = retrofit.create(RetrofitService.class);

                SharedPreferences preferences = getContext().getSharedPreferences("MySelf", Context.MODE_PRIVATE);
                // Null if no type was ever saved; the value is passed to the request as is.
                String type = preferences.getString("type", null);

                Call<JsonObject> call = service.getMenu("app_menu", type);


                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {

                        try {
                            if (response.code() == 200) {
                                Log.e("resp", response.body().toString());
                                // The Gson body is turned back into text and parsed with org.json
                                // so that parseResponse can walk it.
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
     * Every entry must carry id, menu, text, icon, webview_status, link and content. A missing key
     * throws, and the catch ends the loop with lstmenu holding only the entries read before it.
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
                    pojo.setParent_id("");
                    pojo.setTitle(obj.getString("menu"));
                    pojo.setNavigation_key(obj.getString("text"));
                    // Show the page of the menu entry that matches the requested title
                    if (pojo.getNavigation_key().equals(title)) {


                        // Each matching entry calls loadUrl in array order, so with duplicate keys
                        // the last match is the page left loading.
                        webview.loadUrl(obj.getString("link"));
                    }
                    pojo.setIcon(obj.getString("icon"));
                    pojo.setIs_web_view(obj.getInt("webview_status"));
                    pojo.setService_url(obj.getString("link"));
                    pojo.setContent(obj.getString("content"));
                    // Position is the entry's index in the reply, and every entry gets level 1 and
                    // an empty parent id, which gives a flat list.
                    pojo.setPosition(i);
                    pojo.setLevel(1);
                    lstmenu.add(pojo);
                }


            } catch (JSONException e) {

            }

        }
    }

}
