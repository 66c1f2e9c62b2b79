/*
 * Opens the back camera in onResume and releases it in onPause, asking for camera permission first
 * when it is missing. Preview frames go to onPreviewFrame, which decodes their luminance plane
 * with a ZXing reader limited to QR codes. The isDone flag, set by returnResult, stops further
 * decoding and keeps openCamera from reopening the camera after a result. The SurfaceHolder
 * callbacks keep hasSurface current, so the display is attached whichever comes first, the camera
 * or the surface.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.MessageBox;

/**
 * Camera preview that decodes QR codes from the preview frames. The first code read is returned
 * to the caller as RESULT_OK with its text under "key"; back returns RESULT_CANCELED.
 */
public class QrCodeActivity extends EmBaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * Identifies the camera request in onRequestPermissionsResult; other request codes are passed
     * over there.
     */
    private static final int REQUEST_CAMERA = 102;

    private SurfaceHolder holder;
    private boolean hasSurface = false;
    private Camera camera;
    /**
     * Size of the frames onPreviewFrame receives, read once when the camera opens; the decode
     * takes every frame to have this size.
     */
    private Camera.Size previewSize;
    private MultiFormatReader reader;
    private boolean isDone = false;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_preview);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Limiting the formats to QR_CODE keeps the reader from trying other barcode types on each
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);

        // The answer arrives in onRequestPermissionsResult, which opens the camera on a grant;
        // when permission is already held, onResume opens it instead.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            // onResume also runs after the permission dialog closes; openCamera returns early when
            // a camera is already open, so the two paths never open it twice.
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps; the next onResume opens it again.
        releaseCamera();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults, as from an interrupted request, counts as a denial and closes
            // the screen with RESULT_CANCELED.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        // isDone keeps a screen that is already finishing from opening the camera again.
        if (camera != null || isDone) return;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        // Camera.open returns null on a device without a back camera.
        if (camera == null) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.qr_camera_error));
            return;
        }
        // previewSize is read before startPreview so that the first frame can already use it.
        previewSize = camera.getParameters().getPreviewSize();
        // Rotates only the on-screen preview for portrait; the frames passed to onPreviewFrame are
        // not rotated.
        camera.setDisplayOrientation(90);
        if (hasSurface) {
            setPreviewDisplay();
        }
        // The callback and preview start even before the surface exists, so frames are delivered
        // wherever the camera produces them; surfaceCreated attaches the display later.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void setPreviewDisplay() {
        try {
            // A failure here is only printed, and the preview keeps running without a display.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopPreview and release so no frame reaches
            // onPreviewFrame for a camera that has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isDone || data == null) return;
        // For a 640 x 480 preview the check below needs at least 307,200 bytes; a whole NV21 frame
        // is 460,800 bytes, and the extra chroma bytes are not read.
        int width = previewSize.width;
        int height = previewSize.height;
        // An NV21 frame starts with width * height luminance bytes.
        if (data.length < width * height) return;

        // The crop spans the whole frame from 0, 0 at full width and height, and false means the
        // image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState reuses the QR-only hints set in initData instead of setting hints on
            // each frame.
            Result result = reader.decodeWithState(bitmap);
            returnResult(result.getText());
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // The reader is reset after every frame, whether or not a code was found.
            reader.reset();
        }
    }

    private void returnResult(String text) {
        // Set before finish so that frames already queued are skipped and only the first code read
        // is returned.
        isDone = true;
        Intent intent = new Intent();
        intent.putExtra("key", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Records the surface so that an openCamera call made later attaches the display right
        // away.
        hasSurface = true;
        if (camera != null) {
            // When the camera opened before the surface existed, the display is attached now and
            // the preview is started again on it.
            setPreviewDisplay();
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // While this is false, openCamera starts the preview without a display until
        // surfaceCreated runs again.
        hasSurface = false;
    }
}
