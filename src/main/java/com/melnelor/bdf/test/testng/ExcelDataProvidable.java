package com.melnelor.bdf.test.testng;

/**
 * excel文件提供数据接口
 */
public interface ExcelDataProvidable extends FileDataProvidable {
    /**
     * excel hssf文件类型
     */
    int FILE_TYPE_EXCEL_HSSF = 100;
    /**
     * excel xssf 文件类型
     */
    int FILE_TYPE_EXCEL_XSSF = 101;

    /**
     * 获得sheet名称
     * @return
     */
    String getExcelSheetName();

    /**
     * 获得开始行
     * @return
     */
    int getExcelSheetDataStartRowNum();

    /**
     * 获得结束行
     * @return
     */
    int getExcelSheetDataEndRowNum();

    /**
     * 获得开始列
     * @return
     */
    int getExcelSheetDataStartColNum();

    /**
     * 获得结束列
     * @return
     */
    int getExcelSheetDataEndColNum();
}
