package com.garridex.calnero.enactmentservice.messageservice;

/**
 * Sends ordinary messages and exception messages over JMS.
 */
public interface MessageService extends Runnable {

    public void sendMessage(String message);

    public void sendExceptionMessage(String message);
}
