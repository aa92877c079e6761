/*
 * Static helpers for the HTML form designer. They hit-test mouse points against handle squares and
 * border strips of rectangles, and walk Swing text elements and views. They also parse tag text
 * and the meta-based common variables in the head, strip size units, and push attribute values
 * into beans through JavaBeans introspection. State is shared through static fields: the unit
 * written by getAbsoluteAttrVal and getRelativeSize and read by getLastAttrUnit, the operate-mode
 * flag, and one StyleSheet. getChildView also writes table drag state into TableDragInfo.
 */
package com.garridex.calnero.form.html;

import com.garridex.calnero.form.gui.bean.FlowBeanInterface;
import com.garridex.calnero.form.gui.view.TableDragInfo;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class Util
{
  /**
   * Unit found by the most recent getAbsoluteAttrVal or getRelativeSize call. It is shared by all
   * callers, so read it straight after the call that set it.
   */
  private static String unit = "";
  private static StyleSheet styleSheet = new StyleSheet();

  public final static String pct = "%";
  public final static String pt = "pt";
  public final static String px = "px";
  /**
   * Written only by setOperateMode and read only by isInsertOperateMode.
   */
  private static boolean theOperateMode = false;

  //************************************************************************
  /**
   * for the table operation.
   *判断鼠标点所在位置所处的点的类型,
   *@return  0: 不在拖动点上
   *         1：右下拖动点
   *         2：中右拖动点
   *         3：中下拖动点
   */
	// no drag point
	public final static int NO_DRAG_POINT=0;

	//有且只在右下拖动点上
	public final static int DOWN_RIGHT_DR_DRAG_POINT=1;
	//组成右下拖动点的两个点中右侧的右侧点
	public final static int RIGHT_DRAG_POINT=2;
	//组成右下拖动点的两个点中下侧的左侧点
	public final static int LEFT_DRAG_POINT=3;
  //UP point
  public final static int UP_POINT=4;
  //DOWN POINT
  public final static int DOWN_POINT=5;
	/**
	 * Tests three 15-pixel handle squares (edge plus or minus 7) in order: bottom-right corner,
	 * middle of the right edge, then middle of the bottom edge. Where squares overlap, the corner
	 * wins. Example: with rect (0,0,100,50), point (98,26) misses the corner because 26 is below
	 * 43. It lands in the right-middle square (x 93..107, y 18..32) and returns 2.
	 */
	public static int jumose(Point mousePoint,Rectangle picRect){

	  //点: 右下点
	  if(    mousePoint.x >= (picRect.x + picRect.width -7 )
		  && mousePoint.x <= (picRect.x+picRect.width+7)
		  && mousePoint.y >= (picRect.y + picRect.height-7)
		  && mousePoint.y <= (picRect.y+picRect.height+7)
		  ){

		 return 1;
	  }

	  //点:中右点
	  if(    mousePoint.x >= (picRect.x + picRect.width-7)
		  && mousePoint.x <= (picRect.x+picRect.width+7)
		  && mousePoint.y >= (picRect.y+picRect.height/2-7)
		  && mousePoint.y <=  (picRect.y+picRect.height/2+7)
		  ){

		 return 2;
	  }

	  //点:中下点
	  if(    mousePoint.x >= (picRect.x +picRect.width/2-7)
		  && mousePoint.x <=  (picRect.x+picRect.width/2+7)
		  && mousePoint.y >= (picRect.y+picRect.height-7)
		  && mousePoint.y <=  (picRect.y+picRect.height+7)
		  ){

		 return 3;
	  }

	   return 0;
	}

  //************************************************************************
  /**
   * 鼠标所在拖动点的位置
   */
  public final static int AT_RIGHT_DOWN_DRAG_POINT=1;
  /**
   * These carry the same values that jumose returns: 1 corner, 2 right middle, 3 bottom middle, 0
   * none.
   */
  public final static int AT_RIGHT_DRAG_POINT=2;
  public final static int AT_DOWN_DRAG_POINT=3;
  public final static int NO_AT_DRAG_POINT=0;

  //************************************************************************
  /**
  *判断列的左边界
  */
  public static boolean isBorderHD(Point mousePoint,Rectangle par){

	  boolean result=false;

	  // True only in a 4-pixel strip from 5 to 2 pixels inside the right edge, over the full
	  // height. Points on or beyond the edge itself do not match.
	  if( mousePoint.x >= par.x+par.width-5 &&
		  mousePoint.x <= par.x+par.width-2 &&
		  mousePoint.y >= par.y&&
		  mousePoint.y <= par.y+par.height){

		   result=true;
	   }

     return result;
  }

  //************************************************************************
  /**
  *判断行的上边界
  */
  public static boolean isBorderHU(Point mousePoint,Rectangle tableViewr){

	  boolean result=false;

	  // Band from 8 pixels left to 8 pixels right of the left edge, running from just below 8
	  // pixels above the top down to, but not including, the bottom.
	  if( mousePoint.x >= tableViewr.x-8 &&
		  mousePoint.y > tableViewr.y-8 &&
		  mousePoint.x <= tableViewr.x+8&&
		  mousePoint.y < tableViewr.y+tableViewr.height){

		   result=true;
	   }

     return result;
  }

  //************************************************************************
  /**
  *判断行的下边界
  */
  public static boolean isBorderVR(Point mousePoint,Rectangle par){

	  boolean result=false;

	  // Horizontal counterpart of isBorderHD: a 4-pixel strip from 5 to 2 pixels above the bottom
	  // edge, across the full width.
	  if( mousePoint.y >= par.y+par.height-5 &&
		  mousePoint.y <= par.y+par.height-2 &&
		  mousePoint.x >= par.x&&
		  mousePoint.x <= par.x+par.width){

		   result=true;
	   }

     return result;
  }

  //************************************************************************
  /**
  *判断某点是否在矩形内
  */
  public static boolean isInRect(Point mousePoint,Rectangle par){

    boolean result = false;
    // A null point counts as outside. All four edges are inclusive, so a rectangle of width w
    // matches w+1 columns.
    if( mousePoint == null ) {
      return result;
    }
    if( mousePoint.y >= par.y &&
      mousePoint.y <= par.y+par.height &&
      mousePoint.x >= par.x &&
      mousePoint.x <= par.x+par.width) {

      result = true;
    }

     return result;
  }

  //************************************************************************
  /**
  *判断列的右边界
  */
  public static boolean isBorderVL(Point mousePoint,Rectangle tableViewr){

	  boolean result=false;

	  // Strip along the top edge that reaches 5 pixels past each side and spans y-5 to y+5. All
	  // four bounds are exclusive.
	  if( mousePoint.x > tableViewr.x-5 &&
		  mousePoint.y > tableViewr.y-5 &&
		  mousePoint.x < tableViewr.x+tableViewr.width+5&&
		  mousePoint.y < tableViewr.y+5){

		   result=true;
	   }

     return result;
  }

  //************************************************************************
  /**
  *检查某个位置是否在该视图范围内
  */
  public static boolean isInRang(View v,int pos){

	  boolean result=false;
	  int start=v.getStartOffset();
	  int end=v.getEndOffset();

	  // Half-open range, so the end offset itself belongs to the following view.
	  if(pos>=start && pos<end)
		result=true;

	return result;
  }

  //************************************************************************
  /**
   * 刷新editor
   */
  public static void refresh(JEditorPane editor) {

    // Setting the text again rebuilds the document and its views. The caret is restored only if
    // the old offset is still below the new length; otherwise it stays wherever setText left it.
    int pos = editor.getCaretPosition();
    String data = editor.getText();

    editor.setText("");
    editor.removeAll();

    editor.setText(data);

    if( pos < editor.getDocument().getLength() )
    editor.setCaretPosition(pos);
  }

  //************************************************************************
  /**
   * 取得tag名字
   */
  public static String getTagName(String InputString){

    String temString = "";
    // Removes every < and >, joins the pieces, and returns the first token that is not a space,
    // lower-cased. Example: "<TD width=5>" gives "td". Blank input gives a blank result.
    StringTokenizer stOfInput = new StringTokenizer(InputString,"<>");
    while(stOfInput.hasMoreTokens()){

        temString += stOfInput.nextToken();
      }

    String theName = "";
    StringTokenizer stForName = new StringTokenizer(temString," ",true);

    while(stForName.hasMoreTokens()){
        theName = stForName.nextToken();
        if ( !theName.equals(" ") ) {
          break;
        }
      }
    return theName.toLowerCase();
  }

  //************************************************************************
  /**
   * 取得所有公用变量
   */
  public static CommonVariable[] getCommonVariable(String in){

    // Null input returns null rather than an empty array.
    CommonVariable[] commonvariables = null;

    if( in != null ) {

      //取出<head>内容
      int head = in.indexOf("<head");
      // Matching is case-sensitive. Without both "<head" and "</head>", the whole text is scanned.
      int tail = in.indexOf("</head>");
      String headString = in;
      if( head >= 0 && tail >= 0 ) {
        headString = in.substring(head,tail);
      }

      //处理head内容
      Vector variableVector = new Vector(5,1);
      // Splitting on < and > yields tag bodies and the text between them. Only meta tags with a
      // modelid attribute add an entry, and their activityid and processid may be null.
      StringTokenizer tokenlizer = new StringTokenizer(headString,"<>");

      while(tokenlizer.hasMoreTokens()){

        //取出每个tag
        String param = tokenlizer.nextToken();

        //取出tag name
        String nameoftag = Util.getTagName(param);

        //判断是否公共变量元素
        if(nameoftag.equalsIgnoreCase("meta")){
          SimpleAttributeSet tempset = (SimpleAttributeSet)Util.getAttributeSet(param);
          String modelid = (String)tempset.getAttribute("modelid");

          if(modelid !=null){
            String activityid = (String)tempset.getAttribute("activityid");
            String processid = (String)tempset.getAttribute("processid");

            variableVector.addElement(new CommonVariable(modelid,activityid,processid));
          }
        }
      }

      commonvariables = new CommonVariable[variableVector.size()];
      variableVector.copyInto(commonvariables);
    }
    return commonvariables;
  }

  //************************************************************************
  /**
   * 去掉公用变量
   *
   */
  public static String removeCommonVariable(String in){
      //取出<head>内容
      int head = in.indexOf("<head");
      int tail = in.indexOf("</head>") ;
      String headString = in;
      if( head >= 0 && tail >= 0 ) {
        headString = in.substring(head,tail);
      }

      //处理head内容
      Vector variableVector = new Vector(5,1);

      // Tokens keep < and > as separate items and are written one step late through lastToken.
      // This delay lets a dropped meta tag also lose the '<' that was read before it.
      String lastToken = "";
      StringBuffer out = new StringBuffer("");

      StringTokenizer tokenlizer = new StringTokenizer(headString,"<>",true);

      while(tokenlizer.hasMoreTokens()){

        //取出每个tag
        String param = tokenlizer.nextToken();

        //取出tag name
        String nameoftag = Util.getTagName(param);


        //判断是否公共变量元素
        if(nameoftag.equalsIgnoreCase("meta")){
          SimpleAttributeSet tempset = (SimpleAttributeSet)Util.getAttributeSet(param);
          String modelId = (String)tempset.getAttribute("modelid");
          String activityId = (String)tempset.getAttribute("activityid");
          String processId = (String)tempset.getAttribute("processid");
          // A meta tag with any of the three ids is removed. The pending '<' is overwritten
          // without being written, and the token after the tag is consumed. Example: in "<meta
          // modelid=a>", the '<' is held, the tag matches, the '>' is read and discarded, and
          // nothing reaches out.
          if( ( modelId != null ) ||( activityId != null ) || ( processId != null ) ) {
            if( lastToken == "<" ) {
              lastToken = "";
            }
            // If the token after the tag is not '>', it becomes the pending token and is written
            // later.
            String nextToken = tokenlizer.nextToken();
            if( nextToken.equals(">") ) {
              lastToken = "";
            }else {
              lastToken = nextToken;
            }
          }else {
            out.append(lastToken);
            lastToken = param;
          }
        }else {
          out.append(lastToken);
          lastToken = param;
        }
      }
      // Flushes the last pending token, which the loop never writes.
      out.append(lastToken);

    //没有完整的<head>时整个文本已被处理
    if( head < 0 || tail < 0 ) {
      return out.toString();
    }
    // The rewritten head is spliced between the untouched prefix and the text from "</head>"
    // onward.
    return in.substring(0,head)+out.toString()+in.substring(tail);
  }

  //************************************************************************
  /**
   * 利用AttributeParser解析组件的属性信息
   */
  public static AttributeSet getAttributeSet(String in){

    AttributeParser p = new AttributeParser(in);
    return p.getAttributeSet();
  }

  //************************************************************************
  /**
   * Scans a given Element and its ancestors, looking for the first element
   * where the name matches my search criteria.
   */
  public static Element findElementUp(String name, Element start)
  {
    Element elem = start;

    //note that element may be null when the document is new
    while (elem != null && !elem.getName().equalsIgnoreCase(name)) {
      elem = elem.getParentElement();
    }
    return elem;
  }

  //************************************************************************
  /**
   * Scans a given Element and its descendants, looking for the first element
   * where the name matches my search criteria.
   */
  public static Element findElementDown(String name, Element parent)
  {
    Element foundElement = null;
    ElementIterator eli = new ElementIterator(parent);

    // Depth-first walk in which parent itself is tested first; the loop stops at the first name
    // match.
    for (Element thisElement = eli.first(); (thisElement != null) && foundElement==null; thisElement = eli.next())
    {
      if (thisElement.getName().equalsIgnoreCase(name)) {
        foundElement = thisElement;
      }
    }

    return foundElement;
  }

  //************************************************************************
  /**
   * Scans a given Element and its ancestors, looking for the nearest containing TD element.
   */
  public static Element getCurTableCell(JEditorPane editor)
  {
    // Starts from the character element at the selection start, so it returns null when that
    // position is in no td.
    return findElementUp(HTML.Tag.TD.toString(), ((HTMLDocument)editor.getDocument()).getCharacterElement(editor.getSelectionStart()));
  }

  /**
   * Gets the index of this child in its parent's elements.
   */
  public static int getElementIndex(Element elem)
  {
    int i = 0;
    Element parent = elem.getParentElement();
    if (parent != null) {
      // Linear search by identity. An element with no parent gives 0, and an element not found
      // among the children gives the last index.
      int last = parent.getElementCount() - 1;

      Element anElem = parent.getElement(i);
      if (anElem != elem)
      {
        while (i < last && anElem != elem)
        {
          i++;
          anElem = parent.getElement(i);
        }
      }
    }
    return i;
  }


  /**
   * 去掉TD,TH单元格宽度、高度值的单位(px/pct/pt), 如若无单位则返回值
   */
  public static float getAbsoluteAttrVal(Object attr){
    // Units are checked as pt, then %, then px. The unit found is kept in a shared static for
    // getLastAttrUnit.
    String valStr = null;
    if (attr != null) {
      valStr = attr.toString();
      // pt is searched first, then %, then px. Example: "50%" has no "pt", so the % search finds
      // position 2, unit becomes "%", and 50.0 is returned. If the text before a found unit is not
      // numeric, valueOf throws out of this method.
      int pos = valStr.indexOf(Util.pt);
      Util.unit = Util.pt;
      if (pos < 0) {
        pos = valStr.indexOf(Util.pct);
        Util.unit = Util.pct;
        if (pos < 0) {
          pos = valStr.indexOf(Util.px);
          Util.unit = Util.px;
        }
      }
      if (pos > -1) {
        valStr = valStr.substring(0, pos); //截掉单位
        return Float.valueOf(valStr).floatValue();
      }
      else {
        // No unit found, so unit is cleared and getLastAttrUnit reports an empty string.
        Util.unit = "";
      }
    }
    try {
      // A null attr leaves unit as it was and makes valueOf throw, so 0 is returned. Any
      // unparsable unitless text also returns 0.
      return Float.valueOf(valStr).floatValue();
    }
    catch (Exception e) {
      return 0;
    }
  }


  /**
   * 取得上次调用 getAbsoluteAttrVal(Object attr) 时获得的属性单位
   */
  public static String getLastAttrUnit(){
    return Util.unit;
  }

  /**
   * 取得当前样式表
   */
  public static StyleSheet getStyleSheet(){
    return Util.styleSheet;
  }

  /**
   * 取得相对字体大小
   */
  public static int getRelativeSize(String valStr){
    // 3 is the default, and it is the result for pt values below 8 or above 24.
    float len = 3;
    // A leading sign is dropped, so "+2" and "-2" both give 2.
    if (valStr.startsWith("+") || valStr.startsWith("-"))
      valStr = valStr.substring(1);
    // With pt, len stays 3 until the switch. Without pt, len first takes the number itself, so "5"
    // returns 5 while "5pt" returns 3.
    int pos = valStr.indexOf(Util.pt);
    if(pos > -1) {
      Util.unit = Util.pt;
      valStr = valStr.substring(0, pos);
    }else {
      try {
        len = Float.valueOf(valStr).floatValue(); //非单位为 pt 时,抛出异常
      }
      catch (Exception e) {
        ;
      }
    }
    // Point values map to a 1-6 size, e.g. "14pt" gives 4 and "18pt" gives 5. Decimal text such
    // as "1.5" is matched by its whole part.
    switch ( (int)Float.valueOf(valStr).floatValue() ) {
      case 0  : break;
      case 1  : break;
      case 2  : break;
      case 3  : break;
      case 4  : break;
      case 5  : break;
      case 6  : break;
      case 7  : break;
      case 8  : len = 1;break;
      case 9  : len = 1;break;
      case 10 : len = 2;break;
      case 11 : len = 2;break;
      case 12 : len = 3;break;
      case 13 : len = 3;break;
      case 14 : len = 4;break;
      case 15 : len = 4;break;
      case 16 : len = 4;break;
      case 17 : len = 4;break;
      case 18 : len = 5;break;
      case 19 : len = 5;break;
      case 20 : len = 5;break;
      case 21 : len = 5;break;
      case 22 : len = 5;break;
      case 23 : len = 5;break;
      case 24 : len = 6;break;
    }

    // Truncates toward zero, so a plain "2.7" returns 2.
    return (int)len;
  }


  /**
   * 修改组件的属性
   */
  public static void updateProperty(FlowBeanInterface bean, AttributeSet set){
    try {
      // Each writable property is set from the attribute keyed by its lower-cased name, and a
      // missing attribute supplies an empty string.
      BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
      PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
      for (int j = 0; j < descriptors.length; j++) {
        // Property
        String propertyName = descriptors[j].getName().toLowerCase();
        Method writeMethod = descriptors[j].getWriteMethod();
        if(writeMethod == null){
          continue;
        }
        Class propertyTypes = descriptors[j].getPropertyType();
        String propertyValue;
        if(set.getAttribute(propertyName) != null){
          propertyValue = set.getAttribute(propertyName).toString();
        }else{
          propertyValue = "";
        }
        // An empty or non-numeric value makes parseInt throw NumberFormatException. None of the
        // catches below handle it, so it leaves the method and later properties stay unset.
        if(int.class.equals(propertyTypes)){
          // Read-only properties have no write method and are skipped above.
          writeMethod.invoke(bean, new Integer(Integer.parseInt(propertyValue)));
        }else if(boolean.class.equals(propertyTypes)){
          // Only "true", in any case, gives true; every other string, including an empty one,
          // gives false.
          writeMethod.invoke(bean, Boolean.valueOf(propertyValue));
        }else{
          // Any other property type receives the raw string.
          writeMethod.invoke(bean, propertyValue);
        }
      }//for
    }catch(IntrospectionException e) {
      e.printStackTrace();
    }catch(InvocationTargetException e) {
      e.printStackTrace();
    }catch(IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  public static void setOperateMode(boolean operateMode) {
    Util.theOperateMode = operateMode;
  }

  public static boolean isInsertOperateMode() {
    return Util.theOperateMode;
  }

  /**
   * Copies attributes under plain string keys. HTML.Attribute keys become their names, String keys
   * are kept, and any other key, such as StyleConstants.NameAttribute, is dropped.
   */
  public static SimpleAttributeSet convertAttribute(AttributeSet set){
    SimpleAttributeSet attSet = new SimpleAttributeSet();
    Enumeration e = set.getAttributeNames();
    while(e.hasMoreElements()){
      Object o = e.nextElement();
      if(o instanceof HTML.Attribute) {
        attSet.addAttribute(o.toString(), set.getAttribute(o));
      }else if(o instanceof String){
        attSet.addAttribute(o, set.getAttribute(o));
      }
    }
    return attSet;
  }

  /**
   * Descends the view tree along the path that contains modelPos. Each child's allocation is
   * computed from its parent's bounds, starting at the visible editor rectangle, and the child is
   * resized to it. On the way it records in TableDragInfo the index of a tr, the index of a td or
   * th, and the view and bounds of a table. It returns true if a table was passed, and a deeper
   * table overwrites a shallower one.
   */
  public static boolean getChildView(int modelPos, JTextPane textPane){
    View rootView = textPane.getUI().getRootView(textPane);
    View view = rootView.getView(0);
    Rectangle jtpShape = null, viewShape = null, ch = null;
    boolean r=false;

    if (jtpShape == null) {
      jtpShape = getVisibleEditorRect(textPane);
      rootView.setSize(jtpShape.width,jtpShape.height);
    }
    ch = jtpShape;
    View child = null;
    View parent = view;
    while(parent != null) {
      int index = parent.getViewIndex(modelPos, Position.Bias.Forward);
      // -1 ends the descent, usually at a leaf view, and leaves whatever was already recorded.
      if (index == -1) {
        return r;
      }
      child = parent.getView(index);
      viewShape = (Rectangle)parent.getChildAllocation(index, ch);
      child.setSize(viewShape.width,viewShape.height);

      if(child.getElement().getName() =="tr")
      TableDragInfo.getMoveInfo().setStartr(index);
      if(child.getElement().getName() =="td"||child.getElement().getName()=="th"){
       TableDragInfo.getMoveInfo().setStartc(index);
     }
      if(child.getElement().getName() =="table"){
      TableDragInfo.getMoveInfo().setTableView(child);
      TableDragInfo.getMoveInfo().setTableViewRect(viewShape);
      r=true;
     }
      parent = child;
      // This child's bounds become the allocation passed down to the next level.
      ch = viewShape;
    }
     viewShape = null;
     return r;
  }

  /**
    * Returns the allocated editor component region.
    *
    * @return the bounding box or null
    */
  public static Rectangle getVisibleEditorRect(JTextPane textPane) {
    // The origin is reset to 0,0 so the rectangle is in the pane's own coordinates, then it is
    // shrunk by the insets. A pane with zero width or height returns null.
    Rectangle alloc = textPane.getBounds();
    if ((alloc.width > 0) && (alloc.height > 0)) {
      alloc.y = 0;
      alloc.x = 0;
      Insets insets = textPane.getInsets();
      alloc.x += insets.left;
      alloc.y += insets.top;
      alloc.width -= insets.left + insets.right;
      alloc.height -= insets.top + insets.bottom;
      return alloc;
    }
    return null;
  }
  /**
   * Counts entries equal to 1 in rowdel from start to end inclusive.
   */
  public static int delNum(int start,int end,int rowdel[]){
    int r=0;
    for(int i=start;i<=end;i++){
      if(rowdel[i]==1){
        r++;
      }
    }
    return r;
  }
   /**
    * Sets rowspan on the view's element to row written as a decimal string, so 3 becomes "3".
    */
   public static void setViewRowAttr(int row,View v,ExtendedHTMLDocument htmlDoc){
     MutableAttributeSet attr = new SimpleAttributeSet();
     attr.removeAttribute(HTML.Attribute.ROWSPAN);
     attr.addAttribute(HTML.Attribute.ROWSPAN,Integer.toString(row));
     htmlDoc.setAttributes(v.getElement(),attr,false);
  }
  /**
   * Column counterpart of setViewRowAttr, writing colspan.
   */
  public static void setViewColAttr(int col,View v,ExtendedHTMLDocument htmlDoc){
    MutableAttributeSet attr = new SimpleAttributeSet();
    attr.removeAttribute(HTML.Attribute.COLSPAN);
    attr.addAttribute(HTML.Attribute.COLSPAN,Integer.toString(col));
    htmlDoc.setAttributes(v.getElement(),attr,false);
  }

  /**
   * Checks the tag stored under the name attribute, so only TD and TH elements return true.
   */
  public static boolean isTd(View cv){
    Element elem = cv.getElement();
    Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
    if(o instanceof HTML.Tag){
      HTML.Tag kind = (HTML.Tag)o;
      if((kind == HTML.Tag.TD) ||( kind == HTML.Tag.TH))return true;
    }
    return false;
  }

}
