/*
 * Backs a form that adds one configuration property to a system, or to a node within it, and turns
 * the outcome into an HTML message. Setters fill the fields. addResult then runs the re-encoding
 * getters, checks the property name and a rule that depends on the type, and calls addProperty
 * only when every check passes; addProperty hands the data to a fresh WriteConfig. Result codes
 * from WriteConfig become localized messages. Caught exceptions leave an empty result and put
 * their text in errorMessage, so callers must read errorMessage after addResult.
 */
package com.garridex.calnero.monitor.systemconfig;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import com.garridex.calnero.api.util.StringTools;

public class AddPropertyBean
{
  private String propertyName = "";
  private String propertyValue = "";
  private String systemName;
  private String systemNodeName;
  private HashMap propertyList = new HashMap();
  String type;
  String name;
  /**
   * Extra attributes passed to WriteConfig under the keys name, type and form. They are filled
   * only when both type and name are set. The map is kept across calls, so a second addProperty on
   * the same bean still carries earlier entries unless they are overwritten.
   */
  private HashMap propertyTypeList = new HashMap();
  private String propertyType;
  /**
   * Set by the getters and by addProperty when they catch an exception, and never reset by this
   * class. addResult does not put it in its HTML, so callers must show it separately.
   */
  private String errorMessage = "";
  /**
   * Replaced with a new instance on each addProperty call and left public afterwards.
   */
  public WriteConfig theWriteConfig;

  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  public void setPropertyName(String newValue)
  {
    this.propertyName = newValue;
  }

  public void setPropertyValue(String newValue) {
    this.propertyValue = newValue;
  }

  public void setType(String newType) {
    this.type = newType;
  }

  public void setName(String newName) {
    this.name = newName;
  }

  public void setSystemName(String newName) {
    this.systemName = newName;
  }

  public void setSystemNodeName(String newNodeName) {
    this.systemNodeName = newNodeName;
  }

  public String getName() {
    try {
      // Encodes the name with the configured charset name, decodes the bytes with the platform
      // default charset and stores the result back. Each call repeats this, so two calls convert
      // twice when the charsets differ. A null name or an unknown charset lands in the catch, sets
      // errorMessage and leaves the field unchanged.
      this.name = new String(this.name.getBytes(PropertyServiceBean.getStringCode()));
    }
    catch (Exception e)
    {
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.0") + e);
    }
    return this.name;
  }

  public String getType() {
    try {
      // Same in-place re-encoding as getName: the field itself is overwritten, not just the
      // returned copy.
      this.type = new String(this.type.getBytes(PropertyServiceBean.getStringCode()));
    }
    catch (Exception e)
    {
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.0") + e);
    }
    return this.type;
  }

  public String getPropertyName() {
    try {
      // Same in-place re-encoding as getName, applied to the property name before addResult
      // validates it.
      this.propertyName = new String(this.propertyName.getBytes(PropertyServiceBean.getStringCode()));
    }
    catch (Exception e)
    {
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.0") + e);
    }
    return this.propertyName;
  }

  public String getPropertyValue() {
    try {
      // Same in-place re-encoding as getName, applied to the value that the type checks and
      // WriteConfig receive.
      this.propertyValue = new String(this.propertyValue.getBytes(PropertyServiceBean.getStringCode()));
    }
    catch (Exception e)
    {
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.0") + e);
    }
    return this.propertyValue;
  }

  public String getSystemName() {
    return this.systemName;
  }

  public String getSystemNodeName() {
    return this.systemNodeName;
  }

