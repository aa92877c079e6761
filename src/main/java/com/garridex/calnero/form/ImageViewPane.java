/*
 * Shows an image file in a scrollable panel with a zoom slider, a pixel-size readout and a reset
 * button. initPane builds the controls and lays them out, then loads the image from the file
 * pane's path. The slider's change listener recomputes the shared scale field. The nested panel
 * reads that field and the image on each layout and paint to size and center the scaled picture,
 * and fills in the size label on its first paint where the image dimensions are known. doAction
 * turns off a fixed set of menu items and whole menus on the designer's menu bar.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zoomable image viewer; the slider picks integer magnifications above zero and fractions at or
 * below zero.
 */
public class ImageViewPane extends FileEditorPane implements ActionListener,
    ChangeListener {

  /**
   * Looked up once, when the class loads, from the resource bundle key under the form package.
   */
  public final static String PANE_NAME = I18NTools.getString(
      "com.garridex.calnero.form", "I18N.3");

  JPanel imagePanel;
  JLabel pixelLabel, readOutLabel;
  JSlider slider;
  JScrollPane jScrollPane;

  /**
   * Magnification that ImagePanel multiplies the image size by; 1 means 100%, and it changes only
   * in initPane and stateChanged.
   */
  float scale;
  /**
   * Stays null until setImage runs; ImagePanel then draws nothing and reports a 1x1 size.
   */
  Image image;

  public ImageViewPane() {
  }

  public void initPane(FilePane fp) {
    scale = 1F;
    // These constructor bounds are replaced right after, giving a range of -7 to 8 with value 1
    // for 100%.
    slider = new JSlider(0, 10, 500, 100);
    readOutLabel = new JLabel("100%");
    pixelLabel = new JLabel("Image: 100 x 100 pixels.");
    // The same pane is passed as both outer and viewer reference.
    imagePanel = new ImagePanel(this, this);
    // The minimum is lowered before the maximum is cut to 8, so the value 100 is clamped to 8 and
    // then set to 1; no listener is attached yet, so scale keeps the 1F set above.
    slider.setMinimum( -7);
    slider.setMaximum(8);
    slider.setValue(1);
    slider.setMajorTickSpacing(1);
    slider.setSnapToTicks(true);
    slider.setPaintTicks(true);
    // The listener sits on the model, so every value change, from the slider or from setValue,
    // reaches stateChanged.
    slider.getModel().addChangeListener(this);

    JButton reset = new JButton("Reset to 100%");
    reset.addActionListener(this);

    // One row holds size label, caption, slider, readout and reset; only the slider has weightx 1,
    // so it takes all extra width.
    JPanel bottomPanel = new JPanel(new GridBagLayout());
    bottomPanel.add(pixelLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(4, 0, 4, 8), 0, 0));
    bottomPanel.add(new JLabel("Scale:"),
                    new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(4, 0, 4, 4), 0, 0));
    bottomPanel.add(slider,
                    new GridBagConstraints(2, 0, 1, 1, 1, 0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 0, 4, 6), 0, 0));
    bottomPanel.add(readOutLabel,
                    new GridBagConstraints(3, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(4, 0, 4, 8), 0, 0));
    bottomPanel.add(reset,
                    new GridBagConstraints(4, 0, 1, 1, 0, 0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(4, 0, 4, 8), 0, 0));

    this.setLayout(new BorderLayout());
    jScrollPane = new JScrollPane();
    jScrollPane.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jScrollPane.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // The image panel is the viewport view, so its preferred size decides when scroll bars appear.
    jScrollPane.setViewportView(imagePanel);
    this.add(jScrollPane, BorderLayout.CENTER);
    this.add(bottomPanel, BorderLayout.SOUTH);
    // Loading the image last lets setImage repaint the completed layout.
    setImage(fp.getFilePath());
  }

  public String getPaneName() {
    return PANE_NAME;
  }

  public void doAction() {
    FormDesigner.getSysMenuBar();
    // File-menu items are picked by fixed index, so reordering that menu changes which entries get
    // disabled.
    FormDesigner.MENU_FILE.getItem(8).setEnabled(false);
    FormDesigner.getSysMenuBar();
    FormDesigner.MENU_FILE.getItem(12).setEnabled(false);
    FormDesigner.getSysMenuBar();
    FormDesigner.MENU_FILE.getItem(20).setEnabled(false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_EDIT, false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_FORMAT,
                                                false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_SEARCH,
                                                false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_INSERT,
                                                false);
    FormDesigner.MENU_VIEW.getItem(3).setEnabled(false);
    FormDesigner.getSysMenuBar();
    FormDesigner.MENU_COMPILE.getItem(0).setEnabled(false);
  }

  private void setImage(String path) {
    // Toolkit images load in the background, which is why the overload below waits before storing
    // the image.
    setImage(Toolkit.getDefaultToolkit().createImage(path));
  }

  /**
   * Blocks until the image is loaded so getWidth and getHeight return real sizes before painting.
   */
  private void setImage(Image newImage) {
    Images.waitForImage(newImage);
    image = newImage;
    imagePanel.repaint();
    repaint();
    // Reapplies the current look and feel to this pane and all of its child components.
    SwingUtilities.updateComponentTreeUI(this);
  }

  /**
   * Values 1 to 8 give scale 1x to 8x; zero or below gives 1/(2-v), so 0 is 50% and -7 is 11%.
   */
  public void stateChanged(ChangeEvent e) {
    // Example: value 3 gives scale 3.0 and "300%"; value -1 gives 1/3 and "33%".
    int sliderValue = slider.getValue();
    if (sliderValue > 0) {
      scale = (float) sliderValue;
    }
    else {
      scale = 1.0F / (2 - sliderValue);
    }
    // The cast truncates, so -7 shows 11% rather than rounding.
    readOutLabel.setText( (new Integer( (int) (scale * 100))).toString() + "%");
    // Marking the panel invalid makes validate ask for a new preferred size, so the scroll bars
    // follow the new scale.
    imagePanel.invalidate();
    validate();
    repaint();
  }

  public void actionPerformed(ActionEvent ae) {
    // Fires stateChanged only when the value is not already 1.
    slider.setValue(1);
  }

  public static void main(String[] args) {
    ImageViewPane ivc = new ImageViewPane();
    ivc.setImage(new ImageIcon("me12.jpg").getImage());
    JFrame frame = new JFrame();
    frame.getContentPane().add(ivc);
    frame.setVisible(true);
    frame.repaint();
  }

  static class ImagePanel extends JPanel {

    private final ImageViewPane outerPane;
    /**
     * Every read of image, scale and pixelLabel in the panel goes through this reference.
     */
    private final ImageViewPane imageViewerComponent;
    /**
     * Keeps the size label from being rewritten on every repaint.
     */
    boolean sizeReported;

    public ImagePanel(ImageViewPane outerPane,
                      ImageViewPane imageViewerComponent) {
      this.outerPane = outerPane;
      this.imageViewerComponent = imageViewerComponent;
      this.sizeReported = false;
    }

    /**
     * Ten pixels of margin around the scaled image; 1x1 when there is no image, so the scroll pane
     * has nothing to scroll.
     */
    public Dimension getPreferredSize() {
      if (imageViewerComponent.image != null) {
        int w = imageViewerComponent.image.getWidth(this);
        int h = imageViewerComponent.image.getHeight(this);
        // Example: a 200x150 image at scale 0.5 gives 100x75, so the preferred size is 110x85;
        // ceil rounds any fraction up to a whole pixel.
        int sw = (int) Math.ceil(w * imageViewerComponent.scale);
        int sh = (int) Math.ceil(h * imageViewerComponent.scale);
        return new Dimension(sw + 10, sh + 10);
      }
      else {
        return new Dimension(1, 1);
      }
    }

    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (imageViewerComponent.image != null) {
        int w = imageViewerComponent.image.getWidth(this);
        int h = imageViewerComponent.image.getHeight(this);
        // Width and height are -1 until known, so the size label is set once, on the first paint
        // that has them.
        if (sizeReported == false && w > -1 && h > -1) {
          imageViewerComponent.pixelLabel.setText("Image: " +
                                                  String.valueOf(w) + " x " +
                                                  String.valueOf(h) +
                                                  " pixels.");
          sizeReported = true;
        }
        int sw = (int) Math.ceil(w * imageViewerComponent.scale);
        int sh = (int) Math.ceil(h * imageViewerComponent.scale);
        Dimension d = this.getSize();
        // Centers the scaled image in the panel; offsets turn negative when the image is larger
        // than the visible area.
        int x1 = (d.width - sw) / 2;
        // Example: a 300-pixel-wide panel with a 100-pixel-wide scaled image gives x1 = 100,
        // leaving 100 pixels on each side.
        int y1 = (d.height - sh) / 2;
        int x2 = x1 + sw;
        int y2 = y1 + sh;
        // The source rectangle is the whole image and the destination is the scaled rectangle, so
        // drawImage does the stretching or shrinking.
        g.drawImage(imageViewerComponent.image, x1, y1, x2, y2, 0, 0, w, h,
                    this);
      }
    }
  }
}
