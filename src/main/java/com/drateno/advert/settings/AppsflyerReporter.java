/*
 * Reports an ad event by building a map of AdvertCode, Result and Type, then calling
 * eventAppsflyer on a helper class found by name through reflection. Any failure, such as a
 * missing class, a missing method or an exception from the call, is caught and only logged at
 * debug level, so the caller never sees an exception.
 */
package com.drateno.advert.settings;

import android.content.Context;

import com.drateno.core.util.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用反射上报平台广告数据
 */
public class AppsflyerReporter {

    /**
     * 上报广告事件
     * @param event 事件名称
     * @param advertCode 广告代码
     * @param result 上报结果
     * @param type 广告类型
     */
    public static void reportAdEvent(Context context, String event, String advertCode, String result, String type){
        Logger.debug("Yodo1AnalyticsForAppsflyer  AF_Event");
        Map<String, String> enentMap = new HashMap<>();
        enentMap.put("AdvertCode", advertCode);
        enentMap.put("Result", result);
        enentMap.put("Type", type);

        try {
            // Looking the class up by name means the helper is only needed at run time; without
            // it, the call falls through to the catch block.
            Class mClass = Class.forName("com.drateno.android.sdk.helper.Yodo1AnalyticsHelper");
            Method method = mClass.getMethod("eventAppsflyer", String.class, Map.class);
            // Each report creates a new helper instance through its no-argument constructor and
            // passes the event name plus the map.
            method.invoke(mClass.newInstance(), event, enentMap);
        } catch (Exception e) {
            Logger.debug("Drateno 没有引入Appsflyer统计");
        }
    }
}
