// Stand-in for lib_zxing (not served by Maven): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the camera preview inside the layout set with CodeUtils.setFragmentArgs and decodes QR
 * codes from its frames with ZXing. The first code found goes to the AnalyzeCallback and scanning
 * pauses; any message sent to {@link #getHandler()} resumes it. When the camera cannot be opened,
 * the callback's onAnalyzeFailed is called.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Handler handler;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private volatile boolean decoding;
    private final MultiFormatReader reader = new MultiFormatReader();

    public CaptureFragment() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Messages sent here (e.g. a restart after a result) resume scanning. */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        View view;
        SurfaceView surface = null;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            int previewId = getResources().getIdentifier("preview_view", "id", requireContext().getPackageName());
            View found = previewId != 0 ? view.findViewById(previewId) : null;
            if (found instanceof SurfaceView) surface = (SurfaceView) found;
        } else {
            view = new FrameLayout(requireContext());
            view.setBackgroundColor(Color.BLACK);
        }
        if (surface == null) {
            surface = new SurfaceView(requireContext());
            if (view instanceof ViewGroup) ((ViewGroup) view).addView(surface, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        surfaceHolder = surface.getHolder();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                restartPreview();
            }
        };
        if (surfaceHolder == null) return;
        if (hasSurface) startCamera(surfaceHolder);
        else surfaceHolder.addCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
        stopCamera();
        if (!hasSurface && surfaceHolder != null) surfaceHolder.removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startCamera(SurfaceHolder holder) {
        if (camera != null) return;
        if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (analyzeCallback != null) analyzeCallback.onAnalyzeFailed();
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) throw new RuntimeException("no camera");
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            decoding = true;
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            stopCamera();
            if (analyzeCallback != null) analyzeCallback.onAnalyzeFailed();
        }
    }

    private void stopCamera() {
        decoding = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void restartPreview() {
        if (camera == null) return;
        decoding = true;
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!decoding || data == null || cam == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            if (decoding && camera != null) camera.setOneShotPreviewCallback(this);
            return;
        }
        decoding = false;
        if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(toBitmap(data, size.width, size.height), result.getText());
        }
    }

    private Result decode(byte[] yuv, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** A grey picture of the frame, made from its luminance plane. */
    private static Bitmap toBitmap(byte[] yuv, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = yuv[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
