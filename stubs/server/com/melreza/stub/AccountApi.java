// Stand-in for the shop's server: accounts, check codes, profile, invitation, addresses, wallet.
package com.melreza.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AccountApi {
    private static final String ASK = "/AskPriceApi/";
    private static final String SHOP = "/myecshop2/";
    private static final int REGISTER = 1, FORGET = 2;

    private final ShopServer s;

    AccountApi(ShopServer s) {
        this.s = s;
    }

    private static boolean isMobile(String m) {
        return m != null && m.matches("^1[3-9]\\d{9}$");
    }

    private Store.Account login(ShopServer.Request r, Store.Account a) {
        s.sessions.put(r.session, a.mobile);
        return a;
    }

    private void checkCode(String mobile, int type, String code) {
        String expected = s.store.checkCodes.get(mobile + "/" + type);
        if (expected == null || !expected.equals(code)) throw new ShopServer.Refused(4110, "验证码错误");
    }

    void register() {
        s.on(ASK + "login.php", r -> {
            Store.Account a = s.store.accounts.get(r.need("temp_buyers_mobile"));
            if (a == null || !a.password.equals(r.get("temp_buyers_password")))
                throw new ShopServer.Refused("手机号或密码错误");
            return login(r, a).toJson();
        });
        s.on(ASK + "logout.php", r -> {
            s.sessions.remove(r.session);
            return null;
        });
        s.on(ASK + "GetCheckCode.php", r -> {
            String mobile = r.need("mobile");
            int type = r.getInt("type", REGISTER);
            boolean registered = s.store.accounts.containsKey(mobile);
            if (type == REGISTER && registered) throw new ShopServer.Refused("该手机号已注册");
            if (type == FORGET && !registered) throw new ShopServer.Refused("该手机号未注册");
            String code = s.newCode();
            s.store.checkCodes.put(mobile + "/" + type, code);
            ShopServer.log("check code for " + mobile + " (type " + type + "): " + code);
            return null;
        });
        s.on(ASK + "CheckCode.php", r -> {
            checkCode(r.need("temp_buyers_mobile"), r.getInt("type", REGISTER), r.need("checkcode"));
            return null;
        });
        s.on(ASK + "invitation.php", r -> {
            if (s.store.accounts.containsKey(r.need("mobile"))) throw new ShopServer.Refused("该手机号已注册");
            String invitation = r.get("invitation");
            if (invitation != null && s.store.byInvitation(invitation) == null) throw new ShopServer.Refused(4800, "邀请码不存在");
            return null;
        });
        s.on(ASK + "reg.php", r -> {
            String mobile = r.need("temp_buyers_mobile");
            if (!isMobile(mobile)) throw new ShopServer.Refused("无效的手机号");
            if (s.store.accounts.containsKey(mobile)) throw new ShopServer.Refused("该手机号已注册");
            checkCode(mobile, REGISTER, r.need("checkcode"));
            s.store.checkCodes.remove(mobile + "/" + REGISTER);
            Store.Account a = s.store.newAccount(mobile, r.need("temp_buyers_password"));
            String invitation = r.get("invitation");
            if (invitation != null && s.store.byInvitation(invitation) != null) a.vip = true;
            return login(r, a).toJson();
        });
        s.on(ASK + "forgetpassword.php", r -> {
            String mobile = r.need("temp_buyers_mobile");
            Store.Account a = s.store.accounts.get(mobile);
            if (a == null) throw new ShopServer.Refused("该手机号未注册");
            checkCode(mobile, FORGET, r.need("checkcode"));
            s.store.checkCodes.remove(mobile + "/" + FORGET);
            a.password = r.need("temp_buyers_password");
            return null;
        });
        s.on(ASK + "UpdatePassword.php", r -> {
            Store.Account a = r.user();
            if (!a.password.equals(r.get("old_password"))) throw new ShopServer.Refused("原密码错误");
            a.password = r.need("new_password");
            return null;
        });
        s.on(ASK + "GetPersonal.php", r -> r.user().toJson());
        s.on(ASK + "ModifyPersonal.php", r -> {
            Store.Account a = r.user();
            byte[] photo = r.files.get("ori_img");
            if (photo != null) {
                a.head = saveFile("head_" + a.uid + "_" + System.nanoTime(), photo);
            } else {
                if (r.get("nick") != null) a.nick = r.get("nick");
                a.info = r.get("info");
            }
            return a.toJson();
        });
        s.on(ASK + "upfile.php", r -> {
            r.user();
            byte[] img = r.files.get("ori_img");
            if (img == null) throw new ShopServer.Refused("文件不存在");
            String name = "img_" + System.nanoTime();
            JSONObject data = new JSONObject(true);
            data.put("img_url", saveFile(name, img));
            data.put("thumb_url", saveFile("thumb_" + name, img));
            return data;
        });
        s.on(ASK + "GetUserInfo.php", r -> {
            Store.Account a = s.store.accounts.get(r.need("temp_buyers_mobile"));
            if (a == null) throw new ShopServer.Refused("用户不存在");
            return a.toJson();
        });
        s.on(ASK + "question.php", r -> {
            r.user().feedback.add(r.need("content"));
            return null;
        });
        s.on(ASK + "AddInvitation.php", r -> {
            Store.Account a = r.user();
            Store.Account inviter = s.store.byInvitation(r.need("invitation"));
            if (inviter == null) throw new ShopServer.Refused("邀请码不存在");
            if (inviter == a) throw new ShopServer.Refused("不能输入自己的邀请码");
            if (a.vip) throw new ShopServer.Refused("已经填写过邀请码");
            a.vip = true;
            JSONObject lucky = new JSONObject(true);
            lucky.put("name", "邀请码红包");
            lucky.put("money", s.store.luckyMoneyForInvitation);
            lucky.put("date", System.currentTimeMillis() / 1000);
            a.luckyMoney.add(0, lucky);
            a.balance += s.store.luckyMoneyForInvitation;
            a.record("邀请码红包", s.store.luckyMoneyForInvitation);
            JSONObject data = new JSONObject();
            data.put("msg", "邀请码填写成功，获得红包" + s.store.luckyMoneyForInvitation + "元");
            return data;
        });
        registerAddresses();
        registerWallet();
    }

    private String saveFile(String name, byte[] data) {
        s.store.files.put(name, data);
        return s.fileUrl(name);
    }

    private void registerAddresses() {
        s.on(ASK + "addresslist.php", r -> new ShopServer.Page(r.user().addresses, 1, Integer.MAX_VALUE));
        s.on(ASK + "addaddress.php", r -> {
            Store.Account a = r.user();
            JSONObject addr = address(r, new JSONObject(true));
            addr.put("address_id", s.store.nextAddressId++);
            setDefault(a, addr);
            a.addresses.add(0, addr);
            return addr;
        });
        s.on(ASK + "upaddress.php", r -> {
            JSONObject addr = find(r.user(), r.getInt("address_id", -1));
            address(r, addr);
            setDefault(r.user(), addr);
            return addr;
        });
        s.on(ASK + "deladdress.php", r -> {
            Store.Account a = r.user();
            a.addresses.remove(find(a, r.getInt("temp_buyers_address_id", -1)));
            return null;
        });
    }

    private static JSONObject address(ShopServer.Request r, JSONObject addr) {
        if (!isMobile(r.get("mobile"))) throw new ShopServer.Refused("无效的手机号");
        addr.put("name", r.need("name"));
        addr.put("mobile", r.need("mobile"));
        addr.put("address", r.need("address"));
        addr.put("defaultaddress", r.getInt("defaultaddress", 0) == 1);
        return addr;
    }

    /** Only one address is the default: setting one clears the others. */
    private static void setDefault(Store.Account a, JSONObject addr) {
        if (addr.getBooleanValue("defaultaddress")) {
            for (JSONObject other : a.addresses) other.put("defaultaddress", other == addr);
        }
    }

    private static JSONObject find(Store.Account a, int id) {
        for (JSONObject addr : a.addresses)
            if (addr.getIntValue("address_id") == id) return addr;
        throw new ShopServer.Refused("地址不存在");
    }

    private void registerWallet() {
        s.on(SHOP + "bonus/recharge", r -> {
            JSONObject data = new JSONObject(true);
            data.put("total", String.format("%.2f", r.user().balance));
            // Paying part by balance and the rest online is not offered.
            data.put("switch", "false");
            return data;
        });
        s.on(SHOP + "bonus/show", r -> {
            Store.Account a = r.user();
            double total = 0;
            for (JSONObject l : a.luckyMoney) total += l.getDoubleValue("money");
            JSONObject data = new JSONObject(true);
            data.put("total_money", String.format("%.2f", total));
            data.put("num", String.valueOf(a.luckyMoney.size()));
            data.put("list", new ShopServer.Page(a.luckyMoney, r.page(), r.pageSize()).data);
            return data;
        });
        s.on(ASK + "flow.php#acc", r -> {
            int type = r.getInt("type", 0);
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject rec : r.user().records)
                if (type == 0 || rec.getIntValue("type") == type) list.add(rec);
            return new ShopServer.Page(list, r.page(), r.pageSize());
        });
    }
}
