/*
 * Draws one activity node of the process diagram: it picks an icon from ImageFactory by activity
 * type, recolours it with picColor, and paints the selection corners, join/split flags and a
 * status flag over it. It owns an ActivityModel and writes location and label settings back into
 * it, and each move marks the current diagram model changed. The constructors call setModel(null)
 * before reading the model, so activityModel is non-null afterwards; the no-arg constructor leaves
 * it null. addNotify must run before the label setters, because it creates the TipLabel they use
 * and adds it to the parent container. setScaleRatio multiplies a cumulative ratio and recomputes
 * every pixel size from the unscaled constants.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelChangeListener;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.PDCProcessDiagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.RedBlueSwapFilter;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource.ImageFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PDCActivityView extends AbstractComponent {
    /**
     * Chooses the icon in paintIcon and the small-icon branch in setSize and paint;
     * setActivityType and setModel keep it equal to the model's type.
     */
    public int activityType;  // Type index
    public int offset=2;

    /**
     * Stays null until setTipLabel runs from addNotify, and is set back to null by removeTipLabel.
     */
    private TipLabel tip=null;
    private String txtTip = "";  // Name
    private boolean bMoveEnabled = true;
    private ActivityModel activityModel = null;

    /**
     * paintJSFlag draws a join or split flag only when the matching list holds more than one
     * entry; callers fill the lists through getJoins and getSplits.
     */
    private ArrayList joins = new ArrayList();
    private ArrayList splits = new ArrayList();

    /**
     * Scaled pixel sizes. setScaleRatio recomputes them as the unscaled double constants below
     * times scaleRatio, so at ratio 1.5 nWBigIcon becomes 48.
     */
    private int nWOffset=12;
    private int nHOffset=12;
    private int nWBigIcon = 32;
    private int nHBigIcon = 32;
    private int nWXIcon = 20;
    private int nHXIcon = 20;
    Dimension bigJS = new Dimension(16,16);  // Join/split flag size

    // Unscaled sizes
    public double WOFFSET=12D;
    public double HOFFSET=12D;
    public double WBIGICON=32D;
    public double HBIGICON=32D;
    public double WXICON=20D;
    public double HXICON=20D;
    public double WBIGJS=16D;
    public double HBIGJS=16D;

    /**
     * Passed to RedBlueSwapFilter on every paint; only setActivityColor changes it.
     */
    private Color picColor = Color.black;  // Display Color
    public Color clrBack = Color.white;  // Background Color
    public Color clrFocus = Color.red;

    private boolean mainNode=false;
        /**
         * Product of every ratio passed to setScaleRatio, starting at 1.0; for example, 2.0
         * followed by 0.5 brings it back to 1.0.
         */
        private double scaleRatio = 1.0D;

    /**
     * Leaves activityModel null, so setModel must be called before any method that reads the
     * model.
     */
    public PDCActivityView() {
    }


    /**
     *
     * @param nActivityType
     */
    public PDCActivityView(int nActivityType) {
        // activityType must be set first, because setModel(null) builds the new model from it.
        activityType = nActivityType;
        addMouseListener(Globals.getEditor());
        addMouseMotionListener(Globals.getEditor());

// Initializing the ActivityModel
        setModel(null);  // ActivityModel(activityType)
        // Copies the default name so that the tip label created later in addNotify shows it.
        txtTip = activityModel.getName();
        activityModel.setActivityType(activityType);

        setSize();
    }


    /**
     * with colors
     * @param nActivityType
     * @param theActivityColor
     */
    public PDCActivityView(int nActivityType, Color theActivityColor){
        activityType = nActivityType;
        // A black argument is ignored, which leaves the black default in place.
        setActivityColor(theActivityColor);
        addMouseListener(Globals.getEditor());
        addMouseMotionListener(Globals.getEditor());

// Initializing the ActivityModel
        setModel(null);  // ActivityModel(activityType)
        txtTip = activityModel.getName();
        activityModel.setActivityType(activityType);

        setSize();
    }


    /**
     * Dynamically Change the icon size.
     * for the case in which idx=12, small icon displays.
     */
    public void setSize(){
        // Computes the outer bounds from the current scaled sizes. With the default constants, w =
        // 32 + 12 = 44 and h = 44, so both sides are equal.
        int h, w;
        Dimension dimJS = null;

// Default:
        h = nHBigIcon + nHOffset;
        w = nWBigIcon + nWOffset;

        int nImageWidth = nWBigIcon;
        int nImageHeight = nHBigIcon;
        dimJS = bigJS;
        // The small-icon type changes only the image dimensions; the outer bounds stay the same as
        // for the large icon.
        if(activityType==ActivityModel.ACTIVITY_XINPAIXIANG){
            nImageHeight = nHXIcon;
            nImageWidth = nWXIcon;

            h = nHBigIcon + nHOffset;
            w = nWBigIcon + nWOffset;
        }

        setSize(h, w);  // Icon Size = (WBIG + WOFFSET, HBIG + HOFFSET)
    }


    /**
     * Any color other than black replaces the display color.
     */
    public void setActivityColor(Color theColor){
        // The test compares references, so only the Color.black constant itself is skipped; a
        // separate Color object with the same RGB does replace picColor.
        if((theColor != Color.black)) {
            picColor = theColor;
        }
    }


    /**
     *
     * @param type
     */
    public void setActivityType(int type){
        // Updates the view and the model together, then repaints so that paintIcon chooses the new
        // icon.
        activityType = type;
        activityModel.setActivityType(type);
        repaint();
    }


    /**
     *
     * @param g
     */
    public void paint(java.awt.Graphics g){
        // Recomputes the bounds on each paint so that they follow the sizes set by setScaleRatio.
        // Drawing goes in layers: selection corners, then the centred icon, then the join/split
        // flags, then the status flag on top.
        super.paint(g);

        int h,w ;

        Dimension dimJS = null;
// Default:
        h = nHBigIcon + nHOffset;
        w = nWBigIcon + nWOffset;

        int nImageWidth = nWBigIcon;
        int nImageHeight = nHBigIcon;
        dimJS = bigJS;
        if(activityType == ActivityModel.ACTIVITY_XINPAIXIANG){  // 12: Small Icon
            nImageHeight = nHXIcon;
            nImageWidth = nWXIcon;

            h = nHBigIcon + nHOffset;
            w = nWBigIcon + nWOffset;
        }

        setSize(h, w);
        paintFocus(g,h,w);
        // Centres the image. At scale 1.0 with w = 44, a 32-pixel icon starts at 22 - 16 = 6, and
        // the 20-pixel small icon at 22 - 10 = 12.
        paintIcon(g, w /2-nImageWidth /2, h /2-nImageHeight /2, nImageWidth, nImageHeight);
        paintJSFlag(g, dimJS.width, dimJS.height);
        paintFlag(g);
    }

    /**
     * selected
     * @param g
     * @param h
     * @param w
     */
    private void paintFocus(java.awt.Graphics g, int h,int w){
        // Draws an L-shaped mark, one 6x2 and one 2x6 bar, in each corner. With w = 44 the
        // right-hand bars start at x = 37 and x = 42.
        if(selected){
            g.setColor(clrFocus);

            g.fillRect(0,0,6,2);//opaque rectangle, top-left corner
            g.fillRect(0,0,2,6);

            g.fillRect(0, h -6-1,2,6);//(0,h-7,2,6)
            g.fillRect(0, h -2,6,2);

            g.fillRect(w -6-1,0,6,2);
            g.fillRect(w -2,0,2,6);

            g.fillRect(w -2, h -1-6,2,6);
            g.fillRect(w -6-1, h -2,6,2);
        }
    }

    /**
     * @param bool
     */
    public void setSelected(boolean bool){
        super.setSelected(bool);

        PDCTransitionView pdctv=null;
    }


    /**
     * @param g
     * @param x
     * @param y
     * @param cx
     * @param cy
     */
    private void paintIcon(java.awt.Graphics g, int x, int y, int cx, int cy) {
        ImageIcon icon = null;
        // Maps each activity type to an ImageFactory icon index; activityType must be one of these
        // cases, because icon.getImage() is called right after the switch.
        switch(activityType)
        {
            case ActivityModel.ACTIVITY_BEGIN:
                    icon=ImageFactory.getImageResource().getIcon(0);
                    break;
            case ActivityModel.ACTIVITY_END:
                    icon=ImageFactory.getImageResource().getIcon(1);
                    break;
            case ActivityModel.ACTIVITY_MANUAL_IMPLICIT:
                    icon=ImageFactory.getImageResource().getIcon(2);
                    break;
            case ActivityModel.ACTIVITY_MANUAL_EXPLICIT:
                    icon=ImageFactory.getImageResource().getIcon(51);
                    break;
            case ActivityModel.ACTIVITY_AUTO:
                    icon=ImageFactory.getImageResource().getIcon(4);
                    break;
            case ActivityModel.ACTIVITY_ROUTER:
                    icon=ImageFactory.getImageResource().getIcon(5);
                    break;
            case ActivityModel.ACTIVITY_GROUP:
                    icon=ImageFactory.getImageResource().getIcon(6);
                    break;
            case ActivityModel.ACTIVITY_INLINEBLOCK:
                    icon=ImageFactory.getImageResource().getIcon(7);
                    break;
            case ActivityModel.ACTIVITY_SUBFLOW:
                    icon=ImageFactory.getImageResource().getIcon(8);
                    break;
            case ActivityModel.ACTIVITY_STATIC:
                    icon=ImageFactory.getImageResource().getIcon(42);
                    break;
            case ActivityModel.ACTIVITY_TIMER:
                    icon=ImageFactory.getImageResource().getIcon(49);
                    break;
            case ActivityModel.ACTIVITY_XINPAIXIANG:
                    icon=ImageFactory.getImageResource().getIcon(9);  // small icon
                    break;
            case ActivityModel.ACTIVITY_REMOTEPROCESS:
                    icon=ImageFactory.getImageResource().getIcon(79);
                    break;
            default:
                    break;
            }
        // Draws a copy of the shared icon recoloured with picColor; the shared icon stays as it is.
        Image grayImage = RedBlueSwapFilter.createDisabledImage(icon.getImage(),picColor);

        // Stretches the recoloured image into the cx by cy box at (x, y).
        g.drawImage(grayImage,x, y , cx , cy, null,null);
    }


    /**
     * Draws the join flag on the left and the split flag on the right edge.
     * @param g
     * @param cx flag width
     * @param cy flag height
     */
    private void paintJSFlag(Graphics g, int cx, int cy){
        {if(activityModel.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) return;}
        // Both types come from the model; the small-icon type returns before this point and gets
        // no flags.
        int nJoin=activityModel.getJoinType();
        int nSplit=activityModel.getSplitType();

        ImageIcon icon=null;
        // Join types 1 to 5 select an icon; nJoin must be one of them, because icon is
        // dereferenced below.
        if(joins.size()>1){
            switch(nJoin){
                    case 1:
                            icon=ImageFactory.getImageResource().getIcon(34); break;
                    case 2:
                            icon=ImageFactory.getImageResource().getIcon(35); break;
                    case 3:
                            icon=ImageFactory.getImageResource().getIcon(36); break;
                    case 4:
                            icon=ImageFactory.getImageResource().getIcon(41);break;
                    case 5:
                            icon=ImageFactory.getImageResource().getIcon(40);break;
                default: break;
            }
            int x=0;
            // Centres the join flag vertically on the left edge; with a height of 44 and cy = 16
            // it sits at y = 14.
            int y=getSize().height/2-cy/2;
            g.drawImage(icon.getImage(), x, y, cx, cy, null, null);
        }

        if(splits.size()>1){
            switch(nSplit){
                case 1:
                                  icon=ImageFactory.getImageResource().getIcon(37);break;
                case 2:
                                  icon=ImageFactory.getImageResource().getIcon(38);break;
                case 3:
                                  icon=ImageFactory.getImageResource().getIcon(39);break;
                        default: break;
            }

            // Places the split flag against the right edge; with a width of 44 and cx = 16 it sits
            // at x = 27.
            int x=getSize().width-1-cx;
            int y=getSize().height/2-cy/2;

            g.drawImage(icon.getImage(), x, y, cx, cy, null, null);
        }
    }

    /**
     * Draws a status icon only for flag values 1015 and 1016.
     * @param g
     */
    protected void paintFlag(Graphics g){
        // Overrides the AbstractComponent hook and reads its flag_value.
        // PDCTransitionView.paintFlag passes value 1015 to its source activity through
        // setStatusFlag.
        ImageIcon icon = null;
        switch(flag_value){
            case 1015:
                                        {
                                            icon = ImageFactory.getImageResource().getIcon(59);
                                            g.drawImage(icon.getImage(), 2, 2, 14, 14, null, null);
                                            break;
                                                                                    }
            case 1016:
                                        {
                                            icon = ImageFactory.getImageResource().getIcon(58);
                                            g.drawImage(icon.getImage(), 2, 2, 14, 14, null, null);
                                            break;
                                                                                    }
            default:                   {}
        }  // switch
    }

    /**
     * @param flag
     */
    public void setMoveEnabled(boolean flag){
        bMoveEnabled = flag;
    }
    
    /**
     * @return
     */
    public boolean isMoveEnabled(){
        return bMoveEnabled;
    }


    /**
     * Registers this view with its model and initializes the "tip".
     */
    public void addNotify(){
        // Calls super first so that getParent is available to setTipLabel, and registers this view
        // with its model.
        super.addNotify();
        getModel().setView(this);
        setTipLabel();
    }

    // Deliberately does not call super.removeNotify().
    public void removeNotify(){
    }

    public void setTipLabel(){
        // Makes the call idempotent, so repeated addNotify calls create only one label.
        if(tip!=null) return;
        tip = new TipLabel(txtTip);

        // Style 0 is Font.PLAIN; the tip takes its font, colours and transparency from the model's
        // label settings.
        Font font = new Font(activityModel.getLabelFontName(), 0, activityModel.getLabelFontSize());
        tip.setFont(font);
        tip.setForeColor(new Color(activityModel.getLabelFontColor()));
        tip.setBackColor(new Color(activityModel.getLabelFontBGColor()));
        tip.setTransparent(!activityModel.isOpaque());

        // Centres the tip horizontally under the node, 2 pixels below it. At scale 1.0 getCurSize
        // is 44 by 44, so the tip's top sits 46 pixels below the node's top.
        Point pos = getLocation();
        Dimension dimc = getCurSize();
        Dimension dim = tip.getSize();
        pos.translate(dimc.width / 2 - dim.width / 2, dimc.height + 2);
        tip.setLocation(pos);

        // Index -1 appends the tip to the parent; registering it as a component listener passes it
        // this node's move and resize events.
        getParent().add(tip,-1);
        addComponentListener(tip);
    }


    public void removeTipLabel(){
        // Reverses setTipLabel step by step and returns early when no tip exists.
        if(tip==null) return;
        removeComponentListener(tip);
        getParent().remove(tip);
        tip = null;
    }

    /**
     * @param text  from name
     */
    public void setLabelText(String text){
        // Before addNotify this returns early, so neither txtTip nor the model name changes.
        if(tip==null) return;

        txtTip=text;
        activityModel.setName(text);

        Font font = new Font(activityModel.getLabelFontName(), 0, activityModel.getLabelFontSize());
        tip.setFont(font);
        tip.setForeColor(new Color(activityModel.getLabelFontColor()));
        tip.setBackColor(new Color(activityModel.getLabelFontBGColor()));
        tip.setOpaque(activityModel.isOpaque());

        tip.setText(text); // outwards one pixel first and then inwards one for to update the model location
        // Each setLocation call also writes the model position and marks the current model
        // changed; the net position is unchanged, but two move events are fired.
        Point p = getLocation();
        p.translate(-1, -1);
        setLocation(p);
        p.translate(1, 1);
        setLocation(p);
    }

    /**
     *
     * @return
     */
    public Object clone(){
        // The constructor builds a throwaway default model and registers the editor listeners;
        // setModel then swaps in the cloned model and moves the copy to the model's coordinates.
        ActivityModel newModel=(ActivityModel)getModel().clone();

        PDCActivityView pdcview=new PDCActivityView(activityType);
        pdcview.setModel(newModel);
        return pdcview;
    }

