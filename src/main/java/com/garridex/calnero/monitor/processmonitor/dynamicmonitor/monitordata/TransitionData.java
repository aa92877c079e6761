/*
 * Merges transition instance rows with transition definition rows into one list of TransitionModel
 * objects. compareDef pairs each instance whose index 2 equals a definition's index 0 and builds a
 * model from each pair through TransitionInsDefData, with the instance's index 1 as flow id. It
 * then builds models for the definitions left unpaired through TransitionOnlyDefData. Models that
 * come back null are skipped, so the list can be shorter than the input, and each run appends to
 * the same list.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 负责对transition定义及实例表信息的合并，最终形成transitionModel集合
 */
public class TransitionData {

	private List theTransitionInsList;
	private List theTransitionDefList;
	private Boolean equal;
	private ArrayList theTransitionList = new ArrayList();
	public TransitionInsDefData theTransitionInsDefData;
	public TransitionOnlyDefData theTransitionOnlyDefData;

	public TransitionData(List newTransitionInsList, List newTransitionDefList) {
		this.theTransitionInsList = newTransitionInsList;
		this.theTransitionDefList = newTransitionDefList;
	}

	public void compareDef() {
		// Working copies leave the caller's lists untouched; finalDefList loses each matched
		// definition, so only unpaired ones remain for the second pass.
		List tempInsList = new ArrayList(theTransitionInsList);
		List tempDefList = new ArrayList(theTransitionDefList);
		List finalDefList = new ArrayList(theTransitionDefList);
		Vector revInsObj = new Vector();
		Vector revDefObj = new Vector();
		int num = 0;

		// to compare the two transition list
		for (int i = 0; i < tempInsList.size(); i++) {// 每选择一个transition
														// instance都与transition定义表比较，找出所有相同的数据放入
														// 删除多余数据，放入新的java.util.Vector对象中
			Object theTransitionIns[] = (Object[]) tempInsList.get(i);
			int theCheckId = Integer.parseInt(theTransitionIns[2].toString());
			for (int j = 0; j < tempDefList.size(); j++) {
				Object theTransitionDef[] = (Object[]) tempDefList.get(j);
				// Each match adds one entry to both vectors, so they stay the same length and
				// entry i of one belongs with entry i of the other; remove uses array identity, so
				// a definition matched a second time is already gone and nothing changes.
				if (theCheckId == Integer.parseInt(theTransitionDef[0]
						.toString())) {
					revInsObj.add(theTransitionIns);
					revDefObj.add(theTransitionDef);
					num += 1;
					finalDefList.remove(theTransitionDef);
				}
			}
		}// 作两个等长的transition list，一个是定义list：revDefObj 一个实例list：revInsObj
		// With no pairs nothing is built here and control goes straight to the unpaired
		// definitions; the get(0) calls below need at least one pair.
		if (num == 0) {

		} else {
			revInsObj.trimToSize();

			Object[] maxFlowIdIns = (Object[]) revInsObj.get(0);
			Object[] maxFlowIdDef = (Object[]) revDefObj.get(0);
			int maxFlowId= Integer.parseInt(maxFlowIdIns[1].toString());
			

			int tempFlowId = 0;
			for (int i = 0; i < revInsObj.size(); i++) {
				Object[] tempTransitionIns = (Object[]) revInsObj.get(i);
				Object[] tempTransitionDef = (Object[]) revDefObj.get(i);
				tempFlowId = Integer.parseInt(tempTransitionIns[1].toString());
				// 以下代码循环次数=相同transition instance认定次数（instance and definition）
				theTransitionInsDefData = new TransitionInsDefData(
						tempTransitionDef, tempTransitionIns);
				theTransitionInsDefData.setFlowId(tempFlowId);
				theTransitionInsDefData.execute();

				// A null model comes back when both ends of the definition (indices 4 and 5) are
				// non-zero, since the two-argument constructor leaves the in-line block id at 0;
				// such transitions are left out.
				if (theTransitionInsDefData.getTransitionModel() != null) {

					theTransitionList.add(theTransitionInsDefData
							.getTransitionModel());
				}

			}
		}// 以下处理没有对应实例的transition定义

		// The single-argument constructor gives block id 0 and a false flag, so these rows follow
		// the same null rule.
		for (int i = 0; i < finalDefList.size(); i++) {
			Object theTransitionDef[] = (Object[]) finalDefList.get(i);
			theTransitionOnlyDefData = new TransitionOnlyDefData(
					theTransitionDef);
			theTransitionOnlyDefData.execute();

			if (theTransitionOnlyDefData.getTransitionModel() != null) {
				theTransitionList.add(theTransitionOnlyDefData
						.getTransitionModel());

			}
		}
	}

	/**
	 * 总执行函数
	 */
	public void excute() {
		// Calling it twice appends a second copy of every model.
		compareDef();
	}

	/**
	 * 获取transitionModel集合
	 */
	public ArrayList getTransitionList() {
		// Returns the field itself, so changes by the caller show in later reads.
		return theTransitionList;
	}

}
