/*
 * Collects ad-loading failures as JSON entries, caches them in shared preferences and later
 * uploads the accumulated batch. recordError builds one entry per new target-and-type key, first
 * takes in the stored array when memory is empty, appends the entry and rewrites the whole array
 * under storageKey. reportErrors reads that stored string rather than memory and wraps it with
 * device, SDK and network fields and a signed timestamp. It then POSTs it, and only on success
 * clears both the store and the in-memory array. The singleton shares pendingErrors and
 * reportedKeys across calls, and uploading is gated by the AdSwitchConfig switch.
 */
package com.drateno.advert.error;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drateno.advert.settings.AdSwitchConfig;
import com.drateno.advert.entity.AdvertType;
import com.drateno.base.SdkInfo;
import com.drateno.core.util.AppInfo;
import com.drateno.device.DeviceUtils;
import com.drateno.core.util.Logger;
import com.drateno.core.util.NetworkUtils;
import com.drateno.device.PrefsUtils;
import com.drateno.core.util.SignUtils;
import com.drateno.http.HttpManager;
import com.drateno.http.ResponseListener;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误上报辅助类
 */

public class ErrorReporter {
    /**
     * Errors recorded since the last successful upload, those an earlier process stored included,
     * shared through the singleton; recordError appends here and writes the whole array back to
     * preferences each time.
     */
    private static JSONArray pendingErrors = new JSONArray();
    /**
     * Preferences key for the pending errors as one JSON array string; recordError writes it,
     * reportErrors reads and clears it.
     */
    private final String storageKey = "Yodo1ErrorUpdataMsg";
    /**
     * Keys of the form targetName&TYPE already recorded; entries are only ever added, so a second
     * failure for the same adapter and ad type is dropped for the life of the singleton, whatever
     * its reason.
     */
    private List<String> reportedKeys = new ArrayList<String>();

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final ErrorReporter instance = new ErrorReporter();
    }

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return ErrorReporter.Holder.instance;
    }

    /**
     * 上报信息 先在本地缓存一份，后续从后台获取开关数据开关在上报到服务器中
     *
     * @param activity
     * @param targetName       被加载的适配器名称
     * @param reason_code      错误原因大类
     * @param reason_detail_id 错误原因之补充 , 错误码 默认值为0
     * @param reason_detail    错误信息描述
     */
    public void recordError(Context activity, String targetName, int reason_code, int reason_detail_id, String reason_detail, AdvertType type) {
        Logger.info("ErrorCollection：  " + targetName + "  " + reason_detail);
        // For example targetName "gdt" with type Video gives the key "gdt&Video".
        String tempKey = targetName + "&" + type.name();
        if (reportedKeys.contains(tempKey)) {
            Logger.info("当前上报信息中已经包含此异常信息，重复信息将不再保存");
            return;
        }
        reportedKeys.add(tempKey);

        JSONObject errorJson = new JSONObject();

        try {
            errorJson.put("target", targetName);
            errorJson.put("time", System.currentTimeMillis());

            // Any type other than these five leaves step_id and step_des out of the entry.
            if (type == AdvertType.Interstitial) {
                errorJson.put("step_id", "requestInterstitialAD");
                errorJson.put("step_des", "请求插屏广告");
            } else if (type == AdvertType.Video) {
                errorJson.put("step_id", "requestVideoAD");
                errorJson.put("step_des", "请求视频广告");
            } else if (type == AdvertType.Banner) {
                errorJson.put("step_id", "requestBannerAD");
                errorJson.put("step_des", "展示Banner广告");
            } else if (type == AdvertType.Splash) {
                errorJson.put("step_id", "requestSplashAD");
                errorJson.put("step_des", "展示开屏广告");
            } else if (type == AdvertType.Native) {
                errorJson.put("step_id", "requestNativeAD");
                errorJson.put("step_des", "请求原生广告");
            }

            // Reason codes other than 6 and 5 give an entry holding only target, time and the step
            // fields.
            if (reason_code == 6) {//6 平台广告请求失败，5 缺少参数
                // Detail id 0 with a description reports the fixed type_id "1003".
                if (reason_detail_id == 0 && !TextUtils.isEmpty(reason_detail)) {//缺失错误码，使用默认值
                    errorJson.put("type_id", "1003");
                    errorJson.put("type_des", reason_detail);
                } else if (reason_detail_id != 0 && TextUtils.isEmpty(reason_detail)) {//缺失具体错误描述，则根据状态码补充描述
                    errorJson.put("type_id", reason_detail_id);
                    errorJson.put("type_des", "广告请求失败");
                } else {//其余情况按原值上报
                    errorJson.put("type_id", reason_detail_id);
                    errorJson.put("type_des", reason_detail);
                }
                errorJson.put("advice_solver", "it");
            } else if (reason_code == 5) {
                errorJson.put("type_id", "1000");
                errorJson.put("type_des", "缺少参数");
                errorJson.put("advice_solver", "ops");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Entries stored by an earlier process and not yet sent are taken in first, so the write
        // below keeps them.
        String stored = pendingErrors.length() == 0 ? PrefsUtils.getString2(activity, storageKey) : null;
        // If the stored string does not parse, pendingErrors stays empty and the write below
        // replaces that string with just the new entry.
        if (!TextUtils.isEmpty(stored)) {
            try {
                pendingErrors = new JSONArray(stored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pendingErrors.put(errorJson);
        // Overwrites the stored string with the full in-memory array.
        PrefsUtils.putString(activity, storageKey, pendingErrors.toString());
    }


    /**
     * 上报错误信息 ，主要针对堆积的数据进行操作
     *
     * @param context
     * @param gameKey
     */
    public void reportErrors(final Context context, String gameKey) {
        // Checked first, so with the switch off nothing is read or sent and the cache stays for a
        // later call.
        boolean isEnable = AdSwitchConfig.isErrorReportEnabled();
        if (!isEnable) {
            Logger.info("ErrorCollection 错误信息收集开关关闭，暂停上报");
            return;
        }

        // Reads the stored string, not pendingErrors, so the upload holds exactly what recordError
        // last wrote.
        String errorMsg = PrefsUtils.getString2(context, storageKey);
        if (TextUtils.isEmpty(errorMsg)) {
            Logger.info("ErrorCollection 本地无缓存信息，暂停上报");
            return;
        }

        // Codes 1, 2 and 3 map to wifi, 4g and 2g; any other value is reported as net_error.
        int type = NetworkUtils.getNetworkType(context);

        String netType = "net_error";
        if (type == 1) {//wifi
            netType = "wifi";
        } else if (type == 2) {//4G
            netType = "4g";
        } else if (type == 3) {//2G
            netType = "2g";
        }
        JSONObject sendObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray errorArray = new JSONArray(errorMsg);
            dataObj.put("game_appkey", gameKey);
            dataObj.put("sdk_type", SdkInfo.sdkType);
            dataObj.put("sdk_version", SdkInfo.sdkVersion);
            dataObj.put("os", "android");
            dataObj.put("os_version", Build.VERSION.RELEASE);
            dataObj.put("device_id", DeviceUtils.getDeviceId(context));
            dataObj.put("device_name", Build.MODEL);
            dataObj.put("network", netType);
            dataObj.put("game_version", AppInfo.getVersionName(context));
            dataObj.put("channel", SdkInfo.channel);
            dataObj.put("error", errorArray);


            // The same tim goes into the signed string and the timestamp field, so the two always
            // match.
            long tim = System.currentTimeMillis();
            sendObj.put("record", "client_ad");

            String agreedKey = "YOUR_SIGN_KEY";
            // The signed input is "client_ad", the millisecond timestamp and the agreed key joined
            // with no separators, then passed through SignUtils.sign.
            String sign = "client_ad" + tim + agreedKey;
            sendObj.put("sign", SignUtils.sign(sign));

            sendObj.put("timestamp", tim);
            sendObj.put("data", dataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitStr = sendObj.toString();
        Logger.info("ErrorCollection  上报信息 submitStr ： " + submitStr);

        Request<String> request = NoHttp.createStringRequest("https://collector.example/feedback", RequestMethod.POST);
        // The JSON text is sent as the raw request body with a plain-text UTF-8 content type.
        request.setDefineRequestBody(submitStr, "text/plain;charset=UTF-8");

        HttpManager.getInstance().executeRequest(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.info("ErrorCollection  上报结果" + response.get());
                // The cache and the in-memory errors are cleared only on success; on failure they
                // stay for the next call. Errors recorded while the request is running are also
                // wiped by this clear.
                pendingErrors = new JSONArray();
                PrefsUtils.putString(context, storageKey, "");//上报成功后清空本地缓存

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Nothing is cleared here, so the stored array, plus anything recorded meanwhile,
                // is sent again on the next call.
                Logger.info("ErrorCollection  上报失败");
            }
        }, false);
    }
}
