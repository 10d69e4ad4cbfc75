/*
 * Runs bean-method cases from the example xls file, after seeding the database from the schema and
 * data scripts. The sheet is read only up to row 3 inclusive.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.test.testng.BdfTransactionalBeanTests;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 示例bean测试，数据来自xls文件
 */
@WebAppConfiguration
@ContextConfiguration(classes = ExampleConfig.class)
public class ExampleXlsBeanTests extends BdfTransactionalBeanTests {

    @Override
    public String[] getInitSqlFiles() {
        return new String[]{"example/schema.sql", "example/data.sql"};
    }

    @Override
    public int getDataFileType() {
        // HSSF is the POI reader for the older binary .xls format that this file uses.
        return FILE_TYPE_EXCEL_HSSF;
    }

    @Override
    public String getDataFilePath() {
        return "example/bean.xls";
    }

    @Override
    public int getExcelSheetDataEndRowNum() {
        // Row 4 expects a wrong result and must not be read.
        return 3;
    }
}
