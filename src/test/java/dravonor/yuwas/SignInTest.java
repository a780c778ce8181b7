/*
 * Walks through member sign-in, forgotten password, guest registration and the one-time code
 * screen, checking dialogs, toasts, the local user table and the next screen started. The sign-in
 * outcome is read from the type entry in the MySelf shared preferences: M after a member login, G
 * after a guest code is accepted, and null while nothing has been stored. deliverPdu and pack
 * build the raw bytes of an incoming SMS, so the code screen's receiver can be driven by a system
 * broadcast. click and dialogText are also used by PicturesTest.
 */
package dravonor.yuwas;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import Dbhelper.LoadTables;
import Extras.Keys;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member login, forgotten password, guest registration and its code. */
public class SignInTest extends AppTest {

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Casts the newest dialog to MaterialDialog, so the call throws if there is no dialog or it is
     * of another kind; callers that expect a delayed reply wait for a MaterialDialog first.
     */
    static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /**
     * Polls until the screen has started an activity and then returns that intent; it is used
     * where the start happens some time after the click.
     */
    static Intent waitForNext(final android.app.Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    /**
     * Returns null when type was never written, which the failure tests use to show that nothing
     * was stored.
     */
    static String prefsType() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySelf", Context.MODE_PRIVATE).getString("type", null);
    }

    @Test
    public void memberLoginStoresUserAndOpensDashboard() throws Exception {
        // Seeds the user table with an unrelated row, so the assertions below show that login
        // leaves exactly one row, the signed-in member's.
        LoadTables earlier = new LoadTables(RuntimeEnvironment.getApplication());
        earlier.LoadAllTables(RuntimeEnvironment.getApplication());
        earlier.insertData(Keys.Tbl_User, null, Arrays.asList("1001", "Harish Nair", "", "", "harish@mail.example", "9000000050"), LoadTables.fieldUser());
        Login login = start(Login.class);
        type(login, R.id.username, "rahul");
        type(login, R.id.password, "rahul123");
        click(login, R.id.buttonsignin);
        assertEquals(Dashboard.class.getName(), waitForNext(login).getComponent().getClassName());
        assertEquals("M", prefsType());
        assertEquals(1, LoadTables.getData(Keys.Tbl_User).size());
        assertEquals(Arrays.asList("1", "Rahul Sharma", "M001", "rahul123", "rahul@community.example", "9876500001"),
                Arrays.asList(LoadTables.getData(Keys.Tbl_User).get(0)));
        // The login screen is expected to finish once the dashboard starts.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() throws Exception {
        Login login = start(Login.class);
        type(login, R.id.username, "rahul");
        type(login, R.id.password, "wrong");
        click(login, R.id.buttonsignin);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Invalid username or password", dialogText());
        // A rejected password must leave no stored type and start no screen.
        assertNull(prefsType());
        assertNull(next(login));
    }

