/*
 * Runs bean-method cases for the example user service from a JSON data file, after the base class
 * seeds the database from the schema and data scripts. The two test methods also call testMethod
 * directly. They pin the exact BusinessException message for each kind of mismatch and show what
 * the strict flag changes.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.test.testng.BdfTransactionalBeanTests;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * 示例bean测试，数据来自json文件
 */
@WebAppConfiguration
@ContextConfiguration(classes = ExampleConfig.class)
public class ExampleBeanTests extends BdfTransactionalBeanTests {

    @Override
    public String[] getInitSqlFiles() {
        return new String[]{"example/schema.sql", "example/data.sql"};
    }

    @Override
    public int getDataFileType() {
        return FILE_TYPE_JSON;
    }

    @Override
    public String getDataFilePath() {
        return "example/bean.json";
    }

    /**
     * 调用或结果不符时的错误
     */
    @Test
    public void testMethodFailsWithReason() {
        // Two parameters match no one-argument getUser, so the method itself cannot be resolved.
        assertFails("can't find method with parameters", "[2, 3]", null, null);
        // User 2 exists, but the expected JSON array cannot be cast to User.
        assertFails("result can't be cast to return type com.melnelor.bdf.example.User", "[2]", null, "[1, 2]");
        // User 99 is missing, so getUser throws IllegalArgumentException, which is not an
        // IllegalStateException.
        assertFails("result exception [java.lang.IllegalArgumentException] is not the expected exception [java.lang.IllegalStateException] or its sub class", "[99]", "java.lang.IllegalStateException", ".*");
        // The exception class matches, but its message is compared with the expected one and
        // differs.
        assertFails("exception message [user 99 not found] not match the expected message [user 1 not found]", "[99]", "java.lang.IllegalArgumentException", "user 1 not found");
        // An exception is expected, but user 2 is found and the call succeeds.
        assertFails("java.lang.RuntimeException expected , but execute successfully", "[2]", "java.lang.RuntimeException", ".*");
    }

    /**
     * 宽松模式允许多余字段，严格模式不允许
     * @throws Exception
     */
    @Test
    public void testMethodStrictRefusesExtraField() throws Exception {
        // The returned User also carries age, which the expected JSON leaves out. With strict
        // false this passes, and with strict true the same data fails.
        testMethod("userService", "getUser", "[2]", null, "{\"id\": 2, \"name\": \"Jerry\"}", false);
        Assert.expectThrows(AssertionError.class, () -> testMethod("userService", "getUser", "[2]", null, "{\"id\": 2, \"name\": \"Jerry\"}", true));
    }

    private void assertFails(String message, String jsonMethodParams, String expectedExceptionClassName, String expected) {
        // Each case calls getUser on the userService bean and returns the thrown message for an
        // exact comparison.
        BusinessException e = Assert.expectThrows(BusinessException.class, () -> testMethod("userService", "getUser", jsonMethodParams, expectedExceptionClassName, expected));
        Assert.assertEquals(e.getMessage(), message);
    }
}
