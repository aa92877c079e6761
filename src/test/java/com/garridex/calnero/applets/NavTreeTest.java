package com.garridex.calnero.applets;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.testsupport.TestDb;

import java.io.File;

import org.junit.Test;

/**
 * The README's NavApplet host asks the web application for nav.xml: its tree, read as NavApplet
 * reads it (TreeParser), shows each label key as itself where applets.LocalStrings has none.
 */
public class NavTreeTest {

    @Test
    public void shippedTreeIsReadWithItsLabels() throws Exception {
        TreeNode root = new TreeNode();
        // The shipped nav.xml is read through a file URI string, and the parse fills the given
        // root. The first child of that root is the top entry checked below.
        new TreeParser(null, null, null, null).parse(new File(TestDb.HOME, "webapps/ROOT/nav.xml").toURI().toString(), root);
        TreeNode top = (TreeNode) root.mChildren.elementAt(0);
        assertEquals("index.jsp", top.mLabel);
        assertEquals("Dialog", top.mFont.getFamily());
        assertEquals(4, top.mChildren.size());
        // Index 2 is the third of the top entry's four children.
        assertEquals("client.jsp", ((TreeNode) top.mChildren.elementAt(2)).mUrl);
    }
}
