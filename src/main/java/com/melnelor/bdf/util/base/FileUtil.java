/*
 * Reads an input stream to its end and decodes it as UTF-8. The stream is left open for the caller
 * to close.
 */
package com.melnelor.bdf.util.base;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 读取流为UTF-8字符串
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static String toString(InputStream inputStream) throws IOException {
        return StreamUtils.copyToString(inputStream, StandardCharsets.UTF_8);
    }
}
