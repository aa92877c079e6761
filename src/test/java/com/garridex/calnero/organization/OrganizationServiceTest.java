package com.garridex.calnero.organization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.enactmentservice.resourcelocate.PerformerParseException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerImp;
import com.garridex.calnero.testsupport.TestEngineConfig;

/**
 * The organization service as the engine joins it: OrgRmiServerImp hands each query to the AuthIfc
 * class named in workflowproperty.xml, and ParticipantParser resolves the performer expressions of
 * activities (P[user], R[role], U[unit] with + union, - difference, * intersection) through it.
 * Office 9200 holds alice (9001) and bob (9002); only alice has role 9100.
 */
public class OrganizationServiceTest {

	@BeforeClass
	public static void seed() throws Exception {
		// Seeded once for the class; the tests only read these rows.
		TestEngineConfig.install();
		String[] clear = { "delete from t_usertable where userid in (9001,9002)", "delete from t_role where rid=9100",
				"delete from t_role_user where rid=9100", "delete from t_organization where oid=9200",
				"delete from t_org_user where oid=9200" };
		// The deletes come first so a rerun after a crash does not hit duplicate keys. The link
		// tables are cleared along with their rows.
		for (int i = 0; i < clear.length; i++) {
			WebData.exec(clear[i]);
		}
		WebData.exec("insert into t_usertable (userid,username,userpassword,uname,email) values (?,?,?,?,?)",
				Long.valueOf(9001), "alice", "", "Alice", "alice@127.0.0.1");
		WebData.exec("insert into t_usertable (userid,username,userpassword,uname,email) values (?,?,?,?,?)",
				Long.valueOf(9002), "bob", "", "Bob", "bob@127.0.0.1");
		WebData.exec("insert into t_role (rid,rname) values (?,?)", Long.valueOf(9100), "clerk");
		WebData.exec("insert into t_role_user (rid,userid) values (?,?)", Long.valueOf(9100), Long.valueOf(9001));
		WebData.exec("insert into t_organization (oid,oname) values (?,?)", Long.valueOf(9200), "office");
		WebData.exec("insert into t_org_user (oid,userid) values (?,?)", Long.valueOf(9200), Long.valueOf(9001));
		WebData.exec("insert into t_org_user (oid,userid) values (?,?)", Long.valueOf(9200), Long.valueOf(9002));
	}

	@Test
	public void answersUserRoleAndUnitQueries() throws Exception {
		OrgRmiServerImp org = new OrgRmiServerImp();
		UserInterface alice = org.getUser("alice");
		assertEquals(9001, alice.getUserid());
		assertEquals("Alice", alice.getUname());
		// An unknown log-on name answers null, not an exception.
		assertNull(org.getUser("nobody"));

		List inRole = org.userListInRole(9100);
		assertEquals(1, inRole.size());
		assertEquals("alice", ((UserInterface) inRole.get(0)).getUsername());
		assertEquals(2, org.userListInOrganization(9200).size());
		// 9002 belongs only to office 9200, so the first unit is that one.
		List units = org.getUserOrg(9002);
		assertEquals("office", ((OrganizationInterface) units.get(0)).getOname());
	}

	/**
	 * Sorted because the tests compare sets, not the order the parser returns. A null result is
	 * passed through unchanged.
	 */
	private static int[] parse(String expression) throws Exception {
		int[] ids = new ParticipantParser().parsePerformer(expression, ProcessConstant.EXPRESSION);
		if (ids != null) {
			Arrays.sort(ids);
		}
		return ids;
	}

	@Test
	public void performerExpressionsCombineUsersRolesAndUnits() throws Exception {
		assertArrayEquals(new int[] { 9001 }, new ParticipantParser().parsePerformer("9100", ProcessConstant.ROLE));
		// U[9200] is {9001, 9002} and R[9100] is {9001}; the difference is {9002}.
		assertArrayEquals(new int[] { 9002 }, parse("U[9200]-R[9100]"));
		// P[7] takes the id as written, although user 7 is not seeded: {9001} ∪ {7} sorts to {7,
		// 9001}.
		assertArrayEquals(new int[] { 7, 9001 }, parse("R[9100]+P[7]"));
		assertArrayEquals(new int[] { 9001 }, parse("U[9200]*R[9100]"));
		// The parentheses are evaluated first: {9002} ∪ {9001} gives both users.
		assertArrayEquals(new int[] { 9001, 9002 }, parse("(U[9200]-R[9100])+R[9100]"));
	}

	@Test
	public void malformedPerformerExpressionIsRefused() throws Exception {
		try {
			parse("P[1]+");
			// Reaching this line means the dangling "+" was accepted.
			fail("an operator without its second operand must not parse");
		} catch (PerformerParseException expected) {
		}
		// A role without users gives null, not an empty array.
		assertNull(new ParticipantParser().parsePerformer("9999", ProcessConstant.ROLE));
	}
}
