/*
 * Builds the HTML for a statistics page: the page sets the form values on this object as strings,
 * and selectOut checks them and returns either an error block or a report. selectOut moves the
 * start date forward to the requested page and works out how many periods that page shows. It then
 * passes the parsed values to ReportOut for a table or to HistogramOut for a chart. The list
 * methods build select elements from distinct role or organization names read through ConnectDB,
 * or from the user directory reached by reflection. Every caught failure is stored in errorMessage
 * for getErrorMessage to return.
 */
package com.garridex.calnero.monitor.processmonitor.statistics;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.organization.OrgConfig;

import java.lang.reflect.Method;

public class AnalyzeBean {
  /**
   * Raw form values as the page sets them; selectOut parses the date and length strings into the
   * int fields below.
   */
  private String timeUnit, analyzeType, userName, orgName, roleName, startYear, startMonth, startDay,
      timeLength;

  /**
   * Defaults to "0"; while it is "0", getUserName re-encodes userName before it is used.
   */
  private String target;

  /**
   * Parsed copies, overwritten and shifted to the current page on every selectOut call.
   */
  private int startyear, startmonth, startday, timelength;

  /**
   * Passed as the first argument to ReportOut or HistogramOut; the value "1" also requires a user
   * name.
   */
  private String newContent;


  /**
   * Reset at the start of selectOut and set by any method that catches an exception, so it only
   * reflects the most recent call.
   */
  private String errorMessage;

  /**
   * One-based page number as a string; each page covers six time units.
   */
  private String intPage;

  private int intPageCount;

  /**
   * Gate for selectOut: it returns an empty string while this is false, sets it false when it
   * emits a validation message and true when it reaches the end.
   */
  public boolean correctMark;

