/*
 * Detects shakes from the accelerometer and reports them to an OnShakeListener. The constructor
 * registers with the sensor manager at once. onSensorChanged then samples readings at most every
 * 100 ms, measures how much acceleration changed since the previous sample, scales that by the
 * elapsed time into a speed, and fires onShake when the speed reaches the threshold. Registration
 * is skipped when no accelerometer exists, so no events arrive.
 */
package com.melmetro.uservices.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇 回拨类
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * 重力感应器意思
     */
    private SensorManager sensorManager;
    /**
     * 重力感应器感应获得变化数据
     */
    private Sensor sensor;

    private OnShakeListener listener;

    private Context context;

    /**
     * 构造器
     */
    public ShakeDetector(Context context) {
        //獲得重力傳感器
        this.context = context;
        register();
    }

    /**
     * 开启监听
     */
    public void register() {
        // 获得重力传感器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // 获得Sensor类型 重力传感器
        if (sensorManager != null) {
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // 注册listener，第三个参数是检测的精确度 SENSOR_DELAY_FASTEST 最灵敏 因为太快了没必要，会低头看手机，把这个参数改成SENSOR_DELAY_GAME，
        // 因为这个灵敏度最适合
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 关闭监听
     */
    public void unregister() {
        // 取消监听
        sensorManager.unregisterListener(this);
    }

    /**
     * 设置回调
     */
    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 手机上一个位置时重力感应坐标。
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * 摇动速度的阈值
     */
    private final int shakeThreshold = 5000;

    /**
     * 上一次检测的时间 两次检测的时间间隔   数值越小感应越敏感
     */
    private final int minInterval = 100;
    /**
     * Time of the last processed sample. It starts at 0, so the first interval is enormous, and
     * the first reading, compared against zero baselines, yields a near-zero speed that never
     * fires.
     */
    private long lastUpdateTime;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        //每次加速度数据进来，取时间间隔，如果不小于阈值（100ms），才处理
        if (timeInterval < minInterval)
            return;
        // Updated only for processed samples, so readings dropped by the interval check do not
        // shorten the next interval.
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        // Change magnitude divided by elapsed milliseconds, times 10000. A change of 50 over 100
        // ms gives 50/100*10000 = 5000, exactly the threshold, while the same change over 200 ms
        // gives 2500 and is ignored.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ) / timeInterval * 10000;
        // 达到速度阀值，发出提示
        if (speed >= shakeThreshold) {
            listener.onShake();
        }
    }

    public interface OnShakeListener {
        /**
         * 回调方法
         */
        void onShake();
    }
}
