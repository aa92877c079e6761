/*
 * Declares how distribute messages are stored around an interoperation. Each operation has a
 * main-side and a sub-side overload, and the interoperation argument says which record the message
 * belongs to. Outgoing messages are saved, loaded and deleted. Incoming messages are saved, loaded
 * and archived, and have no delete operation here.
 */
package com.garridex.calnero.distribute.persistence;

import com.garridex.calnero.distribute.message.DistributeMessage;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.enactmentservice.exception.OperateException;

public interface MessagePersistencer {
	/**
	 * The overloads differ only in the interoperation type, so passing null as the first argument
	 * is ambiguous without a cast.
	 */
	public void saveSendingMessage(MainSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void saveSendingMessage(SubSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void saveReceivedMessage(MainSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void saveReceivedMessage(SubSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void deleteSendMessage(MainSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void deleteSendMessage(SubSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void archiveReceivedMessage(MainSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	public void archiveReceivedMessage(SubSideInteroperation interoperation, DistributeMessage message) throws OperateException;
	/**
	 * No message key is passed, so the implementation picks which single message to return from
	 * the interoperation alone.
	 */
	public DistributeMessage loadSendingMessage(MainSideInteroperation interoperation) throws OperateException;
	public DistributeMessage loadSendingMessage(SubSideInteroperation interoperation) throws OperateException;
	public DistributeMessage loadReceivedMessage(MainSideInteroperation interoperation) throws OperateException;
	public DistributeMessage loadReceivedMessage(SubSideInteroperation interoperation) throws OperateException;
}
