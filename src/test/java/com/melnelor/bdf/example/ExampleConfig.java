/*
 * Builds the Spring context for the example tests. It scans this package for the user controller
 * and service, enables MVC and annotation-driven transactions, and wires one H2 in-memory database
 * into both a JdbcTemplate and a transaction manager.
 */
package com.melnelor.bdf.example;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * 示例配置，使用H2内存数据库
 */
@Configuration
@ComponentScan
@EnableWebMvc
@EnableTransactionManagement
public class ExampleConfig {

    /**
     * 数据源
     * @return
     */
    @Bean
    public DataSource dataSource() {
        // DriverManagerDataSource opens a new connection for each request. DB_CLOSE_DELAY=-1 keeps
        // the in-memory database alive between them instead of dropping it when its last
        // connection closes.
        return new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", "");
    }

    /**
     * jdbc模板
     * @param dataSource
     * @return
     */
    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    /**
     * 事务管理器
     * @param dataSource
     * @return
     */
    @Bean
    public PlatformTransactionManager transactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }
}
