/*
 * Represents one transition between two activity views as a Link component backed by a
 * TransitionModel, keeping endpoints, route points, name and label style in that model. A view is
 * built either from two activity components, which creates a new model, or from an existing model
 * whose endpoint ids are looked up in the current diagram. As with activity nodes, a floating
 * TipLabel is created when the view is added to a container and removed when it leaves. The label
 * shows the name, plus a marker in a separate color for goto transitions.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;

/**
 * transition in the diagram
 *
 */
public class PDCTransitionView extends Link 
{

    /* Variables' declaration */
    private TipLabel tip = null;
    private String tipText = "";
    private TransitionModel transitionModel = null;
    /**
     * Read by setLabelText to add the goto suffix and color; the model constructor seeds it from
     * the model's bGoto.
     */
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
     * Both components have to be PDCActivityView; the new model links their models.
     */
    public PDCTransitionView(Component from, Component to)
    {
        super(from, to);
        transitionModel = new TransitionModel(((PDCActivityView) from).getModel(), ((PDCActivityView) to).getModel());
        tipText = transitionModel.getName();
        
        setShape();
    }
   
    /**
     * Endpoints are found by id in the diagram from Globals.getCurDiagram(); when either id is not
     * found, none of endpoints, id, points, link type or listeners is assigned here.
     */
    public PDCTransitionView(TransitionModel model)
    {
        transitionModel = model;
       
        long fid = model.getFromActivityId();
        long tid = model.getToActivityId();
        Diagram pdcpd = Globals.getCurDiagram();
        PDCActivityView nfrom = pdcpd.foundActivityById( fid );
        PDCActivityView nto = pdcpd.foundActivityById( tid );
        
        bGoto = model.bGoto;
        if(nfrom != null && nto != null){
        	from = nfrom; 
        	to = nto;	
        	id = model.getId();
        	pntsBound = model.getPointsArray();
            nLinkType = 3;
            setListeners(true);            
        }      
        
    }

    /**
     * The copy goes through the model constructor, so it connects the same activities, found by id
     * in the current diagram.
     */
    public Object clone()
	{   	
		TransitionModel newModel = (TransitionModel) getModel().clone();
		PDCTransitionView pdcView = new PDCTransitionView(newModel);
		
		return pdcView;
	}   	   

    public void addNotify()
    {
        super.addNotify();
        setTipLabel();
        getModel().setView(this);
    }
    public void removeNotify()
    {
        super.removeNotify();
        removeTipLabel();
        getModel().setView(null);
    }
    /**
     * Places the label at the center of the link's bounds, then sends a synthetic COMPONENT_MOVED
     * event so the registered component listeners, the label among them, handle a move at once.
     */
    public void setTipLabel()
    {
        if (tip != null)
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

    public void removeTipLabel()
    {
        if (tip == null)
            return;
        
        removeComponentListener(tip);
        getParent().remove(tip);
        tip = null;
    }

    /**
     * Only the goto flag changes the label: it adds the suffix and the goto color, otherwise the
     * text is black; the model receives the plain name without the suffix.
     */
    public void setLabelText(String text)
    {
        if (tip == null)
            return;

		
		extendTxt = "";
		tip.setForeColor(Color.black);
		if (bGoto) {
			extendTxt = "\\n(GOTO)";
			tip.setForeColor(clrGoto);
		}

        tip.setText(text+extendTxt);
        tipText = text;
        transitionModel.setName(tipText);

        // Moving the source activity one pixel and back fires its move events, which AWT skips
        // when the position is unchanged; PDCActivityView.setLocation also marks the diagram
        // changed.
        Point p = this.getSource().getLocation();
        p.translate(-1, -1);
        this.getSource().setLocation(p);
        p.translate(1, 1);
        this.getSource().setLocation(p);
    }

    /**
     * Returns the shown text, including any goto suffix.
     */
    public String getLabelText()
    {
    	return tipText + extendTxt;
    }    
    
    public TipLabel getTip()
    {
        return tip;
    }
    
    public void setModel(TransitionModel tModel)
    {
      transitionModel = tModel;

      transitionModel.addChangeListener(new ModelChangeListener());
    }
    
    public TransitionModel getModel() 
    {
        return transitionModel;
    }
    
    /**
     * The model receives the new pntsBound, since it is stored after super.setPntsBound
     * replaces it with pnts.
     */
    public void setPntsBound(Point[] pnts)
    {
        super.setPntsBound(pnts);
    	if (transitionModel != null)
          transitionModel.setPoints(pntsBound); 
    }
    
    public PDCActivityView getSource()
    {
        return (PDCActivityView)from ;
    }
    
    public PDCActivityView getTarget()
    {
        return (PDCActivityView)to ;
    }

	/**
	 * Each of these flag setters stores its flag, re-runs setLabelText, which reads only bGoto,
	 * and repaints the label.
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
	
	public void setDeadLoop (boolean deadLoop) {
		this.deadLoop = deadLoop;
        setLabelText(tipText);
        tip.repaint();
	}
	
	public boolean isDeadLoop () {
		return deadLoop;
	}
	
	public void setCantReach (boolean bCantReach) {
		this.bCantReach = bCantReach;
        setLabelText(tipText); 
        tip.repaint();		
	}
	
	public boolean isCantReach () {
		return bCantReach;
	}
	
    /**
     * Font and colors go to both the label and the model; transparency only to the label.
     */
    public void setLabelFont(Font font)
    {
        tip.setFont(font);
        transitionModel.setLabelFontName(font.getName());
        transitionModel.setLabelFontSize(font.getSize());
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
        transitionModel.setLabelFontColor(clr.getRGB());
    }
    public Color getLabelForecolor()
    {
        return tip.getForeColor();
    }
    public void setLabelBackcolor(Color clr)
    {
        tip.setBackColor(clr);
        transitionModel.setLabelFontBGColor(clr.getRGB());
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
     * Null endpoints are ignored; otherwise the Link endpoint and the model's endpoint change
     * together, and the component has to be a PDCActivityView.
     */
    public void setSource(Component pdcav)
    {
	  if (pdcav != null) {
          super.setSource(pdcav);
        transitionModel.setSource(((PDCActivityView)pdcav).getModel());		  
	  }
    }

    public void setTarget(Component pdcav)
    {
	  if (pdcav != null) {
        super.setTarget(pdcav);
        transitionModel.setTarget(((PDCActivityView)pdcav).getModel());
      } 
    }

    /**
     * Status 1015 is passed to the source activity, which draws it as its own flag; the link
     * itself draws no flag.
     */
    protected void paintFlag(Graphics g) 
    {                                          
        switch (flag_value)
        {
            case 1015:
                getSource().setStatusFlag(1015);
                break;
            default:break;
        }
    }
    /**
     * The label follows the global show-label setting on each paint.
     */
    public void paint(Graphics g)                                                                           
    {                                                    
        super.paint(g);
        tip.setVisible(Globals.getShowLabel()); 
    }

    
}
