/*
 * Loads the icons for project tree nodes and serves them by the integer constants below, which are
 * indexes into the icon array. Each file kind (Java, web, image, other) has a plain GIF and a
 * "-no" GIF. The constructor is private and loads every image as it runs, so instances come only
 * from newInstance.
 */
package com.garridex.calnero.form.project.resource;

import javax.swing.ImageIcon;

public class TreeNodeImageResource extends AbstractImageResource {
    public static final int JAVA_FILE=0;
    public static final int WEB_FILE=1;
    public static final int IMAGE_FILE=2;
    public static final int OTHER_TYPE_FILE=3;

    /**
     * The "-no" variants sit at indexes 4 to 7, so each one is its plain index plus 4; for
     * example, WEB_FILE 1 pairs with WEB_NO_FILE 5.
     */
    public static final int JAVA_NO_FILE=4;
    public static final int WEB_NO_FILE=5;
    public static final int IMAGE_NO_FILE=6;
    public static final int OTHER_TYPE_NO_FILE=7;

    private static ImageResource imageResource=null;
    /**
     * Only slots 0 to 7 are filled, so getIcon returns null for ids 8 to 19 and throws for any id
     * outside 0 to 19.
     */
    private ImageIcon[] images=new ImageIcon[20];
    private String imageDir="imgs/";

   private TreeNodeImageResource(){
        loadImages();
    }


    /**
     * Returns imageResource when it is set; otherwise it returns a newly constructed instance with
     * all eight icons loaded.
     */
    public static ImageResource newInstance(){
        if(imageResource==null)
            return  new TreeNodeImageResource();

        return imageResource;
    }

    public ImageIcon getIcon(int id){
        return images[id];
    }


    protected void loadImages(){
        // The class loader resolves these paths from the classpath root rather than from this
        // package.
        images[JAVA_FILE]= new ImageIcon(this.getClass().getClassLoader().
                                        getResource(imageDir+"java.gif"));

        images[WEB_FILE]= new ImageIcon(this.getClass().getClassLoader().
                                        getResource(imageDir + "html.gif"));

        images[IMAGE_FILE]= new ImageIcon(this.getClass().getClassLoader().
                                        getResource(imageDir + "imageIcon.gif"));

        images[OTHER_TYPE_FILE]= new ImageIcon(this.getClass().getClassLoader().
                                        getResource(imageDir + "otherFile.gif"));
                                        
        images[JAVA_NO_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir+"java-no.gif"));

        images[WEB_NO_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "html-no.gif"));

        images[IMAGE_NO_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "imageIcon-no.gif"));

        images[OTHER_TYPE_NO_FILE]= new ImageIcon(this.getClass().getClassLoader().
                getResource(imageDir + "otherFile-no.gif"));
    }
}
