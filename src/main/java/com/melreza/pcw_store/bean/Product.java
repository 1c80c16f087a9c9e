/*
 * Product line shared by cart and order data, parsed by fastjson with JSONField renames for id,
 * name, number, goodsUrl and collect. The nested Brand is an object in the JSON, and its toString
 * returns only the brand name, so a brand can be dropped straight into text. Order reads type and
 * number from each product for its total and its set of types.
 */
package com.melreza.pcw_store.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 商品，购物车和订单里的一行。type 1 辅材，2 主材；number 是数量。
 */
public class Product {
    /**
     * Server key goods_id; a long holds ids beyond int range.
     */
    @JSONField(name = "goods_id")
    private long id;
    private int type;
    @JSONField(name = "goods_name")
    private String name;
    private Brand brand;
    private String model;
    private String color;
    private String unit;
    private double price;
    /**
     * The JSON key amount fills number, the quantity that Order.getTotalNumber adds up.
     */
    @JSONField(name = "amount")
    private int number;
    @JSONField(name = "goods_url")
    private String goodsUrl;
    /**
     * With no annotation the key stays imgs; when the key is absent the list remains null.
     */
    private List<String> imgs;
    /**
     * The key is_collect sets collect, and a missing key leaves it false.
     */
    @JSONField(name = "is_collect")
    private boolean collect;

    /**
     * 品牌，显示时就是品牌名
     */
    public static class Brand {
        private long id;
        private String name;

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

        @Override
        public String toString() {
            // Returns the name alone, so a brand used in text shows just its name.
            return name;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    @Override
    public String toString() {
        // Name and model joined by a space; a missing model shows as null.
        return name + " " + model;
    }
}
