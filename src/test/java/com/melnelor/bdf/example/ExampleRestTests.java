/*
 * Runs REST cases from the rest sheet of the example xlsx file. It also checks directly how
 * testRestOk validates the method and fills URL variables, and how testJson compares status codes.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.test.testng.BdfTransactionalRestTests;

import org.springframework.http.HttpStatus;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * 示例rest测试，数据来自xlsx文件的rest sheet
 */
@WebAppConfiguration
@ContextConfiguration(classes = ExampleConfig.class)
public class ExampleRestTests extends BdfTransactionalRestTests {

    @Override
    public String[] getInitSqlFiles() {
        return new String[]{"example/schema.sql", "example/data.sql"};
    }

    @Override
    public String getDataFilePath() {
        return "example/rest.xlsx";
    }

    /**
     * The workbook's first sheet is notes, so the sheet holding the cases is named here.
     */
    @Override
    public String getExcelSheetName() {
        return "rest";
    }

    /**
     * 方法名校验和url变量
     * @throws Exception
     */
    @Test
    public void testRestOkChecksMethodAndFillsUrlVars() throws Exception {
        // An unknown HTTP method fails as an AssertionError whose message names it.
        AssertionError e = Assert.expectThrows(AssertionError.class, () -> testRestOk("FETCH", "/users/1", null, null));
        Assert.assertTrue(e.getMessage().contains("invalid method [FETCH]"), e.getMessage());
        // The {id} placeholder is filled from the URL variables, here 2, and the response is then
        // compared with the expected JSON.
        testRestOk("GET", "/users/{id}", new Object[]{2}, null, "{\"id\": 2, \"name\": \"Jerry\"}");
    }

    /**
     * 状态码校验
     * @throws Exception
     */
    @Test
    public void testJsonChecksStatus() throws Exception {
        // A numeric code is compared exactly: the unmapped path gives 404, while user 1 does not.
        testJson(MockMvcRequestBuilders.get("/nowhere"), 404);
        Assert.expectThrows(AssertionError.class, () -> testJson(MockMvcRequestBuilders.get("/users/1"), 404));
        // The HttpStatus overload makes the same comparison.
        testJson(MockMvcRequestBuilders.get("/users/1"), HttpStatus.OK);
        Assert.expectThrows(AssertionError.class, () -> testJson(MockMvcRequestBuilders.get("/nowhere"), HttpStatus.OK));
        // A number that is no HTTP status is refused as a BusinessException, not as an assertion
        // failure.
        BusinessException e = Assert.expectThrows(BusinessException.class, () -> testJson(MockMvcRequestBuilders.get("/users/1"), 999));
        Assert.assertEquals(e.getMessage(), "invalid status code [999]");
    }
}