// ==========================Core===========================
    /**
     * @param model
     */
    public void setModel(ActivityModel model){
        // A null model creates a fresh default model and returns without syncing the id, the name
        // or the location.
        if(model == null){
            activityModel = new ActivityModel(activityType);
            activityModel.addChangeListener(new ModelChangeListener());
            return;
        }
// Update
        model.addChangeListener(new ModelChangeListener());

        activityType=model.getActivityType();
        id=model.getId();

        activityModel=model;
        txtTip=model.getName();

        // This uses the overridden setLocation, so it needs Globals to have a current model and it
        // marks that model changed.
        setLocation(activityModel.getXposition(), activityModel.getYposition());
    }

    /**
     * "activityModel"
     * @return
     */
    public ActivityModel getModel(){
        return activityModel;
    }

    /**
     * Simply set the location of the upper-left corner
     * @param p
     */
    public void setLocation(Point p){
        // Keeps the model's position equal to the component's. Both activityModel and the current
        // diagram model must exist.
        super.setLocation(p);

        activityModel.setXposition(p.x);
        activityModel.setYposition(p.y);

        {Globals.getModelManager().getCurModel().setChanged(true);}
    }

    /**
     *
     * @param xp
     * @param yp
     */
    public void setLocation(int xp, int yp){
        super.setLocation(xp, yp);

        activityModel.setXposition(xp);
        activityModel.setYposition(yp);

        Globals.getModelManager().getCurModel().setChanged(true);
    }

    /**
     * Get joins for each node
     * @return joins
     */
    public ArrayList getJoins(){
        // Returns the live list, so changes made by callers affect the flags in paintJSFlag.
        return joins;
    }

    /**
     *
     * @return splits
     */
    public ArrayList getSplits(){
        return splits;
    }


    /**
     *
     * @param mainNode
     */
    public void setMainNode(boolean mainNode) {
        this.mainNode = mainNode;
    }

    public boolean isMainNode() {
        return mainNode;
    }

    /**
     * @param font
     */
    public void setLabelFont(Font font){
        // Requires tip to exist (after addNotify); the font name and size are also stored in the
        // model.
        tip.setFont(font);
        activityModel.setLabelFontName(font.getName());
        activityModel.setLabelFontSize(font.getSize());
    }
    
    /**
     * @return
     */
    public Font getLabelFont(){
        return tip.getFont();
    }

    public void setLabelTransparent(boolean bool){
        // Changes only the tip; the model's opaque setting is left as it is.
        tip.setTransparent(bool);
    }
    
    /**
     * @return
     */
    public boolean isLabelTransparent(){
        return tip.isTransparent();
    }

    /**
     * @param clr
     */
    public void setLabelForecolor(Color clr){
        tip.setForeColor(clr);
        activityModel.setLabelFontColor(clr.getRGB());
    }

    public Color getLabelForecolor(){
        return tip.getForeColor();
    }

    /**
     *
     * @param clr
     */
    public void setLabelBackcolor(Color clr){
        tip.setBackColor(clr);
        activityModel.setLabelFontBGColor(clr.getRGB());
    }

    public Color getLabelBackcolor(){
        return tip.getBackColor();
    }

     public String toString(){
        return getModel().getName();
     }

