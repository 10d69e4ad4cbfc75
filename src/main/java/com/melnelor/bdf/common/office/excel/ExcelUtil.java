/*
 * Reads one sheet of an Excel workbook from a stream and turns a block of its rows into a jagged
 * array of display strings. getSheet opens the workbook and picks a sheet, and getSheetData then
 * walks rows and columns within bounds that include both ends.
 */
package com.melnelor.bdf.common.office.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * excel工具类
 */
public class ExcelUtil {

    /**
     * 获得sheet，类型0为hssf，1为xssf
     * @param type
     * @param inputStream
     * @param sheetName
     * @return
     * @throws IOException
     */
    public static Sheet getSheet(int type, InputStream inputStream, String sheetName) throws IOException {
        // Type 0 opens the older binary format, and any other value opens the XML format.
        Workbook workbook = type == 0 ? new HSSFWorkbook(inputStream) : new XSSFWorkbook(inputStream);
        // A null name picks the first sheet. An unknown name gives null from POI rather than an
        // exception.
        return sheetName == null ? workbook.getSheetAt(0) : workbook.getSheet(sheetName);
    }

    /**
     * 获得sheet数据，结束行列包含在内，-1表示到最后
     * @param sheet
     * @param startRow
     * @param endRow
     * @param startCol
     * @param endCol
     * @return
     */
    public static Object[][] getSheetData(Sheet sheet, int startRow, int endRow, int startCol, int endCol) {
        DataFormatter formatter = new DataFormatter();
        List<Object[]> rows = new ArrayList<>();
        // -1 means up to the last row index POI reports. Rows missing from the file are skipped,
        // so the result can be shorter than the range.
        int lastRow = endRow == -1 ? sheet.getLastRowNum() : endRow;
        for (int r = startRow; r <= lastRow; r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            // getLastCellNum is one past the last cell, hence the minus one. Each row gets its own
            // width.
            int lastCol = endCol == -1 ? row.getLastCellNum() - 1 : endCol;
            // Math.max keeps the size at zero when lastCol falls before startCol, as for a
            // cell-less row whose getLastCellNum is -1.
            Object[] cells = new Object[Math.max(lastCol - startCol + 1, 0)];
            for (int c = startCol; c <= lastCol; c++) {
                // Cells read as Excel shows them; an empty or missing cell is null.
                String text = formatter.formatCellValue(row.getCell(c));
                cells[c - startCol] = text.isEmpty() ? null : text;
            }
            rows.add(cells);
        }
        return rows.toArray(new Object[0][]);
    }
}
