/*
 * Draws a transition between two activity views as a Link, which holds the endpoints from and to
 * and the bend points in pntsBound. A TransitionModel is kept in step with the endpoints, the
 * points and the label settings. One constructor resolves both ends by id in the current diagram
 * from an existing model; the other builds a new model from two activity views. addNotify places a
 * TipLabel at the centre of the bounds, and the label setters need that tip. The goto, loop, main
 * path, dead loop and can't-reach setters store their flag and then rebuild the label through
 * setLabelText.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelChangeListener;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class PDCTransitionView extends Link{

    private TipLabel tip=null;
    private String tipText="";
    private TransitionModel transitionModel=null;
    /**
     * When true, setLabelText adds extendTxt to the label and colours it clrGoto.
     */
    protected boolean bGoto=false;
    private boolean bMainPath=false;
    private boolean bLoop=false;
    private String extendTxt="";    

    private boolean deadLoop=false;//isDeadLoop
    private Color clrGoto=new Color(49,183,116);
    private Color clrDeadLoop=Color.red;
    private Color clrCantReach=Color.gray;

    private boolean bCantReach;//gray

    /**
     * Builds the view from an existing model, linking the activities found by id.
     * @param model
     */
    public PDCTransitionView(TransitionModel model) {

        // If either id is not found in the current diagram, the view stays unlinked: from, to, id
        // and the points are left unset and no listeners are installed.
        transitionModel=model;
        long fid=model.getFromActivityId();
        long tid=model.getToActivityId();  // Activity ID

        Diagram pdcpd= Globals.getCurDiagram();
        PDCActivityView nfrom =pdcpd.foundActivityById(fid);
        PDCActivityView nto=pdcpd.foundActivityById(tid);

        // Read from the model's public field, so a cloned or loaded model brings its goto state
        // with it.
        bGoto=model.bGoto;

        if(nfrom!=null && nto!=null){

            from = nfrom;
            to = nto;

            id = model.getId();

            pntsBound = model.getPointsArray();

            nLinkType=3;

            // Installed only once both ends are known.
            setListeners(true);
        }
    }

    /**
     * new model
     * @param from Component: PDCActivityView
     * @param to Component: PDCActivityView
     */
    public PDCTransitionView (Component from, Component to) {
        // Both components must be PDCActivityView instances, because they are cast to get their
        // models.
        super(from, to);
        transitionModel = new TransitionModel(((PDCActivityView)from).getModel(),((PDCActivityView)to).getModel());
        tipText = transitionModel.getName();
        setShape();
    }

    /**
     *
     */
    public Object clone(){
        // The copy resolves its ends from the ids in the cloned model, using the current diagram.
        TransitionModel newModel=(TransitionModel)getModel().clone();

        PDCTransitionView pdcView=new PDCTransitionView(newModel);

        return pdcView;
    }

    /**
     * notify
     */
    public void addNotify(){
        // setTipLabel needs getParent, so it runs after super.addNotify.
        super.addNotify();
        setTipLabel();
        getModel().setView(this);
    }

    /**
     * Deliberately does not call super.removeNotify().
     */
    public void removeNotify(){
    }

    public void setTipLabel(){
        if(tip!=null) return;
        tipText = transitionModel.getName();
        tip = new TipLabel(tipText);
        Font font = new Font(transitionModel.getLabelFontName(), java.awt.Font.PLAIN, transitionModel.getLabelFontSize());
        tip.setFont(font);
        tip.setForeColor(new Color(transitionModel.getLabelFontColor()));
        tip.setBackColor(new Color(transitionModel.getLabelFontBGColor()));
        tip.setOpaque(!transitionModel.isOpaque());

        Dimension dim=getSize();
        Point pos = getLocation();

        // Places the tip at the centre of the link's bounding box.
        pos.translate(dim.width/2,dim.height/2);
        tip.setLocation(pos);

        getParent().add(tip,-1);
        addComponentListener(tip);
    }

    /**
     *
     */
    public void removeTipLabel(){
        if(tip==null) return;
        removeComponentListener(tip);
        getParent().remove(tip);
        tip = null;
    }

    /**
     * @param text label text, without the GOTO suffix
     */
    public void setLabelText(String text){
        // Before addNotify this returns early and leaves the model name unchanged.
        if(tip==null) return;

// Initialize the text
        transitionModel.setName(text);

        // Only bGoto changes the text and colour here; the other flag setters just rebuild the
        // label through this method.
        extendTxt="";
        tip.setForeColor(Color.black);// normal

        if(bGoto){
            extendTxt="\\n(GOTO)";
            tip.setForeColor(clrGoto);
        }
        tip.setText(text+extendTxt);
        tipText=text;
        transitionModel.setName(tipText);

        // move the source out and back by one pixel to refresh the layout
        Point p=getSource().getLocation();
        // The source's setLocation writes its model position and marks the current model changed;
        // the net move is zero.
        p.translate(-1,-1);
        getSource().setLocation(p);
        p.translate(1,1);
        getSource().setLocation(p);
     }

    /**
     *
     * @return
     */
    public String getLabelText(){
        // Returns the text with its suffix. Callers that rebuild the label pass tipText instead,
        // so the suffix is not added twice.
        return tipText+extendTxt;
    }

    /**
     *
     * @return
     */
    public TipLabel getTip(){
        return tip;
    }

    /**
     * @param tModel
     */
    public void setModel(TransitionModel tModel) {
        transitionModel = tModel;
        transitionModel.addChangeListener(new ModelChangeListener());
    }

    /**
     *
     * @return
     */
    public TransitionModel getModel() {
        return transitionModel;
    }

    /**
     * @param pnts Point[]
     */
    public void setPntsBound(Point[] pnts){
        // Link stores the points first; the null check covers calls that arrive before
        // transitionModel is assigned.
        super.setPntsBound(pnts);
        if(transitionModel!=null)
            transitionModel.setPoints(pntsBound);
    }

