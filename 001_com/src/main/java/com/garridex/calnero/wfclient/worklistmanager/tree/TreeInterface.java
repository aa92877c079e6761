package com.garridex.calnero.wfclient.worklistmanager.tree;

public interface TreeInterface
{
  public void addChild( TreeObject child );
}
