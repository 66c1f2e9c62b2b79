/*
 * The constructor picks the sensor source once: the rotation vector sensor, or, when it is
 * missing, the accelerometer and the magnetic field sensor. start registers this listener for
 * those sensors and stop unregisters it from all of them, so each start should be matched by a
 * stop. onSensorChanged turns each event into the shared rotation matrix, and report turns that
 * matrix into the azimuth passed to ResultRotate.
 */
package vn.ixtaro.app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the device heading and reports the azimuth in degrees (0..360, 0 = north) on each sensor
 * event. Uses the rotation vector sensor when the device has one, otherwise the accelerometer
 * together with the magnetic field sensor.
 */
public class Compass implements SensorEventListener {

    /**
     * Receives each heading from report, in degrees from 0 up to 360.
     */
    public interface ResultRotate {
        void returnRotate(float degree);
    }

    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private ResultRotate resultRotate;

    /**
     * Last accelerometer and magnetic readings; each event overwrites its own array, and the two
     * are combined again whenever either one changes.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * These stay false until the first event from that sensor, so no heading is built before both
     * arrays hold real readings.
     */
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;
    /**
     * A 3 x 3 matrix stored as nine floats. Both paths write it and report reads it.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    public Compass(Context context, ResultRotate resultRotate) {
        this.resultRotate = resultRotate;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager every sensor field stays null, start returns at once and the
        // callback never fires.
        if (sensorManager != null) {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // The fallback sensors are looked up only when the rotation vector sensor is missing;
            // if either of them is missing too, no heading is ever reported.
            if (rotationSensor == null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }
        }
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            if (magnetometer != null) {
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // unregisterListener(this) removes every registration of this listener, whichever path
            // start used.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            report();
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are copied, so the reading outlives the event object.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
            reportFromGravityAndGeomagnetic();
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
            reportFromGravityAndGeomagnetic();
        }
    }

    // A heading needs one reading of each sensor; getRotationMatrix fails in free fall or near
    // strong magnetic fields.
    private void reportFromGravityAndGeomagnetic() {
        if (hasGravity && hasGeomagnetic
                && SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            report();
        }
    }

    private void report() {
        // getOrientation fills orientation with azimuth, pitch and roll in radians; only the
        // azimuth is used.
        SensorManager.getOrientation(rotationMatrix, orientation);
        float azimuth = (float) Math.toDegrees(orientation[0]);
        // Math.toDegrees gives -180 to 180, so adding 360 and taking the remainder maps it to 0 up
        // to 360: -90 becomes 270 and 45 stays 45.
        azimuth = (azimuth + 360) % 360;
        if (resultRotate != null) {
            resultRotate.returnRotate(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
