/*
 * Shows an about box: a background image plus a block of credit lines that scrolls upward and
 * fades in and out, drawn in a fixed off-screen buffer. init builds the buffer, the colours, the
 * fade step and the text lines. init also creates the killme thread, and a mouse press starts
 * another thread running run(). While killme is non-null, run repaints every speed milliseconds,
 * and each update moves the text up one pixel. paint draws only the image. update draws the
 * scrolling text into the buffer and copies it onto the component.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDialog;

public class MessageBoard extends JApplet implements Runnable
{
    private ImageIcon aboutIcon = new ImageIcon(this.getClass().getClassLoader().getResource(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.jpg.modelabout")));

    String s;
    Thread killme;
    int i;
    String num;
    boolean threadSuspended;
    int width;
    int height;
    /**
     * Percentage of height at the top and at the bottom over which a line fades between the
     * background and the text colour.
     */
    int fadeZone;
    /**
     * Fade ramp length in colour steps. With height 103 and fadeZone 20 it is 2060/100 = 20.
     */
    int fadePix;
    /**
     * Scroll offset in pixels. It grows by one for each update and is reset once the last line has
     * left the top.
     */
    int nCounter;
    int fontHeight;
    Color textColor;
    Color bgColor;
    /**
     * Per-step colour increments from the background towards the text colour. For example, red is
     * (255-49)/20 = 10.3.
     */
    double fdRed,fdGreen,fdBlue;
    /**
     * Delay in milliseconds between repaints in run().
     */
    int speed = 10;
    int vspace = 1;
    Font font;
    FontMetrics fm;
    String[] vText;
    String sText;
    URL href;
    /**
     * When true the text starts scrolling again from the bottom. When false, the end of the scroll
     * opens href, if there is one, and stops the thread.
     */
    boolean bRepeat = true;
    Image offScrImage;
    Graphics offScrGC;
    /**
     * Current fade step, from 0 to fadePix. It is written by shiftColor on every call.
     */
    int nColor = 1;

    public void start()
    {
        if(killme!=null)
          killme.start();
    }
    /**
     * Stopping and clearing killme ends the while loop in run().
     */
    public void stop()
    {
        if(killme!=null)
          killme.stop();
        killme=null;
    }

    /**
     * Reads six hex digits as red, green and blue. For example, "31619C" gives 49, 97, 156. Any
     * other length gives black, and non-hex digits throw NumberFormatException.
     */
    private Color parseColorString(String colorString)
    {
        if(colorString.length()==6)
        {
           int R=Integer.valueOf(colorString.substring(0,2),16).intValue();
           int G=Integer.valueOf(colorString.substring(2,4),16).intValue();
           int B=Integer.valueOf(colorString.substring(4,6),16).intValue();
           return new Color(R,G,B);
        }
        else
           return Color.black;
    }

    public void  MessageBox( String title, String str )
    {
	Window msgDlg = new Frame( title );
	msgDlg.setLayout( new FlowLayout() );
	msgDlg.add( new Label( str ));
	Button msgBut = new Button("OK");
	msgDlg.add( msgBut );
	msgDlg.show();
	// Width is the message's pixel width in the applet font plus 50, and height is fixed at 150.
	msgDlg.resize(this.getFontMetrics(this.getFont()).stringWidth(str)+50,150);
    }

    public String getAppletInfo()
    {
        return "";
    }

    /**
     * Maps a line's y position to its colour. The position becomes a percent of height. Inside the
     * top or bottom fadeZone the step rises linearly, and elsewhere it is the full fadePix. For
     * example, pos 10 gives percent 9, step 9, and red 10.3*9+49 = 141. A middle position gives
     * 255,255,255, which is white. Positions at or below 0 or past height get step 0, which is the
     * background colour, so those lines are invisible.
     */
    private Color shiftColor(int pos)
    {
       int percent = 100 * pos / height;
       if (percent < fadeZone)
          nColor = percent * fadePix / fadeZone;
       else
          if (percent > 100-fadeZone)
             nColor = (100-percent) * fadePix / fadeZone;
          else
             nColor = fadePix;
       if (pos > height || pos <= 0)
          this.nColor = 0;
       return new Color((int)(fdRed * nColor + bgColor.getRed()),
                        (int)(fdGreen * nColor + bgColor.getGreen()),
                        (int)(fdBlue * nColor + bgColor.getBlue()));
    }

    /**
     * Reports the old-style mouse-up event as handled without doing anything.
     */
    public boolean mouseUp(Event evt, int x, int y)
    {
        return true;
    }

    public void run()
    {
        // Runs until stop() clears killme. After the loop the whole process exits.
        while(killme!=null)
        {
           try { Thread.sleep(speed);    } catch (InterruptedException e){}
           repaint();
        }
        System.exit(0);
    }

    public void init()
    {
        getGraphics();
        // The buffer is 170x110 and width and height are slightly smaller, so text positions stay
        // inside it.
        offScrImage = createImage(170,110);
        offScrGC = offScrImage.getGraphics();
        width = 167;
        height = 103;
        fadeZone = 20;
        textColor = Color.white;
        bgColor = new Color(49,97,156);
        setBackground(bgColor);
        // Computed after height and fadeZone and before the colour steps, which divide by it.
        fadePix = height * fadeZone / 100;
        fdRed = (double)(textColor.getRed() - bgColor.getRed()) / fadePix;
        fdGreen = (double)(textColor.getGreen() - bgColor.getGreen()) / fadePix;
        fdBlue = (double)(textColor.getBlue() - bgColor.getBlue()) / fadePix;
        s = "http://www.site.example";
        try {
           href = new URL("http://www.link.example");
        } catch (MalformedURLException e) { href = null; }
        vspace = 5;
        bRepeat = true;
                int num=1;
        {
           Vector vecText = new Vector();
           vecText.addElement("CalneRo2.0"+I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.248"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.249"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.250"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.251"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.252"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.253"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.254"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.255"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.256"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.257"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.258"));
           vecText.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.259"));
           // The line order in vText is the top-to-bottom display order.
           vText = new String[vecText.size()];
           vecText.copyInto(vText);
        }
        fontHeight = 12;
        speed = 50;
        // Created here but not started; start() or the mouse handler sets things moving.
        killme=new Thread(this);
        addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent me)
                {
                     System.out.println("aaa");
                     // Runs the loop on its own thread, so painting goes on until killme is
                     // cleared.
                     new Thread(MessageBoard.this).start();
                }
            });

    }
    public void paint(Graphics g)
    {
        super.paint(g);
        g.drawImage(aboutIcon.getImage(),0,0,null);
    }
    public void update(Graphics g)
    {
        int i;

        // The font is rebuilt on every frame from the localized family name at fontHeight 12 bold.
        // fm is then taken from it, and the line pitch uses fm.
        font = new Font(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.260"),Font.BOLD,fontHeight);
        g.setFont(font);
        offScrGC.setFont(font);
        fm = g.getFontMetrics();
        // Clears the whole buffer to the background before the new frame is drawn.
        offScrGC.setColor(bgColor);
        offScrGC.fillRect(0,0,170,110);
        nCounter++;
        // The block is fully gone once nCounter passes height plus one pitch (line height plus
        // vspace) per line, because the last line starts that far below the top.
        if (nCounter > height+vText.length*(fm.getHeight() + vspace))
        {
           if (bRepeat)
              nCounter = 0;
           else
           {
              if (href != null)
                 getAppletContext().showDocument(href);
              stop();
           }
        }
        for(i=0; i < vText.length; i++)
        {
           String str = vText[i];
           // Line i sits one pitch below line i-1 and moves up as nCounter grows. Its colour comes
           // from the same y value, so each line fades on its own as it crosses the zones.
           offScrGC.setColor(shiftColor(height-nCounter+i*(fm.getHeight() + vspace)));
           // Centres the line horizontally in the 170-pixel buffer.
           offScrGC.drawString(str,(170 - fm.stringWidth(str)) / 2,height - nCounter + i*(fm.getHeight() + vspace));
        }
        // Copies the buffer to a fixed spot at 227,185 over the area that paint fills with the
        // image.
        g.drawImage(offScrImage,227,185,this);
    }

    public static void main(String [] args)
    {
        // A non-modal dialog owned by the main frame, so the caller is not blocked by modality.
        JDialog frame = new JDialog(Globals.getMainFrame(),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.0"),false);
        MessageBoard applet = new MessageBoard();
        frame.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.261")+"CalneRo 1.0");
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        frame.setSize(407,326);
        frame.setVisible(true);
        applet.init();
        // Calls run on the calling thread, which then loops until killme is cleared.
        applet.run();
    }
}