//========================================
//         routine should be invoked in order to scale the diagram.
        public void setScaleRatio(double ratio)
    {
            // The ratio is relative to the current zoom. The position is scaled and rounded: x =
            // 15 at ratio 1.5 gives 22.5, which becomes 23.
            scaleRatio *=ratio;

            Point p=getLocation();
            double dx=p.x,dy=p.y;
            dx *=ratio;
            dy *=ratio;
                // Integral
            p.x=(int)Math.round(dx);
            p.y=(int)Math.round(dy);

            PDCProcessDiagram pdcpd=(PDCProcessDiagram)Globals.getCurDiagram();
            pdcpd.getGridSize();

// Calculate the position after zooming and restore it.
            setLocation(p);

            // Dimension fields are ints, so the scaled values are truncated; 44 at ratio 1.5 gives
            // 66.
            Dimension dim = getSize();
            dim.width *= ratio;
            dim.height *= ratio;
        setSize(dim);

// Preset Icon Size
        nHBigIcon =(int)(HBIGICON*scaleRatio);
        nWBigIcon =(int)(WBIGICON*scaleRatio);
        nWOffset  =(int) (WOFFSET*scaleRatio);
        nHOffset  =(int) (HOFFSET*scaleRatio);
        bigJS.width =(int) (WBIGJS*scaleRatio);
        bigJS.height=(int) (HBIGJS*scaleRatio);
        nWXIcon =(int)(WXICON*scaleRatio);
        nHXIcon =(int)(HXICON*scaleRatio);
            
            {repaint(); }
        }
        
/**
  * Gets the size of the current object
  * @return  Dimension
 */
        public Dimension getCurSize(){
            // At scale 1.0 this gives 44 by 44, the same as the painted bounds; setTipLabel uses
            // it to place the label.
            return new Dimension((int)((WBIGICON+nWOffset)*scaleRatio),(int)((HBIGICON+nHOffset)*scaleRatio));
        }
        //=======================================

}
