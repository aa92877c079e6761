/*
 * Builds and parses the XML response to a get-process-definitions request with JDOM. On the way
 * out, getXmlRep loads a template document from disk, and createMessage fills in the dialog
 * message ID, return code and request message ID. createMessage also builds an array of process
 * definitions, each with nested formal-parameter and relevant-data arrays, by cloning the
 * template's sample entries; the result is then serialized as gb2312 text. On the way in,
 * setXmlRep walks a received root element, restores the same values and appends rebuilt
 * ProcessDefRep objects to processDefList. The doc field is shared state between the outgoing
 * steps: createMessage works only after getXmlRep has built it.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.distribute.processDef.ReleventData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Response message whose fields are either set by the caller before getXmlRep or filled from a
 * received document by setXmlRep.
 */
public class GetProcessDefsRMsg extends ResponseMessage
{
   /**
    * Template document, rebuilt from the file on each getXmlRep call and changed in place by
    * createMessage; it stays null until the first getXmlRep.
    */
   private Document doc;
   private String requestMsgId;
   /**
    * Definitions to send, or those decoded by setXmlRep. setXmlRep creates a LinkedList only when
    * this is null, so decoding into a message that already holds a list appends to that list.
    */
   private List processDefList;
   private boolean returnCode;
   private String server;
   /**
    * Array snapshot of processDefList made by createMessage; slots for list elements that are not
    * ProcessDefRep stay null.
    */
   private ProcessDefRep defs[];
      
   public int getMessageType()
   {
      return MessageConstant.TYPE_GETPROCESSDEFSR;
   }   
   
   public boolean isReturnCode()
   {
      return returnCode;
   }

   public void setReturnCode(boolean b)
   {
      returnCode = b;
   }
   
