/*
 * Hands out two shared ImageResource objects, one for tree nodes and one for the project panel.
 * Each is created on its first request, then the same object is returned on every later call.
 */
package com.garridex.calnero.form.project.resource;

public class ImageFactory { 
    private static ImageResource treeImageRes = null;
    private static ImageResource projectImageRes = null;

    public static ImageResource getTreeImageResource() {
        if (treeImageRes == null)
            treeImageRes = TreeNodeImageResource.newInstance();
        return treeImageRes;
    }
    public static ImageResource getProjectImageResource() {
        if (projectImageRes == null)
            projectImageRes = ProjectPanelImageResource.newInstance();
        return projectImageRes;
    } 

   
}
