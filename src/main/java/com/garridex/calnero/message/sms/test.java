/*
 * Starts a ShortMessageControl directly, without config, so its connection and database settings
 * stay at their defaults, and prints any exception from start.
 */
package com.garridex.calnero.message.sms;

/**
 * 调试用类
 */
public class test {

    public static void main(String[] args) {

        new test();

        try {
            ShortMessageControl shortMessageControl = new ShortMessageControl();
            shortMessageControl.start();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

}
