package com.pelvaro.wi.mvc.config;

/**
 * Holds configuration information relating to an MVC command.
 *
 */
public class CommandInfo
    extends PageInfo
{}
