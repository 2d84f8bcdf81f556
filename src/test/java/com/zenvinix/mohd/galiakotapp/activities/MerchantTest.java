/*
 * Walks the merchant's path from Home's drawer. The first test covers the toasts for a short
 * number and a short user name, the failure for an unknown merchant, the terms screen, and the OTP
 * screen with a wrong code, a resend and the right code. That leads to the scanner, which a second
 * visit reaches directly. The second test feeds the scanner QR images through the camera.image
 * system property and reads each popup's text and card colour. The third test passes a decoded
 * result straight to ScanActivity. Each test sets up and tears down through Launcher explicitly,
 * and the camera property is cleared after each so no image carries over.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A merchant verifies with the number, user name and SMS code, then scans customers' coupons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantTest {

    /**
     * The verified merchant's user name and an offer code, followed by a customer's e-mail; the
     * 16-character prefix alone is rejected in the last test.
     */
    private static final String VALID_CODE = "mart0001OFR10001user.one@example.com";

    @Before
    public void setUp() {
        Launcher.standIns();
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
        Launcher.tearDown();
    }

    @Test
    public void aKnownMerchantVerifiesWithTheSmsCodeOnce() {
        HomeActivity home = Launcher.startHome();
        MerchantVerificationActivity merchant = Launcher.openFromDrawer(home, "Merchant", MerchantVerificationActivity.class);
        // A number two digits shorter than the accepted one, then a user name one character
        // shorter than "mart0001", each rejected with its own toast.
        enter(merchant, "+9198765432", "mart0001");
        assertEquals("please enter valid mobile number with country code", ShadowToast.getTextOfLatestToast());
        enter(merchant, "+919876543210", "mart001");
        assertEquals("please enter valid username", ShadowToast.getTextOfLatestToast());
        // Well formed but not a known merchant. The answer comes back asynchronously, so the test
        // waits for the toast.
        enter(merchant, "+919876543210", "cafe0002");
        Launcher.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        merchant.findViewById(R.id.txt_term).performClick();
        TermActivity terms = Launcher.follow(merchant, TermActivity.class);
        assertEquals("Merchant Terms & Conditions", ((TextView) terms.findViewById(R.id.txtTitle)).getText().toString());

        OtpActivity otp = otp(merchant);
        String code = sentCode();
        // Builds a code that differs only in its first digit, raised by one with wrap-around. For
        // example "123456" becomes "223456", and a leading 9 becomes 0.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        type(otp, wrong);
        otp.findViewById(R.id.btn_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter correct otp", ShadowToast.getTextOfLatestToast());
        // Six deletes clear the six digits just typed before the resent code is entered.
        for (int i = 0; i < 6; i++) {
            otp.findViewById(R.id.button_delete).performClick();
        }
        otp.findViewById(R.id.tvResend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One log entry for the first send and one for the resend; sentCode then reads the newer
        // code.
        assertEquals(2, ShadowLog.getLogsForTag("PhoneAuthStandIn").size());
        type(otp, sentCode());
        // This time the keypad's enter key submits instead of the verify button.
        otp.findViewById(R.id.button_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.follow(otp, ScanActivity.class);

        // verified once: the drawer's entry goes straight to the scanner
        MerchantVerificationActivity again = Launcher.openFromDrawer(home, "Merchant", MerchantVerificationActivity.class);
        Launcher.follow(again, ScanActivity.class);
        // The verification screen hands over to the scanner and closes itself.
        assertTrue(again.isFinishing());
    }

    @Test
    public void scansCustomersCodesAndIsReadyAfterEachPopup() throws Exception {
        OtpActivity otp = otp(Launcher.openFromDrawer(Launcher.startHome(), "Merchant", MerchantVerificationActivity.class));
        type(otp, sentCode());
        otp.findViewById(R.id.button_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScanActivity scan = Launcher.follow(otp, ScanActivity.class);

        camera(VALID_CODE);
        // The permission is granted in the shadow application, then the result callback is called
        // directly with request code 1, as the system would deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With no earlier dialog, any showing popup is accepted.
        Dialog popup = popup(scan, null);
        assertEquals("This is a valid user to get this offer|ff6ac259", result(popup));

        // the code stays in front of the camera after its popup is closed: it is read again and
        // passed over while the screen stays free, then the next customer's code is read
        popup.findViewById(R.id.card).performClick();
        // During this half second the same code keeps being offered to the scanner, and no popup
        // may appear.
        idleAMoment();
        assertFalse(scan.custom_pd.isShowing());
        // A second customer's code for the same merchant and offer is also valid.
        camera("mart0001OFR10001user.two@example.com");
        popup = popup(scan, popup);
        assertEquals("This is a valid user to get this offer|ff6ac259", result(popup));

        // A code issued for another merchant's offer gets the refusal text and a different card
        // colour.
        camera("cafe0002CAF20001user.one@example.com");
        popup.findViewById(R.id.card).performClick();
        popup = popup(scan, popup);
        assertEquals("You are not authorize person to scan this code|ffe04f5f", result(popup));

        // The first customer's code again, after it was accepted at the start of the test.
        camera(VALID_CODE);
        popup.findViewById(R.id.card).performClick();
        assertEquals("Offer already redeemed|ffe04f5f", result(popup(scan, popup)));
    }

    @Test
    public void aCodeTooShortForMerchantAndOfferIsInvalid() {
        // Built directly, without any verification, because handleResult is called by hand.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Result with no raw bytes and no result points; only the text matters here.
        scan.handleResult(new Result("mart0001OFR10001", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
    }

    private static void enter(MerchantVerificationActivity merchant, String number, String userName) {
        ((EditText) merchant.findViewById(R.id.edt_number)).setText(number);
        ((EditText) merchant.findViewById(R.id.edt_username)).setText(userName);
        merchant.findViewById(R.id.btn_verify).performClick();
    }

    /** The known merchant's details, then the OTP screen with its code sent. */
    private static OtpActivity otp(MerchantVerificationActivity merchant) {
        enter(merchant, "+919876543210", "mart0001");
        // Verification is asynchronous, so the test waits until an activity has been started
        // before following it.
        Launcher.waitFor(() -> shadowOf(merchant).peekNextStartedActivity() != null);
        OtpActivity otp = Launcher.follow(merchant, OtpActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return otp;
    }

    /** The code the phone stand-in logged last ("... : 123456"). */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    private static void type(OtpActivity otp, String digits) {
        for (char digit : digits.toCharArray()) {
            // Looks up each keypad button by name, for example '7' gives button_7.
            otp.findViewById(otp.getResources().getIdentifier("button_" + digit, "id", otp.getPackageName())).performClick();
        }
    }

    /** Points the camera at a QR of the text. */
    private static void camera(String text) throws Exception {
        // Encodes the text as a 300×300 QR matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black and the rest white; the matrix is read by column x and
                // row y.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The temporary PNG is deleted when the JVM exits; only its path is passed on.
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // Read through the camera.image system property, which tearDown clears.
        System.setProperty("camera.image", file.getPath());
    }

    /** Runs the main thread for half a second of real time; fails if it never goes idle. */
    private static void idleAMoment() throws InterruptedException {
        // The outer loop runs until half a second of wall-clock time has passed, sleeping 20 ms
        // between rounds. The inner loop runs queued tasks one at a time. If a round needs 100
        // tasks, the assertion fails, so a task that keeps reposting itself stops the test instead
        // of hanging it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (int tasks = 0; !main.isIdle(); tasks++) {
                assertTrue("the main thread never goes idle", tasks < 100);
                main.runOneTask();
            }
        }
    }

    private static Dialog popup(ScanActivity scan, Dialog before) {
        // The popup must be a different Dialog object from the one passed in and must be showing,
        // so a reused or already closed dialog never counts as the next result.
        Launcher.waitFor(() -> scan.custom_pd != before && scan.custom_pd.isShowing());
        return scan.custom_pd;
    }

    private static String result(Dialog popup) {
        // The result text, a bar, and the card's background as an ARGB hex string, so the text and
        // the colour are compared in one assertion.
        return ((TextView) popup.findViewById(R.id.txt_result)).getText() + "|"
                + Integer.toHexString(((CardView) popup.findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor());
    }
}
