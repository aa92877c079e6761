/*
 * Draws one activity node of a process diagram as a Swing component backed by an ActivityModel.
 * The view picks an icon by activity type, frames it with corner marks when selected, and adds
 * join/split and status flags. Every call to setLocation writes the position back into the model
 * and marks the current diagram model as changed through Globals. A floating TipLabel under the
 * node is created when the view joins a container and removed when it leaves, so the label getters
 * and setters work only while the view is added. Transitions listed in joins and splits decide the
 * flag icons and are recolored when the node is selected.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Activity view in the diagram
 */
public class PDCActivityView extends AbstractComponent
{
    private static final long serialVersionUID = -6977216539852585506L;
    
    //initial ratio of image monitor
    private static final float iniRatio = 0.8f;
    
    /* Constants */
    public static final int offset = 2; //offset of flag in the border of component
    /**
     * Default offsets and icon sizes in pixels before scaling; setScaleRatio multiplies them by
     * the accumulated ratio and truncates to int, so WBIGICON 25.6 gives 25 at ratio 1 and 51 at
     * ratio 2.
     */
    public static final double WOFFSET = 32 * 0.3f;
    public static final double HOFFSET = 32 * 0.3f;
    public static final double WBIGICON = 32 * 0.8f;
    public static final double HBIGICON = 32 * 0.8f;
    public static final double WXICON = 16;
    public static final double HXICON = 16;
    public static final double WBIGJS = 32 * 0.4f;
    public static final double HBIGJS = 32 * 0.4f;
    
    
    /* Variables' declaration */
    public int activityType;

    /**
     * Label shown under the node; null until setTipLabel runs from addNotify, and null again after
     * removeNotify.
     */
    private TipLabel tip = null;
    private String txtTip = "";
    
    private boolean bMoveEnabled = true;
    private ActivityModel activityModel = null;
    
    /**
     * Transition views attached to this node; paintJSFlag draws a join flag only when joins holds
     * more than one entry, likewise for splits, and setSelected casts every element to
     * PDCTransitionView.
     */
    private ArrayList joins = new ArrayList();
    private ArrayList splits = new ArrayList();
    
    /**
     * Working pixel sizes read by setSize and paint; the offsets start at 12, but setScaleRatio
     * recomputes all of them from the constants, so after setScaleRatio(1.0) the offsets become 9.
     */
    private int nWOffset = 12;
    private int nHOffset = 12;
    private int nWBigIcon = (int)WBIGICON;
    private int nHBigIcon = (int)HBIGICON;
    private int nWXIcon = (int)WXICON;
    private int nHXIcon = (int)HXICON;
    
    /**
     * Size of the join/split flag icons, 12 by 12 at ratio 1; setScaleRatio changes it in place.
     */
    Dimension bigJS = new Dimension((int)WBIGJS, (int)HBIGJS);
    public Color clrBack = Color.white;
    public Color clrFocus = Color.red;
    
    private boolean mainNode = false;
    
    /**
     * Product of every ratio passed to setScaleRatio, e.g. 2.0 then 0.5 gives 1.0.
     */
    private double scaleRatio = 1.0;

    /**
     * Creates a view with no model and no editor listeners; setModel has to run before anything
     * reads the model.
     */
    public PDCActivityView()
    {
        super();
    }
    
    /**
     * Builds a view with a fresh default model of the given type and routes mouse and drag events
     * to the global editor.
     */
    public PDCActivityView(int nActivityType)
    {
        activityType = nActivityType;
    
        //register the editor as the event listener
        addMouseListener(Globals.getEditor());
        addMouseMotionListener(Globals.getEditor());
        
        // activityType has to be set first because setModel(null) creates the default model from
        // it; the null branch returns before setLocation, so construction does not mark the
        // diagram changed.
        setModel(null);
        txtTip = activityModel.getName();
        activityModel.setActivityType(activityType);
        
        // At the initial offsets most types get 37 by 37 here.
        setSize();

    }
    
    /**
     * Size is icon plus offset in each direction, e.g. 25 + 12 = 37, or just the small icon, 16 by
     * 16, for ACTIVITY_XINPAIXIANG.
     */
    public void setSize()
    {
        int h = nHBigIcon + nHOffset;
        int w = nWBigIcon + nWOffset;
        int nImageWidth = nWBigIcon;
        int nImageHeight = nHBigIcon;
        if (activityType == ActivityModel.ACTIVITY_XINPAIXIANG)
        {
            nImageHeight = nHXIcon;
            nImageWidth = nWXIcon;
            h = nImageHeight;
            w = nImageWidth;
        }
        setSize(h, w);
    }
    