    @Test
    public void offlineLoginShowsNetworkMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click fails at once, so the message is already shown and no
        // wait is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        Login login = start(Login.class);
        click(login, R.id.buttonsignin);
        assertEquals(login.getString(R.string.err_msg_network), dialogText());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownUsers() throws Exception {
        Login login = start(Login.class);
        click(login, R.id.forgotpass);
        Intent forgot = next(login);
        assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());
        ForgotPassword screen = start(ForgotPassword.class, forgot);
        // An unknown username gets a toast and stays on the screen; a known one goes back to Login
        // with a different toast.
        type(screen, R.id.username, "nobody");
        click(screen, R.id.buttonGetPassword);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No member with this username.", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
        type(screen, R.id.username, "priya");
        click(screen, R.id.buttonGetPassword);
        assertEquals(Login.class.getName(), waitForNext(screen).getComponent().getClassName());
        assertEquals("Your password has been sent to your registered email.", ShadowToast.getTextOfLatestToast());
        // The loginPage link starts Login directly, so no wait is needed.
        click(screen, R.id.loginPage);
        assertEquals(Login.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void guestRegistrationStoresGuestAndOpensOtp() throws Exception {
        GuestLogin guest = start(GuestLogin.class);
        // On the guest screen, buttonsignin leads to member Login rather than submitting the form.
        click(guest, R.id.buttonsignin);
        assertEquals(Login.class.getName(), next(guest).getComponent().getClassName());
        type(guest, R.id.username, "Meena");
        type(guest, R.id.mail, "meena@mail.example");
        type(guest, R.id.mobile, "9000000001");
        click(guest, R.id.buttonnext);
        Intent otp = waitForNext(guest);
        assertEquals(OTP.class.getName(), otp.getComponent().getClassName());
        // The code handed to OTP must be all digits, and the id extra must equal the first field
        // of the stored guest row; the two fields a guest does not supply are stored as empty
        // strings.
        assertTrue(otp.getStringExtra("otp").matches("\\d+"));
        String[] row = LoadTables.getData(Keys.Tbl_User).get(0);
        assertEquals(Arrays.asList(String.valueOf(otp.getIntExtra("id", 0)), "Meena", "", "", "meena@mail.example", "9000000001"), Arrays.asList(row));
    }

    @Test
    public void guestRegistrationWithoutNameShowsServerMessage() throws Exception {
        GuestLogin guest = start(GuestLogin.class);
        type(guest, R.id.mobile, "9000000099");
        click(guest, R.id.buttonnext);
        // The wait ends only when a MaterialDialog is the latest dialog, which holds the reply to
        // the incomplete form.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && !ShadowDialog.getLatestDialog().getClass().equals(android.app.ProgressDialog.class));
        assertEquals("Please enter your name and mobile number", dialogText());
        assertNull(next(guest));
    }

    /**
     * Starts the code screen as if it had been reached for guest 1001, expecting the given code.
     */
    static OTP otpScreen(String code) {
        return start(OTP.class, new Intent(RuntimeEnvironment.getApplication(), OTP.class)
                .putExtra("id", 1001).putExtra("otp", code).putExtra("mobile", "9000000001"));
    }

    @Test
    public void otpAcceptsOnlyTheRightCode() {
        // A wrong code must neither start a screen nor store a type; the right one opens Dashboard
        // and stores G.
        OTP otp = otpScreen("482913");
        type(otp, R.id.otp, "111111");
        click(otp, R.id.buttonnext);
        assertNull(next(otp));
        assertNull(prefsType());
        type(otp, R.id.otp, "482913");
        click(otp, R.id.buttonnext);
        assertEquals(Dashboard.class.getName(), next(otp).getComponent().getClassName());
        assertEquals("G", prefsType());
    }

    @Test
    public void smsFromTheServiceFillsTheCode() {
        OTP otp = otpScreen("482913");
        // The code screen is expected to accept this sender and fill the field with the six-digit
        // code from the text.
        byte[] pdu = deliverPdu("AD-RICOBK", "Dear guest your one time password for the app is 482913 valid for ten minutes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("482913", ((TextView) otp.findViewById(R.id.otp)).getText().toString());
        // Any broadcast re-sent under IncomingSms.ParamSMS must be limited to this app's package.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (IncomingSms.ParamSMS.equals(sent.getAction())) {
                assertEquals(otp.getPackageName(), sent.getPackage());
            }
        }
        // The field is cleared first, so an empty field afterwards shows that a message from
        // another sender is ignored.
        type(otp, R.id.otp, "");
        byte[] other = deliverPdu("AD-OTHERS", "Dear guest your one time password for the app is 999999 valid for ten minutes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{other}).putExtra("format", "3gpp"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) otp.findViewById(R.id.otp)).getText().toString());
    }

    @Test
    public void resendWithoutCodeOpensNewOtpForTheSameGuest() throws Exception {
        GuestLogin guest = start(GuestLogin.class);
        type(guest, R.id.username, "Harish Nair");
        type(guest, R.id.mobile, "9000000002");
        click(guest, R.id.buttonnext);
        Intent first = waitForNext(guest);
        OTP otp = start(OTP.class, first);
        // buttonsignin on the code screen asks for a new code: the next OTP screen keeps the guest
        // id but gets a different code, and only that new code opens Dashboard.
        click(otp, R.id.buttonsignin);
        Intent again = waitForNext(otp);
        assertEquals(OTP.class.getName(), again.getComponent().getClassName());
        assertEquals(first.getIntExtra("id", 0), again.getIntExtra("id", -1));
        String code = again.getStringExtra("otp");
        assertNotEquals(first.getStringExtra("otp"), code);
        OTP second = start(OTP.class, again);
        type(second, R.id.otp, code);
        click(second, R.id.buttonnext);
        assertEquals(Dashboard.class.getName(), next(second).getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU in the GSM 7-bit alphabet from an alphanumeric sender. */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The byte is the size of the packed sender in 4-bit units, rounded up: a nine-character
        // sender takes 63 bits, and (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pack(pdu, sender);
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The length written is the number of characters, not the number of packed bytes, and
        // write keeps only the low 8 bits of a length above 255.
        pdu.write(text.length());
        pack(pdu, text);
        return pdu.toByteArray();
    }

    /**
     * Packs each character into 7 bits, low bits first: acc gathers the bits, every full byte is
     * written from the bottom, and any bits left over fill one last byte padded with zeros. For
     * AB, 0x41 fills bits 0 to 6 and 0x42 shifted by 7 makes acc 0x2141, so 0x41 is written and
     * acc becomes 0x21 with 6 bits left; 0x21 is then written at the end.
     */
    private static void pack(ByteArrayOutputStream out, String text) {
        int acc = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            // Masking with 0x7F drops the top bit of any character above 0x7F.
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Empty text writes nothing here, since bits stays at 0.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
    }
}
