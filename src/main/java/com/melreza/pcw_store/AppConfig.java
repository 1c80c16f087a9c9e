/*
 * App-wide constants: a debug switch and the buyer-facing text for each order status code.
 */
package com.melreza.pcw_store;

/**
 * 全局配置
 */
public class AppConfig {

    /**
     * TLog 只在调试时输出
     */
    public static final boolean DEBUG = true;

    /**
     * 订单状态，下标即服务器的状态码 0..7
     */
    public static class OrderStatus {
        /**
         * Index with the status code itself; a code outside 0 to 7 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final String[] descBuyStatus = new String[]{
                "订单已取消", "等待付款", "等待卖家发货", "卖家已发货", "订单已完成", "退款正在处理中", "退款正在处理中", "退款成功"};
    }
}
