// Stand-in for Google Play services Maps: BitmapDescriptorFactory. fromResource decodes the drawable
// with BitmapFactory through the application Context (StandInContext) and
// throws IllegalArgumentException when the id is 0 or is not a bitmap; defaultMarker is a small
// circle of the given hue.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.common.StandInContext;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0f;
    public static final float HUE_YELLOW = 60f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = StandInContext.get();
        if (context == null) {
            throw new IllegalStateException("No application context for resource " + resourceId);
        }
        Bitmap bitmap = resourceId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Resource 0x" + Integer.toHexString(resourceId) + " is not a bitmap");
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new IllegalArgumentException("Bitmap is null");
        }
        return new BitmapDescriptor(image);
    }

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        // The real default marker is a pin, but this stub draws a circle 20 dp across and at least
        // 8 px: density 2.0 gives 40 px, and density 0.3 rounds to 6, which is raised to 8.
        int size = Math.max(8, Math.round(20 * Resources.getSystem().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1, paint);
        return new BitmapDescriptor(bitmap);
    }
}