    /**
     * Updates view and model together; icon and size follow the new type at the next paint.
     */
    public void setActivityType(int type) 
    {
        activityType = type;
        activityModel.setActivityType(type);
    }
    
    /**
     * paint the view
     */
    public void paint(Graphics g)                                                                           
    {                        
        super.paint(g);
        
        Dimension dimJS = null;
        // Layout is recomputed and applied on every paint so changes from setScaleRatio or
        // setActivityType take effect; ACTIVITY_XINPAIXIANG keeps the big-icon frame here and only
        // shrinks the drawn icon.
        int h = nHBigIcon + nHOffset;
        int w = nWBigIcon + nWOffset;
        int nImageWidth = nWBigIcon;
        int nImageHeight = nHBigIcon;
        dimJS=bigJS;
        if (activityType == ActivityModel.ACTIVITY_XINPAIXIANG)
        {
            nImageHeight = nHXIcon;
            nImageWidth = nWXIcon;
            h = nHBigIcon + nHOffset;
            w = nWBigIcon + nWOffset;
        }
        setSize(h,w);
        
        paintFocus(g,h,w);
        // Centers the icon: with a 37-pixel side and a 25-pixel icon the left edge is 18 - 12 = 6.
        paintIcon(g, w/2 - nImageWidth/2, h/2 - nImageHeight/2, nImageWidth, nImageHeight);
        paintJSFlag(g, dimJS.width, dimJS.height);
        paintFlag(g);
        
        // Only ACTIVITY_XINPAIXIANG nodes show or hide their label by the global show-label
        // setting during paint.
        if (activityModel.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG )
        {
            tip.setVisible(Globals.getShowLabel());
        }
    }
    
    
    /**
     * When selected, draws an L-shaped mark 6 pixels long and 2 thick in each corner of the h by w
     * box, leaving the middle of each edge unmarked.
     */
    private void paintFocus(Graphics g, int h, int w)
    {
        //paint the focus frame
        if (selected) 
        {
            g.setColor(clrFocus);
            // LeftTop
            g.fillRect(0, 0, 6, 2);
            g.fillRect(0, 0, 2, 6);
            // LeftBottom
            g.fillRect(0, h-6-1, 2, 6);
            g.fillRect(0, h-2, 6, 2);
            // RightTop
            g.fillRect(w-6-1, 0, 6, 2);
            g.fillRect(w-2, 0, 2, 6);
            // RightBottom
            g.fillRect(w-2, h-1-6, 2, 6);
            g.fillRect(w-6-1, h-2, 6, 2);
        }
    }
    
