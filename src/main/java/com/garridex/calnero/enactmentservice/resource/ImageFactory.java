package com.garridex.calnero.enactmentservice.resource;

/**
 * Picks the image resource implementation by the token flag.
 */
public class ImageFactory {

  /**
   * Shared by every caller and overwritten on each call, so it holds whichever kind was requested
   * last.
   */
  private static ImageResource imgRes = null;

  //The client decide to use image with token or not
  public static ImageResource getImageResource(boolean token){
      if(token){
          imgRes = AppImageResource.newInstance();
      }
      else{
          imgRes = AppImageResourceNoToken.newInstance();
      }
      return imgRes;
  }
}
