package com.melnelor.bdf.test.testng;

/**
 * 数据表初始化接口
 */
public interface DatabaseInitiable {
    /**
     * 获得初始化语句
     * @return
     */
    String[] getInitSqlFiles();
}
