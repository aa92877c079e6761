package com.garridex.calnero.monitor.organizationmodelingx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop organization modeller's operations over the database server: log on, add an
 * organization, a role and a user, give the user the role.
 */
public class OrganizationModellingTest {

	@BeforeClass
	public static void logOn() throws Exception {
		TestDb.rmiUrl();
		RmiConnectionFactory.setconnect("127.0.0.1", String.valueOf(TestDb.PORT));
	}

	private static String idOf(Object[][] rows, String name) {
		for (int i = 0; i < rows.length; i++) {
			if (name.equals(String.valueOf(rows[i][1]))) {
				return String.valueOf(rows[i][0]);
			}
		}
		return null;
	}

	private static String[] user(String name) {
		String[] tj = new String[24];
		for (int i = 0; i < tj.length; i++) {
			tj[i] = "";
		}
		tj[1] = name;
		return tj;
	}

	@Test
	public void addsOrganizationRoleAndUserAndGivesTheUserTheRole() {
		String org = "org" + System.nanoTime();
		assertTrue(OrganizationRmiOperation.insertOrg(new String[] { "", org, "", "", "", "", "", "" }, null));
		String oid = idOf(OrganizationRmiOperation.getOrganizationNameIdList(), org);
		String sub = org + "-sub";
		assertTrue(OrganizationRmiOperation.insertOrg(new String[] { "", sub, "", "", "", "", "", "" }, oid));
		assertEquals(sub, OrganizationRmiOperation.getNextOrg(oid)[0][1].toString());

		String role = "role" + System.nanoTime();
		assertTrue(RoleRmiOperation.InsertRole(new String[] { "", role, "", "" }));
		String rid = idOf(RoleRmiOperation.getOrleList(), role);

		String name = "user" + System.nanoTime();
		assertTrue(UserRmiOperation.insertUser(user(name), oid));
		// the same name twice is refused
		assertFalse(UserRmiOperation.insertUser(user(name), oid));
		String uid = idOf(UserRmiOperation.getOrgUserList(oid), name);
		assertTrue(OrganizationRmiOperation.haveUser(oid));

		assertTrue(UserRmiOperation.insertRoleofUser(rid, uid));
		assertEquals(name, RoleRmiOperation.getUserofRole(rid)[0][1].toString());
		// the same role twice is refused
		assertFalse(UserRmiOperation.insertRoleofUser(rid, uid));
	}

	@Test
	public void aNameAlreadyTakenAddsNoSecondOrganization() {
		String org = "dup" + System.nanoTime();
		String[] tj = { "", org, "", "", "", "", "", "" };
		OrganizationRmiOperation.insertOrg(tj, null);
		OrganizationRmiOperation.insertOrg(tj, null);
		Object[][] rows = OrganizationRmiOperation.getOrganizationNameIdList();
		int n = 0;
		for (int i = 0; i < rows.length; i++) {
			if (org.equals(String.valueOf(rows[i][1]))) {
				n++;
			}
		}
		assertEquals(1, n);
	}

	@Test
	public void aTopLevelOrganizationMovesUnderTheParentChosen() {
		String parent = "up" + System.nanoTime();
		String org = parent + "-moved";
		OrganizationRmiOperation.insertOrg(new String[] { "", parent, "", "", "", "", "", "" }, null);
		OrganizationRmiOperation.insertOrg(new String[] { "", org, "", "", "", "", "", "" }, null);
		String pid = idOf(OrganizationRmiOperation.getOrganizationNameIdList(), parent);
		String oid = idOf(OrganizationRmiOperation.getOrganizationNameIdList(), org);
		assertTrue(OrganizationRmiOperation.updateOrg(new String[] { oid, org, "", "", "", "", "", "" }, pid));
		assertEquals(1, OrganizationRmiOperation.getNextOrg(pid).length);
		assertEquals(oid, OrganizationRmiOperation.getNextOrg(pid)[0][0].toString());
	}

	@Test
	public void aWrongAddressKeepsTheConnectionThatWorks() {
		RmiConnection before = RmiConnectionFactory.getRmiConnection();
		RmiConnectionFactory.setconnect("127.0.0.1", "1");
		assertSame(before, RmiConnectionFactory.getRmiConnection());
	}
}
