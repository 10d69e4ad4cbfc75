/*
 * Looks up a public method by class name, method name and exact parameter types, and returns the
 * names of its parameters.
 */
package com.melnelor.bdf.util.base;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.util.ClassUtils;

/**
 * 反射工具类
 */
public class ReflectionUtil {

    /**
     * 获得公共方法的参数名
     * @param className
     * @param methodName
     * @param parameterTypes
     * @return
     * @throws Exception
     */
    public static String[] getMethodParamNames(String className, String methodName, Class<?>[] parameterTypes) throws Exception {
        // A null class loader makes ClassUtils use its default loader.
        Class<?> clazz = ClassUtils.forName(className, null);
        // getMethod throws if no public method matches. The discoverer returns null when no
        // parameter names are recorded.
        return new DefaultParameterNameDiscoverer().getParameterNames(clazz.getMethod(methodName, parameterTypes));
    }
}
