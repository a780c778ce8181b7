/*
 * Tests of the More tab's menu on a member dashboard and of each screen its entries start. open()
 * builds a member dashboard, switches to the More tab and waits for all eighteen entries. It then
 * clicks the entry with the given key and returns the intent that click started. The dashboard is
 * kept in the screen field, so a test can click further entries. MEMBER_MENU gives the expected
 * order of the rows, so indexOf turns a key into a row position. list() waits for an exact row
 * count, and touch() sends a raw tap to a child.
 */
package dravonor.yuwas;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.roomorama.caldroid.CaldroidFragment;

import Dbhelper.LoadTables;
import Extras.Keys;
import Model.EventListModel;
import Model.MenuPojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import hirondelle.date4j.DateTime;

import static dravonor.yuwas.DashboardTest.dashboard;
import static dravonor.yuwas.DashboardTest.screenOf;
import static dravonor.yuwas.DashboardTest.tab;
import static dravonor.yuwas.SignInTest.click;
import static dravonor.yuwas.SignInTest.dialogText;
import static dravonor.yuwas.SignInTest.type;
import static dravonor.yuwas.SignInTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's menu and every screen it opens. */
public class MoreTest extends AppTest {

    /**
     * The order must match the rows the More tab shows; if the rows are reordered, indexOf makes
     * open() click the wrong entry.
     */
    static final List<String> MEMBER_MENU = Arrays.asList("about", "vision", "board", "updates", "achievement", "social",
            "contact", "members", "change", "profile", "allevents", "selfie", "media", "birthday", "calendar",
            "gallery_web", "committees", "logout");

    /**
     * Assigned by open(), so it holds a dashboard only after open() has run in the same test.
     */
    private Dashboard screen;

    /** Taps the member menu's entry with the given key and returns the screen it starts. */
    Intent open(String key) throws Exception {
        screen = dashboard("M");
        RecyclerView menu = (RecyclerView) tab(screen, R.id.tab_more).getView().findViewById(R.id.recycler_view);
        // Waits for all 18 rows, so every indexOf position is bound before the click.
        waitForRows(menu, MEMBER_MENU.size());
        row(menu, MEMBER_MENU.indexOf(key)).performClick();
        return next(screen);
    }

