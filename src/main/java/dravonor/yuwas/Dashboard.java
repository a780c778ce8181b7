/*
 * Hosts the main screen: a bottom tab bar swaps one of four fragments into the content container,
 * and the action bar menu opens a notifications page in the CheckIn activity. On creation it
 * checks the "MySelf" preferences for a stored "type" and, without one, leaves for Welcome. Back
 * is overridden to send the app to the home screen instead of leaving or popping fragments.
 */
package dravonor.yuwas;

import Adapter.EventAdapter;

import Dbhelper.LoadTables;

import Fragments.CheckinFrag;
import Fragments.ContactFrag;
import Fragments.FragDashboard;
import Fragments.SettingFrag;

import Model.EventModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.daimajia.slider.library.SliderLayout;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.List;

public class Dashboard extends AppCompatActivity {
    private SliderLayout mDemoSlider;
    private  RecyclerView recylerview;
    private EventAdapter adapter;
    private List<EventModel> listdata;
    Context context;
    private LinearLayoutManager layoutmanager;
    private boolean loadmore;
    private int lastVisiblesItems;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    private int startpos = 0;
    /**
     * Set true once any of the four known tabs is chosen; nothing resets it, so it stays true for
     * the life of the activity.
     */
    private boolean fragflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        context =this;
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // BottomBar calls this with the selected tab's id, and each branch picks the fragment
        // class for one tab; the tab_about id maps to CheckinFrag.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Class fragmentClass=null;
                if (tabId == R.id.tab_event) {
                    fragmentClass = FragDashboard.class;
                    fragflag=true;
                }
                if (tabId == R.id.tab_more) {
                    fragmentClass = SettingFrag.class;
                    fragflag=true;
                }
                if (tabId == R.id.tab_about) {
                    fragmentClass = CheckinFrag.class;
                    fragflag=true;
                }
                if (tabId == R.id.tab_contact) {
                    fragmentClass = ContactFrag.class;
                    fragflag=true;
                }
                if(fragflag)
                {
                    Fragment fragment = null;
                    try {
                        // Only the contact and about tabs get a "menu" argument, "contact" or
                        // "about"; the other tabs receive an empty Bundle.
                        Bundle args = new Bundle();
                        if (tabId == R.id.tab_contact) {
                            args.putString("menu", "contact");
                        }
                        if (tabId == R.id.tab_about) {
                            args.putString("menu", "about");
                        }
                            // Reflection calls the fragment's no-argument constructor; if that
                            // throws, the exception is printed and fragment stays null.
                            fragment=(Fragment) fragmentClass.newInstance();
                            fragment.setArguments(args);

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fragmentmanager = getSupportFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                    // The replace is recorded on the back stack, but onBackPressed below never
                    // pops it.
                    fragmenttransaction.addToBackStack(null);
                    fragmenttransaction.replace(R.id.contentContainer, fragment).commit();
                }
            }

        });

        // without a stored user type, clear the user table and go back to the welcome screen
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MySelf", MODE_PRIVATE);
        if(! (prefs.contains("type"))){
            new LoadTables(getApplicationContext()).deleteTable("Tbl_User");
            Intent i=new Intent(getApplicationContext(),Welcome.class);
            startActivity(i);
            // finish removes Dashboard from the stack, so going back from Welcome does not return
            // here.
            finish();
        }

    }
    /**
     * Instead of finishing or popping fragments, starts the launcher home screen as a new task,
     * which moves the app to the background while Dashboard stays on its stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The notifications item opens CheckIn with a page address in the "url" extra and
        // "Notifications" as its "menu" extra; any other item goes to the default handling.
        if (id == R.id.notimenu) {
            startActivity(new Intent(getApplicationContext(),CheckIn.class).putExtra("url","http://www.community.example/web/updates")
                    .putExtra("menu","Notifications"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
