/*
 * Decodes codes from the camera preview for a screen that starts this one for a result. onResume
 * checks the camera permission, opens the camera and calls startPreview, and surfaceCreated calls
 * startPreview too, so the preview starts on whichever of the two runs last. onPause and
 * surfaceDestroyed undo that work. The camera, surfaceReady and previewSize are shared by these
 * callbacks and by onPreviewFrame, which reads each frame at previewSize and returns the first
 * decoded text.
 */
package com.jalveria.license.scanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.exit.ExitOnClickListener;
import app.license.permission.RequestPermissionListener;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Shows the camera's preview and decodes each frame with ZXing; the first code found goes back to
 * the caller as the "val" extra and the screen closes. Frames without a code are skipped.
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code for the camera permission request started by the dialog's Allow button.
     */
    public static final int CAMERA_REQUEST_CODE = 103;

    public SurfaceView surfaceView;
    public Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview waits on it because
     * setPreviewDisplay needs an existing surface.
     */
    public boolean surfaceReady;
    /**
     * Read when the preview starts; onPreviewFrame takes the frame's width and height from it.
     */
    public Camera.Size previewSize;
    /**
     * One reader serves every frame; decodeWithState keeps state between calls, so the reader is
     * reset after each frame.
     */
    public final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        // Registering here lets surfaceCreated start the preview once the surface exists, whether
        // that happens before or after onResume opens the camera.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage("The camera is needed to scan the code on the licence.")
                    .setPositiveButton("Allow", new RequestPermissionListener(this,
                            new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE))
                    .show();
            // No camera is opened without permission; a later onResume tries again.
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none.
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        } catch (RuntimeException e) {
            Log.d("TAG", "The camera could not be opened.", e);
            camera = null;
        }
        // A null camera, whether there is none or the open failed, ends in a dialog whose Close
        // button leaves the screen.
        if (camera == null) {
            new AlertDialog.Builder(this)
                    .setMessage("The camera could not be opened.")
                    .setPositiveButton("Close", new ExitOnClickListener(this))
                    .show();
        } else {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame with
            // a released camera; releasing frees the camera for the next onResume.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /** Starts the preview once both the camera and the surface it draws on are there. */
    public void startPreview() {
        // Called from both onResume and surfaceCreated, so only the later of the two gets past
        // this check.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(surfaceView.getHolder());
            // From here on, each preview frame arrives in onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("TAG", "The preview could not be shown.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with its surface and restarts from the next surfaceCreated.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A preview frame is NV21: its first width * height bytes are the luminance that ZXing reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            // For a frame with no code, decodeWithState throws NotFoundException, so only a
            // decoded frame reaches the lines below.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Clearing the callback keeps later frames from setting another result while the
            // screen finishes.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("val", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Resetting in finally keeps state from this frame, decoded or not, from carrying into
            // the next one.
            reader.reset();
        }
    }
}
