package com.garridex.calnero.monitor.resourcemanage;

import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;

import org.junit.Test;

/** Changing a password: a confirmation that differs from the new password gets the servlet's own answer. */
public class ChangePasswordSerTest {

    @Test
    public void differingConfirmationIsRefused() throws Exception {
        FakeHttp http = new FakeHttp().param("username", "admin").param("newpassword", "a1").param("confirmpassword", "a2");
        new ChangePasswordSer().doPost(http.request(), http.response());
        String answer = http.text();
        assertTrue(answer, answer.contains("I18N.17") && !answer.contains("I18N.14"));
    }
}
