package com.garridex.calnero.message.connector;

import java.util.Properties;

/**
 * 数据持久
 */
public interface PersistenceManager {

    /**
     * 保存Invoke消息到指定位置
     * 
     * @param id
     * @param message
     * @throws PersistenceException
     */
    public void saveInvokeMessage(String id, String message, Properties properties) throws PersistenceException;
    
    /**
     * 保存返回消息到指定位置
     * 
     * @param id
     * @param message
     * @throws PersistenceException
     */
    public void saveReturnMessage(String id, String message, Properties properties) throws PersistenceException;
    
    /**
     * 取得Invoke消息属性文件
     * 
     * @param id
     * @throws PersistenceException
     */
    public Properties getInvokeMessageProperties(String id) throws PersistenceException;
    
    /**
     * 取得返回消息属性文件
     * 
     * @param id
     * @throws PersistenceException
     */
    public Properties getReturnMessageProperties(String id) throws PersistenceException;
    
    /**
     * 删除Invoke消息
     * 
     * @param id
     * @throws PersistenceException
     */
    public void deleteInvokeMessage(String id) throws PersistenceException;
    
    /**
     * 删除返回消息
     * 
     * @param id
     * @throws PersistenceException
     */
    public void deleteReturnMessage(String id) throws PersistenceException;
    
    /**
     * 取得Invoke消息ID列表
     * 
     * @throws PersistenceException
     */
    public String[] getInvokeMessageIds() throws PersistenceException;
    
    /**
     * 取得返回消息列表
     * @throws PersistenceException
     */
    public String[] getReturnMessageIds() throws PersistenceException;
    
    /**
     * 取得Invoke消息
     * 
     * @param id
     * @throws PersistenceException
     */
    public String getInvokeMessage(String id) throws PersistenceException;
    
    /**
     * 取得返回消息
     * 
     * @param id
     * @throws PersistenceException
     */
    public String getReturnMessage(String id) throws PersistenceException;
    
    /**
     * 取得ID
     */
    public String getNextId();
    
    /**
     * 标记消息为已处理
     * 
     * @param id
     * @throws PersistenceException
     */
    public void acknowledged(String id) throws PersistenceException;
    
    /**
     * 全部标记为已处理
     * @throws PersistenceException
     */
    public void acknowledgedAll() throws PersistenceException;
}
