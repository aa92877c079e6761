package com.garridex.calnero.powerprocess.processdefinitionclient.resource;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

/**
 * Chooses and caches one ImageResource for the whole process.
 */
public class ImageFactory{
 private static ImageResource imgRes=null;

 public ImageFactory(){}

 /**
  * The choice is made on the first call only, so the run mode must be set before any image is
  * requested.
  */
 public static ImageResource getImageResource(){
    if(imgRes==null){
      // run mode 0 loads images as an application, otherwise as an applet
      if(Globals.getRunMode()==0){
        imgRes=AppImageResource.newInstance();
      }else{
        imgRes=AppletImageResource.newInstance();
      }
    }
    return imgRes;
 }
}
