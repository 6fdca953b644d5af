/*
 * Posts an already form-encoded body as UTF-8 over HttpURLConnection and returns the response
 * decoded as UTF-8. Any IOException, including the one raised when the server answers with an
 * error status, becomes an empty string.
 */
package com.example.smssend.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 工具类
 */
public class HttpUtils {

    /**
     * 发送 POST 请求
     *
     * @param url   地址
     * @param param 已表单编码的参数
     * @return 响应内容，请求失败时为空字符串
     */
    public static String sendPost(String url, String param) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // Try-with-resources closes the output stream, so the whole body is written and
            // flushed before the response is requested.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(param.getBytes(StandardCharsets.UTF_8));
            }
            // 错误状态时 getInputStream 抛出 IOException
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // The empty result gives callers no way to tell a network failure or an error status
            // from a reply with an empty body.
            return "";
        }
    }
}
