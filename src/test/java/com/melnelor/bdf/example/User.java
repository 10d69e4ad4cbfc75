/*
 * Plain holder for one t_user row, with public fields.
 */
package com.melnelor.bdf.example;

/**
 * 示例用户
 */
public class User {
    public int id;
    public String name;
    public int age;
}
