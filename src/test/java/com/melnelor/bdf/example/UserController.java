/*
 * Exposes the user service over HTTP under /users. GET with a numeric id returns that user as
 * JSON. POST stores a user sent as a JSON body and returns it as read back from the database.
 */
package com.melnelor.bdf.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例用户接口
 */
@RestController
@RequestMapping("/users")
public class UserController {

    private final UserService userService;

    /**
     * 构造
     * @param userService
     */
    public UserController(UserService userService) {
        this.userService = userService;
    }

    /**
     * 获得用户
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    public User get(@PathVariable("id") int id) {
        // An unknown id propagates the service's IllegalArgumentException.
        return userService.getUser(id);
    }

    /**
     * 新增用户
     * @param user
     * @return
     */
    @PostMapping
    public User add(@RequestBody User user) {
        return userService.addUser(user);
    }
}
