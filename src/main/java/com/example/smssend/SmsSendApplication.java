/*
 * Starts the Spring Boot application, which picks up the SMS service and controller beans.
 */
package com.example.smssend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SmsSendApplication {

    public static void main(String[] args) {
        SpringApplication.run(SmsSendApplication.class, args);
    }

}
