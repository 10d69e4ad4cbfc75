package com.melnelor.bdf.util.base;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为空白
     * @param value
     * @return
     */
    public static boolean isBlank(String value) {
        // trim strips only characters up to space, so other Unicode whitespace is not blank.
        return value == null || value.trim().isEmpty();
    }

    /**
     * 是否不为空白
     * @param value
     * @return
     */
    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * 转换为指定类型
     * @param value
     * @param type
     * @return
     */
    public static <T> T parseObject(String value, Class<T> type) {
        // Conversion follows fastjson's rules with its global parser config.
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }
}
