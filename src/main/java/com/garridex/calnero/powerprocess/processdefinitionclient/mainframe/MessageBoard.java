/*
 * Shows an about image and, through update(), a credit roll that scrolls upward in an off-screen
 * buffer and fades near the top and bottom of its area. init() builds the 170 by 110 buffer,
 * derives per-step color increments between white text and the blue background, loads the
 * localized lines and creates the worker thread. run() then sleeps speed milliseconds and calls
 * repaint() until killme is null. update() moves the roll one pixel per call, colors each line
 * with shiftColor() by its height and copies the buffer to the component. init() must come before
 * start(), run() and update(), which use what it sets.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDialog;

public class MessageBoard
    extends JApplet implements Runnable {
    /**
     * The image is found on the class path under a localized resource name when the object is
     * built.
     */
    private ImageIcon aboutIcon = new ImageIcon(getClass().getClassLoader().
        getResource(
            I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.jpg.modelabout")));
    String s;

    /**
     * Worker thread; run(), start() and stop() all test it, and null means the animation is
     * stopped.
     */
    Thread killme;

    int i;

    String num;

    boolean threadSuspended;

    /**
     * fadeZone is the percentage of height over which text fades; fadePix is that band in pixels
     * and also the number of fade steps.
     */
    int width, height, fadeZone, fadePix;

    /**
     * nCounter counts update() calls, so it is how many pixels the roll has risen.
     */
    int nCounter;
    int fontHeight;

    Color textColor, bgColor;

    // Per-step color increments for the fade
    double fdRed, fdGreen, fdBlue;
    /**
     * Milliseconds slept between repaints; init() replaces this with 50.
     */
    int speed = 10;
    int vspace = 1;
    Font font;
    FontMetrics fm;
    String[] vText;
    String sText;
    URL href;
    /**
     * When true the roll restarts after its last line passes; otherwise update() shows href and
     * stops.
     */
    boolean bRepeat = true;
    /**
     * update() draws a whole frame here, then copies it to the screen in one step.
     */
    Image offScrImage;
    Graphics offScrGC;
    /**
     * Fade step for the line being colored, from 0 to fadePix.
     */
    int nColor = 1;

    public MessageBoard() {}

    public void start() {
        // Starts the scrolling thread
        if (killme != null) {
            killme.start();
        }

    }

    public void stop() {
        // Stops the scrolling thread
        if (killme != null) {
            killme.stop();
        }
        // Clearing killme ends run()'s loop on its next check and makes a later start() do
        // nothing.
        killme = null;
    }

//  Color format rrggbb
    private Color parseColorString(String colorString) {

        // Two hex digits per channel, e.g. "31619C" gives 49, 97, 156; any other length yields
        // black.
        if (colorString.length() == 6) {
            int R = Integer.valueOf(colorString.substring(0, 2), 16).intValue();
            int G = Integer.valueOf(colorString.substring(2, 4), 16).intValue();
            int B = Integer.valueOf(colorString.substring(4, 6), 16).intValue();
            return new Color(R, G, B);
        }
        else
            return Color.black;
    }

    public void MessageBox(String title, String str) {
        Frame msgDlg = new Frame(title);
        msgDlg.setLayout(new FlowLayout());
        msgDlg.add(new Label(str));
        Button msgBut = new Button("OK");
        msgDlg.add(msgBut);
        msgDlg.show();
        // Width is the message's width in this component's font plus a 50 pixel margin.
        msgDlg.resize(getFontMetrics(getFont()).stringWidth(str) + 50, 150);
    }

    public String getAppletInfo() {
        return "";
    }

    /**
     * Maps a baseline y to a color: inside the fade bands the step count rises linearly from the
     * edge, in the middle it is fadePix. With height 103, fadeZone 20 and fadePix 20, pos 10 gives
     * percent 9 and nColor 9 * 20 / 20 = 9.
     */
    private Color shiftColor(int pos) {
        //Progressive color
        {
            int percent = 100 * pos / height;
            if (percent < fadeZone)
                nColor = percent * fadePix / fadeZone;
            else if (percent > 100 - fadeZone)
                nColor = (100 - percent) * fadePix / fadeZone;
            else
                nColor = fadePix;

            // Positions outside the area use step 0, the plain background color, so such lines are
            // invisible.
            if (pos > height || pos <= 0)
                nColor = 0;
        }
        // Since each increment is the channel gap divided by fadePix, step fadePix comes out at
        // about textColor; the casts truncate.
        return new Color( (int) (fdRed * nColor + bgColor.getRed()),
                         (int) (fdGreen * nColor + bgColor.getGreen()),
                         (int) (fdBlue * nColor + bgColor.getBlue()));

    }

    /**
     * Consumes the old-style mouse-up event and does nothing else.
     */
    public boolean mouseUp(java.awt.Event e, int x, int y) {
        return true;
    }

    public void run() {

        while (killme != null) {
            try {
                Thread.sleep(speed);
            }
            catch (InterruptedException e) {}
            repaint();

        }

        System.exit(0);
    }

    public void init() {
        getGraphics();
        // The scroll math below uses width 167 and height 103 inside this buffer.
        offScrImage = createImage(170, 110);
        offScrGC = offScrImage.getGraphics();
        width = 167;
        height = 103;

        // Percentage of the height over which the text fades
        fadeZone = 20;

        // Text color
        textColor = Color.white;

        // Background color
        bgColor = new Color(49, 97, 156);
        setBackground(bgColor);

        // 103 * 20 / 100 = 20 in integer math, so the fade takes 20 steps.
        fadePix = height * fadeZone / 100;

        // Red goes from 49 to 255, so fdRed = 206 / 20 = 10.3 per step.
        fdRed = (double) (textColor.getRed() - bgColor.getRed()) / fadePix;
        fdGreen = (double) (textColor.getGreen() - bgColor.getGreen()) /
            fadePix;
        fdBlue = (double) (textColor.getBlue() - bgColor.getBlue()) / fadePix;

        s = "http://www.board.example";

        try {
            // If the URL cannot be built, href stays null and update() skips showing it when the
            // roll ends.
            href = new URL("http://home.example");
        }
        catch (MalformedURLException e) {
            href = null;
        }

        vspace = 5;
        bRepeat = true;
        int num = 1;
        Vector vecText = new Vector();
        // Lines are added in display order, the first ending up topmost in the roll.
        vecText.addElement(
            "CalneRo2.0" +
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.248"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.249"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.250"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.251"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.252"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.253"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.254"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.255"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.256"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.257"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.258"));
        vecText.addElement(
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.259"));
        // An array lets update() index lines directly; its length also sets how far the roll
        // travels before restarting.
        vText = new String[vecText.size()];
        vecText.copyInto(vText);

        fontHeight = 12;

        // 50 ms per step gives about 20 one-pixel moves per second.
        speed = 50;
        // Create a thread
        killme = new Thread(this);
        // Each press starts run() on another new thread, adding one more loop that issues
        // repaints.
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                System.out.println("aaa");
                // run() is started on its own thread, so it loops there until killme is null and
                // then exits the JVM.
                new Thread(MessageBoard.this).start();
            }
        });
    }

    public void paint(Graphics g1) {
        super.paint(g1);
        // The about image is drawn at the top-left; the roll is drawn separately by update().
        g1.drawImage(aboutIcon.getImage(), 0, 0, null);
    }

    public void update(Graphics g) {
        // The font is rebuilt on every frame from a localized face name, bold, at fontHeight
        // points.
        font = new Font(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.260"),
                        Font.BOLD, fontHeight);
        g.setFont(font);
        offScrGC.setFont(font);
        // Metrics from the screen graphics set line spacing and centering in the buffer.
        fm = g.getFontMetrics();

        offScrGC.setColor(bgColor);
        offScrGC.fillRect(0, 0, 170, 110);
        nCounter++;

        // The roll ends once the counter passes the area height plus the whole text block; with 12
        // lines and a 15 pixel font height that is 103 + 12 * (15 + 5) = 343 steps.
        if (nCounter > height + vText.length * (fm.getHeight() + vspace)) {
            if (bRepeat)
                nCounter = 0;
            else {
                if (href != null)
                    getAppletContext().showDocument(href);
                stop();
            }
        }

        // Line i sits i line steps below the moving baseline height - nCounter, so the block rises
        // together.
        for (int i = 0; i < vText.length; i++) {
            String str = vText[i];

            // Progressive shift
            offScrGC.setColor(shiftColor(height - nCounter +
                i * (fm.getHeight() + vspace)));
            // Centers each line in the 170 pixel buffer; a 100 pixel string starts at x = 35.
            offScrGC.drawString(str, (170 - fm.stringWidth(str)) / 2,
                               height - nCounter +
                               i * (fm.getHeight() + vspace));

        }

        // The finished frame is copied to the fixed offset 227, 185 of the component.
        g.drawImage(offScrImage, 227, 185, this);
    }

    /**
     * Runs the board in a non-modal dialog owned by the main frame, calling init() before run() so
     * the thread, buffer and text exist.
     */
    public static void main(String args[]) {
        final JDialog frame = new JDialog(Globals.getMainFrame(),
                                          I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.0"), false);
        final MessageBoard applet = new MessageBoard();
        frame.setTitle(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.261") +
                       "CalneRo 1.0");
        frame.getContentPane().add(applet, "Center");
        frame.setSize(407, 326);
        frame.setVisible(true);
        applet.init();
        // run() executes on the calling thread and blocks it until killme is cleared, then exits
        // the JVM.
        applet.run();
    }

}
