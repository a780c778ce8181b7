/*
 * Shows the app's top-level menu in a vertical list that is loaded from the server and opens the
 * matching screen when a row is tapped. onViewCreated installs an empty adapter and calls getMenu,
 * which sends an asynchronous request. On a 200 reply, parseResponse builds a fresh MenuPojo list
 * with its child entries and swaps in a new SettingAdapter. onItemClick then reads the tapped
 * entry from that same list, so the list and the adapter must always be replaced together. The
 * fragment registers itself as the click listener, first in onActivityCreated and again after each
 * reload.
 */
package Fragments;

import Adapter.SettingAdapter;

import Dbhelper.LoadTables;

import Extras.NetConnectivity;
import Extras.ShowMessage;

import Interfaces.OnItemClickListener;
import Interfaces.RetrofitService;

import Model.MenuPojo;
import Model.child_menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import dravonor.yuwas.Birthday;
import dravonor.yuwas.CalendarData;
import dravonor.yuwas.Changepassword;
import dravonor.yuwas.CheckIn;
import dravonor.yuwas.EventList;
import dravonor.yuwas.MapsActivity;
import dravonor.yuwas.MediaCorner;
import dravonor.yuwas.MemberList;
import dravonor.yuwas.MenuDetailActivity;
import dravonor.yuwas.R;
import dravonor.yuwas.Selfie;
import dravonor.yuwas.SocialMedia;
import dravonor.yuwas.Submenu;
import dravonor.yuwas.Welcome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingFrag extends Fragment implements OnItemClickListener{


    public static SettingFrag newInstance() {
        return new SettingFrag();
    }
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mAdapter;
    private OnItemClickListener listener;
    /**
     * Backing list for the rows on screen; a click position is looked up here, so it must be the
     * list the current adapter was built from.
     */
    private List<MenuPojo> lstmenu;



    @SuppressWarnings({"WeakerAccess", "unused"})
    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Plain top-to-bottom list; the false argument means items are not laid out in reverse
        // order.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.generic_recycler_view, container, false);
        return view;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager mLayoutManager = getLayoutManager();
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Starts empty, so the screen shows no rows until the server reply arrives; getMenu
            // runs last because its callback replaces this adapter.
            lstmenu = new ArrayList<>();

            mAdapter = new SettingAdapter(getActivity(),lstmenu);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mAdapter);

            getMenu();

        }catch(Exception ex){}
    }

    /**
     * setting up the interface OnItemClickedListener instance
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mAdapter already holds the first, empty adapter; if view
        // setup threw before creating it, the instanceof test is false and nothing is registered.
        if (mAdapter instanceof SettingAdapter) {
            ((SettingAdapter) mAdapter).setOnItemClickListener(this);
        }
    }

    /**
     * onclicking each view
     */
    @Override
    public void onItemClick(View v, int position) {
        try{
            // The position comes from the adapter, so it matches an index in lstmenu only while
            // that adapter was built from this list.
            final MenuPojo model=lstmenu.get(position);
            int is_webview=model.getIs_web_view();
            // Entries with children open Submenu with the whole entry parcelled under "text", and
            // the webview flag is ignored; for example, an entry with two child items always goes
            // to Submenu.
            if(model.getLstchild().size()>0){
                Bundle bundle = new Bundle();
                bundle.putParcelable("text", model);
                Intent intent=new Intent(getActivity(),Submenu.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                //if webview , then go to checkin page..
                if(is_webview==1) {
                    // A childless entry with webview_status 1 loads its server link in CheckIn,
                    // labelled with its title; its navigation key is never read.
                    startActivity(new Intent(getActivity(), CheckIn.class).putExtra("url", model.getService_url()).putExtra("menu",model.getTitle()));
                }else{
                    // Runs for every native menu key, logout included. commit writes
                    // synchronously, so the id is stored under "mdata" before the next screen
                    // starts.
                    String user_id = LoadTables.getUserid();
                    SharedPreferences pref = this.getContext().getSharedPreferences("MemberID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("mdata", user_id);
                    editor.commit();
                    // Keys not listed below match no case, so tapping such an entry does nothing.
                    switch (model.getNavigation_key()) {
                        // "about", "vision", "board" and "updates" all open the same detail screen
                        // and pass the entry's title and server-supplied content; "achievement"
                        // and "social" both open SocialMedia.
                        case "about":
                            startActivity(new Intent(getActivity(), MenuDetailActivity.class).putExtra("menu", model.getTitle()).putExtra("content",model.getContent()));
                            break;
                        case "vision":
                            startActivity(new Intent(getActivity(), MenuDetailActivity.class).putExtra("menu", model.getTitle()).putExtra("content",model.getContent()));
                            break;
                        case "achievement":
                            startActivity(new Intent(getActivity(), SocialMedia.class).putExtra("menu", model.getTitle()));
                            break;
                        case "contact":
                            startActivity(new Intent(getActivity(), MapsActivity.class).putExtra("menu", model.getTitle()));
                            break;
                        case "social":
                            startActivity(new Intent(getActivity(), SocialMedia.class).putExtra("menu", model.getTitle()));
                            break;
                        case "board":
                            startActivity(new Intent(getActivity(), MenuDetailActivity.class).putExtra("menu", model.getTitle()).putExtra("content",model.getContent()));
                            break;
                        case "updates":
                            startActivity(new Intent(getActivity(), MenuDetailActivity.class).putExtra("menu", model.getTitle()).putExtra("content",model.getContent()));
                            break;
                        case "members":
                            startActivity(new Intent(getActivity(), MemberList.class));
                            break;
                        case "change":
                            startActivity(new Intent(getActivity(), Changepassword.class));
                            break;
                        case "profile":
                            // The profile page is a web page opened in CheckIn, built from the
                            // stored user id as the member parameter; no "menu" title is passed.
                            String url = "http://www.org-portal.example/web/edit_profile?member=" + LoadTables.getUserid();
                            startActivity(new Intent(getActivity(), CheckIn.class).putExtra("url", url));
                            break;
                        case "allevents":
                            startActivity(new Intent(getActivity(), EventList.class));
                            break;
                        case "selfie":
                            startActivity(new Intent(getActivity(), Selfie.class).putExtra("menu", model.getTitle()));
                            break;
                        case "media":
                            startActivity(new Intent(getActivity(), MediaCorner.class).putExtra("menu", model.getTitle()));
                            break;
                        case "birthday":
                            startActivity(new Intent(getActivity(), Birthday.class));
                            break;
                        case "calendar":
                            startActivity(new Intent(getActivity(), CalendarData.class));
                            break;
                        // Asks for confirmation first; nothing is cleared until the user chooses
                        // Ok.
                        case "logout":
                            //logout option code
                            new MaterialDialog.Builder(getActivity())
                                    .title(com.caldroid.R.string.app_name)
                                    .content("Are you sure you want to logout?")
                                    .positiveText("Ok")
                                    .negativeText("Cancel")
                                    .onAny(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // onAny fires for every button, so this test keeps
                                            // Cancel from logging out.
                                            if (which == DialogAction.POSITIVE) {
                                                dialog.cancel();

                                                // Deleting the user table ends the session. The
                                                // Welcome screen is started before the host activity
                                                // finishes, so Back cannot return to the menu.
                                                LoadTables db=new LoadTables(getActivity());
                                                db.deleteTable("Tbl_User");
                                                startActivity(new Intent(getActivity(), Welcome.class));
                                                getActivity().finish();
                                            }
                                        }
                                    })
                                    .show();
                            break;
                    }

                }
            }


        }catch (Exception ex){
        }
    }
    /**
     * Loads the menu from the server
     */
    public void getMenu(){
        // Without a connection, no request is sent and the list stays as it was, for example still
        // empty on first load.
        if (NetConnectivity.isOnline(getActivity())) {
            try {
                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.org-portal.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                RetrofitService apiService = retrofit.create(RetrofitService.class);
                SharedPreferences prefs = this.getContext().getSharedPreferences("MySelf", Context.MODE_PRIVATE);
                // Holds null when no type was saved under "MySelf".
                String type=prefs.getString("type", null);
                // Fetches the menu table for the stored member type through
                // RetrofitService.getMenu; enqueue returns at once and the result arrives in the
                // callback.
                Call<JsonObject> call = apiService.getMenu("app_menu",type);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        try {
                            // Only a 200 reply is parsed; any other status, and any failure
                            // reported to onFailure, leaves the current list unchanged.
                            if(response.code()==200){
                                Log.e("resp", response.body().toString());
                                // The Gson object is turned back into text and reparsed with
                                // org.json, because parseResponse reads JSONObject and JSONArray.
                                JSONObject resp = new JSONObject(response.body().toString());
                                parseResponse(resp);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }catch (Exception ex){}
        } else {
            ShowMessage.showBasic(getActivity(), getActivity().getString(R.string.err_msg_network));
        }
    }
    /**
     * Parses the menu response and fills the recyclerview
     * @param jsonObj
     */
    private void parseResponse(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                // The reply must carry a "data" array; if it is missing, the JSONException is
                // caught below and no new adapter is installed.
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                // A new list instead of clearing the old one, so the adapter that is still showing
                // keeps its own list until it is replaced at the end.
                lstmenu = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MenuPojo model = new MenuPojo();

                    model.setNavigation_id(object.getInt("id"));
                    // Top-level entries get an empty parent id and level 1, and their position is
                    // their index in the reply; for example, the third element of "data" gets
                    // position 2.
                    model.setParent_id("");
                    model.setTitle(object.getString("menu"));
                    model.setNavigation_key(object.getString("text"));
                    model.setIcon(object.getString("icon"));
                    model.setIs_web_view(object.getInt("webview_status"));
                    model.setService_url(object.getString("link"));
                    model.setContent(object.getString("content"));
                    model.setPosition(i);
                    model.setLevel(1);
                    // Every entry must have a "child_menu" array, even an empty one. An empty
                    // array gives a child list of size 0, which later sends taps down the webview
                    // or key branch.
                    JSONArray child_menu = object.getJSONArray("child_menu");
                    List<child_menu> listMenu = new ArrayList<>();

                    for (int j = 0; j < child_menu.length(); j++) {
                        JSONObject obj = child_menu.getJSONObject(j);
                        child_menu chld =new child_menu();

                        // Unlike top-level entries, children take their parent id and position
                        // from the server and also record a hasChild flag.
                        chld.setNavigation_id(obj.getInt("id"));
                        chld.setParent_id(obj.getString("parent_id"));
                        chld.setTitle(obj.getString("menu"));
                        chld.setNavigation_key(obj.getString("text"));
                        chld.setIcon(obj.getString("icon"));
                        chld.setIs_web_view(obj.getInt("webview_status"));
                        chld.setService_url(obj.getString("link"));
                        chld.setPosition(obj.getInt("position"));
                        chld.setHaschild(obj.getInt("hasChild"));

                        listMenu.add(chld);
                    }
                    model.setLstchild(listMenu);
                    lstmenu.add(model);

                }
                // A new adapter is needed because lstmenu is now a different list object. The
                // click listener must be set again, since onActivityCreated only registered it on
                // the first adapter.
                mAdapter = new SettingAdapter(getActivity(), lstmenu);
                ((SettingAdapter) mAdapter).setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
            } catch (final JSONException e) {
            }
        }
    }

}
