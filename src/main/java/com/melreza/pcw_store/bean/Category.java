/*
 * One node of the product category tree, with nested levels formed through the children list of
 * the same type.
 */
package com.melreza.pcw_store.bean;

import java.util.List;

/**
 * 商品分类：type 1 辅材，2 主材；children 是下一级分类
 */
public class Category {
    private long id;
    private String name;
    private int type;
    private List<Category> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Returns the name, so the category shows as its name wherever toString is used; a null
        // name gives null.
        return name;
    }
}