  private String addProperty()
  {
    String result = "";
    getSystemName();

    getSystemNodeName();

    // Writes the node name to standard output on every call.
    System.out.println(this.systemNodeName);
    // The form entry repeats the property value, so the map carries it alongside the separate
    // propertyValue argument.
    if ((this.type != null) && (this.name != null)) {
      this.propertyTypeList.put("name", this.name);
      this.propertyTypeList.put("type", this.type);
      this.propertyTypeList.put("form", this.propertyValue);
    }
    this.theWriteConfig = new WriteConfig();
    try {
      // The literal text "null" is treated like an empty node name and adds the property at system
      // level; any other name targets that node. A null systemNodeName throws here and is caught
      // below as NullPointerException.
      if ((this.systemNodeName.equals("null")) || (this.systemNodeName.length() <= 0))
        result = this.theWriteConfig.addProperty(this.systemName, this.propertyName, this.propertyValue, this.propertyTypeList);
      else {
        result = this.theWriteConfig.addProperties(this.systemName, this.systemNodeName, this.propertyName, this.propertyValue, this.propertyTypeList);
      }
    }
    catch (NullPointerException e) {
      // result stays empty on either failure, so addResult matches none of its codes and returns
      // an empty string.
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.5") + "!");
      this.errorMessage += e;
    }
    catch (ReadConfigException e) {
      this.errorMessage = (I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1") + "\n");
      this.errorMessage = (this.errorMessage + "1. " + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4") + "\n");
      this.errorMessage += e;
    }
    return result;
  }

  public String addResult()
  {
    String success = "";
    // Runs the in-place re-encoding before validation, so every check sees the converted text.
    getName();
    getType();

    getPropertyName();

    getPropertyValue();

    getSystemName();
    getSystemNodeName();

    // property names may only contain ASCII letters and digits
    for (int i = 0; i < this.propertyName.length(); i++) {
      // An empty property name skips the loop and passes. The first character outside the three
      // ranges, such as the '-' in "max-size", returns the error message at once.
      if (((this.propertyName.charAt(i) >= 'a') && (this.propertyName.charAt(i) <= 'z')) || ((this.propertyName.charAt(i) >= 'A') && (this.propertyName.charAt(i) <= 'Z')) || ((this.propertyName.charAt(i) >= '0') && (this.propertyName.charAt(i) <= '9')))
      {
        continue;
      }

      success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";
      success = success + "<hr><br>";
      success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.7");

      success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.8");

      success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.9") + "</font>";

      success = success + "<br>";
      success = success + "<hr>";
      return success;
    }

    // type "2": color value must be "#rrggbb" in hex digits
    if (("2".equals(this.type)) && (!this.propertyValue.matches("#[0-9a-fA-F]{6}")))
    {
      // matches needs the whole value to fit the pattern, so "#00ff00" passes while "00ff00" or
      // "#00ff00 " fails. The hint shows the range from #000000 to #ffffff.
      success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";
      success = success + "<hr><br>";
      success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.10") + "#000000" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.11") + "#ffffff" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.12");

      success = success + "<br>";
      success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.13") + "#" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.14") + "</font>";

      success = success + "<br>";
      success = success + "<hr>";
      return success;
    }

    // type "5": value must name a font installed on this machine
    if ("5".equals(this.type))
    {
      GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Font[] gFont = new Font[20];
      gFont = graphicsEnvironment.getAllFonts();
      int j = 0;
      // Compares each installed font's face name with the value exactly and case-sensitively. When
      // no entry matches, j ends equal to the array length and the error is returned.
      for (j = 0; (j < gFont.length) && (gFont[j] != null) && (!gFont[j].getFontName().equals(this.propertyValue)); j++);
      if (j >= gFont.length) {
        success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";

        success = success + "<hr><br>";
        success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.15") + "</font>";

        success = success + "<br>";
        success = success + "<hr>";
        return success;
      }
    }

    // type "6": value must consist of digits only
    if ("6".equals(this.type)) {
      // An empty value passes and "12a" fails at index 2. Only ASCII digits are accepted, so signs
      // and decimal points are rejected.
      for (int i = 0; i < this.propertyValue.length(); i++) {
        if ((this.propertyValue.charAt(i) >= '0') && (this.propertyValue.charAt(i) <= '9')) {
          continue;
        }

        success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";

        success = success + "<hr><br>";
        success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.16") + ",";

        success = success + "<br>";
        success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.17") + "</font>";

        success = success + "<br>";
        success = success + "<hr>";
        return success;
      }
    }

    // Every failed check above returns early, so success still holds the empty literal here and
    // addProperty is always reached.
    if (success == "") {
      success = addProperty();
    }

    // Codes "0" to "3" from WriteConfig become messages. Any other result, including the empty
    // string left by a caught exception, is returned unchanged.
    if (success.equals("0")) {
      success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";

      success = success + "<hr><br>";
      success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.18");

      // The system name is HTML-escaped before it is inserted into the message.
      success = success + StringTools.escapeHtml(this.systemName);
      success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.19") + "<br>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.20") + "</font><hr>";
    }
    else
    {
      if (success.equals("1")) {
        success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";

        success = success + "<br><hr><br>";
        success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.21");

        // propertyName is inserted as is, after the loop above limited it to letters and digits.
        success = success + this.propertyName;
        success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.22") + "DOM" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.23") + "</font><hr>";
      }
      else
      {
        if (success.equals("2")) {
          success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.6") + "</font>";

          success = success + "<br><hr><br>";
          success = success + "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.21");

          // The node name is HTML-escaped before it is inserted into the message.
          success = success + StringTools.escapeHtml(this.systemNodeName);
          success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.24") + "DOM" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.25") + "</font><hr>";
        }
        else
        {
          if (success.equals("3")) {
            // Code "3" uses its own heading key and shows the escaped name from the type
            // attributes rather than the property name.
            success = "<br><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.26") + "</font>";

            success = success + "<br><hr><br>";
            success = success + "<font class='messagestyle'>";
            success = success + StringTools.escapeHtml(this.name);
            success = success + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.27") + "</font><hr>";
          }
        }
      }
    }

    return success;
  }
}
