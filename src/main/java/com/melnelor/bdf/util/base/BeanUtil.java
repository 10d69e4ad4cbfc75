package com.melnelor.bdf.util.base;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/**
 * bean工具类
 */
public class BeanUtil {

    /**
     * 获得指定名称和参数个数的公共方法
     * @param clazz
     * @param name
     * @param paramCount
     * @return
     */
    public static Set<Method> getMethods(Class<?> clazz, String name, int paramCount) {
        // Sorted by signature, so the order is the same on every run.
        Set<Method> methods = new TreeSet<>(Comparator.comparing(Method::toGenericString));
        // getMethods includes inherited public methods. Every overload with the requested
        // parameter count is kept.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == paramCount) {
                methods.add(method);
            }
        }
        // An empty set means no public method matched.
        return methods;
    }
}
