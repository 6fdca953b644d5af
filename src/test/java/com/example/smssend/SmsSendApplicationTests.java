/*
 * Starts the Spring context against an in-process HTTP server that plays the SMS gateway, then
 * calls SendService.sendMsg and checks both the form it posts and how it reads the JSON reply. The
 * server starts inside the @DynamicPropertySource method, before the context is built, and its
 * port is supplied as the xhsmsPath property. Each test sets the shared static status and reply
 * before sending, and the handler keeps the last request body for the assertions.
 */
package com.example.smssend;

import com.example.smssend.controller.PathVariableController;
import com.example.smssend.domain.SendMagParam;
import com.example.smssend.service.SendService;
import com.example.smssend.service.impl.SendServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class SmsSendApplicationTests {

    private static HttpServer gateway;
    private static String body;
    private static int status;
    private static String reply;

    @Autowired
    private ApplicationContext context;

    @DynamicPropertySource
    static void gateway(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the operating system pick a free port, which is then read back when building
        // the xhsmsPath value.
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/sms", exchange -> {
            body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] bytes = reply.getBytes(UTF_8);
            // With a status of 500, HttpUtils.sendPost returns an empty string, and
            // badRepliesThrow expects sendMsg to raise JsonProcessingException for that.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        gateway.start();
        registry.add("xhsmsPath", () -> "http://localhost:" + gateway.getAddress().getPort() + "/sms");
    }

    /**
     * Stores the status and reply for the handler to use, then sends a fixed phone number and a
     * Chinese text, whose encoded form sendsFormAndAcceptsResultZero checks.
     */
    private Boolean send(int code, String json) throws Exception {
        status = code;
        reply = json;
        SendMagParam param = new SendMagParam();
        param.setPhone("13800138000");
        param.setContent("验证码 4821");
        return context.getBean(SendService.class).sendMsg(param);
    }

    @Test
    void contextLoads() {
        assertInstanceOf(SendServiceImpl.class, context.getBean(SendService.class));
        // getBean throws if no such bean exists, so this call alone checks that the controller is
        // registered.
        context.getBean(PathVariableController.class);
    }

    @Test
    void sendsFormAndAcceptsResultZero() throws Exception {
        assertTrue(send(200, "{\"list\":[{\"result\":0}]}"));
        // Comparing sets ignores the order of the fields; the content is percent-encoded as UTF-8
        // with the space written as '+'.
        assertEquals(Set.of("action=send", "account=smsuser", "password=smspass", "mobile=13800138000",
                "content=%E9%AA%8C%E8%AF%81%E7%A0%81+4821", "extno=1001", "rt=json"), Set.of(body.split("&")));
    }

    @ParameterizedTest
    @ValueSource(strings = {"{\"list\":[{\"result\":2}]}", "{\"list\":[]}", "{}"})
    void otherRepliesGiveFalse(String json) throws Exception {
        // A nonzero result, an empty list and a missing list must all give false rather than
        // throw.
        assertFalse(send(200, json));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"200|not json", "500|{\"list\":[{\"result\":0}]}"})
    void badRepliesThrow(int code, String json) {
        assertThrows(JsonProcessingException.class, () -> send(code, json));
    }
}
