/*
 * A bound service that counts steps from the device's step sensor and reports the running count to
 * one listener. It registers for the step counter, or for the step detector when there is no
 * counter, when it is created, and unregisters when it is destroyed. Clients reach it through the
 * binder and set their listener on it.
 */
package com.valvavia.android.util.baidumap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

public class StepService extends Service implements SensorEventListener {

    public interface StepListener {
        void onStepChanged(int stepCount);
    }

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private StepListener stepListener;
    /**
     * Negative means no counter reading has been taken yet, so the first reading becomes the
     * baseline.
     */
    private float counterStart = -1;
    private int steps;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The counter is preferred. If neither sensor exists, no listener is registered and the
        // count stays at 0.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            if (counterStart < 0) {
                // The counter reports steps since boot, so the first value is kept as zero. For
                // example, a first reading of 5230 gives 0 steps, and a later 5250 gives 20.
                counterStart = event.values[0];
            }
            steps = (int) (event.values[0] - counterStart);
        } else {
            // The detector sends one event per detected step, so each event adds one.
            steps++;
        }
        // A listener set later gets only the running total from the next event on, not the events
        // before it.
        if (stepListener != null) {
            stepListener.onStepChanged(steps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
