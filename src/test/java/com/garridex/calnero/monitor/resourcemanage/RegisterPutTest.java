package com.garridex.calnero.monitor.resourcemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Registering an application and a form (register.jsp's RegisterPut) and listing them (InfoTableOut), on TestDb's database. */
public class RegisterPutTest {

    @Before
    public void settings() throws Exception {
        TestEngineConfig.install();
        clean();
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_application where aname like 'web_r%'");
        WebData.exec("delete from t_form where fname like 'web_r%'");
    }

    @Test
    public void applicationAndFormAreRegisteredAndListed() throws Exception {
        new RegisterPut().regPut("T_APPLICATION", "web_r app", "calc", "note", "exe", "0", "calc.exe");
        assertEquals("calc", WebData.value("select afunction from t_application where aname = 'web_r app'"));
        new RegisterPut().regPut("T_FORM", "web_r form", "leave", "note", "", "0", "leave.jsp");
        assertEquals("leave", WebData.value("select ffunction from t_form where fname = 'web_r form'"));

        String list = new InfoTableOut().tableOut("T_FORM", "1");
        assertTrue(list, list.contains("web_r form"));
    }
}
