/*
 * Draws one activity node of a process diagram as an AWT/Swing component and keeps it in step with
 * an ActivityModel, including the model's position, name, type and label style. Construction
 * builds a default model and sizes the node, and setModel can later swap in another model and move
 * the node to that model's stored position. paint recomputes the bounds and draws selection
 * corners, the type icon, join/split markers and a status flag. The joins and splits lists hold
 * PDCTransitionView edges, which setSelected recolours. A TipLabel lives in the parent container
 * from addNotify to removeNotify, and the label accessors need it to exist.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PDCActivityView extends AbstractComponent {
	
	private static final long serialVersionUID = -6977216539852585506L;

	private static final float iniRatio = 0.8f;

	public static final int offset = 2;	

	/**
	 * Base sizes at scale 1, given as fractions of 64; setScaleRatio multiplies them by the
	 * cumulative scale. For example, 64 * 0.15 = 9.6, which becomes 9 px after the int cast.
	 */
	public static final double WOFFSET = 64 * 0.15f;	
	public static final double HOFFSET = 64 * 0.15f;	

	/**
	 * 64 * 0.4 = 25.6, so the icon is drawn 25 px wide at scale 1.
	 */
	public static final double WBIGICON =64 * 0.4f;	
	public static final double HBIGICON =64 * 0.4f;	
	
	public static final double WXICON = 64 * 0.25;	
	public static final double HXICON = 64 * 0.25;	

	/**
	 * Join/split marker size: 64 * 0.25 * 0.8 = 12.8, which is truncated to 12 px.
	 */
	public static final double WBIGJS = 64 * 0.25 * 0.8f; 
	public static final double HBIGJS = 64 * 0.25 * 0.8f;

	
	/**
	 * Compared with ActivityModel constants to pick the icon and the sizing rule.
	 */
	public int activityType;

	private TipLabel tip = null;
	private String txtTip = "";
	private boolean bMoveEnabled = true;	

	private ActivityModel activityModel = null;	

	/**
	 * Edges cast to PDCTransitionView by setSelected; paintJSFlag draws a marker only when a list
	 * has more than one entry. The getters return these same lists, so callers edit them in place.
	 */
	private ArrayList joins = new ArrayList();	
	private ArrayList splits = new ArrayList();
	
	/**
	 * Padding starts at 12 px; the first setScaleRatio call replaces it with (int)(WOFFSET *
	 * scaleRatio).
	 */
	private int nWOffset = 12;	
	private int nHOffset = 12;	
	
	private int nWBigIcon = (int)WBIGICON;	
	private int nHBigIcon = (int)HBIGICON;	

	private int nWXIcon = (int)WXICON;	
	private int nHXIcon = (int)HXICON;	
	
	/**
	 * Per-instance marker size, changed in place by setScaleRatio.
	 */
	Dimension bigJS = new Dimension((int)WBIGJS, (int)HBIGJS ); 
	
	
	public Color clrBack = Color.white;		
	public Color clrFocus = Color.red;		
	
	
	private boolean mainNode = false;

	
	/**
	 * Product of every ratio passed to setScaleRatio, starting at 1.
	 */
	private double scaleRatio = 1;

	
	/**
	 * Leaves activityModel null until setModel is called, and most methods dereference it.
	 */
	public PDCActivityView() {
	}
	
	public PDCActivityView(int nActivityType) {
		this.activityType = nActivityType;
		
		addMouseListener(Globals.getEditor());
		addMouseMotionListener(Globals.getEditor());
		
		// activityType is assigned first because setModel(null) passes it to the new
		// ActivityModel.
		setModel(null);	
		txtTip = activityModel.getName();
		activityModel.setActivityType(activityType);
		setSize();
	}
	
	
	/**
	 * Bounds are the icon plus padding, which starts at 25 + 12 = 37 in each direction.
	 * ACTIVITY_XINPAIXIANG nodes use the bare small icon, 16 by 16 at scale 1.
	 */
	public void setSize() {
		int h = nHBigIcon + nHOffset;
		int w = nWBigIcon + nWOffset;
		
		int nImageWidth = nWBigIcon;
		int nImageHeight = nHBigIcon;
		
		if (activityType == ActivityModel.ACTIVITY_XINPAIXIANG) {	
			nImageHeight = nHXIcon;
			nImageWidth = nWXIcon;
			h = nImageHeight;
			w = nImageWidth;
		}
		
		setSize(h, w);
	}
	
	
	/**
	 * Keeps the view and model type equal; this does not resize or repaint.
	 */
	public void setActivityType(int type) {
		this.activityType = type;
		activityModel.setActivityType(type);
	}
	
	/**
	 * Bounds are reapplied on every paint, and drawing goes in layers: focus corners, then the
	 * centred icon, then join/split markers, then the flag. Centring example: bounds 37 with a 25
	 * px icon gives x = 18 - 12 = 6. A 16 px ACTIVITY_XINPAIXIANG icon in the same bounds gives 18
	 * - 8 = 10.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		Dimension dimJS = null;
		
		int h = nHBigIcon + nHOffset;
		int w = nWBigIcon + nWOffset;
		
		int nImageWidth = nWBigIcon;
		int nImageHeight = nHBigIcon;
		
		dimJS = bigJS;
		
		if (activityType == ActivityModel.ACTIVITY_XINPAIXIANG) { 
			nImageHeight = nHXIcon;
			nImageWidth = nWXIcon;
			h = nHBigIcon + nHOffset;
			w = nWBigIcon + nWOffset;
		}
		
		setSize(h, w);	
		paintFocus(g, h, w);	

		paintIcon(g, w / 2 - nImageWidth / 2, h / 2 - nImageHeight / 2, nImageWidth, nImageHeight);	
		
		paintJSFlag(g, dimJS.width, dimJS.height);	
		paintFlag(g);

				
		// tip exists only between addNotify and removeNotify, so this type must be in a container
		// when it paints.
		if(activityModel.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG ) {
			tip.setVisible(Globals.getShowLabel());
		}
	}

	
	/**
	 * When selected, each corner gets an L mark made of one 6x2 bar and one 2x6 bar.
	 */
	private void paintFocus(Graphics g, int h, int w) {
		if (selected){
			g.setColor(clrFocus);
			g.fillRect(0, 0, 6, 2);
			g.fillRect(0, 0, 2, 6);
			
			g.fillRect(0, h - 6 - 1, 2, 6);
			g.fillRect(0, h - 2, 6, 2);
			
			g.fillRect(w - 6 - 1, 0, 6, 2);
			g.fillRect(w - 2, 0, 2, 6);
			
			g.fillRect(w - 2, h - 1 - 6, 2, 6);
			g.fillRect(w - 6 - 1, h - 2, 6, 2);
		}
	}
	
	
	/**
	 * Gives every edge in joins and splits the active or inactive transition colour, so the edges
	 * highlight together with the node.
	 */
	public void setSelected(boolean bool) {
		super.setSelected(bool);
		
		PDCTransitionView pdctv = null;
		
		Color clr = selected ? 
				PDCTransitionView.TRANSITION_LINE_ACTIVE_COLOR :
				PDCTransitionView.TRANSITION_LINE_INACTIVE_COLOR;
		for (int i = 0; i < joins.size(); i ++) {
			pdctv = (PDCTransitionView)joins.get(i);
			pdctv.setArrowColor(clr);
			pdctv.setColor(clr);
		}
		
		for (int i = 0; i < splits.size(); i ++) {
			pdctv = (PDCTransitionView)splits.get(i);
			pdctv.setArrowColor(clr);
			pdctv.setColor(clr);
		}
	}
	
	
	/**
	 * Maps the activity type to an ImageFactory icon index and draws it scaled to cx by cy. A type
	 * missing from the switch leaves icon null, and the drawImage line then throws a
	 * NullPointerException.
	 */
	private void paintIcon(Graphics g, int x, int y, int cx, int cy) {
		ImageIcon icon = null;
		switch(activityType) {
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
		case ActivityModel.ACTIVITY_OBJ:
			icon = ImageFactory.getImageResource().getIcon(92);
			break;
		}
		g.drawImage(icon.getImage(), x, y, cx, cy, null,null);
	}
	
	
	/**
	 * Join types 1 to 6 and split types 1 to 3 choose the icons. The join marker sits at the left
	 * edge and the split marker sits flush right; with width 37 and cx 12, x = 37 - 1 - 12 = 24
	 * and y = 18 - 6 = 12.
	 */
	private void paintJSFlag(Graphics g, int cx, int cy) {
		if (activityModel.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG)
			return;
		int nJoin = activityModel.getJoinType();
		int nSplit = activityModel.getSplitType();
		ImageIcon icon = null;
		if (joins.size() > 1) {
			switch(nJoin) {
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
			int y = getSize().height / 2 - cy / 2;
			
			g.drawImage(icon.getImage(), x, y, cx, cy, null,null);
		}
		if (splits.size() > 1) {
			switch(nSplit) {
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
			
			int x = getSize().width - 1 - cx;
			int y = getSize().height / 2 - cy / 2;
			
			g.drawImage(icon.getImage(), x, y, cx, cy, null,null);
		}
	}
	
	
	/**
	 * flag_value 1015 and 1016 each draw a 14x14 icon at (2,2); any other value draws nothing.
	 */
	protected void paintFlag(Graphics g) { 
		ImageIcon icon = null;
		switch (flag_value) { 
		case 1015:
			icon = ImageFactory.getImageResource().getIcon(59);
			g.drawImage(icon.getImage(), 
					2, 2, 
					14, 
					14, null,null);
			break;
		case 1016:
			icon = ImageFactory.getImageResource().getIcon(58);
			g.drawImage(icon.getImage(), 
					2, 2, 
					14, 
					14, null,null);
			break;
		}
	}
	
	
	/**
	 * Only stored here; callers read it back through isMoveEnabled.
	 */
	public void setMoveEnabled(boolean flag) {
		bMoveEnabled = flag;
	}
	
	
	public boolean isMoveEnabled() {
		return bMoveEnabled;
	}
	
	
	/**
	 * The label is created here because setTipLabel adds it to getParent(), which exists only once
	 * the node is in a container.
	 */
	public void addNotify() {
		super.addNotify();
		getModel().setView(this);
		
		setTipLabel();
	}
	
	
	/**
	 * During removeNotify the parent is still set, which removeTipLabel needs in order to take the
	 * label out of it.
	 */
	public void removeNotify() {
		super.removeNotify();
		removeTipLabel();
		
		getModel().setView(null);
	}
	
	
	/**
	 * Does nothing if a label already exists. The label takes its font and colours from the model
	 * and is centred 2 px below the node using getCurSize. Example: at (100,50) with a size of 37
	 * and a 40 px label, the label goes to (98, 89). Adding it as a ComponentListener lets it
	 * follow the node when the node moves.
	 */
	public void setTipLabel() {
		if ( tip != null )
			return;
		tip = new TipLabel(txtTip);
		Font font = new Font(
				activityModel.getLabelFontName(), 
				Font.PLAIN, 
				activityModel.getLabelFontSize());
		tip.setFont(font);
		tip.setForeColor(new Color(activityModel.getLabelFontColor()));
		tip.setBackColor(new Color(activityModel.getLabelFontBGColor()));
		tip.setTransparent(!activityModel.isOpaque());
		Point pos = getLocation();

		Dimension dimc = getCurSize();
		Dimension dim = tip.getSize();
		pos.translate(dimc.width/2 - dim.width/2, dimc.height + 2);
		tip.setLocation( pos );
		getParent().add(tip, -1);
		addComponentListener( tip );
	}
	
	
	/**
	 * Nulling tip lets a later setTipLabel build a fresh label.
	 */
	public void removeTipLabel() {
		if ( tip == null )
			return;
		removeComponentListener( tip );
		getParent().remove(tip);
		tip = null;
	}
	
	
	/**
	 * Without a label nothing changes, not even the model's name.
	 */
	public void setLabelText(String text) {
		if ( tip == null )
			return;
		this.txtTip = text;
		activityModel.setName(text);
		Font font = new Font(
				activityModel.getLabelFontName(), 
				Font.PLAIN, 
				activityModel.getLabelFontSize());
		tip.setFont(font);
		tip.setForeColor(new Color(activityModel.getLabelFontColor()));
		tip.setBackColor(new Color(activityModel.getLabelFontBGColor()));
		tip.setOpaque(activityModel.isOpaque());
		
		tip.setText(text);
		// Moving the node out by one pixel and back fires move handling, so the label re-centres;
		// through setLocation this also marks the current model changed.
		Point p = getLocation();
		p.translate(-1, -1);
		setLocation(p);
		p.translate(1, 1);
		setLocation(p);
	}
	
	
	/**
	 * The constructor builds a throwaway default model, then setModel installs a copy of this
	 * node's model and moves the new view to the copy's position.
	 */
	public Object clone() {
		ActivityModel newModel = (ActivityModel )activityModel.clone();
		PDCActivityView pdcview = new PDCActivityView(activityType);
		pdcview.setModel(newModel);
		
		return pdcview;
	}
	
	
	/**
	 * With null, a fresh model of the current activityType is created and the location is left
	 * alone. Otherwise the type, id and name are taken from the given model and the node moves to
	 * its stored coordinates. Each call registers a new ModelChangeListener instance.
	 */
	public void setModel(ActivityModel model) {
		if ( model == null ) {
			activityModel = new ActivityModel(activityType);
			activityModel.addChangeListener(new ModelChangeListener());
			return;
		}
		
		model.addChangeListener(new ModelChangeListener());
		
		activityType = model.getActivityType();
		id = model.getId();
		this.activityModel = model;
		txtTip = model.getName();
		
		// Because setLocation writes the position back, this call also flags the current diagram
		// model as changed.
		setLocation(activityModel.getXposition(), activityModel.getYposition());
	}
	
	
	public ActivityModel getModel() {
		return activityModel;
	}
	
	
	/**
	 * Every move, including label nudges and scaling, is copied into the model and flags the
	 * current model in Globals as changed.
	 */
	public void setLocation(Point p) {
		super.setLocation(p); 
		activityModel.setXposition(p.x);
		activityModel.setYposition(p.y);
		
		Globals.getModelManager().getCurModel().setChanged(true);
	}
	
	
	public void setLocation(int xp, int yp) {
		super.setLocation(xp, yp);
		
		activityModel.setXposition(xp);
		activityModel.setYposition(yp);
		
		Globals.getModelManager().getCurModel().setChanged(true);
	}	
	
	
	public ArrayList getJoins() {
		return joins;
	}
	
	
	public ArrayList getSplits() {
		return splits;
	}
	
	
	public void setMainNode(boolean mainNode) {
		this.mainNode = mainNode;
	}
	
	
	public boolean isMainNode() {
		return mainNode;
	}
	
	public void setLabelFont(Font font) {
		tip.setFont(font);
		activityModel.setLabelFontName(font.getName());
		activityModel.setLabelFontSize(font.getSize());
	}
	
	
	public Font getLabelFont() {
		return tip.getFont();
	}
	
	
	public void setLabelTransparent(boolean bool) {
		tip.setTransparent(bool);
	}
	
	
	public boolean isLabelTransparent() {
		return tip.isTransparent();
	}
	
	
	public void setLabelForecolor(Color clr) {
		tip.setForeColor(clr);
		activityModel.setLabelFontColor(clr.getRGB());
	}
	
	
	public Color getLabelForecolor() {
		return tip.getForeColor();
	}
	
	
	public void setLabelBackcolor(Color clr) {
		tip.setBackColor(clr);
		activityModel.setLabelFontBGColor(clr.getRGB());
	}
	
	
	public Color getLabelBackcolor() {
		return tip.getBackColor();
	}
	
	
	public String toString() {
		return getModel().getName();
	}
	
	
	/**
	 * ratio is relative to the current scale, so 1.5 followed by 0.5 leaves scaleRatio at 0.75.
	 * Location and size are multiplied directly; for example, (100,40) becomes (150,60). Icon
	 * sizes are recomputed from the base constants, so their truncation does not build up: at 1.5,
	 * nWBigIcon = (int)38.4 = 38.
	 */
	public void setScaleRatio(double ratio) {
		scaleRatio *= ratio;
		
		Point p = getLocation();
		double dx = p.x;
		double dy = p.y;
		
		dx *= ratio;
		dy *= ratio;
		
		p.x = (int) Math.round(dx);
		p.y = (int) Math.round(dy);
		setLocation(p);
		Dimension dim = getSize();
		dim.width = (int)(dim.width * ratio);
		dim.height = (int) (dim.height * ratio);
		
		// paint later replaces this size with one computed from the rescaled fields.
		setSize(dim);
		
		nHBigIcon = (int) (HBIGICON * scaleRatio);
		nWBigIcon = (int) (WBIGICON * scaleRatio);
		
		nWOffset = (int) (WOFFSET * scaleRatio);
		nHOffset = (int) (HOFFSET * scaleRatio);
		
		bigJS.width = (int) (WBIGJS * scaleRatio);
		bigJS.height = (int) (HBIGJS * scaleRatio);
		
		nWXIcon = (int) (WXICON * scaleRatio);
		nHXIcon = (int) (HXICON * scaleRatio);
		
		repaint();
	}
	
	/**
	 * Adds the unscaled icon size to the already scaled padding, then multiplies by scaleRatio. At
	 * 1 with padding 12 this gives (25.6 + 12) = 37; at 2, padding is 19 and the result is (25.6 +
	 * 19) * 2 = 89.
	 */
	public Dimension getCurSize() {
		return new Dimension ((int)((WBIGICON + nWOffset) * scaleRatio), 
				(int)((HBIGICON + nHOffset) * scaleRatio));
	}
}
