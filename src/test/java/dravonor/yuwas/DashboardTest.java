/*
 * Tests of the dashboard screen. Each test first calls dashboard(), which writes the user type
 * into the MySelf preferences, loads the local tables, inserts one user row and starts Dashboard.
 * tab() clicks a bottom tab, idles the looper and returns whatever fragment then fills the content
 * container. The tests check which fragment and arguments each tab yields and which intents the
 * menu, Back, slides, event rows and contact rows start. They also check that a missing user type
 * sends the screen to Welcome.
 */
package dravonor.yuwas;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import Dbhelper.LoadTables;
import Extras.Keys;
import Fragments.CheckinFrag;
import Fragments.ContactFrag;
import Fragments.FragDashboard;
import Fragments.SettingFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, its tabs, the events, about and contact pages. */
public class DashboardTest extends AppTest {

    /** Signs in as the stored member (or guest) and opens the dashboard. */
    static Dashboard dashboard(String type) {
        Context app = RuntimeEnvironment.getApplication();
        // commit rather than apply writes the preference synchronously, so the type is already
        // stored when the dashboard reads it at start.
        app.getSharedPreferences("MySelf", Context.MODE_PRIVATE).edit().putString("type", type).commit();
        LoadTables tables = new LoadTables(app);
        tables.LoadAllTables(app);
        // The six values follow the column order of LoadTables.fieldUser(). The first value, 5, is
        // the member id that MoreTest later expects in the profile page's address.
        tables.insertData(Keys.Tbl_User, null, Arrays.asList("5", "Vikram Singh", "M005", "vikram123", "vikram@community.example", "9876500005"), LoadTables.fieldUser());
        return start(Dashboard.class);
    }

    static Fragment tab(Dashboard screen, int tab) {
        screen.findViewById(tab).performClick();
        // Tab clicks commit fragment transactions through the main looper; idling it puts the new
        // fragment in place before the lookup below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabsShowTheirPagesAndMenuOpensUpdates() throws Exception {
        Dashboard screen = dashboard("M");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof FragDashboard);
        // A second dashboard switches to the events tab and is torn down while its requests may
        // still be pending. settle() then lets any late replies arrive, so a reply reaching the
        // destroyed screen would surface within this test.
        ActivityController<Dashboard> left = Robolectric.buildActivity(Dashboard.class).setup();
        left.get().findViewById(R.id.tab_event).performClick();
        // executePendingTransactions applies the tab's fragment swap at once, before the
        // controller destroys the activity.
        left.get().getSupportFragmentManager().executePendingTransactions();
        left.pause().stop().destroy();
        MembersTest.settle();
        assertTrue(tab(screen, R.id.tab_more) instanceof SettingFrag);
        Fragment about = tab(screen, R.id.tab_about);
        assertTrue(about instanceof CheckinFrag);
        assertEquals("about", about.getArguments().getString("menu"));
        Fragment contact = tab(screen, R.id.tab_contact);
        assertTrue(contact instanceof ContactFrag);
        assertEquals("contact", contact.getArguments().getString("menu"));

        // The notifications menu item is expected to open CheckIn with the updates page in the url
        // extra.
        shadowOf(screen).clickMenuItem(R.id.notimenu);
        Intent updates = next(screen);
        assertEquals(CheckIn.class.getName(), screenOf(updates));
        assertEquals("http://www.community.example/web/updates", updates.getStringExtra("url"));

        // Back on the dashboard is expected to start the home screen instead of returning to an
        // earlier screen.
        screen.onBackPressed();
        assertTrue(next(screen).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void withoutUserTypeClearsUsersAndOpensWelcome() {
        Dashboard screen = dashboard("M");
        // Clearing every preference removes the stored type. A new Dashboard must then start
        // Welcome, finish itself and empty the user table.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySelf", Context.MODE_PRIVATE).edit().clear().commit();
        Dashboard again = start(Dashboard.class);
        assertEquals(Welcome.class.getName(), screenOf(next(again)));
        assertTrue(again.isFinishing());
        assertEquals(0, LoadTables.getData(Keys.Tbl_User).size());
    }

    @Test
    public void eventsTabShowsUpcomingSlidesAndPastEvents() throws Exception {
        Dashboard screen = dashboard("M");
        Fragment events = screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        final SliderLayout slider = (SliderLayout) events.getView().findViewById(R.id.slider);
        final ViewPagerEx pager = (ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        RecyclerView past = (RecyclerView) events.getView().findViewById(R.id.recyler_view);
        // The slider wraps its adapter in an InfinitePagerAdapter, so getRealCount gives the true
        // number of slides, 2, and not the larger count the pager reports.
        waitFor(() -> pager.getAdapter() != null && ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() == 2);
        waitForRows(past, 2);
        assertEquals(2, past.getAdapter().getItemCount());

        // Setting position 0 makes getCurrentSlider return the first slide, so the clicked slide
        // is fixed.
        slider.setCurrentPosition(0);
        slider.getCurrentSlider().getView().performClick();
        Intent detail = next(screen);
        assertEquals(CheckIn.class.getName(), screenOf(detail));
        assertEquals("http://www.portal.example/web/event_detail?event=3", detail.getStringExtra("url"));

        row(past, 0).performClick();
        Intent event = next(screen);
        assertEquals(ImageDetail.class.getName(), screenOf(event));
        // getIntExtra falls back to 0 here, so a missing extra fails the check against 1.
        assertEquals(1, event.getIntExtra("event", 0));
        assertEquals("Annual Cultural Night", event.getStringExtra("event_name"));
    }

    @Test
    public void aboutTabLoadsTheAboutPage() throws Exception {
        // Type G runs the about page as a guest, showing that guests reach it too.
        Dashboard screen = dashboard("G");
        final WebView page = (WebView) tab(screen, R.id.tab_about).getView().findViewById(R.id.webView);
        // The page loads asynchronously, so the test waits until the WebView shadow records any
        // URL before comparing it.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://www.org-portal.example/web/page?id=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void contactTabDialsMailsAndOpensPages() throws Exception {
        Dashboard screen = dashboard("M");
        RecyclerView contacts = (RecyclerView) tab(screen, R.id.tab_contact).getView().findViewById(R.id.recycler_view);
        // At least four contact rows are needed: row 0 dials, row 1 mails and row 3 opens a page,
        // while row 2 is not exercised.
        waitForRows(contacts, 4);
        row(contacts, 0).performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500000", dial.getData().toString());
        row(contacts, 1).performClick();
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail action is wrapped in a chooser, so the mailto data is read from the chooser's
        // EXTRA_INTENT and not from the chooser itself.
        assertEquals("mailto:office@community.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
        row(contacts, 3).performClick();
        Intent web = next(screen);
        assertEquals(CheckIn.class.getName(), screenOf(web));
        assertEquals("http://www.community.example/web/home", web.getStringExtra("url"));
    }
}
