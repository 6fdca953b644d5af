/*
 * Empty controller bean that currently maps no request handlers.
 */
package com.example.smssend.controller;

import org.springframework.stereotype.Controller;

@Controller
public class PathVariableController {



}
