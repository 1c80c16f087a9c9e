/*
 * Checks that Api's account and address calls refuse bad input through the error callback, each
 * with its own message, and never reach a success or data callback. A Refusal records the text of
 * whichever callback fired last, so each assertion reads the outcome of the call just made. One
 * Refusal is reused across all the calls in accountChecks, which works because every callback
 * overwrites msg.
 */
package com.melreza.pcw_store.api;

import static org.junit.Assert.assertEquals;

import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Api refuses bad input itself, before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiChecksTest {

    /**
     * Implements both listener kinds Api takes. msg holds the latest outcome: the error text, or
     * "sent" if the input got through. It is null until a callback fires.
     */
    private static class Refusal implements ApiBase.Success, ApiBase.Data<Object> {
        String msg;

        @Override
        public void error(AppError error) {
            msg = error.getMsg();
        }

        @Override
        public void success(JSONObject json) {
            msg = "sent";
        }

        @Override
        public void onData(Object data) {
            msg = "sent";
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String address(String name, String mobile, String address) {
        Order.Address a = new Order.Address();
        a.setName(name);
        a.setMobile(mobile);
        a.setAddress(address);
        Refusal r = new Refusal();
        Api.addressAdd(a, (ApiBase.Data) r);
        return r.msg;
    }

    @Test
    public void accountChecks() {
        User u = new User();
        // Ten digits, one short of the eleven-digit mobile used next, so the mobile check refuses
        // the call before the password is judged.
        u.setMobile("1380000000");
        u.setPassword("123456");
        Refusal r = new Refusal();
        Api.registVerify(u, r);
        assertEquals("无效的手机号", r.msg);
        u.setMobile("13800000001");
        u.setPassword("12345");
        Api.registVerify(u, r);
        assertEquals("密码不能低于6位", r.msg);
        // A five-character last argument is refused as the code. The next call gives six
        // characters there and differing passwords instead.
        Api.passwordForget("13800000001", "123456", "123456", "12345", r);
        assertEquals("无效验证码", r.msg);
        Api.passwordForget("13800000001", "123456", "654321", "123456", r);
        assertEquals("两次密码输入不一致", r.msg);
        Api.passwordModify("", "123456", "123456", r);
        assertEquals("原密码不能为空", r.msg);
        Api.passwordModify("111111", "123456", "12345", r);
        assertEquals("确认密码和新密码不一致", r.msg);
        Api.vertifyCheckCode("13800000001", "123", 2, r);
        assertEquals("验证码错误", r.msg);
    }

    @Test
    public void addressChecks() {
        assertEquals("收货人不能为空", address("", "13800000001", "人民路1号"));
        assertEquals("无效的手机号", address("张三", "12345", "人民路1号"));
        assertEquals("收货地址不能为空", address("张三", "13800000001", ""));
    }
}
