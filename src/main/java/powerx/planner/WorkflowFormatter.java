/*
 * Turns a planner tree into a list of process definitions, one for each node it visits. Each
 * node's pattern gives a solution process id, and that process is loaded together with its
 * activities, transitions and model global data. Activities that match a child node are marked as
 * subprocess activities and linked to the child's definition, which is built first by recursion.
 * Because a node is added to the front only after its children, the root ends up first and each
 * parent precedes its descendants. Any failure in the tree makes the whole result null.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.LinkedList;

import powerx.kbentity.Pattern;
import powerx.knowledgebase.PartialFlow;
import powerx.knowledgebase.PlannerTreeNode;

public class WorkflowFormatter implements IWorkflowFormatter {

	/*
	 * 功能说明
	 * 1. 递归的遍历转换树的每个结点, 每个结点对应一个子流程.
	 * 2. 将当前结点的子流程加入到流程定义的链表的第一个位置
	 */
	@Override
	public LinkedList<WorkflowProcessModel> generateWorkflowDefinition(
			PartialFlow flow) throws Exception {
		if(flow==null || flow.getRoot()==null){
			System.err.println("[WorkflowFormatter]:generateWorkflowDefinition failure!");
			return null;
		}
		
		// A single list is passed down through the recursion, and every definition that is built
		// is added to it.
		LinkedList<WorkflowProcessModel> procDefList=new LinkedList<WorkflowProcessModel>();
		
		int wfDefId=this.generateDefinitionRecur(flow.getRoot(),procDefList);
		if(wfDefId==-1){
			System.err.println("[WorkflowFormatter]:generateWorkflowDefinition failure!");
			return null;
		}
		else{
			return procDefList;
		}

	}
	
	/*
	 * 功能说明 
	 * 1. 根据当前生成树结点取得对应的模式,然后根据模式中定义的解决方案ID取得流程定义对象.
	 * 2. 从取得的流程定义中取得活动定义、迁移定义和模型级数据.
	 * 3. 对与子结点对应的活动, 设为子流程活动并递归生成子结点的子流程.
	 * 4. 将当前结点的子流程加入到流程定义的链表的第一个位置, 返回其ID, 失败返回-1.
	 */
	@SuppressWarnings("unchecked")
	private int generateDefinitionRecur(PlannerTreeNode curNode,
			LinkedList<WorkflowProcessModel> procDefList) throws Exception {
		// Exceptions from the data access calls are caught below and turned into -1, so a failure
		// at any depth reaches the caller as -1.
		try{
			if(curNode==null || procDefList==null){
				System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
				return -1;
			}
			
			//调用接口根据模式ID取得模式对象
			Pattern curPattern=PlannerHelper.patternDao.getById(curNode.getPatternId());
			if(curPattern==null){
				System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
				return -1;
			}
			
			//调用接口取得流程定义头
			int processId=curPattern.getSolutionId();
			// The pattern's solution id is used directly as the process definition id to load.
			WorkflowProcessModel subFlow=PlannerHelper.processDao.getById(processId);
			if(subFlow==null){
				System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
				return -1;
			}

			//根据流程定义头取得对应的活动定义和迁移定义
			ArrayList<ActivityModel> acts=PlannerHelper.activityDao.getByProcessId(subFlow.getId());
			ArrayList<TransitionModel> trans=PlannerHelper.transitionDao.getByProcessId(subFlow.getId());
			if(acts==null || trans==null){
				System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
				return -1;
			}

			//將活動定義和迁移定义加入到流程定义头
			for(ActivityModel act:acts){
				subFlow.addElement(act);
			}
			for(TransitionModel tran:trans){
				subFlow.addElement(tran);
			}
			
			//添加模型级数据
			ArrayList<ModelGlobalData> data = 
					PlannerHelper.globalDataDao.getByProcessId(subFlow.getId());
			// When no global data is returned, the model keeps whatever global data it already
			// had.
			if(null != data){
				subFlow.setModelGlobalData(data);
			}
			
			//若当前结点没有子结点
			if(curNode.getChildrenNodes().size()==0){
				//将当前结点的子流程加入到流程定义的链表的第一个位置
				procDefList.addFirst(subFlow);
				// A leaf node keeps all its activities unchanged, and its id becomes the
				// subprocess id that the parent stores.
				return subFlow.getId();
			}
			//若当前节点有子结点
			else{
				if(subFlow.getActivities()!=null){
					//遍历转换树当前结点的子结点将子节点的子流程作为当前流程中的子流程
					for(int i=0; i<subFlow.getActivities().size(); i++){
						
						ActivityModel actDef=(ActivityModel)subFlow.getActivities().get(i);

						boolean expandChild=false;
						PlannerTreeNode curChildNode=null;
						// The first child whose static activity id equals this activity's id is
						// used. A child that matches no activity is never visited, so no
						// definition is produced for it.
						for(PlannerTreeNode childNode:curNode.getChildrenNodes()){
							if(actDef.getId()==childNode.getStaticDefActId()){
								expandChild=true;
								curChildNode=childNode;
								break;
							}
						}

						if(expandChild){
							// The type is changed before the recursion, so it stays changed even
							// if the child fails and -1 is returned.
							actDef.setActivityType(9);
							int childSubFlowId=this.generateDefinitionRecur(curChildNode,procDefList);
							if(childSubFlowId==-1){
								System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
								return -1;
							}
							actDef.setSubprocessId(childSubFlowId);		
						}
					}
				}
			}
			

			//将当前结点的子流程加入到流程定义的链表的第一个位置
			procDefList.addFirst(subFlow);
			
			// This node is added to the front only after every child recursion has added its own
			// models. For example, a root with children A then B gives [root, B, A].
			return subFlow.getId();
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("[WorkflowFormatter]:generateDefinitionRecur failure!");
		}
		
		// This line is reached only after an exception was caught above.
		return -1;

		
	}

}
