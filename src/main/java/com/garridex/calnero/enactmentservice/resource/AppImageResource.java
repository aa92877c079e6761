/*
 * Lazily created single instance that reads the activity icons from GIF files under the relative
 * "images" directory into an array indexed by the parent class ids. newInstance builds it on the
 * first call. The constructor makes the array and loads every file at once, so getIcon only looks
 * entries up. A file that fails to load is logged to standard output and its entry stays null.
 */
package com.garridex.calnero.enactmentservice.resource;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.File;

import javax.imageio.ImageIO;

public final class AppImageResource extends AbstractImageResource
        implements ImageObserver
{
    private static ImageResource imageResource = null;
    private Image [] images;
    
    private AppImageResource()
    {
        // The size of 120 covers ids 0 to 119. Ids that loadImages never assigns, such as
        // ACTIVITY_INLINE_EXPLICIT (3) or the 16X16 icons, stay null.
        images = new Image[120];
        loadImages();
    }
    
    public static ImageResource newInstance()
    {
        // Only the first call constructs the instance and reads the files. Every later call
        // returns that same object.
        if (imageResource == null)
        {
         	imageResource = new AppImageResource();
            return imageResource;
        }
            
        return imageResource;
    }
    
    public Image getIcon(int id)
    {
        // Returns null for ids without a loaded file. An id below 0 or above 119 throws
        // ArrayIndexOutOfBoundsException.
        return images[id];
    }
    
    private Image getImage(String img) 
    {
        Image curImg = null;
    	try 
    	{
    		File file = new File(img);
        // The path is resolved against the working directory. A missing or unreadable file makes
        // ImageIO throw an IOException, which the catch turns into a log line and null. A file no
        // reader understands yields null without an exception.
        curImg = ImageIO.read(file);

    		return curImg;
    	}
    	catch (Exception ex)
    	{
    		System.out.println("load image \"" + img + 
                               "\" error.");
    		return null;
    	}
    }
    
    protected void loadImages() 
    {
        // Each entry pairs an id with its file. Base, RUN and FINISH states of one activity use
        // the "", "_run" and "_finish" suffixes of the same file name.
        images[ACTIVITY_BEGIN]  = getImage("images/activity_begin.gif");
        images[ACTIVITY_AUTO]  = getImage("images/activity_auto.gif");
        images[ACTIVITY_MANUAL_IMPLICIT]  = getImage("images/activity_manual01.gif");
        images[ACTIVITY_INLINE]  = getImage("images/activity_inline.gif");    
        images[ACTIVITY_SUBFLOW]  = getImage("images/activity_child.gif");
        images[ACTIVITY_GROUP]  = getImage("images/activity_group.gif");
        images[ACTIVITY_ROUTE] = getImage("images/activity_route.gif");
        images[ACTIVITY_STATIC] = getImage("images/activity_exception.gif");
        images[ACTIVITY_TIMER] = getImage("images/activity_timer.gif");
        images[ACTIVITY_END] = getImage("images/activity_end.gif");    
        images[XINPAIXIANG] = getImage("images/xinpaixiang.gif");
        images[ACTIVITY_REMOTESUBFLOW] = getImage("images/activity_rsubflow.gif"); 
        images[ACTIVITY_BEGIN_RUN]  = getImage("images/activity_begin_run.gif");
        images[ACTIVITY_AUTO_RUN]  = getImage("images/activity_auto_run.gif");
        images[ACTIVITY_MANUAL_IMPLICIT_RUN]  = getImage("images/activity_manual01_run.gif");
        images[ACTIVITY_INLINE_RUN]  = getImage("images/activity_inline_run.gif");    
        images[ACTIVITY_SUBFLOW_RUN]  = getImage("images/activity_child_run.gif");
        images[ACTIVITY_GROUP_RUN]  = getImage("images/activity_group_run.gif");
        images[ACTIVITY_ROUTE_RUN]  = getImage("images/activity_route_run.gif");
        images[ACTIVITY_STATIC_RUN] = getImage("images/activity_exception_run.gif");
        images[ACTIVITY_TIMER_RUN] = getImage("images/activity_timer_run.gif");
        images[ACTIVITY_END_RUN] = getImage("images/activity_end_run.gif");    
        // All three XINPAIXIANG states share one file, so they look the same.
        images[XINPAIXIANG_RUN] = getImage("images/xinpaixiang.gif");           
        
        images[ACTIVITY_BEGIN_FINISH]  = getImage("images/activity_begin_finish.gif");
        images[ACTIVITY_AUTO_FINISH]  = getImage("images/activity_auto_finish.gif");
        images[ACTIVITY_MANUAL_IMPLICIT_FINISH]  = getImage("images/activity_manual01_finish.gif");
        images[ACTIVITY_INLINE_FINISH]  = getImage("images/activity_inline_finish.gif");    
        images[ACTIVITY_SUBFLOW_FINISH]  = getImage("images/activity_child_finish.gif");
        images[ACTIVITY_GROUP_FINISH]  = getImage("images/activity_group_finish.gif");
        images[ACTIVITY_ROUTE_FINISH]  = getImage("images/activity_route_finish.gif");
        images[ACTIVITY_STATIC_FINISH] = getImage("images/activity_exception_finish.gif");
        images[ACTIVITY_TIMER_FINISH] = getImage("images/activity_timer_finish.gif");
        images[ACTIVITY_END_FINISH] = getImage("images/activity_end_finish.gif");    
        images[XINPAIXIANG_FINISH] = getImage("images/xinpaixiang.gif"); 
        
        // The three asynchronous group kinds each get base, RUN and FINISH images in the same
        // pattern.
        images[ASYN_ACTIVITY_GROUP_SIMPLE] = getImage("images/activity_group_asyn_simple.gif"); 
        images[ASYN_ACTIVITY_GROUP_SIMPLE_RUN] = getImage("images/activity_group_asyn_simple_run.gif"); 
        images[ASYN_ACTIVITY_GROUP_SIMPLE_FINISH] = getImage("images/activity_group_asyn_simple_finish.gif"); 
        
        images[ASYN_ACTIVITY_GROUP_PS] = getImage("images/activity_group_asyn_ps.gif");
        images[ASYN_ACTIVITY_GROUP_PS_RUN] = getImage("images/activity_group_asyn_ps_run.gif"); 
        images[ASYN_ACTIVITY_GROUP_PS_FINISH] = getImage("images/activity_group_asyn_ps_finish.gif"); 
        
        images[ASYN_ACTIVITY_GROUP_SERIAL] = getImage("images/activity_group_asyn_serial.gif");
        images[ASYN_ACTIVITY_GROUP_SERIAL_RUN] = getImage("images/activity_group_asyn_serial_run.gif"); 
        images[ASYN_ACTIVITY_GROUP_SERIAL_FINISH] = getImage("images/activity_group_asyn_serial_finish.gif"); 
        
        images[MAND_JOIN]  = getImage("images/mand.gif");
        
        images[ACTIVITY_REMOTESUBFLOW] = getImage("images/activity_rsubflow.gif"); 
        images[ACTIVITY_REMOTESUBFLOW_RUN] = getImage("images/activity_rsubflow_run.gif"); 
        images[ACTIVITY_REMOTESUBFLOW_FINISH] = getImage("images/activity_rsubflow_finish.gif"); 
        
        images[ACTIVITY_EXCEPTION] = getImage("images/activity_ex.gif"); 
        images[ACTIVITY_EXCEPTION_RUN] = getImage("images/activity_ex_run.gif"); 
        images[ACTIVITY_EXCEPTION_FINISH] = getImage("images/activity_ex_finish.gif"); 
        // Object activity images fill the last three slots, 117 to 119.
        images[ACTIVITY_OBJ] = getImage("images/activity_obj.gif");
        images[ACTIVITY_OBJ_RUN] = getImage("images/activity_obj_run.gif");
        images[ACTIVITY_OBJ_FINISH] = getImage("images/activity_obj_finish.gif");
  }

    public boolean imageUpdate(Image img, int infoflags, 
                               int x, int y, int width, int height) 
    {
        // Under the ImageObserver contract, true asks for further updates about the image.
        return true;
    }

}
