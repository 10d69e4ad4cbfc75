/*
 * Base class for data-driven TestNG tests that run inside a Spring test context under the test
 * profile. Before the class runs, init executes each SQL script named by getInitSqlFiles against
 * the injected DataSource. getProvidedData turns a classpath data file into the rows TestNG feeds
 * to any test bound to that provider. Subclasses supply the script list and the data file path,
 * and may override the other hooks, which have defaults.
 */
package com.melnelor.bdf.test.testng;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.common.office.excel.ExcelUtil;
import com.melnelor.bdf.sql.runner.SqlScriptRunner;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.FileUtil;
import com.melnelor.bdf.util.base.JsonUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.testng.AbstractTestNGSpringContextTests;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;

/**
 * 初始化数据库和文件提供数据的测试基类
 *
 *  允许使用JSON文件或者EXCEL文件提供测试数据
 */
@ActiveProfiles("test")
@Rollback(false)
public abstract class AbstractDbInitAndFileDataProvideTests extends AbstractTestNGSpringContextTests implements DatabaseInitiable, ExcelDataProvidable {

    //日志对象
    protected Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    DataSource dataSource;

    @Override
    public int getDataFileType() {
        // Excel XSSF is the default, so a subclass that provides JSON must override this to return
        // FILE_TYPE_JSON; otherwise its file is read as a spreadsheet.
        return FILE_TYPE_EXCEL_XSSF;
    }

    /**
     * 数据所在sheet名
     * @return
     */
    @Override
    public String getExcelSheetName() {
        // The null default is passed unchanged to ExcelUtil.getSheet; override to pick a sheet by
        // name.
        return null;
    }

    /**
     * 数据开始行
     * @return
     */
    @Override
    public int getExcelSheetDataStartRowNum() {
        return 1;
    }

    /**
     * 数据开始列
     * @return
     */
    @Override
    public int getExcelSheetDataStartColNum() {
        return 0;
    }

    /**
     * 数据结束行
     * @return
     */
    @Override
    public int getExcelSheetDataEndRowNum() {
        return -1;
    }

    /**
     * 数据结束列
     * @return
     */
    @Override
    public int getExcelSheetDataEndColNum() {
        return -1;
    }

    /**
     * 初始化数据库
     * @throws Exception
     */
    @BeforeClass
    protected void init() throws Exception {
        // Scripts run in array order on one connection, so a later script can use tables made by
        // an earlier one; a null or empty array skips the database.
        String[] files = getInitSqlFiles();
        if (ArrayUtil.isNotEmpty(files)) {
            try (Connection connection = getDataSource().getConnection()) {
                SqlScriptRunner runner = new SqlScriptRunner(connection);
                for (String path : files) {
                    // Each path is a classpath location. The stream and reader are closed after
                    // each script, while the connection stays open until the loop ends, and a
                    // failing script stops the ones after it.
                    try (InputStream inputStream = new ClassPathResource(path).getInputStream();
                         InputStreamReader reader = new InputStreamReader(inputStream)
                    ) {
                        runner.runScript(reader);
                    }
                }
            }
        }
    }

    /**
     * 数据配置
     * @return
     * @throws Exception
     */
    @DataProvider(name = "getProvidedData")
    protected Object[][] getProvidedData() throws Exception {
        // The stream is opened before the type is checked, so getDataFilePath must name an
        // existing resource even for types that end with null.
        try (InputStream inputStream = new ClassPathResource(getDataFilePath()).getInputStream()) {
            int fileType = getDataFileType();
            if (fileType == FILE_TYPE_JSON) {
                String data = FileUtil.toString(inputStream);
                // Only a top-level JSON array yields rows; a JSON object, FILE_TYPE_YAML or any
                // other type falls through to the final null.
                if (JsonUtil.isArray(data)) {
                    JSONArray array = JSON.parseArray(data);
                    Object[][] results = new Object[array.size()][];
                    int i = 0;
                    for (Object row : array) {
                        // Each element must be a JSON object or the cast fails. Values are copied
                        // in getJsonDataFields order, so {"index":1,"beanName":"a"} gives a row
                        // starting [1, "a"], with null for every absent field.
                        JSONObject r = (JSONObject) row;
                        Object[] cells = new Object[getJsonDataFields().length];
                        int j = 0;
                        for (String field : getJsonDataFields()) {
                            cells[j++] = r.get(field);
                        }
                        results[i++] = cells;
                    }
                    return results;
                }
            } else if (fileType == FILE_TYPE_EXCEL_HSSF || fileType == FILE_TYPE_EXCEL_XSSF) {
                // The first argument is 0 for HSSF and 1 for XSSF; a missing sheet yields null
                // instead of an exception.
                Sheet sheet = ExcelUtil.getSheet(fileType == FILE_TYPE_EXCEL_HSSF ? 0 : 1, inputStream, getExcelSheetName());
                if (sheet == null) {
                    return null;
                }
                return ExcelUtil.getSheetData(sheet, getExcelSheetDataStartRowNum(), getExcelSheetDataEndRowNum(), getExcelSheetDataStartColNum(), getExcelSheetDataEndColNum());
            }
        }
        return null;
    }

    /**
     * 获取json数据字段
     * @return
     */
    public String[] getJsonDataFields() {
        // The names follow the parameter order of BdfTransactionalBeanTests.test.
        return new String[]{"index", "beanName", "methodName", "jsonMethodParams", "expectedExceptionClassName", "expectedRegexExceptionMessageOrJsonResult"};
    }

    /**
     * 获得数据源
     * @return
     */
    protected DataSource getDataSource() {
        return dataSource;
    }
}
