/*
 * Immutable record of category, amount and time, all stored as strings exactly as passed and read
 * back through getters; DyMoneyAdapter joins them into one row of text.
 */
package com.lorneria.bxx.bean;

/**
 * 抖音高额记录
 */
public class DyMoneyBean {
    private final String category, num, add_time;

    public DyMoneyBean(String category, String num, String add_time) {
        this.category = category;
        this.num = num;
        this.add_time = add_time;
    }

    public String getCategory() {
        return category;
    }

    public String getNum() {
        return num;
    }

    public String getAdd_time() {
        return add_time;
    }
}