   /**
    * Fills the loaded template in place and needs doc from getXmlRep first, since the root lookup
    * dereferences it. Parameters are matched by their Name text, ReturnCode with exact case and
    * the others ignoring case. Any parameter with another name keeps the template's content.
    */
   public void createMessage()
   {
      boolean defExistFlag = false;
      if (getProcessDefList() != null)
      {
         List list = this.getProcessDefList();   
         defs = new ProcessDefRep[list.size()];
         for (int pdcount = 0 ; pdcount < defs.length ; pdcount++)
         {
            Object obj = list.get(pdcount);
            if (obj instanceof ProcessDefRep)
            {
                defs[pdcount] = (ProcessDefRep) obj;
            }
         }
         // Set only for a non-empty list, so an empty list removes the template's single sample
         // entry instead of leaving it unfilled.
         defExistFlag = defs.length > 0;
      }      
   
      Element root = doc.getRootElement();
      Namespace ns = root.getNamespace();
      Element transport = root.getChild("WfTransport", ns);
      Element dialog = transport.getChild("Dialog", ns);
      // The response's own ID goes on the Dialog element, while the ID of the request it answers
      // goes in the requestMessageId parameter below.
      dialog.setAttribute("MessageID", this.getMessageId());

      Element request = root.getChild("WfMessageBody",ns).getChild("GetProcessDefs.Response",ns);
  
      List parameters = request.getChild("ContextData",ns).getChildren("Parameter",ns);
      Iterator i = parameters.iterator();
      while (i.hasNext())
      {
         Element parameter = (Element)i.next();
         String name = parameter.getChild("Name",ns).getText();
         if (name.equals("ReturnCode"))
         {
            parameter.getChild("Value",ns).setText(this.returnCode ? "true" : "false");
		 }
         else if (name.equalsIgnoreCase("requestMessageId")) {
        	 Element e = parameter.getChild("Value",ns);
        	 e.setText(this.getRequestMsgId());
         }
		 else if (name.equalsIgnoreCase("processDefs"))
		 {
            Element processDefArray = parameter.getChild("Value", ns).getChild("array", ns);
			Element defsArrayStru = processDefArray.getChild("Value", ns);
            
            if (defExistFlag)
            {
				// The clone is taken before the first definition is written, so each later entry
				// starts from the unfilled template rather than from the first definition's
				// values.
				Element orginalStru = (Element)defsArrayStru.clone();
				List attributes = defsArrayStru.getChildren("Attribute", ns);
				boolean flag = false;
				// The first definition fills the template's own entry and each later one appends a
				// fresh clone. For three definitions, the array ends with three Value children:
				// the original plus two clones.
				for (int m = 0 ; m < defs.length ; m++)
				{
					if (flag)
					{	
						Element temp = (Element)orginalStru.clone();	
						attributes = temp.getChildren("Attribute", ns);	
						processDefArray.addContent(temp);				
					}
					Iterator j = attributes.iterator();
					while (j.hasNext())
					{
						Element attribute = (Element)j.next();
						String attributeName = attribute.getAttribute("name").getValue();
						if (attributeName.equalsIgnoreCase("processDefId"))
						{
							attribute.setAttribute("value", defs[m].getId());
						}
						else if (attributeName.equalsIgnoreCase("processDefName"))
						{	
							// A null name or description skips the write, so that attribute keeps
							// whatever value the template entry already has.
							if (defs[m].getName() != null)
							{					
								attribute.setAttribute("value", defs[m].getName());
							}
						}
						else if (attributeName.equalsIgnoreCase("processDesc"))
						{
							if (defs[m].getDescription() != null)
							{					
								attribute.setAttribute("value", defs[m].getDescription());
							}
						}
						else if (attributeName.equalsIgnoreCase("formalParameters"))
						{	
							Element formalArray =  attribute.getChild("array", ns);
							// With null or zero parameters, the nested array element is removed
							// from this entry, so it carries no formal parameters at all.
							if (defs[m].getFormalParameters() == null || defs[m].getFormalParameters().length == 0)
							{
								attribute.removeContent(formalArray);
							}
							else
							{
								Element formalValue = formalArray.getChild("Value", ns);
								FormalParameter[] formpars = defs[m].getFormalParameters();
								List formals = formalValue.getChildren("Attribute", ns);								
								boolean subflag = false;
								// Same pattern one level down: the first parameter fills the
								// template's Value, and each later one appends a clone of it, so
								// two parameters give two Value children.
								for (int n = 0 ; n < formpars.length ; n++)
								{
									Element subtemp = formalValue;
									if (subflag)
									{
										subtemp = (Element)formalValue.clone();
										formals = subtemp.getChildren("Attribute", ns);								
										formalArray.addContent(subtemp);
									}
									Iterator k = formals.iterator();
									while (k.hasNext())
									{
										Element subattriubte = (Element)k.next();
										String subAttributeName = subattriubte.getAttribute("name").getValue();
										if (subAttributeName.equalsIgnoreCase("name"))
										{
											subattriubte.setAttribute("value", formpars[n].getName());
										}
										else if (subAttributeName.equalsIgnoreCase("type"))
										{
											subattriubte.setAttribute("value", formpars[n].getType());											
										}
										else if (subAttributeName.equalsIgnoreCase("mode"))
										{
											// Mode is an int written as decimal text; setXmlRep
											// reads it back with Integer.parseInt.
											subattriubte.setAttribute("value", String.valueOf(formpars[n].getMode()));
										}									
									}
									subflag = true;
								}						
							}
						}
						else if (attributeName.equalsIgnoreCase("RelevantDataValueArray"))
						{
							Element dataArray =  attribute.getChild("array", ns);
							// Relevant data follows the formal-parameter rules: none removes the
							// array, and otherwise the first item fills the template Value and
							// later items append clones.
							if (defs[m].getRelevantData() == null || defs[m].getRelevantData().length == 0)
							{
								attribute.removeContent(dataArray);							
							}
							else
							{
								Element dataValue = dataArray.getChild("Value", ns);
								ReleventData[] relevantdatas = defs[m].getRelevantData();
								List datas = dataValue.getChildren("Attribute", ns);
								boolean subflag = false;								
								for (int n = 0 ; n < relevantdatas.length ; n++)
								{
									if (subflag)
									{	
										Element subtemp = (Element)dataValue.clone();
										datas = subtemp.getChildren("Attribute", ns);								
										dataArray.addContent(subtemp);							
									}
									Iterator k = datas.iterator();									
									while (k.hasNext())
									{
										Element subattriubte = (Element)k.next();
										String subAttributeName = subattriubte.getAttribute("name").getValue();									
										if (subAttributeName.equalsIgnoreCase("releventDataId"))
										{
											subattriubte.setAttribute("value", relevantdatas[n].getReleventDataId());
										}
										else if (subAttributeName.equalsIgnoreCase("type"))
										{
											subattriubte.setAttribute("value", relevantdatas[n].getType());									
										}
									}
									subflag = true;
								}
							}
						}		
					}
					// From the second definition onward, each definition gets its own appended
					// clone instead of reusing the template entry.
					flag = true;
				}
			}
			else
            {
               // With no list set or an empty one, the sample entry is removed so the array goes out empty.
               processDefArray.removeContent(defsArrayStru);
			}
        }
     }
  }
  
