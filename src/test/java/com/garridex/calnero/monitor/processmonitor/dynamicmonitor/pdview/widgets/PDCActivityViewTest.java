package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import static org.junit.Assert.assertSame;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Editor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.PDCProcessDiagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource.ImageFactory;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * The dynamic monitor's diagram: an activity node drawn in its state's colour.
 */
public class PDCActivityViewTest {

    /** Nodes of one type in different states recolour their own copy of the type's icon, not the icon itself. */
    @Test
    public void drawingANodeLeavesItsTypesIconAsItIs() {
        Globals.setCurDiagram(new PDCProcessDiagram(new Editor()));
        ImageIcon icon = ImageFactory.getImageResource().getIcon(4);
        Image image = icon.getImage();
        new PDCActivityView(ActivityModel.ACTIVITY_AUTO, Color.green)
                .paint(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertSame(image, icon.getImage());
    }
}
