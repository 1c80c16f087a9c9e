// Stand-in for the shop's server: orders made from the cart, their status (0 cancelled, 1 await
// payment, 2 await delivery, 3 delivered, 4 done, 5 refund asked, 6 refunding, 7 refunded),
// payment by balance or on delivery, and recharge orders.
package com.melreza.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderApi {
    private static final String ASK = "/AskPriceApi/";
    private static final String SHOP = "/myecshop2/";
    private static final int PAY_ON_DELIVERY = 1, PAY_BY_BALANCE = 2;

    /** status -> the statuses the app may move an order to from there. */
    private static final Map<Integer, List<Integer>> MOVES = new HashMap<Integer, List<Integer>>();

    static {
        MOVES.put(1, Arrays.asList(0));
        MOVES.put(2, Arrays.asList(0, 5));
        MOVES.put(3, Arrays.asList(4));
        MOVES.put(5, Arrays.asList(2));
    }

    private final ShopServer s;
    private final StoreApi goods;

    OrderApi(ShopServer s) {
        this.s = s;
        this.goods = new StoreApi(s);
    }

    private JSONObject order(ShopServer.Request r) {
        Store.Account a = r.user();
        int id = r.getInt("temp_purchase_id", -1);
        JSONObject o = s.store.orders.get(id);
        if (o == null || !a.mobile.equals(s.store.orderOwner.get(id))) throw new ShopServer.Refused("订单不存在");
        return o;
    }

    private JSONObject newOrder(Store.Account a, double money) {
        JSONObject o = new JSONObject(true);
        int id = s.store.nextOrderId++;
        o.put("temp_purchase_id", id);
        o.put("order_sn", String.format("SN%08d", id));
        o.put("status", 1);
        o.put("pay_type", 0);
        o.put("money", money);
        o.put("wallet_money", 0.0);
        s.store.orderOwner.put(id, a.mobile);
        return o;
    }

    void register() {
        s.on(SHOP + "home/order/confirm", r -> {
            Store.Account a = r.user();
            JSONArray items = new JSONArray();
            double money = r.getDouble("transportation");
            for (int i = 0; r.get("goods[" + i + "][goods_id]") != null; i++) {
                long id = Long.parseLong(r.get("goods[" + i + "][goods_id]"));
                int amount = r.getInt("goods[" + i + "][amount]", 0);
                JSONObject p = s.store.product(id);
                if (p == null || amount < 1) throw new ShopServer.Refused("商品不存在");
                items.add(goods.product(p, a, amount));
                money += p.getDoubleValue("price") * amount;
            }
            if (items.isEmpty()) throw new ShopServer.Refused("请选择要购买的商品");
            JSONObject o = newOrder(a, money);
            o.put("transportation", r.getDouble("transportation"));
            o.put("receive_time", r.get("receive_time"));
            o.put("description", r.get("description"));
            JSONObject addr = new JSONObject(true);
            addr.put("name", r.need("name"));
            addr.put("mobile", r.need("mobile"));
            addr.put("address", r.need("address"));
            o.put("address", addr);
            o.put("goods", items);
            for (Object item : items) {
                long id = ((JSONObject) item).getLongValue("goods_id");
                a.cart.removeIf(c -> c.goodsId == id);
            }
            s.store.orders.put(o.getIntValue("temp_purchase_id"), o);
            return o;
        });
        s.on(SHOP + "home/order/detail", this::order);
        s.on(ASK + "flow.php#orderlist", r -> {
            Store.Account a = r.user();
            String state = r.get("state");
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject o : s.store.orders.values()) {
                int status = o.getIntValue("status");
                boolean match = state == null || Integer.parseInt(state) == status
                        || ("5".equals(state) && status >= 5);
                if (match && a.mobile.equals(s.store.orderOwner.get(o.getIntValue("temp_purchase_id"))) && o.containsKey("goods"))
                    list.add(0, o);
            }
            return new ShopServer.Page(list, r.page(), r.pageSize());
        });
        s.on(ASK + "flow.php#click", r -> {
            JSONObject o = order(r);
            int to = r.getInt("state", -1);
            List<Integer> allowed = MOVES.get(o.getIntValue("status"));
            if (allowed == null || !allowed.contains(to)) throw new ShopServer.Refused("订单当前状态不能这样操作");
            if (to == 0 && o.getIntValue("status") == 2 && o.getIntValue("pay_type") != PAY_ON_DELIVERY)
                throw new ShopServer.Refused("已付款的订单请申请退款");
            o.put("status", to);
            return null;
        });
        s.on(ASK + "flow.php#remind", r -> {
            if (order(r).getIntValue("status") != 2) throw new ShopServer.Refused("订单不在待发货状态");
            return null;
        });
        s.on(ASK + "flow.php#balance", r -> {
            Store.Account a = r.user();
            JSONObject o = order(r);
            if (o.getIntValue("status") != 1) throw new ShopServer.Refused("订单不在待付款状态");
            double due = o.getDoubleValue("money") - o.getDoubleValue("wallet_money");
            if (a.balance + 1e-6 < due) throw new ShopServer.Refused("余额不足");
            a.balance -= due;
            a.record("订单支付 " + o.getString("order_sn"), -due);
            o.put("wallet_money", o.getDoubleValue("money"));
            o.put("pay_type", PAY_BY_BALANCE);
            o.put("status", 2);
            return null;
        });
        s.on(SHOP + "home/order/pay", r -> {
            JSONObject o = order(r);
            if (o.getIntValue("status") != 1) throw new ShopServer.Refused("订单不在待付款状态");
            o.put("pay_type", PAY_ON_DELIVERY);
            o.put("status", 2);
            return null;
        });
        s.on(SHOP + "order/delete", r -> {
            JSONObject o = order(r);
            if (o.getIntValue("status") != 0) throw new ShopServer.Refused("只能删除已取消的订单");
            s.store.orders.remove(o.getIntValue("temp_purchase_id"));
            return null;
        });
        // A recharge order: paid online, it has no goods and shows in no order list.
        s.on(ASK + "flow.php#done_order", r -> {
            double amount = r.getDouble("order_amount");
            if (!(amount > 0)) throw new ShopServer.Refused("请输入有效的金额");
            JSONObject o = newOrder(r.user(), amount);
            s.store.orders.put(o.getIntValue("temp_purchase_id"), o);
            return o;
        });
    }
}
