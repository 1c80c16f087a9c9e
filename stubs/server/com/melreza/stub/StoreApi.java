// Stand-in for the shop's server: cities, categories, goods (each city has its goods table),
// favourites and the cart.
package com.melreza.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class StoreApi {
    private static final String SHOP = "/myecshop2/";

    private final ShopServer s;

    StoreApi(ShopServer s) {
        this.s = s;
    }

    /** The goods as the app reads them (bean.Product), for the user when logged in. */
    JSONObject product(JSONObject p, Store.Account a, int amount) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"goods_id", "type", "goods_name", "brand", "model", "color", "unit", "price"})
            o.put(k, p.get(k));
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 2; i++) imgs.add(s.fileUrl("goods_" + p.getLongValue("goods_id") + "_" + i));
        o.put("goods_url", imgs.get(0));
        o.put("imgs", imgs);
        o.put("amount", amount);
        o.put("is_collect", a != null && a.collects.contains(p.getLongValue("goods_id")));
        return o;
    }

    private Store.Account userOrNull(ShopServer.Request r) {
        try {
            return r.user();
        } catch (ShopServer.Refused e) {
            return null;
        }
    }

    private ShopServer.Page goods(ShopServer.Request r, java.util.function.Predicate<JSONObject> match) {
        Store.Account a = userOrNull(r);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : s.store.products)
            if (p.getString("table").equals(r.table()) && match.test(p)) list.add(product(p, a, 0));
        return new ShopServer.Page(list, r.page(), r.pageSize());
    }

    private JSONObject goodsInCity(ShopServer.Request r, long id) {
        JSONObject p = s.store.product(id);
        if (p == null || !p.getString("table").equals(r.table())) throw new ShopServer.Refused("商品不存在");
        return p;
    }

    void register() {
        s.on(SHOP + "city/show", r -> new ShopServer.Page(s.store.cities, 1, Integer.MAX_VALUE));
        s.on(SHOP + "city/location", r -> {
            for (Object c : s.store.cities)
                if (((JSONObject) c).getLongValue("goods_area_id") == s.store.locationCity) return c;
            throw new ShopServer.Refused("定位失败");
        });
        s.on(SHOP + "home/material/sub", r -> {
            int type = r.getInt("type", 1);
            List<Object> list = new ArrayList<Object>();
            for (Object c : s.store.categories)
                if (((JSONObject) c).getIntValue("type") == type) list.add(c);
            return new ShopServer.Page(list, 1, Integer.MAX_VALUE);
        });
        s.on(SHOP + "home/material/brandlist2", r -> {
            final long brand = r.getInt("brand_id", -1);
            final int type = r.getInt("type", 0);
            return goods(r, p -> p.getLongValue("category") == brand && (type == 0 || p.getIntValue("type") == type));
        });
        s.on(SHOP + "city/search", r -> {
            final String key = r.need("name");
            final int type = r.getInt("type", 0);
            return goods(r, p -> (type == 0 || p.getIntValue("type") == type)
                    && (p.getString("goods_name") + " " + p.getString("model") + " " + p.getJSONObject("brand").getString("name")).contains(key));
        });
        // All variants of the goods (same group), whatever type is sent.
        s.on(SHOP + "home/index/goodsdetail", r -> {
            final String group = goodsInCity(r, r.getInt("goods_id", -1)).getString("group");
            return goods(r, p -> p.getString("group").equals(group));
        });
        s.on(SHOP + "home/cart/collect", r -> {
            Store.Account a = r.user();
            long id = goodsInCity(r, r.getInt("goods_id", -1)).getLongValue("goods_id");
            if ("add".equals(r.get("act"))) a.collects.add(id);
            else a.collects.remove(id);
            return null;
        });
        s.on(SHOP + "home/cart/show", r -> {
            final Store.Account a = r.user();
            return goods(r, p -> a.collects.contains(p.getLongValue("goods_id")));
        });
        s.on(SHOP + "home/cart/clean", r -> {
            Store.Account a = r.user();
            for (JSONObject p : s.store.products)
                if (p.getString("table").equals(r.table())) a.collects.remove(p.getLongValue("goods_id"));
            return null;
        });
        registerCart();
    }

    private Store.CartItem item(Store.Account a, long id) {
        for (Store.CartItem i : a.cart)
            if (i.goodsId == id) return i;
        return null;
    }

    private int amount(ShopServer.Request r) {
        int n = r.getInt("amount", 0);
        if (n < 1) throw new ShopServer.Refused("请填写商品数量");
        return n;
    }

    private void registerCart() {
        s.on(SHOP + "home/cart/cart", r -> {
            Store.Account a = r.user();
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Store.CartItem i : a.cart) {
                JSONObject p = s.store.product(i.goodsId);
                if (p.getString("table").equals(r.table())) list.add(product(p, a, i.amount));
            }
            return new ShopServer.Page(list, 1, Integer.MAX_VALUE);
        });
        s.on(SHOP + "home/cart/add", r -> {
            Store.Account a = r.user();
            JSONObject p = goodsInCity(r, r.getInt("goods_id", -1));
            int amount = amount(r);
            Store.CartItem i = item(a, p.getLongValue("goods_id"));
            if (i == null) {
                i = new Store.CartItem();
                i.goodsId = p.getLongValue("goods_id");
                i.type = p.getIntValue("type");
                a.cart.add(i);
            }
            i.amount += amount;
            return null;
        });
        s.on(SHOP + "home/cart/update", r -> {
            Store.CartItem i = item(r.user(), r.getInt("goods_id", -1));
            if (i == null) throw new ShopServer.Refused("购物车里没有这个商品");
            i.amount = amount(r);
            return null;
        });
        s.on(SHOP + "home/cart/delete", r -> {
            Store.Account a = r.user();
            Store.CartItem i = item(a, r.getInt("goods_id", -1));
            if (i == null) throw new ShopServer.Refused("购物车里没有这个商品");
            a.cart.remove(i);
            return null;
        });
        // The minimum order and transport fees of each type.
        s.on(SHOP + "home/order/judge", r -> {
            r.user();
            return s.store.fees;
        });
    }
}
