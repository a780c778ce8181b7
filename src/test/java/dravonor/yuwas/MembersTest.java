/*
 * Tests for Filter_Member, FilterMemberList and the blood-group, gender, gotra, marital-status and
 * occupation search screens, all run against the stub server. choose() picks a MaterialSpinner
 * entry by its label through the drop-down list. settle() spends a second idling the looper, so
 * late replies can land before a list is checked for emptiness. volleyThreads() counts Volley
 * dispatcher threads, so a test can confirm that a destroyed screen stops its request queue. Most
 * tests start a screen, pick or type criteria, then use MoreTest.list to wait for an exact row
 * count.
 */
package dravonor.yuwas;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static dravonor.yuwas.DashboardTest.screenOf;
import static dravonor.yuwas.MoreTest.list;
import static dravonor.yuwas.SignInTest.click;
import static dravonor.yuwas.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The member filter and the five member searches. */
public class MembersTest extends AppTest {

    /** Picks an entry from a material spinner's drop-down, as a tap on it does. */
    static void choose(MaterialSpinner spinner, String entry) {
        // Calling performItemClick on the drop-down's ListView fires the spinner's item handling
        // the same way a tap does, with the position also passed as the id.
        ListView entries = spinner.getListView();
        for (int p = 0; p < entries.getAdapter().getCount(); p++) {
            if (entry.equals(entries.getAdapter().getItem(p).toString())) {
                entries.performItemClick(null, p, p);
                return;
            }
        }
        // A label missing from the adapter fails the test, instead of letting it go on with the
        // previous selection.
        fail("no entry " + entry);
    }

    /** Lets outstanding replies arrive, for lists that are to stay empty. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after the 1000 ms deadline, so waitFor idles the looper
        // for about a second. That is well under waitFor's 10 s limit, so this wait never times
        // out.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void filterSuggestsAndSearchesWithEveryFilter() throws Exception {
        final Filter_Member filter = start(Filter_Member.class);
        // Both auto-complete adapters are set asynchronously, so the test waits for both before
        // counting suggestions.
        waitFor(() -> ((AutoCompleteTextView) filter.findViewById(R.id.edtgotra)).getAdapter() != null
                && ((AutoCompleteTextView) filter.findViewById(R.id.edtoccupation)).getAdapter() != null);
        assertEquals(4, ((AutoCompleteTextView) filter.findViewById(R.id.edtgotra)).getAdapter().getCount());
        assertEquals("Business", ((AutoCompleteTextView) filter.findViewById(R.id.edtoccupation)).getAdapter().getItem(0));
        type(filter, R.id.edtname, "Amit Patel");
        type(filter, R.id.edtgotra, "Kashyap");
        choose((MaterialSpinner) filter.findViewById(R.id.spinnergendar), "Male");
        choose((MaterialSpinner) filter.findViewById(R.id.spinnerbloodgroup), "B+");
        // The button only starts FilterMemberList. The test starts that screen itself from the
        // captured intent, which must carry all four criteria for exactly one member to be listed.
        click(filter, R.id.btnmember);
        Intent found = next(filter);
        assertEquals(FilterMemberList.class.getName(), screenOf(found));
        list(start(FilterMemberList.class, found), R.id.recyler_view, 1);
    }

    @Test
    public void filterThatMatchesNothingListsNoOne() throws Exception {
        Filter_Member filter = start(Filter_Member.class);
        type(filter, R.id.edtname, "Nobody");
        click(filter, R.id.btnmember);
        FilterMemberList found = start(FilterMemberList.class, next(filter));
        // Without settle, the empty count could be read before the reply arrives and pass by
        // accident.
        settle();
        assertEquals(0, ((RecyclerView) found.findViewById(R.id.recyler_view)).getAdapter().getItemCount());
    }

    @Test
    public void bloodGroupSearchListsThatGroup() throws Exception {
        BloodGroupSearch search = start(BloodGroupSearch.class);
        choose((MaterialSpinner) search.findViewById(R.id.spinnerbloodgroup), "O+");
        list(search, R.id.recyler_view, 1);
        // Two quick selections follow, and the settle below lets the earlier reply, if any, arrive
        // first. The list must then still show the single row for the last choice.
        choose((MaterialSpinner) search.findViewById(R.id.spinnerbloodgroup), "A-");
        choose((MaterialSpinner) search.findViewById(R.id.spinnerbloodgroup), "B+");
        settle();
        list(search, R.id.recyler_view, 1);
    }

    @Test
    public void genderSearchListsThatGender() throws Exception {
        GenderSearch search = start(GenderSearch.class);
        choose((MaterialSpinner) search.findViewById(R.id.spinnergendar), "Male");
        list(search, R.id.recyler_view, 3);
    }

    @Test
    public void gotraSearchKeepsMatchingGotras() throws Exception {
        GotraSearch search = start(GotraSearch.class);
        final RecyclerView rows = list(search, R.id.recyler_view, 5);
        // The options menu is built by hand into a MenuBuilder, so the SearchView action view can
        // be reached and driven directly.
        MenuBuilder menu = new MenuBuilder(search);
        search.onCreateOptionsMenu(menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search))).setQuery("kash", false);
        // A partial, lower-case query is expected to leave two of the five rows, and clearing the
        // query brings all five back.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search))).setQuery("", false);
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void maritalStatusSearchListsThatStatus() throws Exception {
        MaritalStatusSearch search = start(MaritalStatusSearch.class);
        choose((MaterialSpinner) search.findViewById(R.id.spinnermaritalstatus), "Unmarried");
        list(search, R.id.recyler_view, 2);
    }

    /** Live Volley dispatcher threads, which a screen's request queue starts. */
    static int volleyThreads() {
        int threads = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // NetworkDispatcher and CacheDispatcher are the Thread subclasses a Volley
            // RequestQueue starts; stopping the queue ends them.
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                threads++;
            }
        }
        return threads;
    }

    @Test
    public void occupationSearchOffersEveryOccupation() throws Exception {
        // The count is taken before the screen exists, so the last wait checks that destroying the
        // screen brings it back down.
        final int before = volleyThreads();
        ActivityController<OccupationSearch> screen = Robolectric.buildActivity(OccupationSearch.class).setup();
        OccupationSearch search = screen.get();
        final Spinner occupations = (Spinner) search.findViewById(R.id.spinneroccupation);
        waitFor(() -> occupations.getAdapter() != null);
        // Index 0 holds an entry other than an occupation, and the occupations start at index 1;
        // selecting index 1 narrows the list from five rows to one.
        assertEquals(5, occupations.getAdapter().getCount());
        assertEquals("Business", occupations.getAdapter().getItem(1));
        list(search, R.id.recyler_view, 5);
        occupations.setSelection(1);
        // Idling lets the spinner's selection handling run before the list is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list(search, R.id.recyler_view, 1);
        screen.pause().stop().destroy();
        // waitFor fails after 10 s if any dispatcher thread this screen started is still alive.
        waitFor(() -> volleyThreads() <= before);
    }
}
