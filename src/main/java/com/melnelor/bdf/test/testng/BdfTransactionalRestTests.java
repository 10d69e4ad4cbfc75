/*
 * Sends data-driven HTTP requests to the Spring web application through MockMvc and checks the
 * response status and JSON body. Each row reaches test, which calls testRestOk to check the method
 * name and URL and build the request. testJsonOk then adds the body, expects status 200 and
 * compares the expected JSON. Every request passes through performJson, so all share the JSON
 * headers, UTF-8 encoding and printed exchange. mockMvc is built once in setUp and must exist
 * before any request is made.
 */
package com.melnelor.bdf.test.testng;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.util.AssertionErrors;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultHandlers;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * rest测试的基类
 */
public abstract class BdfTransactionalRestTests extends AbstractDbInitAndFileDataProvideTests {

    @Autowired
    private WebApplicationContext ctx;
    /**
     * MockMvc mockMvc
     */
    public MockMvc mockMvc;

    /**
     * 测试初始化
     */
    @BeforeClass
    public void setUp() {
        // Built once per class from the injected web application context; every perform call goes
        // through it.
        mockMvc = MockMvcBuilders.webAppContextSetup(ctx).build();
    }

    @Override
    public int getExcelSheetDataEndColNum() {
        // With the inherited start column 0, this bounds each spreadsheet row to the five
        // parameters of test.
        return 4;
    }

    /**
     * 获取json数据字段
     * @return
     */
    @Override
    public String[] getJsonDataFields() {
        // Five fields in the same order as the parameters of test.
        return new String[]{"index", "requestMethod", "url", "requestJsonBody", "jsonExpectedResult"};
    }

    /**
     * 测试
     * @param index
     * @param requestMethod
     * @param url
     * @param requestJsonBody
     * @param jsonExpectedResult
     * @throws Exception
     */
    @Test(dataProvider = "getProvidedData")
    public void test(String index, String requestMethod, String url, String requestJsonBody, String jsonExpectedResult) throws Exception {
        testRestOk(requestMethod, url, requestJsonBody, jsonExpectedResult);
    }


    /**
     * 测试
     * @param method
     * @param url
     * @param jsonBody
     * @param jsonExpectedResult
     * @return
     * @throws Exception
     */
    protected ResultActions testRestOk(String method, String url, String jsonBody, String jsonExpectedResult) throws Exception {
        return testRestOk(method, url, null, jsonBody, jsonExpectedResult);
    }

    /**
     * 测试
     * @param method
     * @param url
     * @param urlVars
     * @param jsonBody
     * @param jsonExpectedResult
     * @return
     * @throws Exception
     */
    protected ResultActions testRestOk(String method, String url, Object[] urlVars, String jsonBody, String jsonExpectedResult) throws Exception {
        Assert.assertNotNull(method, "method is null");
        // The name is upper-cased before HttpMethod.resolve, so "post" works; an unknown name
        // resolves to null and fails the next assertion.
        HttpMethod httpMethod = HttpMethod.resolve(method.toUpperCase());
        Assert.assertNotNull(httpMethod, "invalid method [" + method + "], must be one of GET,POST,PUT,PATCH,DELETE,HEAD,OPTIONS,TRACE");
        Assert.assertNotNull(url, "url is null");
        // Runs after the null check, because normalizeUrl needs a value to trim.
        url = normalizeUrl(url);
        // URL variables fill template placeholders such as /users/{id} only when a non-empty array
        // is given.
        MockHttpServletRequestBuilder requestBuilder = ArrayUtil.isEmpty(urlVars) ? MockMvcRequestBuilders.request(httpMethod, url) : MockMvcRequestBuilders.request(httpMethod, url, urlVars);
        return testJsonOk(requestBuilder, jsonBody, jsonExpectedResult);
    }

    protected ResultActions testJsonOk(MockHttpServletRequestBuilder requestBuilder, String jsonBody, String jsonExpectedResult) throws Exception {
        // A null or blank body sends no content.
        if (StringUtil.isNotBlank(jsonBody)) {
            requestBuilder.content(jsonBody);
        }
        ResultActions resultActions = testJsonOk(requestBuilder);
        // A null expectation checks only the 200 status; otherwise content().json compares
        // leniently, so extra fields in the response still pass.
        if (jsonExpectedResult != null) {
            resultActions.andExpect(MockMvcResultMatchers.content().json(jsonExpectedResult));
        }
        return resultActions;
    }

    protected ResultActions testJsonOk(MockHttpServletRequestBuilder requestBuilder) throws Exception {
        return performJson(requestBuilder).andExpect(MockMvcResultMatchers.status().isOk());
    }

    /**
     * Codes are converted with HttpStatus.valueOf. A code it does not define, e.g. 299, is
     * reported as a BusinessException, and a null code skips the status check.
     */
    protected ResultActions testJson(MockHttpServletRequestBuilder requestBuilder, Integer httpStatusCode) throws Exception {
        ResultActions resultActions = performJson(requestBuilder);
        if (httpStatusCode != null) {
            HttpStatus httpStatus;
            try {
                httpStatus = HttpStatus.valueOf(httpStatusCode);
            } catch (IllegalArgumentException e) {
                throw new BusinessException("invalid status code [{0}]", httpStatusCode);
            }
            resultActions.andExpect(statusMatcher(httpStatus));
        }
        return resultActions;
    }
    /**
     * 测试 json
     * @param requestBuilder
     * @param httpStatus
     * @return
     * @throws Exception
     */
    protected ResultActions testJson(MockHttpServletRequestBuilder requestBuilder, HttpStatus httpStatus) throws Exception {
        ResultActions resultActions = performJson(requestBuilder);
        if (httpStatus != null) {
            resultActions.andExpect(statusMatcher(httpStatus));
        }
        return resultActions;
    }

    /**
     * 以json格式执行mockMvc请求
     * @param requestBuilder
     * @return
     * @throws Exception
     */
    protected ResultActions performJson(MockHttpServletRequestBuilder requestBuilder) throws Exception {
        // The headers are set on the caller's builder, so a builder passed in is changed in place.
        requestBuilder
                .contentType(MediaType.APPLICATION_JSON)
                .accept(MediaType.APPLICATION_JSON)
                .characterEncoding("UTF-8");
        // print writes each request and response to standard output for debugging failed rows.
        return mockMvc.perform(requestBuilder)
                .andDo(MockMvcResultHandlers.print());
    }

    /**
     * 测试状态
     * @param status
     * @return
     */
    private ResultMatcher statusMatcher(HttpStatus status) {
        return new ResultMatcher() {
            @Override
            public void match(MvcResult result) {
                // Compares numeric codes, so expecting HttpStatus.CREATED needs a response status
                // of 201.
                AssertionErrors.assertEquals("Status", status.value(), result.getResponse().getStatus());
            }
        };
    }

    /**
     * 格式化url
     * @param url
     * @return
     */
    private String normalizeUrl(String url) {
        // Adds a leading slash and trims, so " users/1 " becomes "/users/1"; callers must reject
        // null first, since the final trim needs a value.
        if (url != null && !url.trim().startsWith("/")) {
            url = "/" + url.trim();
        }
        return url.trim();
    }


}