  public AnalyzeBean() {

    target = "0";
    correctMark = false;
    timeUnit = "";
    analyzeType = "";
    userName = "";
    orgName = "";
    roleName = "";
    startYear = "";
    startMonth = "";
    startDay = "";
    timeLength = "";
    errorMessage = "";
    timelength = 0;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setAnalyzeType(String newanalyzeType) {
    analyzeType = newanalyzeType;
  }

  private String getAnalyzeType() {
    return analyzeType;
  }

  public void setTarget(String newTarget) {
    target = newTarget;
  }

  private String getTarget() {
    return target;
  }

  public void setTimeUnit(String newTimeUnit) {
    timeUnit = newTimeUnit;
  }

  public String getTimeUnit() {
    return timeUnit;
  }

  /**
   * Returns "" if the gate is closed, an error block if validation fails, null on a database
   * failure, or the table or histogram HTML for the current page.
   */
  public String selectOut() {
    String resultOut = "";

    errorMessage = "";

    getNewContent();
    getTimeUnit();
    getIntPage();
    getStartYear();
    getStartMonth();
    getStartDay();
    getTimeLength();

    int j = 0;

    if (!correctMark) {
      return resultOut;
    }

    // A non-numeric time length makes Integer.valueOf throw NumberFormatException out of this
    // method.
    timelength = Integer.valueOf(getTimeLength()).intValue();

    // Lengths above 50 get message I18N.0 and lengths below 1 get message I18N.1; both close the
    // gate.
    if (timelength > 50) {
      resultOut = "<center>";
      resultOut = resultOut + "<table border=\"0\" cellspacing=\"0\" width=\"50%\">";
      resultOut = resultOut + "<tr>";
      resultOut = resultOut + "<td width=\"100%\">";
      resultOut = resultOut + "<p align=\"center\"><font class='messagestyle'>"
          + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.0") + "</font></td>";
      resultOut = resultOut + "</tr>";
      resultOut = resultOut + "</table>";
      resultOut = resultOut + "</center>";
      correctMark = false;
      return resultOut;
    }

    if (timelength < 1) {

      resultOut = "<center>";
      resultOut = resultOut + "<table border=\"0\" cellspacing=\"0\" width=\"50%\">";
      resultOut = resultOut + "<tr>";
      resultOut = resultOut + "<td width=\"100%\">";
      resultOut = resultOut + "<p align=\"center\"><font class='messagestyle'>"
          + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.1") + "</font></td>";
      resultOut = resultOut + "</tr>";
      resultOut = resultOut + "</table>";
      resultOut = resultOut + "</center>";
      correctMark = false;
      return resultOut;
    }

    // Only the year is checked for digits; month and day go straight to Integer.valueOf below.
    for (j = 0; j < startYear.length(); j++) {
      if (startYear.charAt(j) >= '0' && startYear.charAt(j) <= '9') {
        continue;
      } else {

        resultOut = "<center>";
        resultOut = resultOut + "<table border=\"0\" cellspacing=\"0\" width=\"50%\">";
        resultOut = resultOut + "<tr>";
        resultOut = resultOut + "<td width=\"100%\">";
        resultOut = resultOut + "<p align=\"center\"><font class='messagestyle'>"
            + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.2") + "!</font></td>";
        resultOut = resultOut + "</tr>";
        resultOut = resultOut + "</table>";
        resultOut = resultOut + "</center>";
        correctMark = false;
        return resultOut;
      }
    }

    startyear = Integer.valueOf(startYear).intValue();
    startmonth = Integer.valueOf(startMonth).intValue();
    startday = Integer.valueOf(startDay).intValue();

    // Periods shown on this page; a full page shows six.
    int lengthTemp = 6;

    //shift the start date forward to the current page, six time units per page

    if (timeUnit.equals("0")) {
      // Yearly units jump six years per earlier page: page 3 adds 12 to the year.
      startyear += (Integer.valueOf(intPage).intValue() - 1) * 6;
    } else if (timeUnit.equals("1")) {
      // Monthly units step one month at a time so the year rolls over: month 11 on page 3 moves 12
      // months, to month 11 of the next year.
      for (int i = 0; i < (Integer.valueOf(intPage).intValue() - 1) * 6; i++) {
        startmonth += 1;
        if (startmonth > 12) {
          startyear += 1;
          startmonth = 1;
        }
      }
    } else if (timeUnit.equals("2")) {
      for (int i = 0; i < (Integer.valueOf(intPage).intValue() - 1) * 6; i++) {
        startday += 1;
        // Gregorian leap rule, recomputed on each step because the year can change inside the
        // loop; a century year is leap only if it divides by 400.
        int february = (startyear % 4 == 0 && (startyear % 100 != 0 || startyear % 400 == 0)) ? 29 : 28;
        // Only overflow is handled, so a day past the month's end that comes in from the input is
        // not normalised.
        if (startday > february && startmonth == 2) {
          // Example: day 28 of month 2 in a non-leap year steps to 29, which exceeds 28, so it
          // becomes day 1 of month 3.
          startmonth += 1;
          if (startmonth > 12) {
            startmonth = 1;
            startyear += 1;
          }
          startday = startday - february;
        } else if (startday > 30
            && (startmonth == 4 || startmonth == 6 || startmonth == 9 || startmonth == 11)) {
          startmonth += 1;
          if (startmonth > 12) {
            startmonth = 1;
            startyear += 1;
          }
          startday = startday - 30;
        } else if (startday > 31) {
          startmonth += 1;
          if (startmonth > 12) {
            startmonth = 1;
            startyear += 1;
          }
          startday = startday - 31;
        }
      }
    }

    // The last page shows only the leftover periods: with a length of 14, page 3 gives 14 - 18 <=
    // 0, so it shows 14 - 12 = 2, while page 2 keeps 6.
    if (timelength - Integer.valueOf(intPage).intValue() * 6 <= 0) {
      lengthTemp = timelength - (Integer.valueOf(intPage).intValue() - 1) * 6;
    }

    // Content "1" needs a user; an empty name or the literal text "null" gets message I18N.3.
    if ((userName.equals("") || userName.equals("null")) && newContent.equals("1")) {
      resultOut = "<center>";
      resultOut = resultOut + "<table border=\"0\" cellspacing=\"0\" width=\"50%\">";
      resultOut = resultOut + "<tr>";
      resultOut = resultOut + "<td width=\"100%\">";
      resultOut = resultOut + "<p align=\"center\"><font class='messagestyle'>"
          + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.3") + "</font></td>";
      resultOut = resultOut + "</tr>";
      resultOut = resultOut + "</table>";
      resultOut = resultOut + "</center>";
      correctMark = false;
      return resultOut;
    }


    // "0" builds a table and "1" builds a histogram; any other type leaves the result empty but
    // still opens the gate.
    if (analyzeType.equals("0")) {
      // Called for its re-encoding side effect on the userName field; the return value is not
      // used.
      getUserName();
      try {
        ReportOut theReportOut = new ReportOut(newContent, //content selected to query
            userName, //user name selected
            startyear, //report start year in int
            startmonth, //report start month in int
            startday, //report start day in int
            lengthTemp, //length of the report periods
            timeUnit); //unit of time to display
        resultOut = theReportOut.tableOut();
      } catch (ReadConfigException e) {
        errorMessage =
            I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.6") + e;
      } catch (DBException e) {
        errorMessage =
            I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.4") + e;
        return null;
      }
    } else if (analyzeType.equals("1")) {
      try {
        getUserName();
        HistogramOut theHistogramOut =
            new HistogramOut(newContent, userName, startyear, startmonth, startday, lengthTemp,
                timeUnit);
        resultOut = theHistogramOut.pictureOut();
      } catch (ReadConfigException e) {
        errorMessage =
            I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.6") + e;
      } catch (DBException e) {
        errorMessage =
            I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.4") + e;
        return null;
      }
    }
    correctMark = true;
    return resultOut;
  }

  /**
   * Always returns 0.
   */
  private int getIntPageCount() {

    return 0;

  }

  public void setIntPage(String newIntPage) {
    intPage = newIntPage;

  }

  public String getIntPage() {
    return intPage;
  }

  public void setStartYear(String newStartYear) {
    startYear = newStartYear;
  }

  public String getStartYear() {
    return startYear;
  }

  public void setStartMonth(String newStartMonth) {
    startMonth = newStartMonth;
  }

  public String getStartMonth() {
    return startMonth;
  }

  public void setStartDay(String newStartDay) {
    startDay = newStartDay;
  }

  public String getStartDay() {
    return startDay;
  }

  public void setTimeLength(String newTimeLength) {
    timeLength = newTimeLength;
  }

  public String getTimeLength() {
    return timeLength;
  }

  public void setNewContent(String newContent) {
    this.newContent = newContent;
  }

  public String getNewContent() {
    return newContent;
  }

  /**
   * While target is "0", round-trips userName through the byte encoding named by
   * PropertyServiceBean and the platform default charset, storing the result back in the field. On
   * any exception it records message I18N.7 and returns null, leaving the field unchanged.
   */
  public String getUserName() {

    getTarget();
    if (target.equals("0")) {
      try {
        userName = new String(userName.getBytes(PropertyServiceBean.getStringCode()));

      } catch (Exception e) {
        errorMessage =
            I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.7") + e;
        return null;
      }
    }

    return userName;
  }

  public void setUserName(String newUserName) {
    // Trimmed so that blank input matches the empty-name check in selectOut; passing null throws
    // NullPointerException.
    userName = newUserName.trim();
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String newRoleName) {
    roleName = newRoleName;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String newOrgName) {
    orgName = newOrgName;
  }

  /**
   * Always returns an empty string.
   */
  public String sortTypeOut() {
    String expAnalyze = "";

    return expAnalyze;
  }

  /**
   * Returns a table cell holding a labelled roleName select with one option per distinct role
   * name, or null on failure with errorMessage set.
   */
  public String getRoleList() {
    String roleListOut = "";
    String[] tableNameTest = { "t_role" };

    ConnectDB getRoleList = new ConnectDB("select DISTINCT rname from t_role", tableNameTest);
    try {
      getRoleList.query();
    } catch (ReadConfigException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.6") + e;
    } catch (DBException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.4") + e;
      return null;
    }

    if (getRoleList == null) {
      System.out.println("failed!");
    }

    roleListOut =
        "<td>"
            + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.8") + "<select name=\"roleName\">";
    try {
      // Only the first column of each row is read, and it serves as both the option value and its
      // text.
      for (int j = 0; j < getRoleList.object.length; j++) {
        roleListOut = roleListOut + "<option value=\"";
        roleListOut = roleListOut + getRoleList.object[j][0].toString();
        roleListOut = roleListOut + "\">";
        roleListOut = roleListOut + getRoleList.object[j][0].toString();
        roleListOut = roleListOut + "</option>";
      }

    } catch (NullPointerException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.9")
              + "1."
              + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                  "I18N.10")
              + "2."
              + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                  "I18N.11") + e;
      return null;
    }

