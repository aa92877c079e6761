package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The accessory of the image chooser: a thumbnail, at most 200 by 100, of the file selected in
 * the chooser.
 */
public class ImageFileChooserPreview extends JComponent implements PropertyChangeListener {

	private final static int previewWidth = 200;

	private final static int previewHeight = 100;

	private ImageIcon imageThumb;

	private File imageFile;

	public ImageFileChooserPreview(JFileChooser jfc) {
		setPreferredSize(new Dimension(previewWidth, previewHeight));
		// Follows the chooser's selection through its property changes.
		jfc.addPropertyChangeListener(this);
	}

	public void loadImage() {
		// No selected file means no thumbnail.
		if (imageFile == null) {
			imageThumb = null;
			return;
		}
		int nw = previewWidth;
		int nh = previewHeight;
		imageThumb = new ImageIcon(imageFile.getPath());
		// Images smaller than the preview in both directions are shown unscaled.
		if (imageThumb.getIconHeight() < previewHeight && imageThumb.getIconWidth() < previewWidth) {
			return;
		}
		// The longer side is fitted to the preview, -1 keeps the aspect ratio.
		if (imageThumb.getIconHeight() > imageThumb.getIconWidth()) {
			// e.g. a 150 by 300 image becomes 50 by 100.
			nw = -1;
		} else {
			nh = -1;
		}
		imageThumb = new ImageIcon(imageThumb.getImage().getScaledInstance(nw, nh, Image.SCALE_DEFAULT));
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			imageFile = (File) e.getNewValue();
			// Only loads while visible; a hidden preview just records the file.
			if (isShowing()) {
				loadImage();
				repaint();
			}
		}
	}

	public void paintComponent(Graphics g) {
		// Loads lazily on the first paint.
		if (imageThumb == null) {
			loadImage();
		}
		if (imageThumb == null) {
			return;
		}
		// Centred, but never closer than 5 pixels to the left edge.
		int x = Math.max(5, (getWidth() - imageThumb.getIconWidth()) / 2);
		int y = Math.max(0, (getHeight() - imageThumb.getIconHeight()) / 2);
		imageThumb.paintIcon(this, g, x, y);
	}
}
