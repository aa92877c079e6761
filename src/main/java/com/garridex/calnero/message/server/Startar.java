/*
 * Starts only the message server, without the work item or synchronization services.
 */
package com.garridex.calnero.message.server;

import com.garridex.calnero.message.communication.MessageServer;

/**
 * 消息服务启动类
 */
public class Startar {

    public static void main(String[] args) {
        new MessageServer();
    }
}