// ==========================================
// Properties
// ==========================================

    /**
     * @return
     */
    public PDCActivityView getSource(){
        // Both ends must be PDCActivityView instances, because of these casts.
        return (PDCActivityView)from;
    }

    /**
     *
     * @return
     */
    public PDCActivityView getTarget(){
        return (PDCActivityView)to;
    }

    /**
     * @param bool
     */
    public void setGoto(boolean bool){
        // Calls setLabelText with tipText so that the GOTO suffix is added or removed.
        bGoto=bool;
        setLabelText(tipText);
    }

    /**
     *
     * @return
     */
    public boolean isGoto(){
        return bGoto;
    }

    /**
     * loop
     * @param bLoop
     */
    public void setLoop(boolean bLoop) {
        this.bLoop = bLoop;
        setLabelText(tipText);
    }

    /**
     *
     * @return
     */
    public boolean isLoop() {
        return bLoop;
    }

    /**
     *
     * @param bMainPath
     */
    public void setMainPath(boolean bMainPath) {
        this.bMainPath = bMainPath;
        setLabelText(tipText);
    }

    public boolean isMainPath() {
        return bMainPath;
    }

    /**
     *
     * @param deadLoop
     */
    public void setDeadLoop(boolean deadLoop) {
        this.deadLoop = deadLoop;
        setLabelText(tipText);
    }

    /**
     *
     * @return boolean
     */
    public boolean isDeadLoop() {
        return deadLoop;
    }

    /**
     *
     * @param bCantReach
     */
    public void setCantReach(boolean bCantReach) {
        this.bCantReach = bCantReach;
        setLabelText(tipText);
    }

    /**
     *
     * @return
     */
    public boolean isCantReach() {
        return bCantReach;
    }

    /**
     * @param font
     */
    public void setLabelFont(Font font){
        // Requires tip to exist (after addNotify); the font name and size also go into the model.
        tip.setFont(font);
        transitionModel.setLabelFontName(font.getName());
        transitionModel.setLabelFontSize(font.getSize());
    }
    
    /**
     * @return
     */
    public Font getLabelFont(){
        return tip.getFont();
    }

    /**
     * @param bool
     */
    public void setLabelTransparent(boolean bool){
        tip.setTransparent(bool);
        }
    
    /**
     * @return
     */
    public boolean isLabelTransparent(){
        return tip.isTransparent();

    }

    /**
     *
     * @param clr
     */
    public void setLabelForecolor(Color clr){
        tip.setForeColor(clr);
        transitionModel.setLabelFontColor(clr.getRGB());
    }

    /**
     *
     * @return Color
     */
    public Color getLabelForecolor(){
        return tip.getForeColor();
    }

    /**
     *
     * @param clr
     */
    public void setLabelBackcolor(Color clr){

        tip.setBackColor(clr);
        transitionModel.setLabelFontBGColor(clr.getRGB());
    }

    /**
     *
     * @return java.awt.Color
     */
    public Color getLabelBackcolor(){
        return tip.getBackColor();
    }
    
     public String toString(){
        return getModel().getName();
     }

    public void setSource(Component pdcav){
        // A null component is ignored, leaving both Link and the model unchanged.
        if(pdcav!=null){
            super.setSource(pdcav);
            transitionModel.setSource(((PDCActivityView)pdcav).getModel());
        }
    }

    public void setTarget(Component pdcav){
        if(pdcav!=null){
            super.setTarget(pdcav);
            transitionModel.setTarget(((PDCActivityView)pdcav).getModel());
        }
    }

    /**
     * Passes flag 1015 on to the source activity.
     * @param g
     */
    protected void paintFlag(Graphics g){
        // Draws nothing itself; flag 1015 is handed to the source activity, whose own paintFlag
        // has an icon case for that value.
        switch(flag_value){
            case 1015:  getSource().setStatusFlag(1015); break;
            default: break;
        }
    }

    public void paint(Graphics g){
        super.paint(g);
    }


}
