/*
 * Shared constants for JMS client role codes, a message property name, and the element and
 * attribute names of an XML configuration file.
 */
package com.garridex.calnero.distribute.jms;

import javax.naming.Context;

/**
 * Message type constants
 *
 */
public interface JmsServiceConstant {
  //Message type
  public final static int JMS_PRODUCER = 0;
  /**
   * The two role codes differ, 0 for producer and 1 for consumer.
   */
  public final static int JMS_CONSUMER = 1;

  //JMS message property - BytesMessage body length
  public final static String JMS_PROPERTY_MESSAGELENGTH = "MessageLength";

  //XML configuration file
  public final static String ELEMENT_JNDI = "Jndi";
  public final static String ELEMENT_QUEUECONNECTIONFACTORYNAME =
          "QueueConnectionFactoryName";
  public final static String ELEMENT_TOPICCONNECTIONFACTORYNAME =
          "TopicConnectionFactoryName";
  public final static String ELEMENT_DELIVERYMODE = "DeliveryMode";
  /**
   * The element is named ReceiveDestination, not Destination.
   */
  public final static String ELEMENT_DESTINATION = "ReceiveDestination";
  public final static String ELEMENT_RECONNECTINTERVAL = "ReconnectInterval";
  /**
   * These attribute names equal the standard JNDI environment keys, so each can be used directly
   * as an InitialContext environment key.
   */
  public final static String ATTRIBUTE_JNDI_INITIALCONTEXTFACTORY =
          Context.INITIAL_CONTEXT_FACTORY;
  public final static String ATTRIBUTE_JNDI_PROVIDERURL =
          Context.PROVIDER_URL;

}
