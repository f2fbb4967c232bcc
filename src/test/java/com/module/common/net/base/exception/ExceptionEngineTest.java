/*
 * Feeds handleException each kind of failure and checks the type, code and user message it maps
 * to. It also checks that the original exception is kept as the cause.
 */
package com.module.common.net.base.exception;

import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ExceptionEngineTest {

    /**
     * The exception's toString is the message on a type mismatch, so a failure names the case that
     * broke.
     */
    private static void assertMapped(Throwable e, int type, int code, String msg) {
        ErrorException mapped = ExceptionEngine.handleException(e);
        assertEquals(e.toString(), type, mapped.type);
        assertEquals(code, mapped.code);
        assertEquals(msg, mapped.msg);
        assertSame(e, mapped.getCause());
    }

    @Test
    public void transportAndParseErrorsMapToTheirTypesAndMessages() {
        String network = "网络连接失败,请检查网络";
        String busy = "系统繁忙，请稍后再试";
        // An unknown host and a refused connection share one type and the network message. A
        // timeout and an HTTP 502 share the busy message, and a JSON parse error and any other
        // exception each get their own.
        assertMapped(new UnknownHostException("shop"), 4098, 4098, network);
        assertMapped(new ConnectException("refused"), 4098, 4098, network);
        assertMapped(new SocketTimeoutException(), 4099, 4099, busy);
        assertMapped(new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "x"))), 4099, 4099, busy);
        assertMapped(new JsonParseException("bad"), 4097, 4097, "数据异常，请稍后再试");
        assertMapped(new IllegalStateException(), 4096, 4096, "未知错误");
    }

    @Test
    public void businessErrorsKeepTheServerCodeAndMessage() {
        assertMapped(new BussinessError(401, "token过期"), 4100, 401, "token过期");
        // A business error keeps the server's message. With state set to 1, code 23 comes out as
        // 123.
        BussinessError withState = new BussinessError(23, "库存不足");
        withState.state = 1;
        assertMapped(withState, 4100, 123, "库存不足");
    }
}
