/*
 * Drives the event detail, full-screen picture, sample post list and about screens under
 * Robolectric and checks what each one shows or starts next. Three of the tests start their screen
 * with extras built here; event builds the set the event detail screen reads, so a test varies
 * only the id and name. The event tests poll with waitFor because the attendance count and the
 * no-pictures dialog appear only after the screen has started. The click, list, touch and
 * dialogText helpers are shared with the sibling test classes.
 */
package dravonor.yuwas;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static dravonor.yuwas.DashboardTest.screenOf;
import static dravonor.yuwas.MoreTest.list;
import static dravonor.yuwas.MoreTest.touch;
import static dravonor.yuwas.SignInTest.click;
import static dravonor.yuwas.SignInTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event detail and gallery, full-screen pictures, the sample selfies, the about page. */
public class PicturesTest extends AppTest {

    /**
     * Every call passes the same description, image and date extras, so the assertions below can
     * rely on the description text and the formatted date.
     */
    static ImageDetail event(int id, String name) {
        return start(ImageDetail.class, new Intent(RuntimeEnvironment.getApplication(), ImageDetail.class)
                .putExtra("event", id).putExtra("event_name", name).putExtra("short_description", "Music and dance.")
                .putExtra("image", "http://portal.example/uploads/events/1.jpg").putExtra("date", "2016-10-15"));
    }

    @Test
    public void eventDetailShowsCountGalleryAndSlideshow() throws Exception {
        final ImageDetail detail = event(1, "Annual Cultural Night");
        assertEquals("Annual Cultural Night", ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        assertEquals("15 Oct 2016", ((TextView) detail.findViewById(R.id.textView2)).getText().toString());
        final TextView description = (TextView) detail.findViewById(R.id.textView5);
        // The attendance line is added to the description after start, so the test waits until the
        // text ends with the count and only then checks that the original description still leads
        // it.
        waitFor(() -> description.getText().toString().endsWith("Attendance  :3"));
        assertTrue(description.getText().toString().startsWith("Music and dance."));

        // button6 switches to the gallery: the description hides, and the list is read with a
        // count of 2, matching the two pages the slideshow is expected to hold.
        click(detail, R.id.button6);
        assertEquals(View.GONE, description.getVisibility());
        RecyclerView gallery = list(detail, R.id.recycler_view, 2);
        touch(gallery, row(gallery, 1));
        // Idling the main looper lets the pending fragment transaction run, so findFragmentByTag
        // can find the slideshow that the touched row opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment slideshow = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewPager pager = (ViewPager) slideshow.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Touching row 1 must open the pager on that picture rather than on the first one.
        assertEquals(1, pager.getCurrentItem());
        slideshow.dismiss();

        // button8 switches back, so the description shows and the gallery hides; clicking the
        // description then starts CheckIn with an attendance URL that ends in the event id 1.
        click(detail, R.id.button8);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.GONE, gallery.getVisibility());
        description.performClick();
        Intent attendance = next(detail);
        assertEquals(CheckIn.class.getName(), screenOf(attendance));
        assertEquals("http://www.events-portal.example/web/view_event_attendance?event=1", attendance.getStringExtra("url"));
    }

    @Test
    public void eventWithoutPicturesShowsServerMessage() throws Exception {
        // Event 4 is expected to have no pictures, so a MaterialDialog appears in place of a
        // gallery; the test waits until the latest dialog is one before reading its text.
        event(4, "Diwali Get-together");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("No pictures for this event yet", dialogText());
    }

    @Test
    public void fullScreenStartsAtTheGivenPicture() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://www.members-portal.example/uploads/media/1.jpg",
                "http://www.members-portal.example/uploads/media/2.jpg", "http://www.members-portal.example/uploads/media/3.jpg"));
        // position is zero-based, so 2 must open the pager on the last of the three images.
        FullScreenViewActivity full = start(FullScreenViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FullScreenViewActivity.class).putStringArrayListExtra("image", images).putExtra("position", 2));
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void selfieCornerSamplesShowFourPosts() throws Exception {
        // The sample list is read with a count of 4, and row index 3, the last, carries the name
        // being checked.
        RecyclerView posts = list(start(activity_selfiConer.class), R.id.recycler_selficoner, 4);
        assertEquals("Dora", ((TextView) row(posts, 3).findViewById(R.id.txt_person_name)).getText().toString());
    }

    @Test
    public void aboutUsShowsItsPage() {
        AboutUs about = start(AboutUs.class);
        // The layout set on the about screen is the first child of the content frame, and its
        // first child must be the text view showing about_text.
        View page = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString());
    }
}
