/*
 * Declares one operation for attaching a TreeObject child to an implementing node.
 */
package com.garridex.calnero.wfclient.worklistmanager.tree;

import com.garridex.calnero.api.web.TreeObject;

public interface TreeInterface
{
  public void addChild( TreeObject child );
}
