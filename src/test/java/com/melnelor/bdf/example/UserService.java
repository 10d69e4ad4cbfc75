/*
 * Reads and writes the t_user table through JdbcTemplate. Because of the class-level annotation,
 * each public method runs in a Spring transaction when it is called through the bean. Rows map to
 * User through toUser. addUser reuses getUser, and addUsers reuses addUser within the same
 * transaction, so a failing insert rolls back the users added before it.
 */
package com.melnelor.bdf.example;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 示例用户服务
 */
@Service
@Transactional
public class UserService {

    private final JdbcTemplate jdbcTemplate;

    /**
     * 构造
     * @param jdbcTemplate
     */
    public UserService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * 获得用户
     * @param id
     * @return
     */
    public User getUser(int id) {
        // A list query is used, so an unknown id gives an empty list and then an exception naming
        // the id, for example "user 99 not found".
        List<User> users = jdbcTemplate.query("SELECT id, name, age FROM t_user WHERE id = ?", UserService::toUser, id);
        if (users.isEmpty()) {
            throw new IllegalArgumentException("user " + id + " not found");
        }
        return users.get(0);
    }

    /**
     * 新增用户
     * @param user
     * @return
     */
    public User addUser(User user) {
        // The row is read back, so the result shows what the table stored rather than the
        // argument.
        jdbcTemplate.update("INSERT INTO t_user (id, name, age) VALUES (?, ?, ?)", user.id, user.name, user.age);
        return getUser(user.id);
    }

    /**
     * 批量新增用户
     * @param users
     * @return
     */
    public int addUsers(List<User> users) {
        for (User user : users) {
            addUser(user);
        }
        // Each addUser either inserts one row or throws, so the list size is the number of rows
        // added.
        return users.size();
    }

    /**
     * 按年龄查找用户
     * @param minAge
     * @param maxAge
     * @return
     */
    public List<User> findByAge(int minAge, int maxAge) {
        // BETWEEN includes both ends, so 20 and 30 match ages 20 through 30, ordered by id.
        return jdbcTemplate.query("SELECT id, name, age FROM t_user WHERE age BETWEEN ? AND ? ORDER BY id", UserService::toUser, minAge, maxAge);
    }

    /**
     * 用户数
     * @return
     */
    public int countUsers() {
        // COUNT(*) always returns one row, so this works on an empty table too.
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_user", Integer.class);
    }

    /**
     * 改名
     * @param id
     * @param name
     */
    public void rename(int id, String name) {
        // An unknown id updates no rows and raises nothing.
        jdbcTemplate.update("UPDATE t_user SET name = ? WHERE id = ?", name, id);
    }

    private static User toUser(ResultSet rs, int rowNum) throws SQLException {
        User user = new User();
        user.id = rs.getInt("id");
        user.name = rs.getString("name");
        user.age = rs.getInt("age");
        return user;
    }
}
