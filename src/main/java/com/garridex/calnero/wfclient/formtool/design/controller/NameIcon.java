/*
 * Paints a list icon: a picture fetched from a URL built from the configured server address, with
 * a name in blue to its right. The width is fixed at 100 and the height follows the picture.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
* 带图片和名字的列表图标。
*/
public class NameIcon implements Icon {
    private String text = "";
    private Image image;
        
    public NameIcon(String text) {
        this.text = text;
        try {
            // Each instance builds its own URL and ImageIcon. A malformed address leaves image
            // null.
            image = new ImageIcon(new URL(Configeration.SERVER_ADDRESS+ Configeration.ICON_SUBDIR+"icon.gif")).getImage();
        } catch (MalformedURLException ex) {
            //здесь эту исключительную ситуацию обрабатывать не нужно
        }
    }
    
    public int getIconWidth() {
        return 100;
    }
    
    public int getIconHeight() {
        if (image == null) return 32;
        return image.getHeight(null);
    }
        
    /**
     * Draws the picture at the graphics origin at its own size, then the text 10 pixels to its
     * right with its baseline one pixel above the picture's bottom. A 32 by 32 picture puts the
     * text at x 42, y 31.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        try{
            // 在这里画图片
            g.drawImage(image,0,0,image.getWidth(null),image.getHeight(null),null);
        }catch(Exception ex){
            // 如果不成功，就啥也不干
        }
        // 让字体变蓝
        g.setColor(Color.blue);
        // 将字体显示，距离图片宽度增加10
        g.drawString(text,image.getWidth(null)+10,image.getHeight(null)-1);
    }
    
    public String getText() {
        return text;
    }
    
    public String toString() {
        // Returns the name, so any string conversion of the list item shows the form name.
        return text;
    }
}
