/*
 * Paints a fixed 100 by 16 icon: a 16-pixel image followed by a text label, drawn white when
 * marked selected and black otherwise. toString returns the same text.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

public class FilenameView implements Icon {
    private String text = "";
    private Image image;
    private boolean selected = false;
    public FilenameView(){
        this.setText("");
        this.setImage(this.getDefaultImage());
    }
    public FilenameView( String text){
        this.setText(text);
        this.setImage(this.getDefaultImage());
    }
    public FilenameView( String text, Image image ){
        this.setText(text);
        this.setImage(image);
    }
    public int getIconWidth(){
        return 100;
    }
    public int getIconHeight(){
        return 16;
    }
    public void paintIcon( Component cp, Graphics g, int x, int y ){
        // Positions are fixed offsets that ignore the x and y arguments: the image covers 4 to 20
        // horizontally, and the text baseline sits at x 30, y 12.
        g.drawImage(image,4,0,16,16,null);
        if(isSelected()){
            g.setColor( Color.white );
        }
        else{
            g.setColor( Color.black);
        }
        g.drawString( text, 30, 12);
    }
    public String getText(){
        return this.text;
    }
    public void setText(String text){
        this.text = text;
    }
    public void setImage( Image image ){
        this.image = image;
    }
    private Image getDefaultImage(){
        // Both constructors that take no image fall back to this shared resource icon.
        return ImageFactory.getImageResource().getIcon( 67 ).getImage();
    }
    public void setSelected( boolean b ){
        this.selected = b;
    }
    public boolean isSelected(){
        return this.selected;
    }
    public String toString(){
        return this.text;
    }
}
