/*
 * Checks the launch sequence: the first splash starts the second, the second starts the welcome
 * screen, and the welcome buttons open member and guest sign-in. The splash tests sleep in real
 * time because each splash starts the next screen only after a delay, and they first check that
 * nothing has started yet. Permission results are passed straight to onRequestPermissionsResult
 * with each screen's permit array, so a denial or an empty result can be tested without a system
 * dialog.
 */
package dravonor.yuwas;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the splash screens and the welcome screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherGoesThroughBothSplashesToWelcome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // Storage permission is granted first, so this run goes on without any permission result
        // being passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSplashMain main = start(ImageSplashMain.class);
        assertNull(next(main));
        // The sleep must outlast the splash delay, since right after start no screen has been
        // started.
        Thread.sleep(2300);
        assertEquals(ImageSplash.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        ImageSplash splash = start(ImageSplash.class);
        // A second splash is destroyed before its delay runs out, and after the sleep it must have
        // started nothing, so a destroyed splash never opens Welcome.
        ImageSplash left = Robolectric.buildActivity(ImageSplash.class).setup().pause().stop().destroy().get();
        Thread.sleep(2300);
        assertEquals(Welcome.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(next(left));
    }

    @Test
    public void deniedPermissionShowsToastAndGoesOn() throws Exception {
        ImageSplashMain main = start(ImageSplashMain.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // A denial shows a toast about the denied permission, and the launch still goes on to the
        // next splash after the delay.
        main.onRequestPermissionsResult(0, main.permit, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("denied permission"));
        Thread.sleep(2300);
        assertEquals(ImageSplash.class.getName(), next(main).getComponent().getClassName());

        ImageSplash splash = start(ImageSplash.class);
        // An empty result array is accepted without failing, and the splash still moves on to
        // Welcome.
        splash.onRequestPermissionsResult(0, splash.permit, new int[0]);
        Thread.sleep(2300);
        assertEquals(Welcome.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void welcomeOpensMemberAndGuestSignIn() {
        // Each welcome button must start its sign-in screen, member first and then guest.
        Welcome welcome = start(Welcome.class);
        ((Button) welcome.findViewById(R.id.buttonmember)).performClick();
        assertEquals(Login.class.getName(), next(welcome).getComponent().getClassName());
        ((Button) welcome.findViewById(R.id.buttonguest)).performClick();
        assertEquals(GuestLogin.class.getName(), next(welcome).getComponent().getClassName());
    }
}
