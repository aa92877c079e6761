/*
 * Exposes the invoke thread's ReconnectInterval and WaitDuration settings as read/write JMX
 * attributes backed by a DOM configuration element. Getters read the text of the first matching
 * element and return the DefaultInvokeThread constants when none exists. Setters either overwrite
 * that text or append a new element with a text child, and then persist the whole configuration
 * through the DomConfiguration singleton.
 */
package com.garridex.calnero.message.connector;

import com.garridex.calnero.message.config.DomConfiguration;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultInvokeThreadMBean extends AbstractDynamicMBean
{
  private Element element;

  public DefaultInvokeThreadMBean(Element element)
  {
    this.element = element;
  }

  public int getReconnectInterval() throws Exception
  {
    // `getElementsByTagName` searches all descendants, not just direct children; the first match
    // in document order is used.
    NodeList list = element.getElementsByTagName("ReconnectInterval");
    if (list.getLength() == 0) return DefaultInvokeThread.DEFAULT_RECONEECT_INTERVAL;
    String s = list.item(0).getFirstChild().getNodeValue();
    // Non-numeric text makes `parseInt` throw NumberFormatException. An element with no text child
    // makes `getFirstChild` return null and the call throw NullPointerException.
    return Integer.parseInt(s);
  }

  public void setReconnectInterval(int value) throws Exception
  {
    NodeList list = element.getElementsByTagName("ReconnectInterval");
    Node node = null;
    // No element yet: a new `<ReconnectInterval>` with a text node holding the value is appended
    // under the bound element.
    if (list.getLength() == 0)
    {
      Element e = element.getOwnerDocument().createElement("ReconnectInterval");
      node = element.getOwnerDocument().createTextNode(String.valueOf(value));
      e.appendChild(node);
      element.appendChild(e);
    }
    else
    {
      // Existing element: only its first child's value is replaced, which assumes that child is
      // the text node.
      node = list.item(0).getFirstChild();
      node.setNodeValue(String.valueOf(value));
    }

    // Every set writes the whole configuration document out immediately.
    DomConfiguration.instance().save();
  }

  public int getWaitDuration() throws Exception
  {
    NodeList list = element.getElementsByTagName("WaitDuration");
    if (list.getLength() == 0) return DefaultInvokeThread.DEFAULT_WAIT_INTERVAL;
    String s = list.item(0).getFirstChild().getNodeValue();
    return Integer.parseInt(s);
  }

  public void setWaitDuration(int value) throws Exception
  {
    NodeList list = element.getElementsByTagName("WaitDuration");
    Node node = null;
    if (list.getLength() == 0)
    {
      Element e = element.getOwnerDocument().createElement("WaitDuration");
      node = element.getOwnerDocument().createTextNode(String.valueOf(value));

      e.appendChild(node);
      element.appendChild(e);
    }
    else
    {
      node = list.item(0).getFirstChild();
      node.setNodeValue(String.valueOf(value));
    }

    DomConfiguration.instance().save();
  }

  protected MBeanAttributeInfo[] createMBeanAttributeInfo()
  {
    // Each attribute is flagged readable and writable, with false for the "is"-style getter flag.
    return new MBeanAttributeInfo[]{new MBeanAttributeInfo(
        "ReconnectInterval", "int", "当连接工作流引擎失败后，试图重新连接间隔(毫秒)",
        true, true, false), new MBeanAttributeInfo("WaitDuration", "int",
        "The waiting duration for invoking message", true, true, false),};
  }

  protected String getMBeanDescription()
  {
    return "the  Default PersistenceManager";
  }

}
