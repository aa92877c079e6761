package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.testsupport.TestDb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

import powerx.planner.KbTestSupport;

/** The pattern display mode (View menu) chosen by a user is the user's again at the next log-on. */
public class DisplayModeTest {

    @Test
    public void completeModeIsTheUsersAgainAtTheNextLogOn() throws Exception {
        KbTestSupport.start();
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + TestDb.DB, "root", "");
             Statement s = c.createStatement()) {
            // The row the mode is stored against. Its userid 9301 matches neither log-on id used
            // below.
            s.execute("INSERT INTO t_usertable (userid, uname, username) VALUES (9301, 'Pat', 'pat')");
        }
        Globals.setUsername("pat");
        Globals.setUserId("1234567");   // the id the server gives this log-on
        Globals.PatternCompleteMode();

        // This id differs from the one at 27, so the mode saved under 1234567 can come back only
        // through the user name "pat".
        Globals.setUserId("7654321");   // the next log-on
        Globals.loadDisplayModeType();
        // 0 is what getDisplayModeType returns after PatternCompleteMode was chosen.
        assertEquals(0, Globals.getDisplayModeType());
    }
}
