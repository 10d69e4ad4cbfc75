/*
 * Invokes a Spring bean method reflectively from one row of test data, then checks either its
 * JSON-serialized result or the exception it throws. A row goes from test to the bean-name
 * overload, which fetches the bean. Next, the object overload picks a method by name and argument
 * count and converts the JSON arguments to its parameter types. Last, the Method overload invokes
 * the method and judges the outcome. testJson makes the final comparison with the one shared
 * JsonExpectationsHelper.
 */
package com.melnelor.bdf.test.testng;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.spring.util.ProxyUtil;
import com.melnelor.bdf.util.base.BeanUtil;
import com.melnelor.bdf.util.base.JsonUtil;
import com.melnelor.bdf.util.base.ReflectionUtil;
import com.melnelor.bdf.util.base.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.test.util.JsonExpectationsHelper;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * bean测试基类
 */
public abstract class BdfTransactionalBeanTests extends AbstractDbInitAndFileDataProvideTests {

    private final JsonExpectationsHelper jsonExpector = new JsonExpectationsHelper();

    /**
     * 数据结束列
     * @return
     */
    @Override
    public int getExcelSheetDataEndColNum() {
        // With the inherited start column 0, this bounds the spreadsheet columns read for the six
        // parameters of test.
        return 5;
    }

    /***
     * 测试
     * @param index
     * @param beanName
     * @param methodName
     * @param jsonMethodParams
     * @param expectedExceptionClassName
     * @param expectedRegexExceptionMessageOrJsonResult
     * @throws Exception
     */
    @Test(dataProvider = "getProvidedData")
    protected void test(String index, String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult) throws Exception {
        // The index is dropped here, and the data-driven path always compares non-strictly.
        testMethod(beanName, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult);
    }


    /***
     * 测试
     * @param beanName
     * @param methodName
     * @param jsonMethodParams
     * @param expectedExceptionClassName
     * @param expectedRegexExceptionMessageOrJsonResult
     * @throws Exception
     */
    protected void testMethod(String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult) throws Exception {
        testMethod(beanName, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, false);
    }

    /***
     * 测试
     * @param beanName
     * @param methodName
     * @param jsonMethodParams
     * @param expectedExceptionClassName
     * @param expectedRegexExceptionMessageOrJsonResult
     * @param strict
     * @throws Exception
     */
    protected void testMethod(String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict) throws Exception {
        Assert.assertNotNull(applicationContext, "application context is null");
        Assert.assertNotNull(beanName, "beanName is null");
        Assert.assertNotNull(methodName, "methodName is null");
        // The bean from the context is passed through ProxyUtil.getTargetObject, and the result is
        // what gets invoked; a null result fails with a BusinessException naming the bean.
        Object bean = ProxyUtil.getTargetObject(applicationContext.getBean(beanName));
        if (bean == null) {
            throw new BusinessException("bean named [{0}] not found in application context", beanName);
        }
        testMethod(bean, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, strict);
    }

