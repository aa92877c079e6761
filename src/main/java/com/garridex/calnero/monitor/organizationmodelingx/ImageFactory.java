package com.garridex.calnero.monitor.organizationmodelingx;

import javax.swing.ImageIcon;

public class ImageFactory {
    /**
     * construct
     */
    public ImageFactory() {
        // Images are loaded once here, so every icon is in the array before the instance is handed
        // out.
        loadImages();
    }

    /**
     * the array of images
     */
    ImageIcon[] images = new ImageIcon[100];

    /**
     * the singleton instance of ImageFactory
     */
    public static ImageFactory img = null;

    /**
     * indices of the icons in the images array
     */
    public static final int UPSORTIMG = 1 ;
    public static final int DOWNSORTIMG = 2 ;
    public static final int ORGNIZATION = 3 ;
    public static final int PERSON = 4 ;
    public static final int ROLE = 5 ;


    /**
     * get the imageIcon of the given id
     * @param id int
     * @return ImageIcon
     */
    public ImageIcon getIcon(int id) {
        // The id must be one of the index constants; another id below 100 returns null, and 100 or
        // above throws ArrayIndexOutOfBoundsException.
        return images[id];
    }


    /**
     * ge the singleton instance
     * @return ImageFactory
     */
    public static ImageFactory getInstance() {
        // The check is not synchronized, so two threads calling this at once can each build their
        // own factory.
        if (img == null) {
            img = new ImageFactory();
        }
        return img;
    }


    /**
     * get the ImageIcon of the given image
     * @param img String
     * @return ImageIcon
     */
    private ImageIcon getImage(String img) {
        // If the resource is absent, getResource returns null and the ImageIcon constructor
        // throws, so control drops to the fallback image.
        try {
            return new ImageIcon(this.getClass().getClassLoader()
                                 .getResource(img));
        } catch (Exception ex) {
            System.out.println("load image \"" + img + "\" error.");
            return new ImageIcon(this.getClass().getClassLoader().
                                 getResource("images/activity_begin.gif"));
        }
    }


    /**
     * initial the icons
     * fill the array
     */
    protected void loadImages() {
       // Slot 0 stays null; only the five index constants are ever filled.
       images[UPSORTIMG]=getImage("images/uplayer.gif");
       images[DOWNSORTIMG]=getImage("images/undo.gif");
       images[ORGNIZATION]=getImage("images/organization.gif");
       images[PERSON]=getImage("images/person.gif");
       images[ROLE]=getImage("images/role.gif");
    }
}
