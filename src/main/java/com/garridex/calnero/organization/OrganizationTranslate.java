/*
 * Converts between names and ids for users, roles, levels and organizations by forwarding to an
 * AbstractAuthentication implementation. The implementation is named by class in OrgConfig and
 * created by reflection once, in the private constructor of the single shared instance. translate
 * takes a name and one of the odd codes 1, 3, 5, 7; unTranslate takes an id and one of the even
 * codes 2, 4, 6, 8. If the implementation could not be created, both methods throw.
 */
package com.garridex.calnero.organization;

import I18N.I18NTools;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * <p>
 * Title:组织结构接口
 * </p>
 * <p>
 * Description:该类用来反射加载认证实现，进行用户、角色、级别、组织的ID与描述转换
 * </p>
 * 
 */
public final class OrganizationTranslate {
    /**
     * Single instance, built on the first getOrganizationTranslate call.
     */
    private static OrganizationTranslate OTL;

    /**
     * 将用户名转换成用户Id
     */
    public static int USER_STRING_TO_LONG = 1;

    /**
     * 将用户Id转换成用户名
     */
    public static int USER_LONG_TO_STRING = 2;

    /**
     * 将角色名称转换成角色Id
     */
    public static int ROLE_STRING_TO_LONG = 3;

    /**
     * 将角色Id转换成角色名称
     */
    public static int ROLE_LONG_TO_STRING = 4;

    /**
     * 将级别转换成ID
     */
    public static int LEVEL_STRING_TO_LONG = 5;

    /**
     * 将级别Id转换成级别描述
     */
    public static int LEVEL_LONG_TO_STRING = 6;

    /**
     * 将组织转换成组织ID
     */
    public static int ORG_STRING_TO_LONG = 7;

    /**
     * 将组织ID转换成组织
     */
    public static int ORG_LONG_TO_STRING = 8;

    /**
     * Stays null if the configured class cannot be loaded, is not a direct subclass of
     * AbstractAuthentication, or fails to construct; both conversion methods then throw.
     */
    private AbstractAuthentication auth = null;

    private OrganizationTranslate() {
        try {
            String configOfAuthIfc = OrgConfig
                    .getIfc(OrgConfig.ORG_IFC_AUTHIFC);
            // Only the immediate superclass is compared, so a class that extends a subclass of
            // AbstractAuthentication is not accepted.
            String className = Class.forName(configOfAuthIfc).getSuperclass()
                    .getName();
            if (className
                    .equals("com.garridex.calnero.organization.AbstractAuthentication")) {
                auth = (AbstractAuthentication) Class.forName(configOfAuthIfc)
                        .newInstance();
            }
        } catch (SAXException ex1) {
            ex1.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        } catch (ClassNotFoundException ex3) {
            ex3.printStackTrace();
        } catch (Exception ex4) {
            ex4.printStackTrace();
        }
    }

    public static OrganizationTranslate getOrganizationTranslate() {
        if (OTL == null) {
            OTL = new OrganizationTranslate();
        }
        return OTL;
    }

    /**
     * 方法功能描述:ID转换描述
     * 
     * @param str
     *            :输入字符串
     * @param translateType
     *            :转换类型
     * @return long
     * @throws Exception
     */
    public long translate(String str, int translateType) throws Exception {
        if (auth == null) {
            throw new Exception(I18NTools.getString(
                    "com.garridex.calnero.organization", "I18N.9"));
        } else {
            // Only odd codes match here; an even code such as USER_LONG_TO_STRING (2) falls to
            // default and returns -1 instead of throwing.
            switch (translateType) {
            case 1:
                return auth.translateUserId(str);
            case 3:
                return auth.translateRoleId(str);
            case 5:
                return auth.translateLevel(str);
            case 7:
                return auth.translateDepId(str);
            default:
                return -1;
            }
        }
    }

    /**
     * 方法功能描述: ID转换为描述
     * 
     * @param str
     *            :输入ID
     * @param translateType
     *            :转换类型
     * @return String
     * @throws Exception
     */
    public String unTranslate(long str, int translateType) throws Exception {
        if (auth == null) {
            throw new Exception(I18NTools.getString(
                    "com.garridex.calnero.organization", "I18N.9"));
        } else {
            // Only even codes are handled here; any other code returns null.
            switch (translateType) {
            case 2:
                return auth.unTranslateUserId(str);
            case 4:
                return auth.unTranslateRoleId(str);
            case 6:
                // The level conversion takes its id as text, so id 4 is passed as "4".
                return auth.unTranslateLevel(str + "");
            case 8:
                return auth.unTranslateDepId(str);
            default:
                return null;
            }
        }
    }
}
