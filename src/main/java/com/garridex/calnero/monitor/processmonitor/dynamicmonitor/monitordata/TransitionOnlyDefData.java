/*
 * Converts a transition definition row that has no instance row into a TransitionModel coloured
 * with state 0, using the same index layout and endpoint choice as TransitionInsDefData. The
 * caller picks a constructor, calls execute, then reads one of the two getters. For a transition
 * whose ends (indices 4 and 5) are both non-zero, the model goes to the in-line getter when both
 * ends equal the block id, and also when one end equals it and the other is 79. The theTransitonBz
 * flag can keep the main model from being nulled, so both getters then return the same object.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;

import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TransitionOnlyDefData {
	private Object[] theTransitionDef;
	/**
	 * Only the boolean constructor can set this to true; when true, the main model survives the
	 * both-ends-non-zero case.
	 */
	private boolean theTransitonBz=false;
	/**
	 * Stays 0 with the first two constructors; the in-line match then needs an end equal to 0,
	 * which the non-zero check excludes, so the in-line getter returns null after the build.
	 */
	private int theInLineBlockTransitionId = 0;
	private TransitionModel theInLineBlockTransitionModel=new TransitionModel();
	private TransitionModel theTransitionModel = new TransitionModel();
	public MakeColor theMakeColor = new MakeColor();

	public TransitionOnlyDefData(Object[] newTransitionDef) {
		this.theTransitionDef = newTransitionDef;
		this.theTransitonBz=false;
	}
	
	/**
	 * Keeps the in-line block id at 0 while letting the flag preserve the main model.
	 */
	public TransitionOnlyDefData(Object[] newTransitionDef,boolean newTransitonBz) {
		this.theTransitionDef = newTransitionDef;
		this.theTransitonBz=newTransitonBz;
	}

	public TransitionOnlyDefData(Object[] newTransitionDef,
			int newInLineBlockTransitionId) {
		this.theTransitionDef = newTransitionDef;
		this.theInLineBlockTransitionId = newInLineBlockTransitionId;
		this.theTransitonBz=false;
	}

	/**
	 * 将没有实例信息的transition定义转换成TransitionModel
	 */
	public void setTransitionModel() {
		this.theTransitionModel.setId(Integer.parseInt(this.theTransitionDef[0]
				.toString()));
		this.theTransitionModel.setName(this.theTransitionDef[1] == null ? ""
				: this.theTransitionDef[1].toString());
		this.theTransitionModel
				.setDescription(this.theTransitionDef[2] == null ? ""
						: this.theTransitionDef[2].toString());
		// Example with block id 0 and indices 4 to 7 = 0, 9, 20, 21: index 4 equals 0, so from is
		// index 6 = 20; index 5 is not 0 but index 4 is, so to is index 5 = 9.
		if (Integer.parseInt(this.theTransitionDef[4].toString()) == theInLineBlockTransitionId) {
			this.theTransitionModel.setFromActivityId(Integer
					.parseInt(this.theTransitionDef[6].toString()));
		} else if (Integer.parseInt(this.theTransitionDef[5].toString()) == theInLineBlockTransitionId) {
			this.theTransitionModel.setFromActivityId(Integer
					.parseInt(this.theTransitionDef[4].toString()));
		} else {
			this.theTransitionModel.setFromActivityId(Integer
					.parseInt(this.theTransitionDef[6].toString()));
		}

		if (Integer.parseInt(this.theTransitionDef[5].toString()) == theInLineBlockTransitionId) {
			this.theTransitionModel.setToActicityId(Integer
					.parseInt(this.theTransitionDef[7].toString()));
		} else if (Integer.parseInt(this.theTransitionDef[4].toString()) == theInLineBlockTransitionId) {
			this.theTransitionModel.setToActicityId(Integer
					.parseInt(this.theTransitionDef[5].toString()));
		} else {
			this.theTransitionModel.setToActicityId(Integer
					.parseInt(this.theTransitionDef[7].toString()));
		}
		this.theTransitionModel
				.setCondition(this.theTransitionDef[3] == null ? ""
						: this.theTransitionDef[3].toString());
		this.theTransitionModel
				.setInfluenceValue(this.theTransitionDef[8] == null ? ""
						: this.theTransitionDef[8].toString());
		this.setTransitionsetPoints(this.theTransitionDef[9] == null ? ""
				: this.theTransitionDef[9].toString());
		// A null points cell yields an empty list.
		this.theTransitionModel
				.setPoints(this
						.setTransitionsetPoints(this.theTransitionDef[9] == null ? ""
								: this.theTransitionDef[9].toString()));
		// State 0 is used whichever constructor built the object.
		this.theTransitionModel.settransitionColor(this.theMakeColor.getStateColor(0));
		
		// Example with block id 6: ends 6 and 6, 6 and 79, or 79 and 6 move the model to the
		// in-line getter; ends 6 and 3 give no in-line model; in each case the main model becomes
		// null unless theTransitonBz is true.
		theInLineBlockTransitionModel=null;
		if (Integer.parseInt(this.theTransitionDef[4].toString())!=0&&Integer.parseInt(this.theTransitionDef[5].toString())!=0) {
			if (Integer.parseInt(this.theTransitionDef[4].toString()) == theInLineBlockTransitionId&&Integer.parseInt(this.theTransitionDef[5].toString()) == theInLineBlockTransitionId) {
				theInLineBlockTransitionModel = theTransitionModel;
			}else if((Integer.parseInt(this.theTransitionDef[4].toString()) == theInLineBlockTransitionId&&Integer.parseInt(this.theTransitionDef[5].toString()) == 79)||(Integer.parseInt(this.theTransitionDef[5].toString()) == theInLineBlockTransitionId&&Integer.parseInt(this.theTransitionDef[4].toString()) == 79)){
				theInLineBlockTransitionModel = theTransitionModel;
			}
			if (! this.theTransitonBz) {
			   theTransitionModel=null;
			}
		}
	}

	/**
	 * 将points的定义转换成arrayList
	 */
	private ArrayList setTransitionsetPoints(String pointsString) {
		// Each ';' piece needs two integers between its '[', ',' and ']' delimiters, or the
		// tokenizer or the Integer constructor throws.
		ArrayList al = new ArrayList();
		StringTokenizer st = new StringTokenizer(pointsString, ";");

		while (st.hasMoreTokens()) {
			String pointPair = st.nextToken();
			StringTokenizer pointToken = new StringTokenizer(pointPair, "[,]");
			String pointX = pointToken.nextToken();
			String pointY = pointToken.nextToken();
			int x = new Integer(pointX).intValue();
			int y = new Integer(pointY).intValue();
			al.add(new Point(x, y));
		}

		return al;
	}

	/**
	 * Null after a build with both ends non-zero, unless theTransitonBz is true.
	 */
	public TransitionModel getTransitionModel() {
		return theTransitionModel;
	}

	/**
	 * Returns the empty model from construction until execute runs.
	 */
	public TransitionModel getInLineBlockTransitionModel() {
		return theInLineBlockTransitionModel;
	}

	/**
	 * If the build nulled the main model, a second call throws NullPointerException at setId.
	 */
	public void execute() {
		setTransitionModel();
	}

}
