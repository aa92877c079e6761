/*
 * Represents an HTML object element in the form editor: it keeps the element's attributes in
 * fields and shows an icon through a DragObject. updateProperty copies attributes from the
 * document into the fields, turning align keywords into localized labels and joining paramvalue*
 * attributes into one param string. getAttr goes the other way and builds an attribute set from
 * the fields. Both share the same align label list and the "name:value;name" param format, so a
 * change to one side must be mirrored in the other. Width and height also resize the drag icon.
 */
package com.garridex.calnero.form.gui.bean.flowobject;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.DragObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class ObjectView extends AbstractBeanComponent{
  /**
  * The default width and height of the component
  */ 
  private static final int DEFAULT_WIDTH = 18;
  private static final int DEFAULT_HEIGHT = 18;
  /**
  * The image of the component.
  */
  private Image fImage;
  /**
  * Loading flag.
  */
  private boolean bLoading;
  /**
   * The graphic container.
   */
  private Container fContainer;
  /**
   * The bounds of the component.
   */
  private Rectangle fBounds;
  /**
   * These start at 18 and change only through the setters or a numeric width or height attribute.
   */
  private int width = DEFAULT_WIDTH;
  private int height = DEFAULT_HEIGHT;
  /**
   * Kept as attribute text. An empty string means absent, and getAttr then removes the attribute.
   */
  private String hspace = "";
  private String vspace = "";
  private String align = "";
  /**
   * Scratch value for getAttr that holds the HTML keyword for the current align label.
   */
  private String alignModel = "";
  private String classid = "";
  private String id = "";
  /**
   * Holds parameters in the form "name:value;name2", as built by updateProperty and split by
   * getAttr.
   */
  private String param = "";
  /**
   * Built during instance initialization, after width and height above already hold 18, using the
   * icon from getImage.
   */
  DragObject drag = new DragObject(new ImageIcon(getImage()),width,height);
  
  /**
   * Accessors for the attributes of the component.
   */
  public void setWidth(int width){
      this.width = width;    
  }
  
  public int getWidth(){
      return this.width;    
  }
  
  public void setHeight(int height){
      this.height = height;    
  }
  
  public int getHeight(){
      return this.height;    
   }
   
  public void setHspace(String hspace){
      this.hspace = hspace;    
  }  
   
  public String getHspace(){
      return this.hspace;    
  }
  
  public void setVspace(String vspace){
      this.vspace = vspace;    
  }
  
  public String getVspace(){
      return this.vspace;    
  }
  
  public void setClassid(String classid){
      this.classid = classid;    
  }
  
  public String getClassid(){
      return this.classid;    
  }
  
  public void setId(String id){
      this.id = id;    
  }
  
  public String getId(){
      return this.id;    
   }
   
  public void setParam(String param){
      this.param = param;    
  }
  
  public String getParam(){
      return this.param;    
  }
    
  public void setAlign(String align){
      this.align = align;    
  }
  
  public String getAlign(){
      return this.align;    
  }

 /** 
  * get the DragObject.
  * @return the DragObject.
  */
  public Component getComponent(){
      // Returns the same DragObject on every call; updateProperty resizes this instance.
      return drag;
  }
  
 /**
  * Create the source code of the component.
  * @return Create the source code of the component.
  */
  public String createSource(){
    // The tag text is fixed at 18 by 18 and reads none of the fields.
    StringBuffer sourceBuffer = new StringBuffer("<object width = \"18\" height = \"18\"></object>");
    return sourceBuffer.toString();
  }
  
  /**
   * Update the html attribute of the component in
   * the document of the editor;
   * @param set attributes of the component.
   */
   public void updateProperty(AttributeSet set){
    // A missing attribute leaves the matching field unchanged, except for align and param below.
    // Values are cast to String, so each attribute read here must hold a String.
    if (set.getAttribute("classid")!=null)
		setClassid((String)set.getAttribute("classid"));
	if (set.getAttribute("id")!=null)
		setId((String)set.getAttribute("id"));
    // A non-numeric width or height, such as a percentage, keeps the previous value.
    if (set.getAttribute("width")!=null)
		try{ setWidth(Integer.parseInt((String)set.getAttribute("width"))); }catch(NumberFormatException e){}
	if (set.getAttribute("height")!=null)
		try{ setHeight(Integer.parseInt((String)set.getAttribute("height"))); }catch(NumberFormatException e){}
	// Accepts either a localized label or the HTML keyword and always stores the label; for
	// example, "right" stores the I18N.1 label. An empty align maps to the I18N.10 label, as does
	// a missing one in the else branch, while a value matching nothing keeps the old align.
	// getAttr has no keyword for I18N.10, so that label leads to ALIGN being removed unless its
	// text equals one of the other labels.
	if (set.getAttribute("align")!=null){
		String align = (String)set.getAttribute("align");
		if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.0"))||align.equals("left")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.0"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.1"))||align.equals("right")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.1"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.2"))||align.equals("top")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.2"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.3"))||align.equals("texttop")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.3"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.4"))||align.equals("middle")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.4"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.5"))||align.equals("absmiddle")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.5"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.6"))||align.equals("baseline")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.6"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.7"))||align.equals("bottom")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.7"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.8"))||align.equals("absbottom")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.8"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.9"))||align.equals("center")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.9"));
		}else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.10"))||align.equals("")){
			setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.10"));
		}			
	}else{
		setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.10"));
	}
	if (set.getAttribute("hspace")!=null)
		setHspace((String)set.getAttribute("hspace"));
	if (set.getAttribute("vspace")!=null)
		setVspace((String)set.getAttribute("vspace"));
	if (set.getAttribute("param")!=null)
		setParam((String)set.getAttribute("param"));
	else{
		// Without a param attribute the value is rebuilt from "paramvalue*name" attributes.
		// Example: "paramvalue*a"="1" and "paramvalue*b"="" give "a:1;b". 11 is the length of
		// "paramvalue*".
		MutableAttributeSet attr = new SimpleAttributeSet(set);
  		Enumeration attrNames = set.getAttributeNames();
  		String value[]=null;
  		String va = "";
  		// The ';' is added only if more attribute names of any kind follow, so the string can end
  		// with ';'. The StringTokenizer in getAttr skips the resulting empty token.
  		while(attrNames.hasMoreElements()){
  			String na = attrNames.nextElement().toString();
  	  		int dex = na.indexOf("paramvalue*");
  	  		if(dex != -1){
  	  			value = new String[2];
  	  			value[0] = na.substring(dex+11);
  	  			// Read from the copy, which holds the same values as set.
  	  			value[1] = (String)attr.getAttribute(na);  	  			
  	    		va += value[0];
  	    		if(!value[1].equals("")){
  	    			va += ":"+value[1];
  				}
  	    		if(attrNames.hasMoreElements()){
  	    			va += ";";
  	    		}
  	  		}
  		}
  		setParam(va);         
	}             
    // Resizes the icon so the editor shows the new width and height, or the old ones if the
    // attributes were not numeric.
    drag.setSize(width,height);
   }
  
   /**
   * Get the image of the component.
   */
   public Image getImage(){
      // The leading slash makes the path absolute on the classpath. Toolkit.createImage returns at
      // once and loads the pixels later.
      String image = "/com/garridex/calnero/form/gui/bean/icons/activex.gif";
      URL imageFile = ObjectView.class.getResource(image);
      return Toolkit.getDefaultToolkit().createImage(imageFile);
   }
   /**
    * Get the attribute of the component.
    * @return   attribute of the component.
    */
    public MutableAttributeSet getAttr(AttributeSet set){
       // Starts from a copy of set, so attributes this class does not manage pass through
       // unchanged. Every paramvalue* entry is removed first so that params dropped from the param
       // string do not survive; the loop at the end re-adds the current ones.
       MutableAttributeSet attr = new SimpleAttributeSet(set);		
       Enumeration attrNames = set.getAttributeNames();
       while(attrNames.hasMoreElements()){
           String na = attrNames.nextElement().toString();
           int dex = na.indexOf("paramvalue*");
           if(dex != -1){
               attr.removeAttribute(na);
           } 
        }
       // A blank align leaves whatever ALIGN the copied set already had.
       if(align != null && align.trim().length()>0) {
           alignModel = "";
           if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.0"))){
           	    alignModel = "left";
           }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.1"))){
           		alignModel = "right";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.2"))){
           		alignModel = "top";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.3"))){
           		alignModel = "texttop";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.4"))){
           		alignModel = "middle";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.5"))){
           		alignModel = "absmiddle";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.6"))){
           		alignModel = "baseline";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.7"))){
           		alignModel = "bottom";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.8"))){
           		alignModel = "absbottom";
   		   }else if(align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject","I18N.9"))){
           		alignModel = "center";
   		   }           			           	
           // alignModel is reset above, so a label matching none of these writes no ALIGN
           // attribute.
           if(!alignModel.equals("")){
           	   attr.addAttribute(HTML.Attribute.ALIGN,alignModel);
           }else{
               attr.removeAttribute(HTML.Attribute.ALIGN);
           }			
       } 
       // An empty classid, id, hspace or vspace removes the attribute rather than writing an empty
       // value.
       if(!classid.equals("")){
           attr.addAttribute(HTML.Attribute.CLASSID,classid);
	   }else{
           attr.removeAttribute(HTML.Attribute.CLASSID);
       }
	   if(!id.equals("")){
           attr.addAttribute(HTML.Attribute.ID,id);
       }else{
           attr.removeAttribute(HTML.Attribute.ID);
       } 
       attr.addAttribute(HTML.Attribute.ID,id);
       // Height and width are always written as decimal text, even at the 18 default.
       attr.addAttribute(HTML.Attribute.HEIGHT,Integer.toString(height));  
       if(!hspace.equals("")){
           attr.addAttribute(HTML.Attribute.HSPACE,hspace);
       }else{
           attr.removeAttribute(HTML.Attribute.HSPACE);
       }  
       if(!vspace.equals("")){
           attr.addAttribute(HTML.Attribute.VSPACE,vspace);
	   }else{
           attr.removeAttribute(HTML.Attribute.VSPACE);
       }  
       attr.addAttribute(HTML.Attribute.WIDTH,Integer.toString(width));   	   
       // Param entries are split on ';' and then on the first ':', as updateProperty joins name
       // and value with ':'; an entry with no ':' gets an empty value.
       if(param!=null){
       	   // Example: "x:1:2;y" adds paramvalue*x="1:2" and paramvalue*y="", because only the
       	   // first ':' splits.
       	   StringTokenizer paras = new StringTokenizer(param,";");
       	   while(paras.hasMoreTokens()){
               String para = paras.nextToken();
               int index = para.indexOf(":");
               if(index != -1){
                   attr.addAttribute("paramvalue*"+para.substring(0,index), para.substring(index+1));
               }else{
                   attr.addAttribute("paramvalue*"+para,"");
               }
           }     	   	        
       }		
       return attr;
    }    
}
