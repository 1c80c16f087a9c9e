/*
 * Order data mapped by fastjson, where JSONField names tie fields to the server's keys, such as
 * temp_purchase_id for id and goods for products. The nested Address is a serializable delivery
 * address whose id and default flag map through annotated accessors. Three derived getters give
 * the item total, the set of product types and whether that set has more than one type. They are
 * excluded from serialization so they are not written out as JSON keys.
 */
package com.melreza.pcw_store.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 订单。status：0 已取消，1 待付款，2 待发货，3 待收货，4 已完成，5 退款中，6 退款处理中，7 退款成功。
 */
public class Order {
    /**
     * The JSON key here, not the field name, must match the server's data.
     */
    @JSONField(name = "temp_purchase_id")
    private int id;
    @JSONField(name = "order_sn")
    private String orderNo;
    /**
     * Codes 0 to 7 line up with the texts in AppConfig.OrderStatus.descBuyStatus.
     */
    private int status;
    @JSONField(name = "pay_type")
    private int payType;
    private double money;
    @JSONField(name = "wallet_money")
    private double moneyPayByWallet;
    @JSONField(name = "transportation")
    private double logistPrice;
    @JSONField(name = "receive_time")
    private String receiveTime;
    @JSONField(name = "description")
    private String comment;
    private Address address;
    @JSONField(name = "goods")
    private List<Product> products;

    /**
     * 收货地址
     */
    public static class Address implements Serializable {
        private int id;
        private String name;
        private String mobile;
        private String address;
        private boolean isDefault;

        /**
         * The getter and setter both carry the annotation, so address_id maps in both directions
         * while the field itself has none.
         */
        @JSONField(name = "address_id")
        public int getId() {
            return id;
        }

        @JSONField(name = "address_id")
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * defaultaddress maps here for both reading and writing; without these annotations the key
         * would come from the accessor names.
         */
        @JSONField(name = "defaultaddress")
        public boolean isDefault() {
            return isDefault;
        }

        @JSONField(name = "defaultaddress")
        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public String toString() {
            // Parts are joined by single spaces, and a missing part prints as null, as Java string
            // concatenation does.
            return name + " " + mobile + " " + address;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoneyPayByWallet() {
        return moneyPayByWallet;
    }

    public void setMoneyPayByWallet(double moneyPayByWallet) {
        this.moneyPayByWallet = moneyPayByWallet;
    }

    public double getLogistPrice() {
        return logistPrice;
    }

    public void setLogistPrice(double logistPrice) {
        this.logistPrice = logistPrice;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * 商品件数之和
     */
    @JSONField(serialize = false)
    public int getTotalNumber() {
        // Adds each product's number: two lines of 3 and 5 give 8, and no products give 0.
        int n = 0;
        if (products != null)
            for (Product p : products) n += p.getNumber();
        return n;
    }

    /**
     * 订单里出现的商品类型
     */
    @JSONField(serialize = false)
    public Set<Integer> getOrderTypes() {
        // A TreeSet drops duplicates and sorts ascending, so products of types 2, 1, 2 give {1,
        // 2}.
        Set<Integer> types = new TreeSet<Integer>();
        if (products != null)
            for (Product p : products) types.add(p.getType());
        return types;
    }

    /**
     * 主材和辅材都有
     */
    @JSONField(serialize = false)
    public boolean isMixShopping() {
        // An order with no products gives an empty set and so false.
        return getOrderTypes().size() > 1;
    }
}
