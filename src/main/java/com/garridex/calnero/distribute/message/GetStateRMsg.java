/*
 * Builds and parses the reply to a GetState request. getXmlRep loads a fresh template into doc and
 * calls createMessage, which writes the message id and key into Dialog and the parent process id,
 * parent activity id, state and return code into the matching ContextData parameters; the document
 * is then written out as gb2312 text. setXmlRep reads the same places back into the fields and
 * also takes messageName from the body element's name. createMessage is public, but it depends on
 * doc, which only getXmlRep sets, so calling it first on a new object throws NullPointerException.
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
 * Response to GetState, carrying the parent process and activity ids, the state and a return code.
 */
public class GetStateRMsg extends ResponseMessage
{
   /**
    * Replaced on each getXmlRep call with a freshly parsed template.
    */
   private Document doc;

   /**
    * Filled only by setXmlRep or its setter; createMessage does not write it out.
    */
   private String messageName;
   private String url;
   private String parentProcessId;
   private String parentActivityId;
   /**
    * Defaults to 0, so a reply that was never given a state writes "0".
    */
   private int state;
   /**
    * Defaults to false, so a reply without a set return code writes "false".
    */
   private boolean returnCode;

   public void createMessage()
   {
      Element root = doc.getRootElement();
      Namespace ns = root.getNamespace();
      Element transport = root.getChild("WfTransport", ns);
      Element dialog = transport.getChild("Dialog", ns);
      dialog.setAttribute("MessageID", this.getMessageId());
      // Unlike the request, the key is written inside Dialog, and setXmlRep reads it from the same
      // place.
      dialog.getChild("Key", ns).setText(url);

      // The body element name is fixed; if the template names it differently, getChild returns
      // null and the next line throws NullPointerException.
      Element request = root.getChild("WfMessageBody",ns).getChild("GetState.Response",ns);
  
      List parameters = request.getChild("ContextData",ns).getChildren("Parameter",ns);
      Iterator i = parameters.iterator();
      while (i.hasNext())
      {
         Element parameter = (Element)i.next();
         String name = parameter.getChild("Name",ns).getText();
         if (name.equals("ParentProcessId"))
         {
         	Element e = parameter.getChild("Value",ns);
         	// A null id is written as the text "null", which setXmlRep reads back as that string,
         	// not as null.
         	e.setText(String.valueOf(this.parentProcessId));
		 }
		 else if (name.equals("ParentActivityId"))
		 {
        	Element e = parameter.getChild("Value",ns);
        	e.setText(String.valueOf(this.parentActivityId));
         }	 
         else if (name.equals("State"))
         {
         	Element e = parameter.getChild("Value",ns);
         	// For example, state 3 is written as "3" and parsed back to 3 by setXmlRep.
         	e.setText(Integer.toString(state));
		 }		 
         else if (name.equals("ReturnCode"))
         {
         	// Written in lower case, while setXmlRep compares ignoring case, so a value of "TRUE"
         	// from another sender also reads as true.
         	parameter.getChild("Value",ns).setText(this.returnCode ? "true" : "false");			 
         }         		 
      }
  }

   public void setMessageName(String name)
   {
      messageName = name;
   }
   
   public void setUrl(String url)
   {
   	  this.url = url;
   }
   
   public void setReturnCode(boolean b)	
   {
   	  returnCode = b;
   }
   
   public String getMessageName()
   {
   	  return messageName;
   }
   
   public String getUrl()
   {
   	  return url;
   }
   
   public boolean getReturnCode()
   {
   	  return returnCode;
   }

	public int getMessageType() {
		return MessageConstant.TYPE_GETSTATER;
	}
   
   public String getXmlRep() throws MessageException
   {
      SAXBuilder builder = new SAXBuilder();
          try {
             // Failures here are reported as DistributeException_1014.
             doc = builder.build(new File("template/GetStateRTemplate.xml"));
             createMessage();
             ByteArrayOutputStream out = new ByteArrayOutputStream();
             XMLOutputter outputter = new XMLOutputter();
             outputter.setFormat(org.jdom.output.Format.getRawFormat().setEncoding("gb2312"));
             outputter.output(doc, out);
             return new String(out.toByteArray(), "gb2312");
          }
          catch (Exception e)
          {
            // The exception message is kept under the key "1" and the original exception as the
            // root cause.
            HashMap m = new HashMap();      
            m.put("1" , e.getMessage());      
            MessageException me = new MessageException( );
            me.setExceptionID("DistributeException_1014");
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
		  // getText gives an empty string for an empty Key, so url becomes "" rather than null.
		  this.setUrl(dialog.getChild("Key", ns).getText());

		  // The first child of the body is taken whatever its name.
		  Element response = (Element)root.getChild("WfMessageBody", ns).getChildren().get(0);
		  String message = response.getName();
		  // Requires a dot in the element name, for example "GetState.Response" gives "GetState";
		  // otherwise substring throws.
		  int index = message.indexOf(".");
		  this.setMessageName(message.substring(0,index));

		  List parameters = response.getChild("ContextData", ns).getChildren("Parameter", ns);

		  Iterator i = parameters.iterator();
		  
		  // Parameters with unrecognised names are skipped, and fields with no matching parameter
		  // keep their previous values.
		  while (i.hasNext())
		  {
			 Element parameter = (Element)i.next();
			 String name = parameter.getChild("Name", ns).getText();
			 if (name.equals("ParentProcessId"))
			 {
				// getChildText returns null when the Value child is absent, so the field is set to
				// null.
				this.setParentProcessId(parameter.getChildText("Value", ns));
			 }
			 else if (name.equals("ParentActivityId"))
			 {
				this.setParentActivityId(parameter.getChildText("Value", ns));
			 }
			 else if (name.equals("State"))
			 {
				// A missing or non-numeric State throws, aborting the parse of any parameters
				// after it.
				this.setState(Integer.parseInt(parameter.getChildText("Value", ns)));
			 }
			 else if (name.equals("ReturnCode"))
			 {
				String rCode = parameter.getChildText("Value", ns);
				// A missing ReturnCode value throws NullPointerException here, unlike
				// GetProcessDefsRMsg, which checks for null.
				this.setReturnCode(rCode.equalsIgnoreCase("true"));                
			 }
		  }
	}

	public String getParentActivityId() {
		return parentActivityId;
	}

	public String getParentProcessId() {
		return parentProcessId;
	}

	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}

	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
