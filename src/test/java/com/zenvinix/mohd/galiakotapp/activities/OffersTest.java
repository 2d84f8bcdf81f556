/*
 * Covers the offers screen and its cache. A registered customer, whose e-mail comes from the
 * signin.email system property and registration, sees three cards, and the cache is refilled with
 * the same three offers. A card opens its coupon in QRScanActivity, with conditions, terms and a
 * QR that decodes back to the coupon code. With no registration the server has no offers, and both
 * the list and the cache end up empty. OffersAdapter and QRScanActivity are also fed hand-built
 * offers to check the text chosen by discount type, and DatabseHelper is checked to return all
 * twelve fields unchanged.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenvinix.mohd.galiakotapp.FCM.RegistrationIntentService;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.OffersAdapter;
import com.zenvinix.mohd.galiakotapp.models.response.GetOffersResponse.Offer;
import com.zenvinix.mohd.galiakotapp.util.DatabseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Offers from the drawer of Home for a registered customer, and the coupon of one of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersTest {

    @Before
    public void setUp() {
        Launcher.standIns();
        // Set before each test and cleared after it so the e-mail does not leak into other test
        // classes.
        System.setProperty("signin.email", "user.one@example.com");
    }

    @After
    public void tearDown() {
        System.clearProperty("signin.email");
        Launcher.tearDown();
    }

    @Test
    public void offersOfTheRegisteredCustomerReplaceTheCache() {
        OffersActivity offers = openOffers();
        RecyclerView list = offers.findViewById(R.id.rvWafat);
        // Counts laid-out children; all three cards fit the screen, so this equals the number of
        // offers.
        assertEquals(3, list.getChildCount());
        // Each card reads merchant, expiry date and offer text, joined by bars.
        assertEquals("Corner Mart|31-12-2026|10 % OFF", card(list, 0));
        assertEquals("Corner Mart|30-06-2026|100₹ cashback", card(list, 1));
        assertEquals("Lake View Cafe|31-03-2026|15 % OFF", card(list, 2));
        // each image loads behind its donut, which then hides (Picasso delivers in timed batches)
        Launcher.waitFor(() -> {
            // Each poll advances the looper's clock by 250 ms; the last card's donut hiding is
            // taken as every image having loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return list.getChildAt(2).findViewById(R.id.donutProgress).getVisibility() == View.GONE;
        });
        // The cache now holds the same three offers the server returned.
        assertEquals(3, new DatabseHelper(offers).getAllData().size());
    }

    @Test
    public void aCardShowsItsCouponWithConditionsTermsAndQr() throws Exception {
        OffersActivity offers = openOffers();
        ((RecyclerView) offers.findViewById(R.id.rvWafat)).getChildAt(0).performClick();
        QRScanActivity coupon = Launcher.follow(offers, QRScanActivity.class);
        assertEquals("Get 10% discount at Corner Mart on purchase of 500₹ or more, until 31-12-2026. Claim this offer now!!!",
                text(coupon, R.id.txt_title));

        coupon.findViewById(R.id.txt_info).performClick();
        // The conditions appear in the latest dialog's standard message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Valid once per customer. Not valid on sale items.", message.getText().toString());

        coupon.findViewById(R.id.txt_term).performClick();
        assertEquals("Offer Terms & Conditions", text(Launcher.follow(coupon, TermActivity.class), R.id.txtTitle));

        ImageView qr = coupon.findViewById(R.id.img_qr);
        // The QR image is set asynchronously, so the test waits for a drawable first.
        Launcher.waitFor(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are decoded with ZXing. The text is the shop's user name, the
        // offer code and the customer's e-mail, the same shape as the codes the merchant's scanner
        // reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("mart0001OFR10001user.one@example.com", new MultiFormatReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }

    @Test
    public void noOffersFromTheServerClearListAndCache() {
        // The cache is seeded first so that clearing it can be observed.
        DatabseHelper cache = new DatabseHelper(RuntimeEnvironment.getApplication());
        cache.insert_data(Arrays.asList(offer("Percent", "0")));
        // nobody registered: the server has no offers for the empty e-mail
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        Launcher.waitFor(() -> "Offers not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) offers.findViewById(R.id.rvWafat)).getAdapter().getItemCount());
        assertTrue(cache.getAllData().isEmpty());
    }

    @Test
    public void offerSentenceFollowsTheDiscountType() {
        // the card: "null" (as the cache stores a missing type) is a percentage, any other a cashback
        Activity activity = Robolectric.buildActivity(TermActivity.class).setup().get();
        // A TermActivity only hosts a hand-built list, so the adapter can render without
        // OffersActivity loading anything.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new OffersAdapter(activity, activity, Arrays.asList(offer("null", "0"), offer("Flat", "0"))));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list);
        Launcher.waitFor(() -> list.getChildCount() == 2);
        // Both offers carry a discount of 50, set by the offer helper.
        assertTrue(card(list, 0).endsWith("|50 % OFF"));
        assertTrue(card(list, 1).endsWith("|50₹ cashback"));

        // the coupon: a cashback without minimum leaves the purchase clause out; another type
        // keeps the layout's text
        String cashback = text(coupon(offer("Cashback", "0")), R.id.txt_title).replaceAll(" +", " ");
        assertEquals("Get 50₹ cashback at Shop until 01-01-2030. Claim this offer now!!!", cashback);
        // A Flat offer, even with a minimum amount, leaves the title as the layout sets it.
        assertEquals("Show this code to the merchant to claim your offer", text(coupon(offer("Flat", "100")), R.id.txt_title));
    }

    @Test
    public void cacheKeepsEveryFieldInPlace() {
        DatabseHelper cache = new DatabseHelper(RuntimeEnvironment.getApplication());
        // Every field has a distinct value, so two swapped columns would show up as a mismatch.
        cache.insert_data(Arrays.asList(new Offer(7, "OFR7", "01-01-2030", 3, "Shop", "shop0003", 25, "01-01-2025",
                "http://img/7.png", "Cashback", "200", "Once only")));
        List<Offer> back = cache.getAllData();
        assertEquals(1, back.size());
        Offer o = back.get(0);
        assertEquals(Arrays.asList(7, "OFR7", "01-01-2030", 3, "Shop", "shop0003", 25, "01-01-2025", "http://img/7.png",
                "Cashback", "200", "Once only"), Arrays.asList(o.getOfferId(), o.getOfferCode(), o.getExpiryDate(),
                o.getMerchantId(), o.getShopName(), o.getUserName(), o.getDiscount(), o.getCreatedOn(), o.getOfferImage(),
                o.getDiscountType(), o.getMinimumAmount(), o.getRemark()));
        cache.clear();
        assertTrue(cache.getAllData().isEmpty());
    }

    /** Home from the launcher, the registration the location choice started, then Offers from the drawer. */
    static OffersActivity openOffers() {
        HomeActivity home = Launcher.startHome();
        // getNextStartedService hands out started services in order and removes each one. The loop
        // skips the others until the registration service's intent comes up, and throws if it
        // never does.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!RegistrationIntentService.class.getName().equals(registration.getComponent().getClassName())) {
            registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Robolectric records started services without running them, so the service is created and
        // given its start command by hand, with flags 0 and start id 1.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        // Registration is asynchronous; the drawer is only used once the stored email1 preference
        // is non-empty.
        Launcher.waitFor(() -> !MySharedpreference.getInfo("email1", home).isEmpty());
        OffersActivity offers = Launcher.openFromDrawer(home, "Offers", OffersActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvWafat);
        Launcher.waitFor(() -> list.getChildCount() == 3);
        return offers;
    }


    /**
     * Extras mirror the offer's fields, with the discount passed as a string, a description of
     * "null" and a fixed coupon code.
     */
    private static QRScanActivity coupon(Offer offer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class)
                .putExtra("shopname", offer.getShopName()).putExtra("date", offer.getExpiryDate())
                .putExtra("offer", "" + offer.getDiscount()).putExtra("type", offer.getDiscountType())
                .putExtra("min", offer.getMinimumAmount()).putExtra("desc", "null").putExtra("code", "shop0001OFR00001a@b.c");
        return Robolectric.buildActivity(QRScanActivity.class, intent).setup().get();
    }

    private static Offer offer(String type, String minimum) {
        // Only the discount type and the minimum amount vary between calls; the discount is always
        // 50 and there is no image.
        return new Offer(1, "OFR00001", "01-01-2030", 1, "Shop", "shop0001", 50, "01-01-2025", null, type, minimum, "");
    }

    /**
     * Reads the card's merchant, date and offer text, joined by bars, for a single comparison.
     */
    private static String card(RecyclerView list, int index) {
        View card = list.getChildAt(index);
        return text(card, R.id.txtMerchant) + "|" + text(card, R.id.txtDate) + "|" + text(card, R.id.txtOffer);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Assumes the id names a TextView under the root; another view type throws a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
