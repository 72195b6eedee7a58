/*
 * Static helpers: reading a manifest meta-data string, parsing numbers loosely, reading local
 * time, gzipping a UTF-8 string and signing bytes with HMAC-SHA256 as Base64. getMetaData,
 * parseLong and hmacSha256 catch their failures, log them and return a default ("" or 0) instead
 * of throwing, so callers must check for those defaults. gzip is the one that passes its
 * IOException on.
 */
package com.drateno.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.drateno.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtils {

    /**
     * 获取meta-data中的值
     */
    public static String getMetaData(Context context, String metaName) {
        String result = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key absent from the bundle yields null here, while any exception, including an app
            // with no meta-data bundle at all, leaves result as "".
            result = applicationInfo.metaData.getString(metaName);
        } catch (Exception e) {
            Logger.debug("key 未获取到");
        }
        return result;
    }

    public static Long parseLong(String str) {
        if (TextUtils.isEmpty(str)) {
            // Null, empty and unparsable input all give 0, for example "42" gives 42 and "4x"
            // gives 0.
            return 0L;
        }
        Long result = 0L;
        try {
            result = Long.valueOf(str);
        } catch (NumberFormatException e) {
            Logger.debug("数据转换出现异常" + " NumberFormatException  " + "异常内容： " + str);
        }
        return result;
    }

    /**
     * 获取本地时间-毫秒
     */
    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }


    /**
     * gzip压缩
     */
    public static byte[] gzip(String str) throws IOException {
        if (str == null || str.length() == 0) {
            // Null and empty input both give a zero-length array rather than a gzip stream with no
            // content.
            return new byte[0];
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // Closing the gzip stream before toByteArray flushes the remaining compressed data and
            // the trailer; reading out first would return an incomplete stream.
            gzip.close();
            return out.toByteArray();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * HmacSHA256签名，结果Base64编码
     */
    public static String hmacSha256(String secret, byte[] content) {
        String hmac_result = "";
        try{
            Mac mac = Mac.getInstance("HmacSHA256");
            // The secret's UTF-8 bytes become the key, so the same secret and content always give
            // the same signature.
            byte[] secretBytes = secret.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(secretBytes, "HmacSHA256");
            mac.init(signingKey);// 用给定密钥初始化 Mac 对象
            byte[] rawHmac = mac.doFinal(content);
            // Base64.DEFAULT adds line breaks to the encoded text, including one at the end.
            hmac_result =  Base64.encodeToString(rawHmac, Base64.DEFAULT);
            Logger.debug("hmacWithKey result=="+hmac_result);
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (InvalidKeyException e){
            e.printStackTrace();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Any caught failure leaves "" as the result.
        return hmac_result;
    }


}
