/*
 * Callbacks that let a component be told of connections and report where connectors attach to it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import java.awt.Component;
import java.awt.Point;

public interface Connectable {

    public void componentDisconnected(Component component);

    public void componentConnected(Component component);

    public Point getAnchor(Component component);

}
