// Stand-in for the shop's server: its data, in memory, seeded from seed.json.
package com.melreza.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class Store {

    /** A line of a cart: which goods, of which type, how many. */
    static class CartItem {
        long goodsId;
        int type;
        int amount;
    }

    static class Account {
        long uid;
        String mobile;
        String password;
        String nick;
        String head;
        String info;
        String invitation;
        boolean vip;
        double balance;
        final List<CartItem> cart = new ArrayList<CartItem>();
        final Set<Long> collects = new LinkedHashSet<Long>();
        final List<JSONObject> addresses = new ArrayList<JSONObject>();
        /** Wallet records, newest first: PayInfo JSON plus "type" 1 income, 2 expense. */
        final List<JSONObject> records = new ArrayList<JSONObject>();
        final List<JSONObject> luckyMoney = new ArrayList<JSONObject>();
        final List<String> feedback = new ArrayList<String>();

        /** The user as the app reads it (bean.User). */
        JSONObject toJson() {
            JSONObject u = new JSONObject(true);
            u.put("uid", uid);
            u.put("temp_buyers_mobile", mobile);
            u.put("nick", nick);
            u.put("head", head);
            u.put("info", info);
            u.put("invitation", invitation);
            u.put("is_vip", vip);
            return u;
        }

        void record(String name, double money) {
            JSONObject r = new JSONObject(true);
            r.put("name", name);
            r.put("money", money);
            r.put("date", System.currentTimeMillis() / 1000);
            r.put("type", money > 0 ? 1 : 2);
            records.add(0, r);
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final JSONArray cities;
    final long locationCity;
    final JSONArray categories;
    final List<JSONObject> products = new ArrayList<JSONObject>();
    final JSONObject fees;
    final double luckyMoneyForInvitation;
    final Map<Integer, JSONObject> orders = new LinkedHashMap<Integer, JSONObject>();
    final Map<Integer, String> orderOwner = new HashMap<Integer, String>();
    final Map<String, String> checkCodes = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    long nextUid;
    int nextOrderId = 1;
    int nextAddressId = 1;

    Store(JSONObject seed) {
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            Account a = new Account();
            a.uid = u.getLongValue("uid");
            a.mobile = u.getString("mobile");
            a.password = u.getString("password");
            a.nick = u.getString("nick");
            a.info = u.getString("info");
            a.invitation = u.getString("invitation");
            a.vip = u.getBooleanValue("vip");
            a.balance = u.getDoubleValue("balance");
            if (a.balance > 0) a.record("充值", a.balance);
            accounts.put(a.mobile, a);
            nextUid = Math.max(nextUid, a.uid + 1);
        }
        cities = seed.getJSONArray("cities");
        locationCity = seed.getLongValue("location");
        categories = seed.getJSONArray("categories");
        for (Object o : seed.getJSONArray("products")) products.add((JSONObject) o);
        fees = seed.getJSONObject("fees");
        luckyMoneyForInvitation = seed.getDoubleValue("luckyMoneyForInvitation");
    }

    Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.uid = nextUid++;
        a.mobile = mobile;
        a.password = password;
        a.nick = mobile;
        a.invitation = Long.toString(36 * 36 * 36 * 36 * 36L + a.uid * 7919, 36).toUpperCase();
        accounts.put(mobile, a);
        return a;
    }

    Account byInvitation(String code) {
        for (Account a : accounts.values())
            if (code.equalsIgnoreCase(a.invitation)) return a;
        return null;
    }

    JSONObject product(long id) {
        for (JSONObject p : products)
            if (p.getLongValue("goods_id") == id) return p;
        return null;
    }

    /** Solid square PNG, its colour taken from the name, as the picture of a product. */
    static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 96; x++)
            for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
