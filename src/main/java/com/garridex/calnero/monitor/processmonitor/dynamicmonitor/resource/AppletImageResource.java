/*
 * Loads the process diagram icons once and serves them by integer image type id from a single
 * shared instance. newInstance builds the instance on its first call and returns the same one
 * afterwards. Construction allocates 100 slots and fills the known ids from a base location chosen
 * in loadImages. getIcon is a plain array lookup into those slots.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.config.Configeration;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.process.processdefinitionclient.resource.AbstractImageResource;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.net.URL;

import javax.swing.ImageIcon;

public class AppletImageResource extends AbstractImageResource {
    /**
     * Shared instance, null until newInstance is first called.
     */
    private static ImageResource imageResource = null;
    private ImageIcon[] images;
    private String imageURL;
    
    private AppletImageResource() {
        super();
        // Fixed capacity: ids must lie in 0..99, and slots not assigned in loadImages stay null.
        images = new ImageIcon[100];
        this.imageURL = "";
        loadImages();
    }
    
    public static ImageResource newInstance() {
        if (AppletImageResource.imageResource == null) {
            AppletImageResource.imageResource = new AppletImageResource();
        }
        return AppletImageResource.imageResource;
    }
    
    public ImageIcon getIcon(int imageType) {
        // Returns null for an id with no icon loaded and throws ArrayIndexOutOfBoundsException for
        // an id outside 0..99.
        return this.images[imageType];
    }
    
    protected void loadImages() {
        // A non-empty image path from Globaldata takes precedence; otherwise the configured path
        // is used.
        if (Globaldata.getImagePath().length() > 0) {
            this.imageURL = Globaldata.getImagePath();
        } else {
            this.imageURL = Configeration.getImagePath();
        }
        
        // The base is joined to each file name by plain concatenation, so it needs its own
        // trailing separator for the URLs to resolve to files under it.
        try {
            // Array indices are the image type ids passed to getIcon.
            this.images[0] = new ImageIcon(new URL(imageURL + "activity_begin.gif"));
            this.images[4] = new ImageIcon(new URL(imageURL + "activity_auto.gif"));
            this.images[2] = new ImageIcon(new URL(imageURL + "activity_manual.gif"));
            // Some ids share a file, such as 2 and 51 here or 34 and 37 below; each id still gets
            // its own ImageIcon object.
            this.images[51] = new ImageIcon(new URL(imageURL + "activity_manual.gif"));
            this.images[7] = new ImageIcon(new URL(imageURL + "activity_inline.gif"));
            this.images[8] = new ImageIcon(new URL(imageURL + "activity_child.gif"));
            this.images[6] = new ImageIcon(new URL(imageURL + "activity_group.gif"));
            this.images[5] = new ImageIcon(new URL(imageURL + "activity_route.gif"));
            this.images[42] = new ImageIcon(new URL(imageURL + "activity_exception.gif"));
            this.images[49] = new ImageIcon(new URL(imageURL + "activity_exception.gif"));
            this.images[1] = new ImageIcon(new URL(imageURL + "activity_end.gif"));
            this.images[9] = new ImageIcon(new URL(imageURL + "xinpaixiang.gif"));
            this.images[11] = new ImageIcon(new URL(imageURL + "arrow.gif"));
            this.images[10] = new ImageIcon(new URL(imageURL + "transition.gif"));
            this.images[34] = new ImageIcon(new URL(imageURL + "and.gif"));
            this.images[35] = new ImageIcon(new URL(imageURL + "or.gif"));
            this.images[36] = new ImageIcon(new URL(imageURL + "xor.gif"));
            this.images[40] = new ImageIcon(new URL(imageURL + "tand.gif"));
            this.images[41] = new ImageIcon(new URL(imageURL + "async.gif"));
            this.images[37] = new ImageIcon(new URL(imageURL + "and.gif"));
            this.images[38] = new ImageIcon(new URL(imageURL + "or.gif"));
            this.images[39] = new ImageIcon(new URL(imageURL + "xor.gif"));
            this.images[43] = new ImageIcon(new URL(imageURL + "lockmode.gif"));
            this.images[44] = new ImageIcon(new URL(imageURL + "note.gif"));
            this.images[45] = new ImageIcon(new URL(imageURL + "square.gif"));
            this.images[46] = new ImageIcon(new URL(imageURL + "baby.gif"));
            this.images[52] = new ImageIcon(new URL(imageURL + "organization.gif"));
            this.images[53] = new ImageIcon(new URL(imageURL + "person.gif"));
            this.images[57] = new ImageIcon(new URL(imageURL + "goto.gif"));
            this.images[59] = new ImageIcon(new URL(imageURL + "loop.gif"));
            this.images[58] = new ImageIcon(new URL(imageURL + "sync.gif"));
            this.images[79] = new ImageIcon(new URL(imageURL + "activity_rsubflow.gif"));
            this.images[80] = new ImageIcon(new URL(imageURL + "activity_rsubflow16x16.gif"));
            this.images[81] = new ImageIcon(new URL(imageURL + "activity_rsubflow20x20.gif"));
        } catch (Exception ex) {
            // A failure such as a malformed URL stops loading at that entry: icons assigned before
            // it are kept, later ids stay null, and the stack trace is printed.
            ex.printStackTrace();
        }
    }
}
