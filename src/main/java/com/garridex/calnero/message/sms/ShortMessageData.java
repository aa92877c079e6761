package com.garridex.calnero.message.sms;

/**
 * <p>Title: CalneRo</p>
 *
 * <p>Description: 短信</p>
 */
public interface ShortMessageData {
    //获得发送短信需要的信息
    public String[][] getData();

    //发送完成以后修改数据库的标志位
    public void modifyFlag(String[][] strings);
}
