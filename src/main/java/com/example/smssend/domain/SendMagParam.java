/*
 * Mutable holder for one SMS request, the target phone number and the message text, which callers
 * fill through setters before passing it to SendService.sendMsg.
 */
package com.example.smssend.domain;

/**
 * 短信参数
 */
public class SendMagParam {

    //手机号码
    private String phone;
    //短信内容
    private String content;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
