package com.example.smssend;

import com.example.smssend.controller.PathVariableController;
import com.example.smssend.service.SendService;
import com.example.smssend.service.impl.SendServiceImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

@SpringBootTest
class SmsSendApplicationTests {

    @Autowired
    private ApplicationContext context;

    @Test
    void contextLoads() {
        assertInstanceOf(SendServiceImpl.class, context.getBean(SendService.class));
        context.getBean(PathVariableController.class);
    }
}
