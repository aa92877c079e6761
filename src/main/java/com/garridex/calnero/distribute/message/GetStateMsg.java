/*
 * Builds and parses a GetState request that names one process instance. getXmlRep loads a fresh
 * template into doc, and createMessage fills in the message id, the Key and ReplyToKey header
 * fields and the ProcessInstanceId parameter; the filled document is then written out as gb2312
 * text. setXmlRep walks the same element path and reads the message id, both header keys, a
 * message name taken from the body element and the instance id back into the fields. createMessage
 * is private and relies on the doc loaded by getXmlRep, so getXmlRep is its only entry point.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * GetState request for a process instance, written from a template and read back from an element
 * tree.
 */
public class GetStateMsg extends RequestMessage
{
   /**
    * Replaced by each getXmlRep call and read by createMessage in the same call.
    */
   private Document doc;

   /**
    * Filled only by setXmlRep or its setter; createMessage never writes it, because the body
    * element it fills is always GetState.Request.
    */
   private String messageName;
   /**
    * url goes to the header Key element and returnUrl to ReplyToKey, and setXmlRep reads both back
    * from those same elements.
    */
   private String url;
   private String returnUrl;
   private String processInstanceId;
   

   public void setMessageName(String name)
   {
   	   messageName = name;
   }
   
   public void setUrl(String url) {
   	   this.url = url;
   }

   public void setProcessInstanceId(String id) {
   	   processInstanceId = id;
   }

   public String getMessageName()
   {
   	   return messageName;
   }
   

   public String getUrl() {
   	   return url;
   }

   public String getProcessInstanceId() {
   	   return processInstanceId;
   }

   public String getReturnUrl() {
      return returnUrl;
   }

   public void setReturnUrl(String returnUrl) {
      this.returnUrl = returnUrl;
   }
   
   public int getMessageType()
   {
   	   return MessageConstant.TYPE_GETSTATE;
   }	
   
   /**
    * doc must already hold the loaded template. Null url or returnUrl are passed straight to
    * setText.
    */
   private void createMessage()
   {
      Element root = doc.getRootElement();
      Namespace ns = root.getNamespace();
      // getChild returns null for an absent element, so a template without any of these elements
      // makes the next call throw NullPointerException, which getXmlRep reports as
      // DistributeException_1013.
      Element transport = root.getChild("WfTransport", ns);
      Element dialog = transport.getChild("Dialog", ns);
      dialog.setAttribute("MessageID", this.getMessageId());

      Element header = root.getChild("WfMessageHeader", ns);
      header.getChild("Key", ns).setText(url);
      header.getChild("ReplyToKey", ns).setText(returnUrl);      
 
      Element request = root.getChild("WfMessageBody",ns).getChild("GetState.Request",ns);
  
      // Parameters with other names keep their template text as it is.
      List parameters = request.getChild("ContextData",ns).getChildren("Parameter",ns);
      Iterator i = parameters.iterator();
      while (i.hasNext())
      {
         Element parameter = (Element)i.next();
         String name = parameter.getChild("Name",ns).getText();
         // The match is case-sensitive, and every Parameter named exactly ProcessInstanceId
         // receives the id.
         if (name.equals("ProcessInstanceId"))
         {
         	Element e = parameter.getChild("Value",ns);
         	// String.valueOf turns a null id into the text "null" instead of failing.
         	e.setText(String.valueOf(this.processInstanceId));
		 }
     }
  }
  
   public String getXmlRep() throws MessageException
   {
      SAXBuilder builder = new SAXBuilder();
          try {
             // Template path is relative to the working directory. Failures become
             // DistributeException_1013.
             doc = builder.build(new File("template/GetStateTemplate.xml"));
             createMessage();
             ByteArrayOutputStream out = new ByteArrayOutputStream();
             XMLOutputter outputter = new XMLOutputter();
             // The raw format adds no indentation or line breaks to the output.
             outputter.setFormat(org.jdom.output.Format.getRawFormat().setEncoding("gb2312"));
             outputter.output(doc, out);
             return new String(out.toByteArray(), "gb2312");
          }
          catch (Exception e)
          {
            // The exception message is stored under the key "1" as the exception parameter, and
            // the original exception is kept as the root cause.
            HashMap m = new HashMap();      
            m.put("1" , e.getMessage());      
            MessageException me = new MessageException( );
            me.setExceptionID("DistributeException_1013");
            me.setHsExceptionParam(m);
            me.setRootCause(e);
            throw me;   
         }      
   }
      
   public void setXmlRep(Element root)
   {
      Namespace ns = root.getNamespace();
      Element transport = root.getChild("WfTransport", ns);
      Element dialog = transport.getChild("Dialog", ns);
      this.setMessageId(dialog.getAttributeValue("MessageID"));

 	  Element msgheader = root.getChild("WfMessageHeader", ns);
 	  // JDOM getText returns an empty string for an element with no text, so an empty Key yields
 	  // "" rather than null.
 	  this.setUrl(msgheader.getChild("Key", ns).getText());
      this.setReturnUrl(msgheader.getChild("ReplyToKey", ns).getText());

 	  // The first body child is taken as the request.
 	  Element response = (Element)root.getChild("WfMessageBody", ns).getChildren().get(0);
      String message = response.getName();
      int index = message.indexOf(".");
      // The name must contain a dot, for example "GetState.Request" gives "GetState". Without one,
      // indexOf returns -1 and substring throws.
      this.setMessageName(message.substring(0,index));
          
      List parameters = response.getChild("ContextData", ns).getChildren("Parameter", ns);

      Iterator i = parameters.iterator();
      
      while (i.hasNext())
      {
         Element parameter = (Element)i.next();
         String name = parameter.getChild("Name", ns).getText();
         if (name.equals("ProcessInstanceId"))
         {
            // getChildText returns null when there is no Value child, so the instance id becomes
            // null in that case.
            this.setProcessInstanceId(parameter.getChildText("Value", ns));
         }
      }
   }
}
