/*
 * Pipeline step that takes one device performance sample, starts the collector's timed collection,
 * and then continues the chain without waiting for either.
 */
package game.interceptor;

import com.common.common.utils.DevicePerformanceCollector;

import pipeline.Interceptor;

//设备性能信息收集
public class DevicePerformanceInterceptor implements Interceptor {

    private String tag = "GameTask-DevicePerformanceInterceptor";

    @Override
    public void intercept(Chain chain) {
        DevicePerformanceCollector.getInstance().collectDevicePerformance();
        DevicePerformanceCollector.getInstance().timerCollectDevicePerformance();
        chain.process();
    }
}
