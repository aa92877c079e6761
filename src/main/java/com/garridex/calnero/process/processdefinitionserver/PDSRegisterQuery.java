/*
 * Builds a fixed table that maps each query keyword to the fully qualified name of the class that
 * handles it. The constructor fills the map once, and getQuery hands it out. Keys are exact-match
 * strings, so case matters: "GetPdsOnServer" and "GETPDSONSERVER" are different keys. Keys also
 * don't always match their class name. For example, "PERSONLISTOFORGANDROLE" maps to
 * PDSPersonOfOrgAndRole and "GET_ORG_IFC_NAME" maps to PDSgetOrgIfc.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.util.HashMap;

public class PDSRegisterQuery {
	/**
	 * The raw HashMap holds String keys and String values. Callers get Object back and must cast.
	 */
	private HashMap query;

	/**
	 * Protected, so only code in this package or a subclass can build the table. Each call builds
	 * a fresh map.
	 */
	protected PDSRegisterQuery() {
		query = new HashMap();
		// Values are plain strings, not Class objects, so a misspelled class name is not detected
		// while this map is filled. Putting a key twice would silently keep only the later value.
		query.put("LOGIN",
				"com.garridex.calnero.process.processdefinitionserver.PDSLogIn");
		query.put("LOGOUT",
				"com.garridex.calnero.process.processdefinitionserver.PDSLogOut");
		query
				.put(
						"OPENPROCESSLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSOpenProcessList");
		query
				.put(
						"OPENPROCESS",
						"com.garridex.calnero.process.processdefinitionserver.PDSOpenProcess");
		query
				.put(
						"SAVEPROCESS",
						"com.garridex.calnero.process.processdefinitionserver.PDSSaveProcess");
		query
				.put(
						"SAVEPROCESSFROMWEBDESIGNER",
						"com.garridex.calnero.process.processdefinitionserver.PDSSaveProcessFromWebDesigner");
		query
				.put(
						"CLOSEPROCESS",
						"com.garridex.calnero.process.processdefinitionserver.PDSCloseProcess");
		query
				.put(
						"DELETEPROCESS",
						"com.garridex.calnero.process.processdefinitionserver.PDSDeleteProcess");
		query
				.put(
						"CHECKIN",
						"com.garridex.calnero.process.processdefinitionserver.PDSCheckIn");
		query
				.put(
						"CHECKOUT",
						"com.garridex.calnero.process.processdefinitionserver.PDSCheckOut");
		query
				.put(
						"APPLICATIONLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSApplicationList");
		query
				.put(
						"FORMLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSFormList");
		query
				.put(
						"PERSONLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSPersonList");
		query
				.put(
						"ROLESLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSRolesList");
		query
				.put(
						"ORGANIZATIONLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSOrganizationList");
		query
				.put(
						"PARTICIPANTLIST",
						"com.garridex.calnero.process.processdefinitionserver.PDSParticipantList");
		query
				.put(
						"USEDAPPLICATION",
						"com.garridex.calnero.process.processdefinitionserver.PDSUsedApplication");
		query
				.put(
						"USEDFORM",
						"com.garridex.calnero.process.processdefinitionserver.PDSUsedForm");
		query
				.put(
						"SAVEPARTICIPANT",
						"com.garridex.calnero.process.processdefinitionserver.PDSSaveParticipant");
		query
				.put(
						"SAVEPROCESSFILEINFO",
						"com.garridex.calnero.process.processdefinitionserver.PDSSaveProcessFileInfo");

		query
				.put(
						"PERSONLISTOFORGANDROLE",
						"com.garridex.calnero.process.processdefinitionserver.PDSPersonOfOrgAndRole");
		query
				.put(
						"PERSONLISTOFORGANIZATION",
						"com.garridex.calnero.process.processdefinitionserver.PDSPersonOfOrganization");
		query
				.put(
						"PERSONLISTOFROLE",
						"com.garridex.calnero.process.processdefinitionserver.PDSPersonOfRole");

		query
				.put(
						"ROLESOFPERSON",
						"com.garridex.calnero.process.processdefinitionserver.PDSRolesOfPerson");
		query
				.put(
						"SUBORGOFORGANIZATION",
						"com.garridex.calnero.process.processdefinitionserver.PDSSubOrgOfOrganization");
		query
				.put(
						"ROOTORGANIZATION",
						"com.garridex.calnero.process.processdefinitionserver.PDSRootOrganization");
		query
				.put(
						"READCONFIG",
						"com.garridex.calnero.process.processdefinitionserver.PDSReadConfig");
		query
				.put(
						"GETNAMEBYID",
						"com.garridex.calnero.process.processdefinitionserver.PDSGetNameByID");
		query
				.put(
						"RENAMEMODEL",
						"com.garridex.calnero.process.processdefinitionserver.PDSRenameModel");
		query
				.put(
						"GET_ORG_IFC_NAME",
						"com.garridex.calnero.process.processdefinitionserver.PDSgetOrgIfc");
		// The keys from here through "GetUserDefFunDesc" and the two PDWEB entries use mixed case,
		// unlike the upper-case keys above. A lookup must use exactly this spelling.
		query
				.put(
						"GetPdsOnServer",
						"com.garridex.calnero.process.processdefinitionserver.GetPdsOnServer");
		query
				.put(
						"GetRegisteredServers",
						"com.garridex.calnero.process.processdefinitionserver.GetRegisteredServers");
		query
				.put(
						"PrepareGetPdsOnServer",
						"com.garridex.calnero.process.processdefinitionserver.PrepareGetPdsOnServer");
		query
				.put(
						"AddVirtualGroupDef",
						"com.garridex.calnero.process.processdefinitionserver.PDSAddVirtualGroupDef");
		query
				.put(
						"LoadVirtualGroupDef",
						"com.garridex.calnero.process.processdefinitionserver.PDSLoadVirtualGroupDef");
		query
				.put(
						"SAVEEXTENDPARTICIPANT",
						"com.garridex.calnero.process.processdefinitionserver.PDSSaveExtendParticipant");
		query
				.put(
						"GETEXTENDPARTICIPANT",
						"com.garridex.calnero.process.processdefinitionserver.PDSGetExtendParticipant");
		
		query.put(
						"GetUserDefFunDesc",
						"com.garridex.calnero.process.processdefinitionserver.PDSGetUserDefFunDesc");
		
		// These two handlers live in the webdesigner subpackage, so their values carry the longer
		// package path.
		query.put(
				"PDWEBGetProcess",
				"com.garridex.calnero.process.processdefinitionserver.webdesigner.PDWEBGetProcess");
		query.put(
				"PDWEBSaveProcess",
				"com.garridex.calnero.process.processdefinitionserver.webdesigner.PDWEBSaveProcess");
		
		query
		.put(
				"IMPORTPROCESS",
				"com.garridex.calnero.process.processdefinitionserver.PDSImportProcess");
		
	}

	/**
	 * Returns the map itself, not a copy, so a caller that puts or removes entries changes the
	 * table for everyone who holds this instance.
	 */
	public HashMap getQuery() {
		return query;
	}
}
