/*
 * Checks that AppError takes its message from a known code (the JSON-format code, 404, 503) ahead
 * of the server text, and that toString gives the same message. NormalError shows the server text,
 * or the unknown-error text when there is none.
 */
package com.melreza.pcw_store.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppErrorTest {

    @Test
    public void messageComesFromTheCodeBeforeTheServerText() {
        assertEquals("JSON格式错误", new AppError(AppError.JSONFormatError, "x").getMsg());
        assertEquals("请求错误", new AppError(404, "not found").getMsg());
        assertEquals("服务器错误", new AppError(503, null).toString());
        assertEquals("密码错误", new AppError(AppError.NormalError, "密码错误").getMsg());
        assertEquals("未知错误", new AppError(AppError.NormalError).getMsg());
    }
}
