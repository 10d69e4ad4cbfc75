/*
 * Unwraps a Spring proxy, through any nested proxies, to the object it finally delegates to.
 */
package com.melnelor.bdf.spring.util;

import org.springframework.test.util.AopTestUtils;

/**
 * spring代理工具类
 */
public class ProxyUtil {

    /**
     * 获得代理背后的目标对象
     * @param proxy
     * @return
     */
    public static Object getTargetObject(Object proxy) {
        return AopTestUtils.getUltimateTargetObject(proxy);
    }
}
