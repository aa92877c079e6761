/*
 * Draws a transition between two PDCActivityView nodes as a Link, backed by a TransitionModel. It
 * can be built from two node components, which creates a new model joining their models, or from
 * an existing model, whose endpoint ids are looked up in the current Diagram. A TipLabel is added
 * to the parent in addNotify and removed in removeNotify. Changes to the source, target and bend
 * points are mirrored into the model.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;

public class PDCTransitionView extends Link {
	

	private TipLabel tip = null;
	private String tipText = "";

	private TransitionModel transitionModel = null;	

	
	protected boolean bGoto = false;	
	private boolean bMainPath = false;	
	private boolean bLoop = false;
	private String extendTxt = "";
	private boolean deadLoop = false;	

	private Color clrGoto = new Color(49, 183, 116);
	private Color clrDeadLoop = Color.red;
	private Color clrCantReach = Color.gray;

	private boolean bCantReach;
	
	
	/**
	 * Both components must be PDCActivityView, because their models become the new transition's
	 * endpoints.
	 */
	public PDCTransitionView(Component fromComponent, Component toComponent) {
		super(fromComponent, toComponent);
		transitionModel 
		= new TransitionModel(((PDCActivityView)fromComponent).getModel(), 
				((PDCActivityView)toComponent).getModel());
		tipText = transitionModel.getName();
		
		setShape();
	}
	
	
	/**
	 * If either endpoint id is not found, construction stops with from, to, id and the bend points
	 * unset and no listeners registered. Only bGoto has been copied by then.
	 */
	public PDCTransitionView(TransitionModel model) {
		this.transitionModel = model;
		long fid = model.getFromActivityId();
		long tid = model.getToActivityId();
		Diagram pdcpd = Globals.getCurDiagram();
		PDCActivityView nfrom = pdcpd.foundActivityById(fid);
		PDCActivityView nto = pdcpd.foundActivityById(tid);
		
		bGoto = model.bGoto;	
		
		if ( nfrom == null || nto == null )
			return;

		from = nfrom ;
		to	= nto;
		
		id = model.getId();
		pntsBound = model.getPointsArray();
		nLinkType = 3;
		this.setListeners(true);
	}
	
	
	
	/**
	 * The copy finds its endpoints again through the current diagram, using the ids in the copied
	 * model.
	 */
	public Object clone() {
		TransitionModel newModel = (TransitionModel )getModel().clone();
		PDCTransitionView pdcView = new PDCTransitionView(newModel);
		return pdcView;
	}
	
	
	public void addNotify() {
		super.addNotify();
		
		setTipLabel();
		
		getModel().setView(this);
	}
	
	public void removeNotify() {
		super.removeNotify();
		
		removeTipLabel();
		
		getModel().setView(null);
	}
	
	
	/**
	 * Does nothing if a label exists. The text is refreshed from the model and the label is placed
	 * at the centre of the link's bounds. The synthetic COMPONENT_MOVED event is dispatched to the
	 * listeners just registered, so the label is positioned at once.
	 */
	public void setTipLabel() {
		if ( tip != null )
			return;
		
		tipText = transitionModel.getName();
		tip = new TipLabel(tipText);
		Font font = new Font(transitionModel.getLabelFontName(), Font.PLAIN, transitionModel.getLabelFontSize());
		tip.setFont(font);
		tip.setForeColor(new Color(transitionModel.getLabelFontColor()));
		tip.setBackColor(new Color(transitionModel.getLabelFontBGColor()));
		tip.setOpaque(!transitionModel.isOpaque());
		
		Dimension dim = getSize();
		Point pos = getLocation();
		pos.translate(dim.width/2, dim.height/2);
		
		tip.setLocation(pos);
		getParent().add(tip, -1);
		addComponentListener(tip);
		this.processComponentEvent(new ComponentEvent(this, ComponentEvent.COMPONENT_MOVED));
	}
	
	
	public void removeTipLabel() {
		if ( tip == null )
			return;
		removeComponentListener(tip);
		getParent().remove(tip);
		tip = null;
	}
	
	
	/**
	 * The suffix and colour are reset on every call; only bGoto changes them. The loop, main-path,
	 * dead-loop and can't-reach flags do not alter the label here. tipText and the model name
	 * store the text without the suffix, and getLabelText appends the suffix back.
	 */
	public void setLabelText(String text) {
		if ( tip == null )
			return;
		
		extendTxt = "";
		
		tip.setForeColor(Color.black);
		
		if (bGoto) {
			extendTxt = "\\n(GOTO)";
			tip.setForeColor(clrGoto);
		}

		
		tip.setText(text + extendTxt);
		tipText = text;
		
		transitionModel.setName(tipText);
		
		// Moving the source node out by one pixel and back fires its move handling, which moves
		// the attached labels.
		Point p = getSource().getLocation();
		p.translate(-1, -1);
		getSource().setLocation(p);
		p.translate(1, 1);
		getSource().setLocation(p);
	}
	
	
	public String getLabelText() {
		return tipText + extendTxt;
	}
	
	
	public TipLabel getTip() {
		return tip;
	}
	
	
	/**
	 * Only swaps the model; the endpoints and tipText are not updated.
	 */
	public void setModel(TransitionModel tModel) {
		transitionModel = tModel;
		transitionModel.addChangeListener(new ModelChangeListener());
	}
	
	public TransitionModel getModel() {
		return transitionModel;
	}
	
	
	/**
	 * The model receives the new pntsBound, since it is written after super stores pnts.
	 */
	public void setPntsBound(Point[] pnts) {
		super.setPntsBound(pnts);
		if ( transitionModel != null ) {
			transitionModel.setPoints(pntsBound);
		}
	}
	
	public PDCActivityView getSource() {
		return (PDCActivityView)from;
	}
	public PDCActivityView getTarget() {
		return (PDCActivityView)to;
	}
	
	
	/**
	 * Each flag setter rebuilds the label, and tip.repaint() needs the label that exists only
	 * while the view is in a container.
	 */
	public void setGoto(boolean bool) {
		bGoto = bool;
		setLabelText(tipText); 
		tip.repaint(); 
	}
	
	
	public boolean isGoto() {
		return bGoto;
	}
	
	public void setLoop(boolean bLoop) {
		this.bLoop = bLoop;
		setLabelText(tipText); 
		tip.repaint();
	}
	
	
	public boolean isLoop() {
		return bLoop;
	}
	
	
	public void setMainPath(boolean bMainPath) {
		this.bMainPath = bMainPath;
		setLabelText(tipText);
		tip.repaint();
	}
	
	
	public boolean isMainPath() {
		return bMainPath;
	}

	public void setDeadLoop(boolean deadLoop) {
		this.deadLoop = deadLoop;
		setLabelText(tipText);
		tip.repaint();
	}
	
	public boolean isDeadLoop() {
		return deadLoop;
	}

	public void setCantReach(boolean bCantReach) {
		this.bCantReach = bCantReach;
		setLabelText(tipText);
		tip.repaint();
	}
	
	public boolean isCantReach() {
		return bCantReach;
	}
	
	public void setLabelFont(Font font) {
		tip.setFont(font);
		transitionModel.setLabelFontName(font.getName());
		transitionModel.setLabelFontSize(font.getSize());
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
		transitionModel.setLabelFontColor(clr.getRGB());
	}
	public Color getLabelForecolor() {
		return tip.getForeColor();
	}
	public void setLabelBackcolor(Color clr) {
		tip.setBackColor(clr);
		transitionModel.setLabelFontBGColor(clr.getRGB());
	}
	public Color getLabelBackcolor() {
		return tip.getBackColor();
	}
	
	
	public String toString() {
		return getModel().getName();
	}
	
	
	/**
	 * A null component is ignored; otherwise both the Link endpoint and the model's source change.
	 */
	public void setSource(Component pdcav) {
		if ( pdcav != null )
		{
			super.setSource(pdcav);
			transitionModel.setSource(((PDCActivityView)pdcav).getModel());
		}
	}
	
	
	public void setTarget(Component pdcav) {
		if ( pdcav != null )
		{
			super.setTarget(pdcav);
			transitionModel.setTarget( ((PDCActivityView)pdcav).getModel());
		}
	}
	
	
	/**
	 * Only flag_value 1015 is handled, and it is forwarded to the source node's status flag.
	 */
	protected void paintFlag(Graphics g) { 
		switch (flag_value) { 
		case 1015:
			getSource().setStatusFlag(1015);
			break;
		}
	}
	
	
	/**
	 * Label visibility follows the global show-label setting on each repaint, which needs tip to
	 * be present.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		tip.setVisible(Globals.getShowLabel());
	}
}
