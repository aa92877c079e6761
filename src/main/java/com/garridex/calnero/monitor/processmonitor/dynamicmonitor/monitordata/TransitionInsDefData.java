/*
 * Converts one transition definition row paired with an instance row into a TransitionModel
 * coloured with state 4. Fields are read by fixed index: 0 id, 1 name, 2 description, 3 condition,
 * 8 influence value, 9 a semicolon-separated point list, while indices 4 to 7 choose the from and
 * to activity ids relative to an in-line block id. A caller sets the flow id, calls execute, then
 * reads one of the two getters. When indices 4 and 5 are both non-zero the main model becomes
 * null, and it appears under the in-line getter only if both equal the block id.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TransitionInsDefData {
	private Object[] theTransitionDef;
	private Object[] theTransitionIns;
	/**
	 * Defaults to 0 with the two-argument constructor, which TransitionData uses.
	 */
	private int theInLineBlockTransitionId;
	private TransitionModel theTransitionModel = new TransitionModel();
	private TransitionModel theInLineBlockTransitionModel=new TransitionModel() ;
	private int theFlowId;
	private Color theTranstionColor;
	public MakeColor theMakeColor = new MakeColor();

	public TransitionInsDefData(Object[] newTransitionDef,
			Object[] newTransitionIns) {
		this.theTransitionDef = newTransitionDef;
		this.theTransitionIns = newTransitionIns;
	}

	public TransitionInsDefData(Object[] newTransitionDef,
			Object[] newTransitionIns, int newInLineBlockTransitionId) {
		this.theTransitionDef = newTransitionDef;
		this.theTransitionIns = newTransitionIns;
		this.theInLineBlockTransitionId = newInLineBlockTransitionId;
	}

	/**
	 * 获取当前transition的flowid
	 */
	public int getFlowID() {
		return theFlowId;
	}

	/**
	 * 设置当前transition的flowid
	 */
	public void setFlowId(int theFlowId) {
		this.theFlowId = theFlowId;
	}

	/**
	 * 获取状态对应的颜色
	 */
	public Color getColor(int theState) {
		theTranstionColor = theMakeColor.getStateColor(theState);

		return theTranstionColor;
	}

	/**
	 * 将IK_TRANSITION定义信息转换成TransitionModel
	 */
	public void setTransitionModel() {
		this.theTransitionModel.setId(Integer.parseInt(this.theTransitionDef[0]
				.toString()));
		// Null text cells become empty strings rather than being skipped.
		this.theTransitionModel.setName(this.theTransitionDef[1] == null ? ""
				: this.theTransitionDef[1].toString());
		this.theTransitionModel
				.setDescription(this.theTransitionDef[2] == null ? ""
						: this.theTransitionDef[2].toString());
		// Example with block id 0 and indices 4 to 7 = 0, 0, 11, 12: index 4 equals 0, so from is
		// index 6 = 11. With block id 5 and 3, 5, 11, 12: index 4 is not 5 but index 5 is, so from
		// is index 4 = 3.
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

		// Example with block id 5 and indices 4 to 7 = 5, 8, 11, 12: index 5 is not 5 but index 4
		// is, so to is index 5 = 8; with 3, 5, 11, 12 to is index 7 = 12.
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
		// Text "[10,20];[30,40]" splits on ';' and then on '[', ',' and ']' into Point(10,20) and
		// Point(30,40); a null cell gives an empty list.
		this.theTransitionModel
				.setPoints(this
						.setTransitionsetPoints(this.theTransitionDef[9] == null ? ""
								: this.theTransitionDef[9].toString()));
		// State 4 is used every time, whatever the flow id or instance row holds.
		this.theTransitionModel.settransitionColor(this.getColor(4));
		
		// Example with block id 0 and indices 4, 5 = 3, 5: both are non-zero, neither equals 0, so
		// both getters return null; if either end is 0 the main model is kept and the in-line
		// model stays null.
		theInLineBlockTransitionModel=null;
		if (Integer.parseInt(this.theTransitionDef[4].toString())!=0&&Integer.parseInt(this.theTransitionDef[5].toString())!=0) {
			if (Integer.parseInt(this.theTransitionDef[4].toString()) == theInLineBlockTransitionId&&Integer.parseInt(this.theTransitionDef[5].toString()) == theInLineBlockTransitionId) {
				theInLineBlockTransitionModel = theTransitionModel;
			}			
			theTransitionModel=null;
		}
	}

	/**
	 * 将points的定义转换成arrayList
	 * 
	 * @param pointsString
	 *            数据库中points的字符串表达
	 * @return 返回点列表
	 */
	private ArrayList setTransitionsetPoints(String pointsString) {
		ArrayList al = new ArrayList();
		// Each ';' piece must hold two integers; fewer throws NoSuchElementException, a
		// non-integer throws NumberFormatException, and extra numbers are ignored.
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
	 * Null after a build where both ends were non-zero.
	 */
	public TransitionModel getTransitionModel() {
		return theTransitionModel;
	}

	/**
	 * Before execute this returns the empty model created with the instance.
	 */
	public TransitionModel getInLineBlockTransitionModel() {
		return theInLineBlockTransitionModel;
	}

	/**
	 * 执行方法
	 */
	public void execute() {
		// If the build nulled the main model, a second call throws NullPointerException at setId.
		setTransitionModel();
	}

}
