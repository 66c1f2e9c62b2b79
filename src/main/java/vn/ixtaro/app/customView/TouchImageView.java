package vn.ixtaro.app.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view and lets the user pinch-zoom (1 to 4 times the
 * fitted size) and drag the zoomed image. The image never leaves a gap at an edge it overflows.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private Matrix imageMatrix;
    private ScaleGestureDetector scaleDetector;
    private float scale = MIN_SCALE;
    // Offset of the image centre from the view centre, in view pixels.
    private float panX = 0;
    private float panY = 0;
    private float lastX;
    private float lastY;
    private int lastPointerId = -1;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = clamp(scale * detector.getScaleFactor(), MIN_SCALE, MAX_SCALE);
                // Keeps the image point under the fingers' focus in place.
                float fx = detector.getFocusX() - getWidth() / 2f;
                float fy = detector.getFocusY() - getHeight() / 2f;
                panX = fx - (fx - panX) * newScale / scale;
                panY = fy - (fy - panY) * newScale / scale;
                scale = newScale;
                updateMatrix();
                return true;
            }
        });
        updateMatrix();
    }

    /**
     * Sets the zoom; 1 shows the whole image fitted to the view.
     */
    public void setZoom(float zoom) {
        scale = clamp(zoom, MIN_SCALE, MAX_SCALE);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                // A zoomed image keeps the drag; at fit size a parent ViewPager may take it.
                getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerId(0) != lastPointerId) {
                    // The first finger changed: start again from the new one.
                    lastPointerId = event.getPointerId(0);
                } else if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // The super constructor may set an image before init has run.
        if (imageMatrix == null || drawable == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        int vw = getWidth();
        int vh = getHeight();
        if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        float fitScale = Math.min((float) vw / dw, (float) vh / dh);
        float w = dw * fitScale * scale;
        float h = dh * fitScale * scale;
        // Along an axis the image does not fill, it stays centred; otherwise its edges stay
        // outside the view.
        float maxPanX = Math.max(0, (w - vw) / 2f);
        float maxPanY = Math.max(0, (h - vh) / 2f);
        panX = clamp(panX, -maxPanX, maxPanX);
        panY = clamp(panY, -maxPanY, maxPanY);
        imageMatrix.setScale(fitScale * scale, fitScale * scale);
        imageMatrix.postTranslate((vw - w) / 2f + panX, (vh - h) / 2f + panY);
        setImageMatrix(imageMatrix);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
