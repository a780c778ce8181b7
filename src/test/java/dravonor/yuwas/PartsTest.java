/*
 * Checks of shared pieces: the LoadTables user store, the TimeFormat converters, MenuPojo
 * parcelling with a child_menu, and the two AlertDialogManager classes. Each test builds what it
 * needs itself, and the database is fresh because AppTest clears the helper's singleton before
 * every test. checkAlert idles the looper and inspects the latest alert, then clicks OK and
 * confirms that the dialog has closed.
 */
package dravonor.yuwas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import Dbhelper.LoadTables;
import Extras.Keys;
import Extras.TimeFormat;
import Model.MenuPojo;
import Model.child_menu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local user store, the date formats, parcelled menus and alert dialogs. */
public class PartsTest extends AppTest {

    @Test
    public void userStoreKeepsCountsAndDeletesRows() {
        LoadTables tables = new LoadTables(RuntimeEnvironment.getApplication());
        tables.LoadAllTables(RuntimeEnvironment.getApplication());
        // No user row exists yet, so no user id is reported.
        assertNull(LoadTables.getUserid());
        tables.insertData(Keys.Tbl_User, null, Arrays.asList("7", "Asha", "M7", "pw", "a@b.example", "99"), LoadTables.fieldUser());
        tables.insertData(Keys.Tbl_User, null, Arrays.asList("8", "Ravi", "M8", "pw", "r@b.example", "98"), LoadTables.fieldUser());
        // getUserid reflects what LoadAllTables loaded, so the tables are loaded again after the
        // inserts before the id is read.
        tables.LoadAllTables(RuntimeEnvironment.getApplication());
        assertEquals("7", LoadTables.getUserid());
        assertEquals(Arrays.asList("8", "Ravi", "M8", "pw", "r@b.example", "98"), Arrays.asList(LoadTables.getData(Keys.Tbl_User).get(1)));
        assertEquals(2, tables.getCount(Keys.Tbl_User));
        assertEquals(1, tables.getCount(Keys.Tbl_User, Keys.name, "Ravi"));
        // Deleting the row with id 7 leaves id 8 as the reported user id.
        tables.deleteTable(Keys.Tbl_User, Keys.id, "7");
        assertEquals("8", LoadTables.getUserid());
        tables.deleteTable(Keys.Tbl_User);
        assertEquals(0, tables.getCount(Keys.Tbl_User));
    }

    @Test
    public void failingStatementShowsDatabaseErrorDialog() {
        Welcome screen = start(Welcome.class);
        LoadTables tables = new LoadTables(screen);
        // An index named Tbl_User takes that name in the schema, so a later statement that uses
        // the same name fails. Loading the tables must then show the error dialog.
        tables.execSql("CREATE TABLE other (x TEXT)");
        tables.execSql("CREATE INDEX Tbl_User ON other (x)");
        tables.LoadAllTables(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Database Error", shadowOf(dialog).getTitle());
        assertEquals("Database Error Occured", shadowOf(dialog).getMessage());
    }

    @Test
    public void timeFormatsConvertAndRejectBadInput() {
        assertEquals("05 Nov 2099", TimeFormat.converDate("2099-11-05"));
        assertEquals("05 Nov 2099 10:15:30", TimeFormat.converDatetime("2099-11-05 10:15:30"));
        // The AM/PM marker is matched in either case, because its text depends on the locale.
        assertTrue(TimeFormat.converTime("2099-11-05 10:15:30").matches("10:15:30 (AM|am)"));
        assertEquals("05 Nov 2099 15:20:00", TimeFormat.converDatetime("2099-11-05 15:20:00"));
        assertTrue(TimeFormat.converTime("2099-11-05 12:30:00").matches("12:30:00 (PM|pm)"));
        // Input that does not fit the expected pattern yields null, including a date without a
        // time given to the date-time converter.
        assertNull(TimeFormat.converDate("5th of November"));
        assertNull(TimeFormat.converDatetime("2099-11-05"));
        assertNull(TimeFormat.converTime("tomorrow"));
    }

    @Test
    public void menuSurvivesParcelWithItsChildren() {
        MenuPojo menu = new MenuPojo();
        menu.setNavigation_id(4);
        menu.setTitle("Committees");
        menu.setNavigation_key("committees");
        child_menu child = new child_menu();
        child.setTitle("Youth wing");
        child.setService_url("http://www.org-portal.example/web/page?id=41");
        child.setHaschild(1);
        menu.setLstchild(Collections.singletonList(child));
        Parcel parcel = Parcel.obtain();
        menu.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise createFromParcel would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        MenuPojo copy = MenuPojo.CREATOR.createFromParcel(parcel);
        assertEquals("committees", copy.getNavigation_key());
        assertEquals(4, copy.getNavigation_id());
        assertEquals("Youth wing", copy.getLstchild().get(0).getTitle());
        assertEquals(1, copy.getLstchild().get(0).getHaschild());
        assertEquals("http://www.org-portal.example/web/page?id=41", copy.getLstchild().get(0).getService_url());
    }

    @Test
    public void bothAlertDialogsShowTitleMessageAndColouredOk() {
        Welcome screen = start(Welcome.class);
        int primary = ContextCompat.getColor(screen, R.color.colorPrimary);
        // The two managers live in different packages, and the last argument differs between the
        // calls. Both must still show the given title and message and an OK button in the primary
        // colour.
        Extras.AlertDialogManager.showAlertDialog(screen, "Title one", "Message one", false);
        checkAlert("Title one", "Message one", primary);
        helper.AlertDialogManager.showAlertDialog(screen, "Title two", "Message two", true);
        checkAlert("Title two", "Message two", primary);
    }

    private static void checkAlert(String title, String message, int colour) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        assertEquals(message, shadowOf(dialog).getMessage());
        TextView ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        // The OK button's text colour must equal the app's primary colour.
        assertEquals(colour, ok.getCurrentTextColor());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking OK must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
