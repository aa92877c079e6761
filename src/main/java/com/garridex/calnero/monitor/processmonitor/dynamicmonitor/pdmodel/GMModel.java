/*
 * Holds a whole process model: a header, a list of workflow processes, a list of participants, an
 * editing flag and a running id counter. Adding or removing a process recomputes the counter as
 * the largest activity or transition id across all processes, so getNextId hands out ids above the
 * existing ones. Names that end in digits are parsed to find the highest sequence number for a
 * prefix, and getNextActivitySn and getNextTransitionSn return one past it. Adding, removing or
 * replacing processes and setting the header notify registered ChangeListeners, so a listener such
 * as ModelChangeListener can mark the model as changed.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class GMModel 
	extends ElementModel
{
	/**
	 * 模型头描述文件
	 */
	private ModelHeader modelHeader;
	/**
	 * Elements are WorkflowProcessModel instances; setProcesses can replace the list, or set it to
	 * null, which is why getProcessCount and addProcess check for null.
	 */
	private ArrayList processes = new ArrayList() ;
	/**
	 * Per-instance, so each GMModel keeps its own counter. It is recomputed from this
	 * model's processes on every add or remove.
	 */
	private int curId;           //当前模型中使用的ID号，供以后产生活动ID号和转移ID号
	/**
	 * Starts true, so a freshly built model counts as changed until setChanged(false) is called.
	 */
	private boolean isChanged = true;   //表示当前模型图是否已经改动
	private boolean isNewCreated = false;
	private int modelKind;				//模型的种类
	
	private ArrayList participants = new ArrayList();
	
	/**
	 * Created lazily on the first notification and then reused for every later one; its source is
	 * this model.
	 */
	protected transient ChangeEvent changeEvent = null;
	protected EventListenerList listenerList = new EventListenerList();

	public GMModel() 
	{

	}
	
	public GMModel(ModelHeader header)
	{
		this.modelHeader = header;
	}
	
	/**
	 * 不支持复制，返回null
	 */
	public Object clone()
	{
		return null;
	}
	
	public int getId()
	{
		return 0;
	}
	
	/**
	 * 【功能】
	 *     - 返回wfpm是否是当前模型的子流程
	 * 【输出】
	 *     - true or false
	 */
	public boolean isChild(WorkflowProcessModel wfpm)
	{
		// Matching uses equals, so the result depends on how WorkflowProcessModel defines
		// equality.
		for(int i=0; i< getProcessCount(); i++)
		{
			if(processes.get(i).equals(wfpm))
				return true;
		}

		return false;
	}

	/**
	 * 【功能】
	 *     - 返回模型中流程个数
	 */
	public int getProcessCount() 
	{
		if(processes != null)
			return processes.size();
		else
			return 0;
	}

	/**
	 * 【功能】
	 *     - 将流程添加到模型中
	 */
	public void addProcess(WorkflowProcessModel pdm) 
	{
		if(processes == null)
		{
			processes = new ArrayList();
		}

		//先移除，可以移到尾部
		processes.remove(pdm);
		processes.add(pdm);
		// Links the process back to this model so it can reach its container through getParent.
		pdm.setParent(this);
		
		// Resynchronizes the counter with the ids now present; e.g. if the highest activity id is
		// 12 and the highest transition id is 9, curId becomes 12 and the next getNextId returns
		// 13.
		curId = getMaxId();
		
		fireStateChanged();
	}

	/**
	 * 【功能】
	 *     - 将流程从模型中移除
	 */
	public void removeProcess(WorkflowProcessModel pdm) 
	{
		processes.remove(pdm);
		
		// Recomputed after removal, so the counter can drop back to the highest id still in use.
		curId = getMaxId();
		
		fireStateChanged();
	}

	/**
	 * 【功能】
	 *     - 将流程从模型中移除
	 */
	public void removeProcess(int index) 
	{
		// Throws IndexOutOfBoundsException when index is outside the list, before any listener is
		// told.
		processes.remove(index);
		
		curId = getMaxId();

		fireStateChanged();
	}

	/**
	 * Returns the modelHeader.
	 * @return ModelHeader modelHeader
	 */
	public ModelHeader getModelHeader() 
	{
		return modelHeader;
	}

	/**
	 * 【功能】
	 *     - Sets the modelHeader.
	 */
	public void setModelHeader(ModelHeader pmh) 
	{
		this.modelHeader = pmh;
		
		fireStateChanged();
	}

	/**
	 * @return Returns the processes.
	 */
	public ArrayList getProcesses() 
	{
		return processes;
	}
	/**
	 * @param procList The processes to set.
	 */
	public void setProcesses(ArrayList procList) 
	{
		// Unlike addProcess, this sets no parent links and does not recompute curId.
		this.processes = procList;
		
		fireStateChanged();
	}

	/**
	 * 设置当前模型图是否已经改变，即是否又进行了编辑
	 *
	 */
	public void setChanged(boolean isChanged)
	{
		this.isChanged = isChanged;
	}

	/**
	 * 查看当前模型图是否已经改变
	 *
	 */
	public boolean isChanged()
	{
		return this.isChanged;
	}

	/**
	 * 设置当前模型是否是新的模型，为与未转换XPDL的模型区别开
	 *
	 */
	public void setNewCreated(boolean isNewCreated)
	{
		this.isNewCreated = isNewCreated;
	}

	/**
	 * 查看当前模型是否是新的模型，为与未转换XPDL的模型区别开
	 *
	 */
	public boolean isNewCreated()
	{
		return this.isNewCreated;
	}

	public String toString()
	{
		// Requires a header; with none set this throws NullPointerException.
		return modelHeader.getName();
	}
	
	/**
	 * 得到Next一个模型可用的活动序号
	 * 
	 * @param prefix 活动名称前缀
	 */
	protected int getNextActivitySn( String prefix )
	{
		// Starts at 0, so when no activity name matches the prefix the result is 1.
		int maxSn = 0;
		int processCount = getProcessCount();
		
		for( int i = 0 ; i < processCount ; i++ )
		{
			// e.g. with prefix "Task", names "Task3" and "Task7" in one process and "Task5" in
			// another give maxima 7 and 5, and the method returns 8.
			int compareSn = getMaxActivitySn( (WorkflowProcessModel)getProcesses().get( i ) , prefix );
			
			if( compareSn > maxSn )
				maxSn = compareSn;
		}
		
		maxSn += 1;
		return maxSn;
	}
	
	/**
	 * 得到Next一个模型可用的转移序号
	 */
	protected int getNextTransitionSn()
	{
		int maxSn = 0;
		int processCount = getProcessCount();
		
		for( int i = 0 ; i < processCount ; i++ )
		{
			int compareSn = getMaxTransitionSn( (WorkflowProcessModel)getProcesses().get( i ) );
			
			if( compareSn > maxSn )
				maxSn = compareSn;
		}
		
		maxSn += 1;
		return maxSn;
	}
	
	
	/**
	 * 得到进程中活动ID的最大值
	 * @param wfpm 进程模型对象
	 * @return int
	 */
	private int getMaxActivityId( WorkflowProcessModel wfpm )
	{
		ArrayList activitys = wfpm.getAllActivitys();
		
		if( activitys.size() == 0 )	//没有活动序号
			return 0;
		
		int[] sortArray = new int[ activitys.size() ];
		
		for( int i = 0 ; i < activitys.size() ; i ++ )
		{
			sortArray[i] = ((ActivityModel)activitys.get( i )).getId();
		}
		
		//快速排序
		QSortAlgorithm.sort( sortArray );
		
		// After the ascending sort the last element is the largest id; the empty case returned
		// earlier, so the index is never -1.
		return sortArray[ sortArray.length-1 ];
		
	}
	
	/**
	 * 得到进程中转移ID的最大值
	 * @param wfpm 进程模型对象
	 * @return int
	 */
	private int getMaxTransitionId( WorkflowProcessModel wfpm )
	{
		ArrayList transitions = wfpm.getAllTransitions();
		if( transitions.size() == 0 )	//没有转移序号
			return 0;
		int[] sortArray = new int[ transitions.size() ];
		for( int i = 0 ; i < transitions.size() ; i ++ )
		{
			sortArray[i] = ((TransitionModel)transitions.get( i )).getId();
		}
		
		//快速排序
		QSortAlgorithm.sort( sortArray );
		
		return sortArray[ sortArray.length-1 ];
		
		
	}
	
	/**
	 * 得到模型中下一个可用的ID
	 * 
	 * @return int
	 */
	public int getNextId()
	{
		// Pre-increment: with curId 12 the call returns 13 and leaves curId at 13, so consecutive
		// calls return increasing values.
		return ++curId;
	}
	
	public int getCurId()
	{
		return curId;
	}
	
	/**
	 * 设置模型的种类
	 * @param kind 模型的种类
	 */
	public void setModelKind(int kind)
	{
		 modelKind = kind;
	}
	
	/**
	 * 获得模型的种类
	 * @return
	 */
	public int getModelKind()
	{
		 return modelKind;
	}
	
	/**
	 * 得到模型中ID的最大值
	 * 
	 * @return int
	 */
	public int getMaxId()
	{
		int maxId = 0;
		int processCount = getProcessCount();
		
		for( int i = 0 ; i < processCount ; i++ )
		{
			// Transition ids and activity ids share one counter, so the maximum is taken over both
			// kinds in every process; with no processes the result is 0.
			int compareId = getMaxTransitionId( (WorkflowProcessModel)getProcesses().get( i ) );
			
			if( compareId > maxId )
				maxId = compareId;
		}
		
		
		for( int i = 0 ; i < processCount ; i++ )
		{
			int compareId = getMaxActivityId( (WorkflowProcessModel)getProcesses().get( i ) );
			if( compareId > maxId )
				maxId = compareId;
		}
		return maxId;
	}
	
	/**
	 * 得到进程中面向管理人员的转移序号的最大值
	 * @param wfpm 进程模型对象
	 * @return int
	 */
	private int getMaxTransitionSn( WorkflowProcessModel wfpm )
	{
		ArrayList transitions = wfpm.getAllTransitions();
		String sName = "";
		int sn = 0;
		int maxSn = 0;
		for( int i = 0 ; i < transitions.size() ; i ++ )
		{
			sName = ((TransitionModel)transitions.get( i )).getName();
			
			// Only transitions whose names start with the localized prefix read from the I18N
			// bundle are parsed for a number.
			if( sName.startsWith(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel","I18N.6") ))
			{
				sn = getSnByName( sName );
			}
			
			if( sn > maxSn )
				maxSn = sn;
		}
		
		return maxSn;
	}
	
	/**
	 * 得到进程中面向管理人员的活动序号的最大值
	 * @param wfpm 进程模型对象
	 * @return int
	 */
	private int getMaxActivitySn( WorkflowProcessModel wfpm , String prefix )
	{
		ArrayList activitys = wfpm.getAllActivitys();
		String sName = "";
		int sn = 0;
		int maxSn = 0;
		for( int i = 0 ; i < activitys.size() ; i ++ )
		{
			sName = ((ActivityModel)activitys.get( i )).getName();
			
			if( sName.startsWith( prefix ))
			{
				sn = getSnByName( sName );
			}
			
			if( sn > maxSn )
				maxSn = sn;
		}
		
		return maxSn;
	}
	
	/**
	 * 从活动名称或转移名称中获得序号
	 */
	private int getSnByName( String sName )
	{
		int num = -1;
		String numStr = "";
		
		// Scans back from the end to the last non-digit and parses what follows it; e.g. "Task12"
		// gives 12 and "Task" gives -1, while a name made only of digits never meets a non-digit
		// and also gives -1.
		for( int i = sName.length()-1 ; i >= 0 ; i-- )
		{
			char c = sName.charAt(i);
			
			if( !isNumber(c) )
			{
				numStr = sName.substring( i+1 );
				
				if( numStr.length() > 0 )
					num = Integer.parseInt( numStr );
				
				return num;
			}
		}
		return num;
	}
	
	/**
	 * 判断字符是否是数字
	 */
	private boolean isNumber( char c )
	{
		String numberChar = "1234567890";
		
		// Only the ASCII digits 0 to 9 count as digits here.
		if( numberChar.indexOf( c ) == -1 )
			return false;
		else
			return true;
	}
	
	/**
	 * 【功能】
	 *     - 返回模型的参与者
	 */
	public ArrayList getParticipants() 
	{
		return participants;
	}
	
	/**
	 * 【功能】
	 *     - 设置模型的参与者
	 *     
	 * 【输入】
	 *     - ArrayList al：参与者列表，不可以为NULL
	 */
	public void setParticipants(ArrayList al)
	{
		// A null list is ignored, so participants never becomes null through this setter.
		if(al == null) return;
		participants= al;
	}
	
	/**
	 * 获得模型中使用的FORM ID列表
	 * @return
	 */
	public Vector getUsedFormId()
	{
		Vector formidArray = new Vector(); 
		
		// Reads the model that the model manager reports as current, and only its first process.
		GMModel model = Globals.getModelManager().getCurModel();
		ArrayList al= model.getProcesses();

		if(al == null ) return formidArray;
		if(al.size() == 0) return formidArray;

		//默认一个模型只有一个进程
		WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);

		ArrayList actArray = wfpm.getAllActivitys();
		// The creation node's form id comes first, then activity form ids in list order; 0 means
		// no form and is skipped, and repeats are dropped, so each id appears once.
		int formId = wfpm.getCreateFormId();
		
     	//首先把创建节点上单表ID放入数组	
		if(formId != 0)
		{
     	  	if(!isContainsInArray(formidArray,formId))
     	  	{
     	  		formidArray.add(new Integer(formId));
     	  	}	
		}
		
		for(int i=0;i< actArray.size(); i++)
		{
			ActivityModel actModel = (ActivityModel)actArray.get(i);
			formId = actModel.getFormId();
			if(formId != 0)
			{
				if(!isContainsInArray(formidArray,formId))
				{
					formidArray.add(new Integer(formId));
				}	
			}		
		}

		return formidArray;

	}
	
	/**
	 * 获得模型中使用的APP ID列表
	 * @return
	 */
	public Vector getUsedAppId()
	{
		Vector appIdArray = new Vector(); 
		
		GMModel model = Globals.getModelManager().getCurModel();
		ArrayList al= model.getProcesses();

		if(al == null ) return appIdArray;
		if(al.size() == 0) return appIdArray;

		//默认一个模型只有一个进程
		WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);

		ArrayList actArray = wfpm.getAllActivitys();
		
		for(int i=0;i< actArray.size(); i++)
		{
			ActivityModel actModel = (ActivityModel)actArray.get(i);
			// As with form ids, 0 is skipped and duplicates are dropped while activity order is
			// kept.
			int appId = actModel.getAppId();
			if(appId != 0)
			{
				if(!isContainsInArray(appIdArray, appId))
				{
					appIdArray.add(new Integer(appId));
				}
			}
		}

		return appIdArray;
	}
	
	/**
	 * 判断ID是否已经在列表中
	 * @param v
	 * @param id
	 * @return
	 */
	private boolean isContainsInArray(Vector v,int id)
	{
		// Linear scan over boxed Integers; each element must be an Integer or the cast fails.
		for (int i=0;i<v.size();i++)
		{
			int idData = ((Integer)v.get(i)).intValue();
			if(idData == id)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 添加通用状态事件监听
	 * @param l
	 */
    public void addChangeListener(ChangeListener l) 
    {
        listenerList.add(ChangeListener.class, l);
    }
	
    /**
     * 移除通用状态事件监听
     * @param l
     */
    public void removeChangeListener(ChangeListener l) 
    {
        listenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * 通用状态事件发生，通知相应的监听
     */
    protected void fireStateChanged() 
    {
        Object[] listeners = listenerList.getListenerList();
        // The listener list stores class and listener in pairs, so the loop steps by two from the
        // last pair and the most recently added listener is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            if (listeners[i] == ChangeListener.class) 
            {
                if (changeEvent == null) 
                {
                    changeEvent = new ChangeEvent(this);
                }
                
                ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
}