    static RecyclerView list(android.app.Activity activity, int id, int rows) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        waitForRows(list, rows);
        // waitForRows accepts at least the given count, so this assertion also rejects extra rows.
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    static void touch(RecyclerView list, View child) {
        // The offset of 5 pixels puts the touch inside the child. After the layout in waitForRows,
        // the child's left and top are its place within the list.
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap for handlers that read raw
        // touch events.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void memberAndGuestMenusDifferAndEntriesOpenTheirScreens() throws Exception {
        // The guest menu has 13 entries, fewer than the member menu's 18.
        RecyclerView guestMenu = (RecyclerView) tab(dashboard("G"), R.id.tab_more).getView().findViewById(R.id.recycler_view);
        waitForRows(guestMenu, 13);
        assertEquals(13, guestMenu.getAdapter().getItemCount());

        Intent web = open("gallery_web");
        assertEquals(CheckIn.class.getName(), screenOf(web));
        assertEquals("http://www.org-portal.example/web/page?id=16", web.getStringExtra("url"));
        // The More fragment is still current after open(), so its list is fetched again to click a
        // second entry.
        RecyclerView menu = (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                .getView().findViewById(R.id.recycler_view);
        row(menu, MEMBER_MENU.indexOf("committees")).performClick();
        Intent sub = next(screen);
        assertEquals(Submenu.class.getName(), screenOf(sub));
        // The committees entry passes a MenuPojo parcelable under the text extra, and that
        // MenuPojo must carry two children.
        assertEquals(2, ((MenuPojo) sub.getParcelableExtra("text")).getLstchild().size());
    }

    @Test
    public void submenuListsChildrenAndOpensTheirPages() throws Exception {
        open("about");
        RecyclerView menu = (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                .getView().findViewById(R.id.recycler_view);
        row(menu, MEMBER_MENU.indexOf("committees")).performClick();
        Submenu submenu = start(Submenu.class, next(screen));
        ListView children = (ListView) submenu.findViewById(R.id.listview);
        assertEquals(2, children.getAdapter().getCount());
        // Clicks the second child, at index 1.
        shadowOf(children).performItemClick(1);
        Intent page = next(submenu);
        assertEquals(CheckIn.class.getName(), screenOf(page));
        // Only the site prefix is checked, so any page of that site passes.
        assertTrue(page.getStringExtra("url").startsWith("http://www.org-portal.example/web/"));
        CheckIn checkIn = start(CheckIn.class, page);
        // CheckIn is expected to load the url extra into its WebView and to use the menu extra as
        // its title.
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) checkIn.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(page.getStringExtra("menu"), checkIn.getTitle().toString());
    }

    @Test
    public void pageEntriesShowTheirContent() throws Exception {
        Intent detail = open("vision");
        assertEquals(MenuDetailActivity.class.getName(), screenOf(detail));
        MenuDetailActivity page = start(MenuDetailActivity.class, detail);
        assertEquals("Our Vision", page.getTitle().toString());
        // contains is used rather than equals, so other text around the phrase does not fail the
        // check.
        assertTrue(((TextView) page.findViewById(R.id.txtcontent)).getText().toString().contains("Education, health and unity"));
    }

    @Test
    public void socialMediaListsLinksThatOpenPages() throws Exception {
        Intent social = open("social");
        assertEquals(SocialMedia.class.getName(), screenOf(social));
        SocialMedia links = start(SocialMedia.class, social);
        row(list(links, R.id.recycler_view, 3), 1).performClick();
        Intent page = next(links);
        assertEquals(CheckIn.class.getName(), screenOf(page));
        assertEquals("http://www.community.example/web/social?site=twitter", page.getStringExtra("url"));
    }

    @Test
    public void contactEntryPutsMarkerAtTheOffice() throws Exception {
        Intent map = open("contact");
        assertEquals(MapsActivity.class.getName(), screenOf(map));
        MapsActivity maps = start(MapsActivity.class, map);
        final GoogleMap googleMap = ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The marker appears only after the map is ready, so the test waits for exactly one.
        waitFor(() -> googleMap.getMarkers().size() == 1);
        // The marker and the camera target must both sit at the same office coordinates.
        assertEquals(new LatLng(26.9124, 75.7873), googleMap.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(26.9124, 75.7873), googleMap.getCameraUpdate().getTarget());
    }

    @Test
    public void membersListSearchesAndOpensFilter() throws Exception {
        Intent members = open("members");
        assertEquals(MemberList.class.getName(), screenOf(members));
        MemberList memberList = start(MemberList.class, members);
        final RecyclerView rows = list(memberList, R.id.recyler_view, 5);
        MenuBuilder menu = new MenuBuilder(memberList);
        memberList.onCreateOptionsMenu(menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.msearch))).setQuery("PRI", false);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Laying out again gives the filtered row a view holder, which row() needs.
        rows.layout(0, 0, 480, 4000);
        assertEquals("Priya Verma", ((TextView) row(rows, 0).findViewById(R.id.txt_name)).getText().toString());
        // clickMenuItem on the activity's shadow dispatches the filter item as a menu tap would.
        shadowOf(memberList).clickMenuItem(R.id.filtermember);
        assertEquals(Filter_Member.class.getName(), screenOf(next(memberList)));
    }

    @Test
    public void changePasswordChecksPairAndNextLoginTakesIt() throws Exception {
        Intent change = open("change");
        Changepassword screen = start(Changepassword.class, change);
        // Entering two different passwords first must raise the mismatch dialog and leave the
        // screen open.
        type(screen, R.id.newpassword, "vikram456");
        type(screen, R.id.confirmpassword, "vikram457");
        click(screen, R.id.buttonchange);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Passwords do not match", dialogText());
        assertFalse(screen.isFinishing());
        type(screen, R.id.confirmpassword, "vikram456");
        click(screen, R.id.buttonchange);
        // A matching pair should finish the screen; waitFor polls isFinishing while the reply
        // arrives.
        waitFor(screen::isFinishing);
        assertEquals("Password changed successfully", dialogText());

        // Signing in with the new password must reach Dashboard, which shows the change took
        // effect.
        Login login = start(Login.class);
        type(login, R.id.username, "vikram");
        type(login, R.id.password, "vikram456");
        click(login, R.id.buttonsignin);
        assertEquals(Dashboard.class.getName(), screenOf(waitForNext(login)));
    }

    @Test
    public void profileOpensEditProfileOfTheStoredUser() throws Exception {
        Intent profile = open("profile");
        assertEquals(CheckIn.class.getName(), screenOf(profile));
        // The member id in this address comes from the user row that dashboard() inserted.
        assertEquals("http://www.org-portal.example/web/edit_profile?member=5", profile.getStringExtra("url"));
    }

    @Test
    public void allEventsListEveryEventAndOpenDetail() throws Exception {
        EventList events = start(EventList.class, open("allevents"));
        // Clicks the last of the four events, at index 3.
        row(list(events, R.id.recycler_view, 4), 3).performClick();
        Intent detail = next(events);
        assertEquals(ImageDetail.class.getName(), screenOf(detail));
        assertEquals(4, detail.getIntExtra("event", 0));
        assertEquals("2099-11-05", detail.getStringExtra("date"));
    }

    @Test
    public void selfieCornerListsSelfies() throws Exception {
        Selfie selfie = start(Selfie.class, open("selfie"));
        RecyclerView rows = list(selfie, R.id.recycler_selficoner, 2);
        assertEquals("Priya Verma", ((TextView) row(rows, 1).findViewById(R.id.txt_person_name)).getText().toString());
    }

    @Test
    public void mediaCornerOpensTheTappedImageFullScreen() throws Exception {
        MediaCorner media = start(MediaCorner.class, open("media"));
        RecyclerView grid = list(media, R.id.recycler_view, 3);
        // Taps the third image with a raw touch event instead of performClick.
        touch(grid, row(grid, 2));
        Intent full = next(media);
        assertEquals(FullScreenViewActivity.class.getName(), screenOf(full));
        // The position extra and the whole list of image addresses are passed together, so index 2
        // of the list is the tapped image.
        assertEquals(2, full.getIntExtra("position", 0));
        assertEquals("http://www.members-portal.example/uploads/media/3.jpg", full.getStringArrayListExtra("image").get(2));
    }

    @Test
    public void birthdaysListMembersWithBirthDates() throws Exception {
        Intent birthday = open("birthday");
        assertEquals(Birthday.class.getName(), screenOf(birthday));
        list(start(Birthday.class, birthday), R.id.recyler_view, 4);
    }

    @Test
    public void calendarMarksEventDatesAndListsChosenDay() throws Exception {
        CalendarData calendar = start(CalendarData.class, open("calendar"));
        // date_collection_arr is static; four entries means every event date has been collected.
        waitFor(() -> EventListModel.date_collection_arr.size() == 4);
        CaldroidFragment month = (CaldroidFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.calendar_container);
        // Both a future event date and a past one must be marked with a background.
        assertTrue(month.getBackgroundForDateTimeMap().containsKey(new DateTime(2099, 11, 5, 0, 0, 0, 0)));
        assertTrue(month.getBackgroundForDateTimeMap().containsKey(new DateTime(2016, 6, 5, 0, 0, 0, 0)));
        // Calls the calendar listener directly with the parsed date, as a day tap would, passing
        // null for the view.
        month.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse("2099-11-05"), null);
        assertEquals("Diwali Get-together", ((TextView) calendar.findViewById(R.id.txtevents)).getText().toString());
    }

    @Test
    public void logoutAsksThenClearsUserAndOpensWelcome() throws Exception {
        // Logout shows a confirmation dialog instead of starting a screen, so open() returns null.
        assertNull(open("logout"));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button must keep the user row and start no screen.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(1, LoadTables.getData(Keys.Tbl_User).size());
        assertNull(next(screen));
        row((RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView()
                .findViewById(R.id.recycler_view), MEMBER_MENU.indexOf("logout")).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, LoadTables.getData(Keys.Tbl_User).size());
        assertEquals(Welcome.class.getName(), screenOf(next(screen)));
    }
}
