package com.garridex.calnero.enactmentservice.exception;

/**
 * <p> 当执行脚本发生错误时, 系统引发此异常</p>
 *
 */
 public class ScriptException extends Exception {

/**
 * 当执行脚本发生错误时，引导错误的原因
 * @param msg 错误描述
 */
    public ScriptException(String msg){
        // Only the text survives; any underlying exception's stack trace is not chained here.
        super(msg);
    }

}
