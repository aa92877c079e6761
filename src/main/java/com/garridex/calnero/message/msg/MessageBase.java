/*
 * Abstract base for application-layer messages: each subclass reads its data from a DOM node in
 * parse, acts on it in process and builds its XML text in createXMLMessage, sharing the header
 * held here.
 */
package com.garridex.calnero.message.msg;

import org.w3c.dom.Node;

/**
 * 应用层消息基类。抽象类，定义应用层消息的基本属性和方法
 */
public abstract class MessageBase {
    /**
     * Null until setHeader or a subclass assigns it, so getHeader can return null.
     */
    protected MessageHeader header; //应用层消息的消息头
	/** 
	 * 处理消息，进行分析，然后根据消息的类型作相应的操作
	 */
	public abstract void process();

	/** 
	 * 根据接收到的xml格式的字符串，分析消息，提取需要处理的信息
	 */
	public abstract void parse(Node node);
	
	/** 
	 * 根据需要发送和接收的对象和属性，创建相应的xml格式的字符串
	 */
	public abstract String createXMLMessage();
    
    /**
     * 获取消息头对象
     * @return 消息头对象
     */
    public MessageHeader getHeader(){
        return header;
    }
    
    /**
     * 设置消息头对象
     * @param header 消息头对象
     */
    public void setHeader(MessageHeader header){
        this.header = header;
    }
}