   public String getXmlRep() throws MessageException
   {
      SAXBuilder builder = new SAXBuilder();
          try {
             // The relative path resolves against the process's working directory. Building a
             // fresh document on each call keeps values from a previous fill out of the next
             // output.
             doc = builder.build(new File("template/GetProcessDefsRTemplate.xml"));
             createMessage();
             ByteArrayOutputStream out = new ByteArrayOutputStream();
             XMLOutputter outputter = new XMLOutputter();
             // Raw format adds no indentation or line breaks, and the declared encoding must match
             // the charset used to decode the bytes below.
             outputter.setFormat(org.jdom.output.Format.getRawFormat().setEncoding("gb2312"));
             outputter.output(doc, out);
             // The bytes are declared gb2312 and decoded with the same charset, so non-ASCII
             // text round-trips.
             return new String(out.toByteArray(), "gb2312");             
          }
          catch (Exception e)
          {
             // Any failure, from loading the template to a missing element inside createMessage,
             // is wrapped with its message under parameter key "1" and the original exception kept
             // as the root cause.
             HashMap m = new HashMap();      
             m.put("1" , e.getMessage());                  
             MessageException me = new MessageException( );
             me.setExceptionID("DistributeException_1012");
             me.setHsExceptionParam(m);
             me.setRootCause(e);
             throw me;   
          }      
   }
      
