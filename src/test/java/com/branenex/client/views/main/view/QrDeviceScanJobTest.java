/*
 * Checks what the home tab's scanner does with three kinds of decoded codes. openScanner starts
 * MainActivity, clicks the scan button, checks the request sent for a result and starts
 * QRScannerActivity from it. Each test hands a decoded string straight to onAnalyzeSuccess instead
 * of using the camera. A known machine code leads to a confirm dialog and a bound device, while an
 * unknown one leads to a toast and scanning goes on. A redeem code returns a result that is fed
 * back to MainActivity by hand. setUp logs a new account in and grants the camera permission
 * before any screen starts.
 */
package com.branenex.client.views.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.views.pay.PaymentSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * The home tab's scan button opens the QR scanner; the code a colour-screen treadmill shows
 * (Base64 of a spax://login link) is checked with the server, and after the user confirms, the
 * machine is bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class QrDeviceScanJobTest {

    private BackendServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<QRScannerActivity> scanner;
    /**
     * The intent MainActivity used to open the scanner, kept so its result can be routed back
     * under the same request.
     */
    private android.content.Intent scanRequest;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        // The camera permission is granted up front, so the scanner starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (scanner != null) {
            // The scanner is destroyed before MainActivity, the screen that started it.
            scanner.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        idle();
        server.stop();
    }

    @Test
    public void scanningATreadmillsCodeBindsItToTheAccount() {
        QRScannerActivity screen = openScanner();
        // what the camera decodes from the code on the treadmill's screen (seed machine SN-0031)
        screen.onAnalyzeSuccess(null, machineCode("SN-0031", "48:4C:4C:00:00:31"));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());

        confirm.findViewById(R.id.login_button_yes).performClick();
        idle();
        // Confirming closes the scanner.
        assertTrue(screen.isFinishing());
        // "my devices" now lists the machine
        ActivityController<MyEquipmentActivity> equipment = Robolectric.buildActivity(MyEquipmentActivity.class).setup();
        idle();
        RecyclerView list = equipment.get().findViewById(R.id.rv_his);
        // The equipment list is read after the scan, so a count of 1 means only the scanned
        // machine was bound.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("SN-0031", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(android.R.id.text2)).getText().toString());
        equipment.pause().stop().destroy();
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsRefusedAndScanningGoesOn() {
        QRScannerActivity screen = openScanner();
        // No toast yet, so the toast checked below must come from this scan.
        assertEquals(0, ShadowToast.shownToastCount());
        screen.onAnalyzeSuccess(null, machineCode("SN-9999", "48:4C:4C:00:99:99"));
        idle();
        assertEquals("扫码失败，请重试", ShadowToast.getTextOfLatestToast());
        // An unknown code leaves the scanner open for another try, with no dialog showing.
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A redeem code's link scanned: the backend redeems the seed code once, and the main screen tells the days it adds. */
    @Test
    public void scanningARedeemCodeTellsTheDaysItAdds() {
        QRScannerActivity screen = openScanner();
        screen.onAnalyzeSuccess(null, "https://h5.example.com/exchange?code=SPAXGIFT30");
        idle();
        assertTrue(screen.isFinishing());
        // receiveResult hands the scanner's result code and intent to MainActivity under the
        // original request, which the framework would do when the scanner closes.
        shadowOf(main.get()).receiveResult(scanRequest, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The redeem result is shown by MainActivity, not by the scanner.
        assertTrue(shown instanceof PaymentSuccessDialog);
        assertEquals("兑换成功", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("会员增加 30 天", ((TextView) shown.findViewById(R.id.content)).getText().toString());
    }

    private QRScannerActivity openScanner() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = null;
        // Polls up to 20 idle calls until HomeFragment exists and is added; its view is needed for
        // the scan button.
        for (int i = 0; i < 20 && (home == null || !home.isAdded()); i++) {
            idle();
            home = main.get().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        }
        assertNotNull(home);
        home.requireView().findViewById(R.id.image_view_8).performClick();
        // The scan button starts the scanner for a result, so the intent is taken from the
        // for-result queue.
        ShadowActivity.IntentForResult open = shadowOf(main.get()).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(QRScannerActivity.class.getName(), open.intent.getComponent().getClassName());
        // The request code is checked because the result below must come back under it.
        assertEquals(100, open.requestCode);
        scanRequest = open.intent;
        // The scanner is started from the recorded intent so it sees the same extras MainActivity
        // sent.
        scanner = Robolectric.buildActivity(QRScannerActivity.class, open.intent).setup();
        idle();
        return scanner.get();
    }

    /** The text of the QR code a colour-screen treadmill shows to link a phone. */
    private static String machineCode(String serial, String mac) {
        // The serial and MAC go into the query alongside fixed timestamp, signature, type and
        // manufacturer values.
        String link = "spax://login?serial_number=" + serial + "&mac_address=" + mac
                + "&timestamp=1700000000&signature=5f2a&type=1&manufacturer=hll";
        // NO_WRAP keeps the Base64 text on one line, with no line breaks added.
        return Base64.encodeToString(link.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Runs one backend call the way the app makes it and gives its answer. */
    private static <T> T call(java.util.function.Consumer<ResponseCallback<T>> request) {
        // A list holds the answer because the callback can't assign a local variable.
        List<T> answer = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSucceed(int code, String msg, T data) {
                answer.add(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        // A failed call leaves the list empty and fails here, since onFailed does nothing.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static void idle() {
        // Ten rounds of 100 ms move the main looper 1 second, with real sleeps so network threads
        // can answer.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
