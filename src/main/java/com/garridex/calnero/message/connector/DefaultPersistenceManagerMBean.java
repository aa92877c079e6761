/*
 * Exposes the persistence manager's MessageDir setting as a read/write JMX string attribute,
 * backed by the text of the first MessageDir element under the bound DOM element. The setter saves
 * the whole configuration through DomConfiguration. Both accessors require that element and its
 * text child; otherwise `item(0)` or `getFirstChild` yields null and the call throws
 * NullPointerException.
 */
package com.garridex.calnero.message.connector;

import com.garridex.calnero.message.config.DomConfiguration;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

public class DefaultPersistenceManagerMBean extends AbstractDynamicMBean
{
  private Element element;

  public DefaultPersistenceManagerMBean(Element element)
  {
    this.element = element;
  }

  public String getMessageDir() throws Exception
  {
    return element.getElementsByTagName("MessageDir").item(0).getFirstChild()
        .getNodeValue();
  }

  public void setMessageDir(String value) throws Exception
  {
    element.getElementsByTagName("MessageDir").item(0).getFirstChild()
        .setNodeValue(value);
    DomConfiguration.instance().save();
  }

  protected MBeanAttributeInfo[] createMBeanAttributeInfo()
  {
    return new MBeanAttributeInfo[]{new MBeanAttributeInfo("MessageDir",
        "java.lang.String", "消息保存目录", true, true, false),};
  }

  protected String getMBeanDescription()
  {
    return "the  Default PersistenceManager";
  }

}
