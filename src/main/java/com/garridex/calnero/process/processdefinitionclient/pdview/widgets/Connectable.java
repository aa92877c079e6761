package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import java.awt.Component;
import java.awt.Point;

/**
* <p>Title: 连接接口</p>
* <p>Description: 对连接的组件定义接口</p>
*/

public interface Connectable {

	//连接另一个组件的回调
  void componentConnected(Component prevComp);

  //断开另一个组件的回调
  void componentDisconnected(Component prevComp);
  
  //取得连接的锚点，调用这个方法要与该锚点连接
  Point getAnchor(Component prevComp);

}
