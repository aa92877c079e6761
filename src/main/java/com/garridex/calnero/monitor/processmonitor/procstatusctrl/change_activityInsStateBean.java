/*
 * Takes the action, operator and activity instance id posted from the activity list form and
 * applies that action to the instance through ActivityControl, returning the text ActivityControl
 * reports.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

public class change_activityInsStateBean {
    private String Performer = "";//操作员
    private ActivityControl activityControl = new ActivityControl();
    private String action = "";//判断进行何种操作
    private String activity_InsId ;//需要操作的活动的Id


            public change_activityInsStateBean(){
    }

public void setAction(String newAction)
{
    action = newAction;
    }
    /**
     * Encodes action to bytes in the charset named by PropertyServiceBean.getStringCode, decodes
     * them with the platform default and stores the result back, so each call converts again. On
     * failure the stack trace is printed and action stays as it was.
     */
    public String getAction()
    {

            try{

                action = new String (action.getBytes(com.garridex.calnero.api.web.PropertyServiceBean.getStringCode()));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        return action;
    }
    public void setPerformer(String newPerformer){
    Performer = newPerformer;
    }
    public String getPerformer()
    {
    return Performer ;
    }
    public void setActivity_InsId(String newActivity_InsId){
    activity_InsId = newActivity_InsId;
    }
    public String getActivity_InsId(){
    return activity_InsId;
    }

    public String changeState(){
    String changeResult = "";

    getAction();
getPerformer();

getActivity_InsId();

    // action must equal one of the labels I18N.20, I18N.21 or I18N.22; any other text returns an
    // empty string. A matched action needs activity_InsId to be a decimal integer, or
    // Integer.valueOf throws NumberFormatException.
    if (action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.20")))
    changeResult = activityControl.Hungup(Integer.valueOf(activity_InsId),Performer);

    else if(action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.21")))
    changeResult = activityControl.Resume(Integer.valueOf(activity_InsId),Performer);

    else if(action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.22")))
    changeResult = activityControl.Terminate(Integer.valueOf(activity_InsId),Performer);

    return changeResult;
    }

public static void main(String Args[])
{
// action stays empty here, so no branch matches and an empty line is printed.
change_activityInsStateBean test = new change_activityInsStateBean();
test.activity_InsId = "165";
test.Performer = "dds";
System.out.println(test.changeState());
}
}
