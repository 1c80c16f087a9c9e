/*
 * Plain holder for one record with a label, a signed amount and a date, with no behaviour beyond
 * its accessors.
 */
package com.melreza.pcw_store.bean;

import java.util.Date;

/**
 * 钱包收支或红包记录：money 为正是收入，为负是支出
 */
public class PayInfo {
    private String name;
    private double money;
    private Date date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
