/*
 * Runs the statements of an SQL script, read from a Reader, one after another on a single JDBC
 * connection that the runner holds for its whole life.
 */
package com.melnelor.bdf.sql.runner;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.util.FileCopyUtils;

/**
 * sql脚本执行器
 */
public class SqlScriptRunner {

    private final Connection connection;

    /**
     * 构造
     * @param connection
     */
    public SqlScriptRunner(Connection connection) {
        this.connection = connection;
    }

    /**
     * 按顺序执行脚本中的语句
     * @param reader
     * @throws IOException
     */
    public void runScript(Reader reader) throws IOException {
        // The whole script is buffered and stored as UTF-8 bytes, so the resource below declares
        // the same encoding. copyToString closes the reader.
        byte[] script = FileCopyUtils.copyToString(reader).getBytes(StandardCharsets.UTF_8);
        // ScriptUtils splits the script into statements and throws at the first failing one. The
        // connection is left open.
        ScriptUtils.executeSqlScript(connection, new EncodedResource(new ByteArrayResource(script), StandardCharsets.UTF_8));
    }
}