    /**
     * Besides the selection state, recolors every transition in joins and splits with the active
     * or inactive line color, so a node's links are highlighted along with it.
     */
    public void setSelected(boolean bool)
    {
        super.setSelected(bool);
        
        //link in/out color change
        PDCTransitionView pdctv = null;
        Color clr = selected ? PDCTransitionView.TRANSITION_LINE_ACTIVE_COLOR : PDCTransitionView.TRANSITION_LINE_INACTIVE_COLOR;
        for (int i = 0; i < joins.size(); i++)
        {
            pdctv = (PDCTransitionView)joins.get(i);
            pdctv.setArrowColor(clr);
            pdctv.setColor(clr);
        }
        for (int i = 0; i < splits.size(); i++)
        {
            pdctv = (PDCTransitionView)splits.get(i);
            pdctv.setArrowColor(clr);
            pdctv.setColor(clr);
        }
    }                                 
    
    
    /**
     * paint the icon corresponding to the activity type
     */
    private void paintIcon(Graphics g, int x, int y, int cx, int cy)
    {
        ImageIcon icon = null;
        //get image based on activity type
        switch(activityType)
        {
            case ActivityModel.ACTIVITY_BEGIN:
                icon = ImageFactory.getImageResource().getIcon(0);
                break;
            case ActivityModel.ACTIVITY_END:
                icon = ImageFactory.getImageResource().getIcon(1);
                break;
            case ActivityModel.ACTIVITY_MANUAL_IMPLICIT:
                icon = ImageFactory.getImageResource().getIcon(2);
                break;
            case ActivityModel.ACTIVITY_MANUAL_EXPLICIT:
                icon = ImageFactory.getImageResource().getIcon(51);
                break;
            case ActivityModel.ACTIVITY_AUTO:
                icon = ImageFactory.getImageResource().getIcon(4);
                break;
            case ActivityModel.ACTIVITY_ROUTER:
                icon = ImageFactory.getImageResource().getIcon(5);
                break;
            case ActivityModel.ACTIVITY_GROUP:
                icon = ImageFactory.getImageResource().getIcon(6);
                break;
            case ActivityModel.ACTIVITY_INLINEBLOCK:
                icon = ImageFactory.getImageResource().getIcon(7);
                break;
            case ActivityModel.ACTIVITY_SUBFLOW:
                icon = ImageFactory.getImageResource().getIcon(8);
                break;
            case ActivityModel.ACTIVITY_STATIC:
                icon = ImageFactory.getImageResource().getIcon(42);
                break;
            case ActivityModel.ACTIVITY_TIMER:
                icon = ImageFactory.getImageResource().getIcon(49);
                break;
            case ActivityModel.ACTIVITY_XINPAIXIANG:
                icon = ImageFactory.getImageResource().getIcon(9);
                break;
            case ActivityModel.ACTIVITY_REMOTEPROCESS:
                icon = ImageFactory.getImageResource().getIcon(79);
                break;
            case ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE:
                icon = ImageFactory.getImageResource().getIcon(83);
                break;
            case ActivityModel.ASYN_ACTIVITY_GROUP_PS:
                icon = ImageFactory.getImageResource().getIcon(84);
                break;
            case ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL:
                icon = ImageFactory.getImageResource().getIcon(85);
                break;
            case ActivityModel.ACTIVITY_EXCEPTION:
                icon = ImageFactory.getImageResource().getIcon(90);
                break;
            case ActivityModel.ACTIVITY_GOAL:
                icon = ImageFactory.getImageResource().getIcon(92);
                break;
            default:break;
        }

        // The icon is scaled into the cx by cy box at (x, y), whatever the image's own size.
        g.drawImage(icon.getImage(),x, y,  cx ,cy, null, null);   
        
    }
    
    
    /**
     * paint the join and split type flags at the left and right border
     */
    private void paintJSFlag(Graphics g, int cx, int cy)
    {
        // ACTIVITY_XINPAIXIANG nodes get no join or split flags.
        if(activityModel.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG)
            return; 
        int nJoin = activityModel.getJoinType();
        int nSplit = activityModel.getSplitType();
        ImageIcon icon = null;
        // The join type code 1 to 6 picks the icon.
        if(joins.size() > 1)
        {
            switch(nJoin)
            {
                case 1:
                    icon = ImageFactory.getImageResource().getIcon(34);
                    break;
                case 2:
                    icon = ImageFactory.getImageResource().getIcon(35);
                    break;
                case 3:
                    icon = ImageFactory.getImageResource().getIcon(36);
                    break;
                case 4:
                    icon = ImageFactory.getImageResource().getIcon(41);
                    break;
                case 5:
                    icon = ImageFactory.getImageResource().getIcon(40);
                    break;
                case 6:
                    icon = ImageFactory.getImageResource().getIcon(82);
                    break;
            }
            int x = 0;
            // The join flag sits on the left border, centered vertically: height 37 and flag 12
            // give y = 18 - 6 = 12.
            int y = getSize().height / 2 - cy / 2;
            g.drawImage(icon.getImage(),x, y, cx, cy, null, null); 
        }
        
        if(splits.size() > 1)
        {
            switch(nSplit)
            {
                case 1:
                    icon = ImageFactory.getImageResource().getIcon(37);
                    break;
                case 2:
                    icon = ImageFactory.getImageResource().getIcon(38);
                    break;
                case 3:
                    icon = ImageFactory.getImageResource().getIcon(39);
                    break;
            }
            // The split flag touches the right border: width 37 and flag 12 give x = 37 - 1 - 12 =
            // 24.
            int x = getSize().width - 1 - cx ;
            int y = getSize().height / 2 - cy / 2;
            g.drawImage(icon.getImage(),x, y, cx, cy, null, null);                                                         
        }
        
    }

