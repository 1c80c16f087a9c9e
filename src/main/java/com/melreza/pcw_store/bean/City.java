/*
 * Plain city record that fastjson fills from the goods_area, goods_area_id and goods_table keys.
 * Two cities are equal when their ids match, whatever their names, and the string form is just the
 * name.
 */
package com.melreza.pcw_store.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class City {
    @JSONField(name = "goods_area")
    private String name;
    @JSONField(name = "goods_area_id")
    private long id;
    @JSONField(name = "goods_table")
    private String table;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String cityName) {
        this.name = cityName;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String goodsTable) {
        this.table = goodsTable;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof City)) {
            return false;
        } else {
            City c = (City) o;
            return this.id == c.id;
        }
    }
}
