package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import org.joml.Quaternionf;

import engine.base.app.InputHandler;

/**
 * Engine stand-in for the Android input: touches to the input processor, and the accelerometer
 * and gyroscope read through the SensorManager. r and I tell whether the accelerometer and the
 * gyroscope are listened to; D is the configuration.
 */
public class q implements SensorEventListener {
    public boolean r;
    public boolean I;
    public final b_2 D;
    private final Context context;
    private final SensorManager sensors;
    private final Display display;
    private InputHandler processor;
    private final float[] accelerometer = new float[3];
    private final com.badlogic.gdx.math.f rotation = new com.badlogic.gdx.math.f();
    private long gyroscopeTime;

    q(Context context, b_2 config) {
        this.context = context;
        D = config;
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        if (config.h)
            b(Sensor.TYPE_ACCELEROMETER);
        if (config.q)
            b(Sensor.TYPE_GYROSCOPE);
    }

    /** Sets the input processor. */
    public void a(InputHandler processor) {
        this.processor = processor;
    }

    /** Accelerometer x. */
    public float a() {
        return accelerometer[0];
    }

    /** Accelerometer y. */
    public float b() {
        return accelerometer[1];
    }

    /** The device's rotation, integrated from the gyroscope. */
    public com.badlogic.gdx.math.f d() {
        return rotation;
    }

    /** The device's native orientation. */
    public b.b.a.g e() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean upright = f() == 0 || f() == 180;
        return upright == metrics.widthPixels > metrics.heightPixels ? b.b.a.g.Landscape : b.b.a.g.Portrait;
    }

    /** The screen's rotation in degrees. */
    public int f() {
        return display.getRotation() * 90;
    }

    /** Listens to the sensor of that type, when the device has one. */
    public void b(int type) {
        Sensor sensor = sensors.getDefaultSensor(type);
        boolean listening = sensor != null && sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (type == Sensor.TYPE_ACCELEROMETER)
            r = listening;
        else if (type == Sensor.TYPE_GYROSCOPE)
            I = listening;
    }

    /** Stops listening to the sensor of that type. */
    public void c(int type) {
        Sensor sensor = sensors.getDefaultSensor(type);
        if (sensor != null)
            sensors.unregisterListener(this, sensor);
        if (type == Sensor.TYPE_ACCELEROMETER)
            r = false;
        else if (type == Sensor.TYPE_GYROSCOPE)
            I = false;
    }

    void stop() {
        sensors.unregisterListener(this);
        r = false;
        I = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometer, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (gyroscopeTime != 0)
                turn(event.values, (event.timestamp - gyroscopeTime) / 1e9f);
            gyroscopeTime = event.timestamp;
        }
    }

    /** Turns the rotation by the angular speed (radians per second) over seconds. */
    private void turn(float[] speed, float seconds) {
        float length = (float) Math.sqrt(speed[0] * speed[0] + speed[1] * speed[1] + speed[2] * speed[2]);
        if (length == 0)
            return;
        float half = length * seconds / 2, sin = (float) Math.sin(half) / length;
        Quaternionf turned = new Quaternionf(rotation.a, rotation.b_3, rotation.c, rotation.d)
                .mul(speed[0] * sin, speed[1] * sin, speed[2] * sin, (float) Math.cos(half)).normalize();
        rotation.a = turned.x;
        rotation.b_3 = turned.y;
        rotation.c = turned.z;
        rotation.d = turned.w;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Hands a touch to the input processor. */
    void touch(MotionEvent event) {
        if (processor == null)
            return;
        int index = event.getActionIndex();
        int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int k = 0; k < event.getPointerCount(); k++)
                    processor.touchDragged((int) event.getX(k), (int) event.getY(k), event.getPointerId(k));
                break;
        }
    }
}
