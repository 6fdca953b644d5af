/*
 * Contract for sending one SMS from a parameter object; the result reports success, and the
 * exceptions come from request encoding and reading the reply.
 */
package com.example.smssend.service;

import com.example.smssend.domain.SendMagParam;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.UnsupportedEncodingException;

public interface SendService {


    /**
     * 发送短信
     *
     * @param sendMagParam 参数
     * @return 结果
     */
    Boolean sendMsg(SendMagParam sendMagParam) throws JsonProcessingException, UnsupportedEncodingException;
}
