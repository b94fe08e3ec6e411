/*
 * Builds request authentication parameters: the stored token and tokenuid, plus a configured key,
 * are signed, and the key is removed before the map is returned. The signature takes the values in
 * the order MapUtil.sortMapByValue gives, joins them without separators, hashes them with SHA-1
 * then MD5, and upper-cases the result.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignUtils {

    /**
     * 参数排序
     *
     * @param params 参数
     * @return 加密hash值
     */
    public static String sign(Context context, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // 排序
        Map<String, Object> sortedMap = MapUtil.sortMapByValue(params);
        // 拼接
        for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
            sb.append(entry.getValue());
        }
        // 加密
        String sha1 = null;
        try {
            sha1 = Sha1Util.sha1Hex(sb.toString());
            Logger.logInfo("params  sha1----->" + sha1);
            sha1 = Md5Util.md5(sha1);
            Logger.logInfo("params  md5----->" + sha1);
            sha1 = sha1.toUpperCase();
            Logger.logInfo("params  toUpperCase----->" + sha1);
        } catch (Exception e) {
            // The error is swallowed after a toast; sha1 keeps its last assigned value, so null
            // comes back only if the first hash failed.
            ToastUtils.show(context,"操作异常请稍后再试");

        }
        return sha1;
    }

    public static Map<String, Object> buildSignedParams(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
        // Both keys must exist in user_info, because calling toString on a missing value throws.
        params.put("token", userInfo.get("token").toString());
        params.put("tokenuid", userInfo.get("tokenuid").toString());
        // 系统配置
        params.put("key", "SIGN_KEY_PLACEHOLDER");

        String sign = SignUtils.sign(context, params);
        if (sign != null) {
            params.put("sign", sign);
        }
        // The key takes part in the signature but is removed here so it is not sent; iterator
        // removal keeps the loop valid.
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals("key", it.next())) {
                it.remove();
            }
        }
        return params;
    }
}
