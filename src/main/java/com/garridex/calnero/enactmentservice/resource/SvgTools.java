/*
 * Turns an SVG monitor template into a JPEG that shows each activity's progress. getRes loads the
 * template from the monitortemplete directory under the working directory and points every arrow
 * marker at one generated "arrow" marker. It then replaces the drawing inside each shape group
 * titled as a start, end or ordinary activity with an icon chosen by state. getActivityInsState
 * supplies that state by looking up the "processDefId-activityDefId" key in the caller's map, and
 * the shape's IsAlreadyExecute property is the fallback. The edited document is serialized,
 * transcoded to a JPEG file in imagePath, and that file is read back and returned as bytes.
 */
package com.garridex.calnero.enactmentservice.resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SvgTools {

  private static Logger LoggerIns = Logger.getLogger(SvgTools.class);

  /**
   * templete must contain ".svg" because the output file name is cut at it, and hs maps keys like
   * "3-7" to state strings. Returns null when an IOException occurs or the JPEG cannot be read
   * back; other exceptions, such as a malformed property number, propagate.
   */
  public byte[] getRes(String templete, HashMap hs, String imagePath, String pid) throws Exception {
    Document doc = null;
    try {
      String parser = XMLResourceDescriptor.getXMLParserClassName();
      SAXSVGDocumentFactory f =
          new SAXSVGDocumentFactory(parser);

      // The path is relative to the working directory, so the template must sit in monitortemplete
      // there.
      doc = f.createDocument("", new FileInputStream("monitortemplete"+File.separator+templete));

      NodeList list1 = doc.getElementsByTagName("style");
      Node style = list1.item(0);
      NodeList list2 = style.getChildNodes();
      // Takes the CSS text from the second child node of the first style element, so the template
      // must have that layout.
      String content = list2.item(1).getNodeValue();
      int index = 0;
      // point every marker-end reference in the style at the single "arrow" marker
      do
      {
        index = content.indexOf("marker-end:url(#", index);
        if (index == -1)
        {
          break;
        }
        int index1 = content.indexOf(");", index);
        int len = "marker-end:url(#".length();
        index += len;
        // replaceFirst treats the old marker id as a regular expression and replaces its first
        // occurrence anywhere in the text; e.g. "marker-end:url(#m4);" becomes
        // "marker-end:url(#arrow);". The next search starts just past the prefix, so each
        // reference is visited once and the loop ends when indexOf returns -1.
        content = content.replaceFirst(content.substring(index, index1), "arrow");
      } while (true);
      list2.item(1).setNodeValue(content);

      // The arrowhead is a closed triangle 15 units long and 10 wide, pointing along +x.
      Element npath = doc.createElement("path");
      npath.setAttribute("d", "M 0 0 L 15 5 L 0 10 z");
      npath.setAttribute("fill", "black");
      npath.setAttribute("stroke", "black");
      Element marker = doc.createElement("marker");
      marker.setAttribute("id", "arrow");
      marker.setAttribute("viewBox", "0 0 15 20");
      marker.setAttribute("refX", "0");
      marker.setAttribute("refY", "5");
      marker.setAttribute("markerUnits", "strokeWidth");
      marker.setAttribute("markerWidth", "10");
      marker.setAttribute("markerHeight", "20");
      // With orient auto the arrow turns to follow each line's direction, and refY 5 centres it on
      // the line.
      marker.setAttribute("orient", "auto");
      marker.appendChild(npath);
      // The template must contain an element with id Markers. Clearing it leaves arrow as the only
      // marker, and every rewritten reference now names it.
      Element markers = doc.getElementById("Markers");
      while (markers.hasChildNodes())
      {
        markers.removeChild(markers.getFirstChild());
      }

      markers.appendChild(marker);

      NodeList list = doc.getElementsByTagName("g");

      for (int i = 0; i < list.getLength(); i++)
      {
        Node node2 = list.item(i);
        NamedNodeMap nom = node2.getAttributes();
        Node getNode = nom.getNamedItem("id");
        if (getNode != null)
        {
          // Only groups whose id starts with shape are examined; all others are left untouched.
          if (getNode.getNodeValue().startsWith("shape"))
          {
            int getActivityId = -1;
            int getProcessDefId = -1;
            String getCx = "";
            String getCy = "";
            String getX = "";
            String getY = "";
            String getType = "";
            String getDesc = "";
            String getTextX = "";
            String getTextY = "";
            String getActivityWidth = "";
            String getActivityHeight = "";
            // Stays -1 when the shape has no IsAlreadyExecute property, and that later selects
            // state 2.
            int IsAlreadyExecute = -1;

            boolean isUse = true; //设置节点活动是否存在SVG文件中

            NodeList childList = node2.getChildNodes();
            for (int j = 0; j < childList.getLength(); j++)
            {

              Node childNode = childList.item(j);
              // The title prefix (activity, start or end) sets the shape kind and marks the group
              // for replacement; groups with any other title keep their drawing.
              if (childNode.getNodeName().equals("title"))
              {
                if (childNode.getFirstChild().getNodeValue().startsWith("活动"))
                {
                  getType = "活动";
                  isUse = false;
                }
                else if (childNode.getFirstChild().getNodeValue().startsWith("开始"))
                {
                  getType = "开始";
                  isUse = false;
                }
                else if (childNode.getFirstChild().getNodeValue().startsWith("结束"))
                {
                  getType = "结束";
                  isUse = false;
                }
              }
              if (childNode.getNodeName().equals("desc"))
              {
                getDesc = childNode.getFirstChild().getNodeValue();
              }
              // Each v:cp child carries a name in v:lbl and a value in v:val. Only ID,
              // ProcessDefId and IsAlreadyExecute are kept, and an entry missing either part is
              // ignored.
              if (childNode.getNodeName().equals("v:custProps"))
              {
                NamedNodeMap getAttr = childNode.getAttributes();
                for (int n = 0; n < childNode.getChildNodes().getLength(); n++)
                {
                  Node getAttrNode = childNode.getChildNodes().item(n);
                  String type = "";
                  String value = "";
                  if (getAttrNode != null)
                  {
                    if (getAttrNode.getNodeName().endsWith("v:cp"))
                    {
                      NamedNodeMap getN = getAttrNode.getAttributes();
                      int k = 0;
                      for (k = 0; k < getN.getLength(); k++)
                      {
                        if (getN.item(k).getNodeName().equals("v:lbl"))
                        {
                          type = getN.item(k).getNodeValue();
                        }
                        else if (getN.item(k).getNodeName().equals("v:val"))
                        {
                          value = getN.item(k).getNodeValue();
                        }
                      }
                    }
                  }
                  if (!type.equals("") && !value.equals("")
                      && (type.equals("ID") || type.equals("ProcessDefId") || type.equals("IsAlreadyExecute")))
                  {
                    // The number is taken between the first "(" and the first ")"; e.g. a value
                    // x(12) gives 12. A value without them or with non-digits between them throws.
                    int getRes = Integer.parseInt(value.substring((value.indexOf("(") + 1), value.indexOf(")")));
                    if (type.equals("ID"))
                    {
                      getActivityId = getRes;
                    }
                    else if (type.equals("ProcessDefId"))
                    {
                      getProcessDefId = getRes;
                    }
                    else if (type.equals("IsAlreadyExecute"))
                    {
                      IsAlreadyExecute = getRes;
                    }
                  }
                }
              }
              // width and height here size the icon, and cx and cy are copied onto the image as
              // well.
              if (childNode.getNodeName().equals("v:textRect"))
              {
                NamedNodeMap nnm = childNode.getAttributes();
                getCx = nnm.getNamedItem("cx").getNodeValue();
                getCy = nnm.getNamedItem("cy").getNodeValue();
                getActivityWidth = nnm.getNamedItem("width").getNodeValue();
                getActivityHeight = nnm.getNamedItem("height").getNodeValue();

              }
              // The rect's x and y become the image's top-left corner; if the group has no rect
              // they stay empty strings.
              if (childNode.getNodeName().equals("rect"))
              {
                NamedNodeMap nnm = childNode.getAttributes();
                getX = nnm.getNamedItem("x").getNodeValue();
                getY = nnm.getNamedItem("y").getNodeValue();
              }
              if (childNode.getNodeName().equals("text"))
              {
                NamedNodeMap nnm = childNode.getAttributes();
                getTextX = nnm.getNamedItem("x").getNodeValue();
                getTextY = nnm.getNamedItem("y").getNodeValue();
              }
            }

            if (!isUse)
            {
              Element addNode = doc.createElement("image");
              addNode.setAttribute("x", String.valueOf(getX));
              addNode.setAttribute("y", String.valueOf(getY));
              addNode.setAttribute("cx", String.valueOf(getCx));
              addNode.setAttribute("cy", String.valueOf(getCy));
              String iconUrl = new File("images1/activity_auto.gif").toURL().toString();


              // e.g. ProcessDefId 3 and ID 7 look up key "3-7"; ids left at -1 look up "-1--1".
              int state = getActivityInsState(getProcessDefId, getActivityId, hs);
              //if it is not in the hashmap
              if(state == -1){
                if(IsAlreadyExecute == 1){
                  state = 4;
                }
                else{
                  state = 2;
                }
              }


              // States 2 and 3 use plain icons, 1 uses the _run icons, and 4 to 6 use the finish
              // icons, where an ordinary activity gets activity_child_finish. Any other state
              // leaves the image without size or href.
              if (state == 2 || state == 3)
              {
                if (getType.equals("开始"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_begin.gif");
                }
                else if (getType.equals("结束"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_end.gif");
                }
                else if (getType.equals("活动"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_auto.gif");
                }
              }
              else if (state == 1) //活动进行中状态
              {
                if (getType.equals("开始"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_begin_run.gif");
                }
                else if (getType.equals("结束"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_end_run.gif");
                }
                else if (getType.equals("活动"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_auto_run.gif");
                }
              }
              else if (state == 4||state == 5||state == 6) //活动已完成
              {
                if (getType.equals("开始"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_begin_finish.gif");
                }
                else if (getType.equals("结束"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_end_finish.gif");
                }
                else if (getType.equals("活动"))
                {
                  addNode.setAttribute("width", getActivityWidth);
                  addNode.setAttribute("height", getActivityHeight);
                  addNode.setAttribute("xlink:href", "images1/activity_child_finish.gif");
                }
              }

              // drop everything before the text node, then append the image and move the text after it
              while (node2.hasChildNodes())
              {
                if (node2.getFirstChild().getNodeName().equals("text"))
                  break;
                node2.removeChild(node2.getFirstChild());
              }
              node2.appendChild(addNode);
              // When the text element is followed by one whitespace node, [text, ws] becomes
              // [text, ws, image] and then [ws, image, text]. The final removal drops ws, leaving
              // the icon first and the label drawn over it.
              Node textNode = node2.getFirstChild();
              node2.appendChild(textNode);
              node2.removeChild(node2.getFirstChild());
            }

          }
        }

      }
      // An identity transform writes the edited DOM out as SVG text, which is logged at debug
      // level and then fed to the transcoder.
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();
      DOMSource source = new DOMSource(doc);
      StringWriter out1 = new StringWriter();
      StreamResult result = new StreamResult(out1);
      //
      // transform document to string
      //
      transformer.transform(source, result);

      out1.flush();
      LoggerIns.debug(out1.toString());

      JPEGTranscoder t = new JPEGTranscoder();
      // Quality 1 is the highest JPEG quality.
      t.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(1f));

      // The transcoder parses the serialized string with this named parser class, not the one that
      // loaded the template.
      t.addTranscodingHint(JPEGTranscoder.KEY_XML_PARSER_CLASSNAME,
          "org.apache.crimson.parser.XMLReaderImpl");
      StringReader stringReader = new StringReader(out1.toString());

      TranscoderInput input;
      input = new TranscoderInput(stringReader);
      // e.g. template flow.svg and pid 42 write imagePath/flow_42.jpg, overwriting any earlier
      // image for the same pair.
      OutputStream ostream = new FileOutputStream(imagePath + File.separator + templete.substring(0, templete.indexOf(".svg")) + "_" + pid + ".jpg");
      TranscoderOutput output = new TranscoderOutput(ostream);
      t.transcode(input, output);
      ostream.flush();
      ostream.close();


      byte[] inb = null;
      try
      {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte buff[] = new byte[1024];
        int rc = 0;
        File getF = new File(imagePath + File.separator + templete.substring(0, templete.indexOf(".svg")) + "_" + pid + ".jpg");
        InputStream inStream = new FileInputStream(getF);
        // Reads at most 100 bytes per pass into the 1024-byte buffer, stopping when read returns
        // -1 at end of file.
        while ((rc = inStream.read(buff, 0, 100)) > 0)
        {
          swapStream.write(buff, 0, rc);
        }
        inb = swapStream.toByteArray();
        swapStream.close();
        inStream.close();
      }
      catch (Exception e)
      {
        // A read-back failure is only logged, so the method then returns null.
        LoggerIns.debug("run receive error： " + e.getMessage());
      }

      return inb;

    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the state stored under "ProcessDefId-ActicityDefId" parsed as an int, or -1 when the
   * key is absent; stored values must be numeric strings.
   */
  public synchronized static int getActivityInsState(int ProcessDefId, int ActicityDefId, HashMap hs)
  {
    Object obj = hs.get(ProcessDefId + "-" + ActicityDefId);
    if (obj != null)
    {
      String getState = (String) obj;
      return Integer.parseInt(getState);
    }
    else
    {
      return -1;
    }
  }



}
