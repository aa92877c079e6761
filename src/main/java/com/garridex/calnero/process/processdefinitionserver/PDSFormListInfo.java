/*
 * Wraps an array of PDSFormInfo as an iterable return object that always reports success.
 */
package com.garridex.calnero.process.processdefinitionserver;

/**
* 表单信息列表
*/
public class PDSFormListInfo extends PDSReturnObject {
	private static final long serialVersionUID = 6210771586661834584L;
	
	private PDSFormInfo[] formList;
	
	public PDSFormListInfo(){
		// currentPosition starts at -1 so the first nextObject call raises it to 0 and returns
		// formList[0].
		currentPosition = -1;
		newPosition = 0;
	}

	/**
	 * 判断是否还有更多object
	 */
	@Override
	public boolean hasMoreObjects() {
		
		return super.hasMoreObjects();
	}

	/**
	 * 获得下一个object
	 */
	@Override
	public Object nextObject() {
		
		newPosition++;
		currentPosition++;
		return formList[currentPosition];
	}

	/**
	 * 成功标识
	 */
	@Override
	public boolean isSuccess() {
		
		return true;
	}
	
	public void setFormList(PDSFormInfo[] formList){
		
		this.formList = formList;
		// A null array sets maxPosition to 0 instead of reading a length.
		if(formList!=null){
			maxPosition = formList.length;
		}else{
			maxPosition = 0;
		}
	}
	
}
