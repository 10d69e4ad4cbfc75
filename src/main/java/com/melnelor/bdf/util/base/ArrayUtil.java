package com.melnelor.bdf.util.base;

/**
 * 数组工具类
 */
public class ArrayUtil {

    /**
     * 是否为空
     * @param array
     * @return
     */
    public static boolean isEmpty(Object[] array) {
        // A null array counts as empty, so callers need no null check.
        return array == null || array.length == 0;
    }

    /**
     * 是否不为空
     * @param array
     * @return
     */
    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
