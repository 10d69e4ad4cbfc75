/*
 * Runs the REST cases from the JSON data file against the example web context, after the base
 * class seeds the database from the schema and data scripts.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.test.testng.BdfTransactionalRestTests;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 示例rest测试，数据来自json文件
 */
@WebAppConfiguration
@ContextConfiguration(classes = ExampleConfig.class)
public class ExampleRestJsonTests extends BdfTransactionalRestTests {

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
        return "example/rest.json";
    }
}