    /**
     * Draws a 14 by 14 status icon at (offset, offset) for the inherited flag_value 1015 or 1016;
     * any other value draws nothing.
     */
    protected void paintFlag(Graphics g) 
    {                                          
        ImageIcon icon = null;
        switch (flag_value)
        {
            case 1015:
                icon = ImageFactory.getImageResource().getIcon(59);
                g.drawImage(icon.getImage(), offset, offset, 14, 14, null, null);
                break;
            case 1016:
                icon = ImageFactory.getImageResource().getIcon(58);
                g.drawImage(icon.getImage(), offset, offset, 14, 14, null, null);
                break;
            default:break;
        }
    }
    
    public void setMoveEnabled(boolean flag)
    {
        bMoveEnabled = flag;
    }
    
    public boolean isMoveEnabled()
    {
    	return bMoveEnabled;
    }
    
    /**
     * Runs when the view is added to a displayable container: binds the model to this view, then
     * creates the label, which needs getParent() to be set by then.
     */
    public void addNotify()
    {
        super.addNotify();
        getModel().setView(this);
        setTipLabel();
    }
    /**
     * Reverse of addNotify: takes the label out of the parent and unbinds the model.
     */
    public void removeNotify()
    {
        super.removeNotify();
        removeTipLabel();
        getModel().setView(null);
    }

    /**
     * Creates the label once, styled from the model's font, colors and opacity, centered under the
     * node with a 2-pixel gap based on getCurSize; registering it as a component listener lets it
     * receive the node's move and resize events.
     */
    public void setTipLabel()
    {
        if (tip != null)
            return;

        tip = new TipLabel(txtTip);
        Font font = new Font(activityModel.getLabelFontName(), Font.PLAIN, activityModel.getLabelFontSize());
        tip.setFont(font);
        tip.setForeColor(new Color(activityModel.getLabelFontColor()));
        tip.setBackColor(new Color(activityModel.getLabelFontBGColor()));
        tip.setTransparent(!activityModel.isOpaque());
        Point pos = getLocation();
        Dimension dimc = getCurSize();
        Dimension dim = tip.getSize();
        pos.translate(dimc.width/2 - dim.width/2, dimc.height + 2);

        tip.setLocation(pos);
        // Index -1 appends the label at the end of the parent's component list.
        getParent().add(tip, -1);
        addComponentListener(tip);
    }
    public void removeTipLabel()
    {
        // Returning here makes repeated removal harmless.
        if (tip == null)
            return;
        
        removeComponentListener(tip);
        getParent().remove(tip);
        tip = null;
    }
    
    /**
     * Ignored while no label exists; otherwise writes the name into the model, restyles the label
     * from the model and sets its text.
     */
    public void setLabelText(String text)
    {
        if (tip == null)
            return;

        txtTip = text;
        activityModel.setName(text);
        Font font = new Font(activityModel.getLabelFontName(), Font.PLAIN, activityModel.getLabelFontSize());
        tip.setFont(font);
        tip.setForeColor(new Color( activityModel.getLabelFontColor()));
        tip.setBackColor(new Color( activityModel.getLabelFontBGColor()));
        tip.setOpaque(activityModel.isOpaque());
        tip.setText(text);
        
        // Moves the node one pixel and back: AWT fires move events only when the position really
        // changes, so this makes the label, a component listener, receive a move notification;
        // each call also marks the diagram changed.
        Point p = getLocation();
        p.translate(-1, -1);
        setLocation(p);
        p.translate(1, 1);
        setLocation(p);
    }
  
    
    /**
     * The copy is built with the type constructor, which makes a throwaway default model, then
     * setModel swaps in a clone of this model and takes its id, name and position.
     */
    public Object clone()
	{   	
        ActivityModel newModel = (ActivityModel)getModel().clone();
		PDCActivityView pdcview = new PDCActivityView(activityType);
		pdcview.setModel(newModel);
		return pdcview;
	}
    