    roleListOut = roleListOut + "</select></td>";
    return roleListOut;
  }

  /**
   * Same construction as getRoleList, over t_organization names with an orgName select and
   * messages I18N.12 to I18N.14.
   */
  public String getOrganizationList() {
    String orgListOut = "";
    String[] tableNameTest = { "t_organization" };

    ConnectDB getOrgList =
        new ConnectDB("select DISTINCT oname from t_organization", tableNameTest);

    try {
      getOrgList.query();
    } catch (DBException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.4") + e;
      return null;
    } catch (ReadConfigException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.6") + e;
    }

    if (getOrgList == null) {
      System.out.println("failed!");
    }

    orgListOut =
        "<td>"
            + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.12") + "<select name=\"orgName\">";
    try {
      for (int j = 0; j < getOrgList.object.length; j++) {
        orgListOut = orgListOut + "<option value=\"";
        orgListOut = orgListOut + getOrgList.object[j][0].toString();
        orgListOut = orgListOut + "\">";
        orgListOut = orgListOut + getOrgList.object[j][0].toString();
        orgListOut = orgListOut + "</option>";
      }

    } catch (NullPointerException e) {
      errorMessage =
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
              "I18N.13")
              + "1."
              + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                  "I18N.14")
              + "2."
              + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                  "I18N.11") + e;
      return null;
    }
    orgListOut = orgListOut + "</select></td>";
    return orgListOut;
  }

  /**
   * Builds a labelled userName select from the user directory; unlike the other lists it returns
   * an empty select rather than null when loading fails.
   */
  public String userListOut() {

    String userListOut = "";
    String[][] s = null;
    //user select
    try {
      Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
      // The method is found by name at run time, so the authentication implementation only has to
      // provide a public no-argument getAllUseridAndUsername returning String[][].
      Method method = o.getClass().getMethod("getAllUseridAndUsername", null);
      Object returnValue = method.invoke(o, null);
      s = (String[][]) returnValue;
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    userListOut =
        "<td><font color=\"1D429B\">&nbsp;&nbsp;"
            + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics",
                "I18N.15") + "</font></td><td><select name=\"userName\">";
    if (s != null) {
      for (int j = 0; j < s.length; j++) {
        userListOut = userListOut + "<option value=\"";
        // Column 1 of each row is used as both value and text; column 0 is not read.
        userListOut = userListOut + s[j][1];
        userListOut = userListOut + "\">";
        userListOut = userListOut + s[j][1];
        userListOut = userListOut + "</option>";
      }
    }
    userListOut = userListOut + "</select></td>";
    return userListOut;
  }

  /**
   * Prints the user select for a manual check against the configured directory.
   */
  public static void main(String[] args) throws Exception {

    AnalyzeBean ab = new AnalyzeBean();
    String s = ab.userListOut();
    System.out.println(s);

  }
}
