/*
 * Loads the five GIF icons used by the project panel and serves them by the integer constants
 * below, which are indexes into the icon array. The constructor is private and loads every image
 * as it runs, so instances come only from newInstance.
 */
package com.garridex.calnero.form.project.resource;

import javax.swing.ImageIcon;

/**
 * This class store images for the ProjectPanel of project tab
 */

public class ProjectPanelImageResource extends AbstractImageResource {
    /**
     * Each constant is an index into images, so the array size of 5 must grow if a constant is
     * added.
     */
    public static final int ADD_FILE=0;
    public static final int REMOVE_FILE=1;
    public static final int CLOSE_PROJECT=2;
    public static final int REFRESH_PROJECT=3;
    public static final int PROJECT=4;

    private static ImageResource imageResource=null;
    private ImageIcon[] images=new ImageIcon[5];
    private String imageDir="imgs/";

    private ProjectPanelImageResource(){
        loadImages();
    }

    /**
     * Returns imageResource when it is set; otherwise it constructs a new instance, which loads
     * every icon again.
     */
    public static ImageResource newInstance(){
        if(imageResource==null)
            return new ProjectPanelImageResource();

        return imageResource;
    }

    /**
     * An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public ImageIcon getIcon(int id){
        return images[id];
    }

    protected void loadImages(){

        // The class loader resolves names from the classpath root, not from this class's package,
        // so the GIFs must sit in an imgs folder at that root.
        images[ADD_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir+"addfile.gif"));

        images[REMOVE_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "removefile.gif"));

        images[CLOSE_PROJECT]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "closeproject.gif"));

        images[REFRESH_PROJECT]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "refreshproject.gif"));

        images[PROJECT]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "project.gif"));
    }

}