    /**
     * A null model only creates a default one for the current activityType; a non-null model also
     * supplies type, id, label text and position.
     */
    public void setModel(ActivityModel model)
    {
        if (model == null)
        {
            activityModel = new ActivityModel(activityType);
            activityModel.addChangeListener(new ModelChangeListener());
            return;
        }
        
        model.addChangeListener(new ModelChangeListener());
        activityType = model.getActivityType();
        id = model.getId();
        // The model has to be assigned before setLocation, because the overridden setLocation
        // writes the position back into activityModel.
        activityModel = model;
        txtTip = model.getName();
        setLocation(activityModel.getXposition(), activityModel.getYposition());
    }
    public ActivityModel getModel()
    {
        return activityModel;
    }
    
    /**
     * Both overloads keep the model's x and y equal to the component position and flag the current
     * diagram model as changed.
     */
    public void setLocation(Point p)
    {
        super.setLocation(p);
        activityModel.setXposition(p.x);
        activityModel.setYposition(p.y);
        
        Globals.getModelManager().getCurModel().setChanged(true);
    }
    public void setLocation(int xp, int yp)
    {
        super.setLocation(xp, yp);
        activityModel.setXposition(xp);
        activityModel.setYposition(yp);
        
        Globals.getModelManager().getCurModel().setChanged(true);
    }

    
    /**
     * Returns the list itself, not a copy, so callers add or remove transitions on it directly.
     */
    public ArrayList getJoins()
    {
        return joins;
    }
    
    public ArrayList getSplits()
    {
        return splits;
    }
    
    public void setMainNode(boolean mainNode)
    {
        this.mainNode = mainNode;
    }
    public boolean isMainNode()
    {
        return mainNode;
    }

    /**
     * The label setters and getters below need the label to exist, i.e. the view added to a
     * container; font and colors are stored in the model too, transparency only on the label.
     */
    public void setLabelFont(Font font)
    {
        tip.setFont(font);
        activityModel.setLabelFontName(font.getName());
        activityModel.setLabelFontSize(font.getSize());
    }
    public Font getLabelFont()
    {
        return tip.getFont();
    }
    public void setLabelTransparent(boolean bool)
    {
        tip.setTransparent(bool);
    }
    public boolean isLabelTransparent()
    {
        return tip.isTransparent();
    }
    public void setLabelForecolor(Color clr)
    {
        tip.setForeColor(clr);
        activityModel.setLabelFontColor(clr.getRGB());
    }
    public Color getLabelForecolor()
    {
        return tip.getForeColor();
    }
    public void setLabelBackcolor(Color clr)
    {
        tip.setBackColor(clr);
        activityModel.setLabelFontBGColor(clr.getRGB());
    }
    public Color getLabelBackcolor()
    {
        return tip.getBackColor();
    }


    public String toString()
    {
        return getModel().getName();
    }
    
    /**
     * Scales position and size by ratio and multiplies it into scaleRatio; e.g. at (10, 15) with
     * size 37 by 37 and ratio 1.5 the node moves to (15, 23) through Math.round and becomes 55 by
     * 55 by truncation.
     */
    public void setScaleRatio (double ratio)
    {   
        //scale size first
        scaleRatio = scaleRatio * ratio;
        Point p = getLocation();
        double dx = p.x;
        double dy = p.y;
        dx = dx * ratio;
        dy = dy * ratio;
        p.x = (int)Math.round(dx);
        p.y = (int)Math.round(dy);
        setLocation(p);
    
        Dimension dim = getSize();
        dim.width = (int)(dim.width * ratio);
        dim.height = (int)(dim.height * ratio);
        setSize(dim);
        
        // Working sizes come from the unscaled constants times the accumulated ratio, not from the
        // current values, so truncation does not build up over many calls.
        nHBigIcon = (int)(HBIGICON * scaleRatio);
        nWBigIcon = (int)(WBIGICON * scaleRatio);
        nWOffset = (int)(WOFFSET * scaleRatio);
        nHOffset = (int)(HOFFSET * scaleRatio);
        bigJS.width = (int)(WBIGJS * scaleRatio);
        bigJS.height = (int)(HBIGJS * scaleRatio);
        nWXIcon = (int)(WXICON * scaleRatio);
        nHXIcon = (int)(HXICON * scaleRatio);
        
        repaint();
    }
    
    /**
     * Size used to place the label: at ratio 1.0 and the initial offsets, (25.6 + 12) truncates to
     * 37 in each direction.
     */
    public Dimension getCurSize()
    {
          return new Dimension((int)((WBIGICON+nWOffset)*scaleRatio),(int)((HBIGICON+nHOffset)*scaleRatio));
    }

}