   /**
    * Decodes a received response. It takes whichever element comes first under WfMessageBody
    * without checking its name, and matches ReturnCode and processDefs with exact case, while
    * requestMessageId and all attribute names are matched ignoring case.
    */
   public void setXmlRep(Element root)
   {
      Namespace ns = root.getNamespace();
      Element transport = root.getChild("WfTransport", ns);
      Element dialog = transport.getChild("Dialog", ns);
      this.setMessageId(dialog.getAttributeValue("MessageID"));
      
      Element response = (Element)root.getChild("WfMessageBody", ns).getChildren().get(0);
      List parameters = response.getChild("ContextData", ns).getChildren("Parameter", ns);

      Iterator i = parameters.iterator();
      
      while (i.hasNext())
      {
         Element parameter = (Element)i.next();
         String name = parameter.getChild("Name", ns).getText();		 
         
         if (name.equals("ReturnCode"))
         {
            String rCode = parameter.getChildText("Value", ns);
			if (rCode != null){
				// Any text other than true, ignoring case, sets false; a missing Value leaves the
				// current return code unchanged.
				this.setReturnCode(rCode.equalsIgnoreCase("true")); 				
			}				
         }         
		 else if (name.equals("processDefs"))
         {
            Element rDefsArray = parameter.getChild("Value", ns).getChild("array", ns);
			// An array with no children leaves processDefList untouched, so it can remain null
			// after decoding.
			if (rDefsArray.getChildren().size() != 0)
			{
				if (this.processDefList == null)
					this.processDefList = new LinkedList();	         				
				List aa = rDefsArray.getChildren("Value", ns);
				Iterator outerKey = aa.iterator();
				while (outerKey.hasNext())
				{
					ProcessDefRep tempdef = new ProcessDefRep();
					Element outerele = (Element)outerKey.next();
					List bb = outerele.getChildren("Attribute", ns);					
					Iterator middleKey = bb.iterator();
					while (middleKey.hasNext())
					{
						Element outAttri = (Element)middleKey.next();
						String outAttriName = outAttri.getAttribute("name").getValue();
						if (outAttriName.equalsIgnoreCase("processDefId"))
						{
							tempdef.setId(outAttri.getAttributeValue("value"));
						}
						else if (outAttriName.equalsIgnoreCase("processDefName"))
						{
							tempdef.setName(outAttri.getAttributeValue("value"));
						}
						else if (outAttriName.equalsIgnoreCase("processDesc"))
						{
							if (outAttri.getAttributeValue("value") != null)
							{
								tempdef.setDescription(outAttri.getAttributeValue("value"));
							}
						}
						else if (outAttriName.equalsIgnoreCase("formalParameters"))
						{
							// An attribute with no children yields null rather than an empty
							// array, which createMessage also treats as having no parameters.
							if (outAttri.getChildren().size() != 0)
							{
								List cc = outAttri.getChild("array", ns).getChildren("Value", ns);
								// The array is sized from the Value children, and tempint advances
								// once per child, so entries keep document order.
								FormalParameter[] tempformal = new FormalParameter[cc.size()];
								Iterator innerKey1 = cc.iterator();
								int tempint = 0;
								while (innerKey1.hasNext())
								{
									tempformal[tempint] = new FormalParameter();
									Element innervalue = (Element)innerKey1.next();
									List dd = innervalue.getChildren("Attribute", ns);
									Iterator innerest = dd.iterator();
									while (innerest.hasNext())
									{
										Element innerAttri = (Element)innerest.next();
										String innerAttriName = innerAttri.getAttribute("name").getValue();
										if (innerAttriName.equalsIgnoreCase("name"))
										{
											if (innerAttri.getAttribute("value").getValue() != null)
											{
												tempformal[tempint].setName(innerAttri.getAttribute("value").getValue());
											}
										}
										else if (innerAttriName.equalsIgnoreCase("type"))
										{
											if (innerAttri.getAttribute("value").getValue() != null)
											{
												tempformal[tempint].setType(innerAttri.getAttribute("value").getValue());
											}
										}
										else if (innerAttriName.equalsIgnoreCase("mode"))
										{
											if (innerAttri.getAttribute("value").getValue() != null)
											{
												// A non-numeric mode makes parseInt throw
												// NumberFormatException, which propagates out of
												// setXmlRep because nothing here catches it.
												tempformal[tempint].setMode( java.lang.Integer.parseInt(innerAttri.getAttribute("value").getValue()) );
											}
										}
									}									
									tempint++;
								}
								tempdef.setFormalParameters(tempformal);								
							}
							else
							{
								tempdef.setFormalParameters(null);
							}
						}
						else if (outAttriName.equalsIgnoreCase("RelevantDataValueArray"))
						{
							if (outAttri.getChildren().size() != 0)
							{
								List ee = outAttri.getChild("array", ns).getChildren("Value", ns);
								// Sized from the Value children in the same way as the formal
								// parameters, with tempint1 advancing once per child.
								ReleventData[] tempRelData = new ReleventData[ee.size()];
								Iterator innerKey2 = ee.iterator();
								int tempint1 = 0;
								while (innerKey2.hasNext())
								{
									tempRelData[tempint1] = new ReleventData();
									Element innervalue = (Element)innerKey2.next();
									List ff = innervalue.getChildren("Attribute", ns);
									Iterator innerest = ff.iterator();
									while (innerest.hasNext())
									{
										Element innerAttri = (Element)innerest.next();
										String innerAttriName = innerAttri.getAttribute("name").getValue();
										if (innerAttriName.equalsIgnoreCase("releventDataId"))
										{
											if (innerAttri.getAttribute("value").getValue() != null)
											{
												String theId = innerAttri.getAttribute("value").getValue();
												tempRelData[tempint1].setReleventDataId(theId);
											}
										}
										else if (innerAttriName.equalsIgnoreCase("type"))
										{
											if (innerAttri.getAttributeValue("value") != null)
											{
												tempRelData[tempint1].setType(innerAttri.getAttribute("value").getValue());
											}
										}
									}									
									tempint1++;
								}
								tempdef.setRelevantData(tempRelData);
							}
							else
							{
								tempdef.setRelevantData(null);
							}
						}
					}
					// Every Value entry is appended, including one whose attributes matched none
					// of the known names and so only holds a fresh ProcessDefRep.
					this.processDefList.add(tempdef);
				}											  
            }
         }
		 else if (name.equalsIgnoreCase("requestMessageId")) {
			 // getChildText gives null when there is no Value child, which then clears
			 // requestMsgId.
			 String requestMsgID = parameter.getChildText("Value",ns);			 
			 this.setRequestMsgId(requestMsgID);			 
		 }
      }
   }

	public String getRequestMsgId()
	{
		return requestMsgId;
	}

	public void setRequestMsgId(String string)
	{
		requestMsgId = string;
	}

	public List getProcessDefList()
	{
		return processDefList;
	}

	public void setProcessDefList(List list)
	{
		processDefList = list;
	}
	
    public String getServer()
	{
		return server;
	}

	public void setServer(String string)
	{
		server = string;
	}	
}
