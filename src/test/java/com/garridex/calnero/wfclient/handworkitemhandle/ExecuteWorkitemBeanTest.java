package com.garridex.calnero.wfclient.handworkitemhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Opening a work item in the web work list (openWorkitem.jsp's ExecuteWorkitemBean): the address of
 * its form, with the work item's form arguments, or its temporarily saved ones, on TestDb's database.
 */
public class ExecuteWorkitemBeanTest {

    @Before
    public void rows() throws Exception {
        TestEngineConfig.install();
        // Cleans first, so rows on these fixed ids left by an aborted run don't collide with the
        // inserts.
        clean();
        WebData.exec("insert into t_form_ins (form_id, formurl) values (9301, 'leave.jsp')");
        WebData.exec("insert into t_workitem (workitem_id, process_ins_id, form_id, participant, state) values (9302, 9303, 9301, 9304, 1)");
        WebData.exec("insert into t_form_app_args (form_id, workitem_id, arg_name, arg_value) values (9301, 9302, 'days', '3 d')");
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_form_ins where form_id = 9301");
        WebData.exec("delete from t_workitem where workitem_id = 9302");
        WebData.exec("delete from t_form_app_args where form_id = 9301");
        // workitemid is compared as a string in this table.
        WebData.exec("delete from t_workitem_temporary where workitemid = '9302'");
    }

    private ExecuteWorkitemBean open(String formId) {
        ExecuteWorkitemBean bean = new ExecuteWorkitemBean();
        bean.setUsername("web_w");
        bean.setWorkitemID("9302");
        bean.setFormID(formId);
        assertTrue(bean.execute());
        return bean;
    }

    @Test
    public void openedWorkItemGetsItsFormWithItsArguments() {
        // The path is "form/" plus formurl, then type, id, workItemId and processInsId, then the
        // arguments URL-encoded: '3 d' becomes 3+d.
        assertEquals("form/leave.jsp?type=workitem&id=9302&workItemId=9302&processInsId=9303&days=3+d", open("9301").getFormPath());
    }

    @Test
    public void temporarilySavedWorkItemReopensWithTheSavedArguments() throws Exception {
        WebData.exec("insert into t_workitem_temporary (workitemid, argname, argvalue) values ('9302', 'days', '5')");
        // Saved arguments replace the work item's own: days=5 instead of 3+d, and no workItemId or
        // processInsId.
        assertEquals("form/leave.jsp?type=workitem&id=9302&days=5", open("9301").getFormPath());
    }

    @Test
    public void workItemWithoutFormGetsTheCodesAnswer() {
        // A form id missing from t_form_ins still lets execute succeed; the path is the code's
        // answer "I18N.18!".
        assertEquals("I18N.18!", open("9399").getFormPath());
    }
}