    /***
     * 测试
     * @param testObject
     * @param methodName
     * @param jsonMethodParams
     * @param expectedExceptionClassName
     * @param expectedRegexExceptionMessageOrJsonResult
     * @param strict
     * @throws Exception
     */
    public void testMethod(Object testObject, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict) throws Exception {
        Class testClass = testObject.getClass();
        JSONArray paramsArray = null;
        JSONObject paramsObject = null;
        String[] parameterNames = null;
        // Arguments come either as a JSON array bound by position, e.g. [1,"a"], or as a JSON
        // object bound by parameter name, e.g. {"id":1,"name":"a"}; a null object means zero
        // arguments.
        boolean isArray = JsonUtil.isArray(jsonMethodParams);
        List realParams = new ArrayList();
        Method matchedMethod = null;
        int paramsCount;
        if (isArray) {
            paramsArray = JSON.parseArray(jsonMethodParams);
            paramsCount = paramsArray.size();
        } else {
            paramsObject = JSON.parseObject(jsonMethodParams);
            paramsCount = paramsObject == null ? 0 : paramsObject.keySet().size();
        }
        // Candidates are filtered only by name and argument count, so overloads with the same
        // count are tried in the set's iteration order.
        Set<Method> methods = BeanUtil.getMethods(testClass, methodName, paramsCount);
        outer_foreach:
        for (Method method : methods) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (!isArray) {
                // For object arguments, the declared names of this candidate's parameters are
                // looked up, so JSON key order does not matter and the values are laid out in the
                // method's own order.
                parameterNames = ReflectionUtil.getMethodParamNames(testClass.getName(), methodName, parameterTypes);
            }
            // Cleared because a candidate skipped partway may have left converted values behind.
            realParams.clear();
            int i;
            for (i = 0; i < paramsCount; i++) {
                String param;
                if (isArray) {
                    param = paramsArray.get(i) == null ? null : paramsArray.get(i).toString();
                } else if (paramsObject.keySet().contains(parameterNames[i])) {
                    param = paramsObject.get(parameterNames[i]) == null ? null : paramsObject.get(parameterNames[i]).toString();
                } else {
                    // A missing key rejects this candidate and moves on to the next; a conversion
                    // that throws is not caught and ends the whole test.
                    continue outer_foreach;
                }
                if (param == null) {
                    realParams.add(null);
                } else if (JsonUtil.isObject(param)) {
                    // Objects map to the raw parameter class, while arrays use the generic type,
                    // so a List<Foo> parameter gets Foo elements rather than bare JSON objects.
                    realParams.add(JSON.parseObject(param, parameterTypes[i]));
                } else if (JsonUtil.isArray(param)) {
                    realParams.add(JSON.parseObject(param, method.getGenericParameterTypes()[i]));
                } else {
                    // Anything else, such as the text 1 from a JSON number, is converted from its
                    // string form by StringUtil.parseObject using the parameter's class.
                    realParams.add(StringUtil.parseObject(param, parameterTypes[i]));
                }
            }
            // i reaches paramsCount whenever the inner loop finishes, so the first candidate whose
            // values all convert is chosen.
            if (i == paramsCount) {
                matchedMethod = method;
                break;
            }
        }
        if (matchedMethod == null) {
            throw new BusinessException("can't find method with parameters");
        }
        testMethod(testObject, matchedMethod, realParams.toArray(), expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, strict);
    }

    /***
     * 测试
     * @param testObject
     * @param method
     * @param methodParamValues
     * @param expectedExceptionClassName
     * @param expectedRegexExceptionMessageOrJsonResult
     * @param strict
     * @throws Exception
     */
    public void testMethod(Object testObject, Method method, Object[] methodParamValues, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict) throws Exception {
        // When a result is expected and no exception is named, the expected JSON is first parsed
        // against the return type, so a mismatch fails before the method runs; only a
        // JSONException becomes this message.
        if (StringUtil.isNotBlank(expectedRegexExceptionMessageOrJsonResult) && StringUtil.isBlank(expectedExceptionClassName)) {
            try {
                JSON.parseObject(expectedRegexExceptionMessageOrJsonResult, method.getReturnType());
            } catch (JSONException e) {
                throw new BusinessException("result can't be cast to return type {0}", method.getReturnType().getName());
            }
        }
        try {
            // Exceptions thrown by the method itself arrive wrapped in InvocationTargetException
            // and are handled below.
            Object executeResult = method.invoke(testObject, methodParamValues);
            if (StringUtil.isNotBlank(expectedExceptionClassName)) {
                throw new BusinessException("{0} expected , but execute successfully", expectedExceptionClassName);
            } else {
                testJson(executeResult, expectedRegexExceptionMessageOrJsonResult, strict);
            }
        } catch (IllegalArgumentException e) {
            throw new BusinessException(e, "execute error, maybe type of parameters not match");
        } catch (InvocationTargetException e) {
            // An exception is a failure when no exception class is named. Otherwise the class is
            // loaded by name, and isInstance accepts subclasses: expecting
            // java.lang.RuntimeException passes for an IllegalStateException.
            if (StringUtil.isBlank(expectedExceptionClassName)) {
                throw new BusinessException(e, "success expected, but failed with exception");
            }
            try {
                Class clazz = Class.forName(expectedExceptionClassName);
                Throwable resultException = e.getTargetException();
                if (!clazz.isInstance(resultException)) {
                    throw new BusinessException("result exception [{0}] is not the expected exception [{1}] or its sub class", resultException.getClass().getCanonicalName(), expectedExceptionClassName);
                } else {
                    // The whole message must match the regex, not just a substring of it; a blank
                    // regex leaves the message unchecked, and a null message matches no regex.
                    if (StringUtil.isNotBlank(expectedRegexExceptionMessageOrJsonResult) && (resultException.getMessage() == null || !resultException.getMessage().matches(expectedRegexExceptionMessageOrJsonResult))) {
                        throw new BusinessException("exception message [{0}] not match the expected message [{1}]", resultException.getMessage(), expectedRegexExceptionMessageOrJsonResult);
                    }
                }
            } catch (ClassNotFoundException ce) {
                throw new BusinessException("can't found class of expected exception");
            }
        }
    }

    /**
     * 判断json是否相等
     * @param actualResult
     * @param jsonExpectedResult
     * @param strict
     * @throws Exception
     */
    public void testJson(Object actualResult, String jsonExpectedResult, boolean strict) throws Exception {
        // A null return passes only when the expected value is also null; an empty string fails
        // this assertion.
        if (actualResult == null) {
            Assert.assertNull(jsonExpectedResult);
            return;
        }
        // WriteMapNullValue keeps null properties as keys, so the expected JSON can check them.
        String jsonActualResult = JSON.toJSONString(actualResult, SerializerFeature.WriteMapNullValue);
        try {
            // Non-strict mode lets the actual JSON carry extra fields and lists arrays in any
            // order; strict mode allows neither.
            jsonExpector.assertJsonEqual(jsonExpectedResult, jsonActualResult, strict);
        } catch (AssertionError e) {
            // The actual JSON is logged at debug before the assertion error is rethrown.
            log.debug("\nactual result is : {}", jsonActualResult);
            throw e;
        }
    }

}
