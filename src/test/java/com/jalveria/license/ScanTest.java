/*
 * Drives a scan from the main screen through ScannerActivity to ActivityScanResult, and covers the
 * dialogs and messages for a refused permission or a missing camera. Frames built by frame go
 * through Robolectric's camera shadow, so real ZXing decoding runs on them. The preview starts
 * only after surfaceReady calls surfaceCreated by hand.
 */
package com.jalveria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalveria.license.scanner.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppHarness {

    /**
     * Registers camera 0 as back-facing so that getNumberOfCameras is above zero and Camera.open
     * finds a camera; a test that skips this sees no camera.
     */
    private static void backCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** An NV21 preview frame of the camera's size: the code's modules dark, the rest light. */
    private static byte[] frame(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width * height luminance bytes plus half as many chroma bytes; all
        // start at 0xff, so a frame without a code is plain light.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        if (code != null) {
            // The QR matrix is made at the full preview size and written only into the luminance
            // plane, with dark modules as 0 and light ones as 0xff; the chroma half stays light
            // and is not read.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 0xff;
                }
            }
        }
        return frame;
    }

    private static void surfaceReady(ScannerActivity scanner) {
        SurfaceHolder holder = scanner.surfaceView.getHolder();
        // The fake holder never creates a surface on its own, so each registered callback is told
        // it was created; this sets surfaceReady and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(scanner.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static void clickDialogButton() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main looper before the test checks the
        // outcome.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scannedCodeShowsItsLinesAndRecordsTheScan() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        backCamera();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btnScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        ScannerActivity scanner = start(ScannerActivity.class, scan.intent);
        surfaceReady(scanner);

        // A blank frame decodes to nothing, so the scanner stays open; the frame carrying the code
        // finishes it.
        shadowOf(scanner.camera).invokePreviewCallback(frame(scanner.camera, null));
        assertFalse(scanner.isFinishing());
        shadowOf(scanner.camera).invokePreviewCallback(frame(scanner.camera, "A;B;;C"));
        assertTrue(scanner.isFinishing());

        // The scanner's result is passed back to the main screen by hand, and the main screen then
        // opens the result screen with the text as "val".
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("A;B;;C", shown.getStringExtra("val"));
        ActivityScanResult result = start(ActivityScanResult.class, shown);
        TextView license = result.findViewById(R.id.tvLicense);
        // Each field between semicolons goes on its own line with a trailing newline, and the
        // empty field between the two semicolons is left out.
        assertEquals("A\nB\nC\n", license.getText().toString());
        assertNotSame(Typeface.DEFAULT, license.getTypeface());
        // The scan is written under /Scan with a key of a minus sign and digits, holding the raw
        // text as data along with code and date.
        assertTrue(databaseLog(), databaseLog().matches("setValue /Scan/-\\d+ = \\{.*data=A;B;;C.*"));
        assertTrue(databaseLog().contains("code=") && databaseLog().contains("date="));
    }

    @Test
    public void scanWithoutADelimiterShowsTheWholeText() {
        ActivityScanResult result = start(ActivityScanResult.class, new Intent().putExtra("val", "LHR12345"));
        // Text without a semicolon is shown whole, with no newline added.
        assertEquals("LHR12345", ((TextView) result.findViewById(R.id.tvLicense)).getText().toString());
    }

    @Test
    public void deniedCameraPermissionSaysSo() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btnScan).performClick();
        // Without a granted permission, the scan button asks for the camera with code 103, the
        // same value as ScannerActivity's request code, instead of starting the scanner.
        assertEquals(103, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", snackbar(main));
        shadowOf(main).getNextStartedActivityForResult(); // the permission request itself
        // After the denial, no scanner is started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void scannerWithoutPermissionAsksForItThroughItsDialog() {
        ScannerActivity scanner = start(ScannerActivity.class, new Intent());
        // Without permission, onResume shows the dialog and returns before opening the camera; the
        // dialog's Allow button makes the request.
        clickDialogButton();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(scanner.camera);
    }

    @Test
    public void cameraThatCannotOpenShowsADialogThatClosesTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Permission is granted but no camera is registered, so the error dialog shows and the
        // scanner stays open until Close is pressed.
        ScannerActivity scanner = start(ScannerActivity.class, new Intent());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(scanner.isFinishing());
        clickDialogButton();
        assertTrue(scanner.isFinishing());
    }
}
