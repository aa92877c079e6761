package com.garridex.calnero.form.gui.bean.support.tree;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The tree control of a form page: the tree the form designer's tree editor wrote, shown by TreeBean.
 */
public class TreeBeanTest {

    /** A tree whose name holds a comma, as the tree editor writes it, is shown under its name. */
    @Test
    public void aNodeNameWithACommaIsShown() {
        TreeBean tree = new TreeBean();
        tree.setTreeName("staff");
        tree.setTreePage("tree.jsp");
        tree.setLeafTarget("_self");
        tree.setTreeDataSource("inde=0,name=Staff%2C north,link=,code=,inde=1,name=Smith,link=a.jsp,code=01,");
        assertTrue(tree.buildTree());
        String html = tree.renderHTML();
        assertTrue(html, html.contains("Staff, north"));
    }
}
