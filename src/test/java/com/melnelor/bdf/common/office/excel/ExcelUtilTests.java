/*
 * Checks sheet lookup and range reading against the example xlsx resource. The helper opens a
 * fresh stream for each lookup.
 */
package com.melnelor.bdf.common.office.excel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.core.io.ClassPathResource;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * excel工具类测试
 */
public class ExcelUtilTests {

    /**
     * 按名称取sheet，null取第一个
     * @throws IOException
     */
    @Test
    public void testGetSheet() throws IOException {
        Assert.assertNull(sheet("missing"));
        Assert.assertEquals(sheet(null).getSheetName(), "notes");
    }

    /**
     * 结束行列包含在内，-1到最后，空单元格为null
     * @throws IOException
     */
    @Test
    public void testGetSheetData() throws IOException {
        Sheet sheet = sheet("rest");
        // Rows 1 to 2 and columns 0 to 4, ends included, give 2 rows of 5 cells. The fourth cell
        // of the first row is empty, so it reads as null.
        Object[][] data = ExcelUtil.getSheetData(sheet, 1, 2, 0, 4);
        Assert.assertEquals(data.length, 2);
        Assert.assertEquals(data[0].length, 5);
        Assert.assertEquals(data[0][0], "1");
        Assert.assertNull(data[0][3]);
        Object[][] all = ExcelUtil.getSheetData(sheet, 0, -1, 0, -1);
        // With -1 bounds each row keeps its own width: 6 cells in the first row and only 3 in the
        // last.
        Assert.assertEquals(all.length, 4);
        Assert.assertEquals(all[0].length, 6);
        Assert.assertEquals(all[3].length, 3);
        // An end row of 9 still yields 3 rows, because getRow returns null past the sheet and
        // those rows are skipped.
        Assert.assertEquals(ExcelUtil.getSheetData(sheet, 1, 9, 0, 4).length, 3);
    }

    private Sheet sheet(String name) throws IOException {
        // The stream is closed once getSheet returns. The workbook has already read it into memory
        // by then.
        try (InputStream inputStream = new ClassPathResource("example/rest.xlsx").getInputStream()) {
            return ExcelUtil.getSheet(1, inputStream, name);
        }
    }
}
