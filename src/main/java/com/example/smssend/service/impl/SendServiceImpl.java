/*
 * Sends an SMS by posting a form-encoded request to a configured gateway and reading back a JSON
 * reply. The account, password, extension code and gateway path come from configuration
 * properties, while the phone and content come from the caller's parameter. The reply must be a
 * JSON object whose "list" holds at least one entry. Success means that first entry's "result" is
 * 0, and every other shape of reply yields false.
 */
package com.example.smssend.service.impl;

import com.example.smssend.domain.SendMagParam;
import com.example.smssend.service.SendService;
import com.example.smssend.utils.HttpUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * All four injected properties must be defined, or the placeholders cannot be resolved and this
 * bean cannot be created.
 */
@Service
@SuppressWarnings("all")
public class SendServiceImpl implements SendService {

    //短信通道路径
    @Value("${xhsmsPath}")
    private String xhsmsPath;
    //短信通道账号
    @Value("${xhsmsAccount}")
    private String xhsmsAccount;
    //短信通道密码
    @Value("${xhsmsPwd}")
    private String xhsmsPwd;
    //短信扩展码
    @Value("${xhsmsjrm}")
    private String xhsmsjrm;



    /**
     * 发送短信
     *
     * @param sendMagParam 参数
     * @return 结果
     */
    @Override
    public Boolean sendMsg(SendMagParam sendMagParam) throws JsonProcessingException, UnsupportedEncodingException {
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        // HashMap does not keep insertion order, so these pairs are joined in its iteration order
        // rather than the order written here.
        params.put("action", "send"); // 设置接口为发送接口
        params.put("account", xhsmsAccount);
        params.put("password", xhsmsPwd);
        // The phone and content must be non-null, because URLEncoder.encode throws a
        // NullPointerException on a null value.
        params.put("mobile", sendMagParam.getPhone()); // 接收短信的手机号码
        params.put("content", sendMagParam.getContent()); // 短信内容
        params.put("extno", xhsmsjrm); // 扩展码
        params.put("rt", "json"); // 返回值类型
        StringBuilder encodedParams = new StringBuilder();
        // Builds a key=value body joined by &. For example, content "hi there" becomes
        // content=hi+there.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Adding the separator only after the first pair keeps the body from starting with &.
            if (encodedParams.length() > 0) {
                encodedParams.append("&");
            }
            String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
            String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
            encodedParams.append(encodedKey).append("=").append(encodedValue);
        }

        //调用工具类
        String result = HttpUtils.sendPost(xhsmsPath, encodedParams.toString());
        // A new mapper is made on each call. readValue throws a JsonProcessingException if the
        // reply is not a JSON object.
        ObjectMapper objectMapper = new ObjectMapper();
        Map<String,Object> map = objectMapper.readValue(result,new TypeReference<Map<String,Object>>(){});

        // ObjectUtils.isEmpty counts null, empty maps and empty collections alike, so an empty
        // reply or a missing or empty list falls through to false.
        if(!ObjectUtils.isEmpty(map)){
            Object obj = map.get("list");
            if(!ObjectUtils.isEmpty(obj)) {
                List<Map<String,Object>> list = (List)obj;
                // Only the first entry is checked; the isEmpty test above guarantees that it
                // exists.
                Map<String,Object> objMap = list.get(0);
                // Jackson reads small JSON integers as Integer, so a result of 0 means success,
                // and a missing result is null and gives false.
                Integer resultNum = (Integer) objMap.get("result");
                if(resultNum != null && resultNum == 0){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }
}
