package com.melnelor.bdf.test.testng;

/**
 * 提供数据文件接口
 */
public interface FileDataProvidable {

    /**
     * 文件类型json
     */
    int FILE_TYPE_JSON = 0;
    /**
     * 文件类型yaml
     */
    int FILE_TYPE_YAML = 1;

    /**
     * 获取文件类型
     * @return
     */
    int getDataFileType();

    /**
     * 获取路径
     * @return
     */
    String getDataFilePath();
}
