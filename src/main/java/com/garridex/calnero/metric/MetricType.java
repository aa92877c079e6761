/*
 * Integer codes that tell MetricDataPublisher.run which kind of instance it was given.
 */
package com.garridex.calnero.metric;

/*
 * 定义Metric的类型
 */
public class MetricType {
    public static int PROCESSINS = 1;

    public static int ACTIVITYINS = 2;

    public static int WORKITEMINS = 3;


}
