/*
 * Tells whether text parses with fastjson into a JSON array or into a JSON object.
 */
package com.melnelor.bdf.util.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * json工具类
 */
public class JsonUtil {

    /**
     * 是否json数组
     * @param text
     * @return
     */
    public static boolean isArray(String text) {
        return parse(text) instanceof JSONArray;
    }

    /**
     * 是否json对象
     * @param text
     * @return
     */
    public static boolean isObject(String text) {
        return parse(text) instanceof JSONObject;
    }

    /**
     * Blank text and any parse failure both give null, so isArray and isObject answer false
     * instead of throwing. A scalar such as 42 fails both checks.
     */
    private static Object parse(String text) {
        if (StringUtil.isBlank(text)) {
            return null;
        }
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
