/*
 * Fills Swing tree nodes from the process-definition server: each helper puts a COMMAND name and
 * one id into a map, posts it over the given ServletConnection, runs it and reads the reply
 * object. On success the reply is walked as a list and each entry becomes a child node. Its
 * PDCIdAndName id is a one-letter prefix plus the entity id in brackets: P for persons, U for
 * sub-organizations and R for roles. ParticipantTreeViewCellRenderer reads this form to choose
 * icons, and ParticipantParser.processOperand takes the same form apart. On failure the first
 * error message is printed and no nodes are added. The helpers share no state, so the caller
 * decides which node to expand and when.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSOrganizationInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSOrganizationListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSPersonInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSPersonListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.PDSRoleInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSRoleListInfo;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>
 * Title:组织管理对外接口封装
 * </p>
 * 
 * <p>
 * Description:解析服务端返回对象
 * </p>
 */
public class OrgOperation {
    /**
     * Appends one child per person in the organization; nodes are only added, never cleared, so a
     * second call for the same node repeats its children.
     */
    public static void initPersonOfOrganization(
            DefaultMutableTreeNode orgTreeNode, ServletConnection conn,
            String orgId) {
        try {
            // 获得组织下的用户结点
            HashMap personCommand = new HashMap();
            personCommand.put("COMMAND", "PERSONLISTOFORGANIZATION");
            personCommand.put("organizationID", orgId);
            // Order matters: the command map is posted before executeCommand runs it, and the
            // response is read only after that.
            conn.postData(personCommand);
            conn.executeCommand();
            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                    .getTheObject();
            // A successful reply is itself the list type, so it is cast directly and drained with
            // hasMoreObjects and nextObject.
            if (result.isSuccess()) {
                PDSPersonListInfo personList = (PDSPersonListInfo) result;
                while (personList.hasMoreObjects()) {
                    PDSPersonInfo personInfo = (PDSPersonInfo) personList
                            .nextObject();
                    // A person with id 12 becomes the id "P[12]", displayed with the person's
                    // name.
                    orgTreeNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
                            "P[" + String.valueOf(personInfo.getPersonID())
                                    + "]", personInfo.getPersonName())));
                }
            } else {
                // A failed reply is an error-message object; its first element carries the text
                // that is printed.
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result)
                        .nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same exchange with SUBORGOFORGANIZATION; a sub-organization with id 5 becomes "U[5]". Only
     * direct sub-units are added, so each deeper level needs another call on the child node.
     */
    public static void initSubOrgOfOrg(DefaultMutableTreeNode orgTreeNode,
            ServletConnection conn, String orgId) {
        try {
            // 获得组织下的子组织结点
            HashMap command = new HashMap();
            command.put("COMMAND", "SUBORGOFORGANIZATION");
            command.put("organizationID", orgId);
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                    .getTheObject();
            if (result.isSuccess()) {
                PDSOrganizationListInfo subOrgListInfo = (PDSOrganizationListInfo) result;
                while (subOrgListInfo.hasMoreObjects()) {
                    PDSOrganizationInfo subOrgInfo = (PDSOrganizationInfo) subOrgListInfo
                            .nextObject();
                    orgTreeNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
                            "U["
                                    + String.valueOf(subOrgInfo
                                            .getOrganizationID()) + "]",
                            subOrgInfo.getOrganizationName())));
                }
            } else {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result)
                        .nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            // Unlike initPersonOfOrganization, exceptions here print their message; nodes added
            // before the failure stay in the tree.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Keys the request by personID rather than organizationID; each role becomes a child such as
     * "R[3]" under the person's node.
     */
    public static void initRoleOfPerson(DefaultMutableTreeNode personTreeNode,
            ServletConnection conn, String personId) {
        try {
            // 获得用户所属的角色结点
            HashMap roleCommand = new HashMap();
            roleCommand.put("COMMAND", "ROLESOFPERSON");
            roleCommand.put("personID", personId);
            conn.postData(roleCommand);
            conn.executeCommand();
            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                    .getTheObject();
            if (result.isSuccess()) {
                PDSRoleListInfo roleList = (PDSRoleListInfo) result;
                while (roleList.hasMoreObjects()) {
                    PDSRoleInfo roleInfo = (PDSRoleInfo) roleList.nextObject();
                    personTreeNode.add(new DefaultMutableTreeNode(
                            new PDCIdAndName("R["
                                    + String.valueOf(roleInfo.getRoleID()) + "]",
                                    roleInfo.getRoleName())));
                }
            } else {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result)
                        .nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Lists persons of a role with PERSONLISTOFROLE and roleID and adds "P[id]" children exactly
     * as for an organization, so a person node looks the same under either parent.
     */
    public static void initPersonOfRole(DefaultMutableTreeNode roleTreeNode,
            ServletConnection conn, String roleId) {
        try {
            // 获得角色下的用户结点
            HashMap roleCommand = new HashMap();
            roleCommand.put("COMMAND", "PERSONLISTOFROLE");
            roleCommand.put("roleID", roleId);
            conn.postData(roleCommand);
            conn.executeCommand();
            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                    .getTheObject();
            if (result.isSuccess()) {
                PDSPersonListInfo personList = (PDSPersonListInfo) result;
                while (personList.hasMoreObjects()) {
                    PDSPersonInfo personInfo = (PDSPersonInfo) personList
                            .nextObject();
                    roleTreeNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
                            "P[" + String.valueOf(personInfo.getPersonID())
                                    + "]", personInfo.getPersonName())));
                }
            } else {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result)
                        .nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
