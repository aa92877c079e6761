package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Redraws an activity icon in the colour of the activity's state (red, blue or black): every
 * pixel that is neither transparent nor white takes the colour, keeping its transparency.
 */
public class RedBlueSwapFilter extends RGBImageFilter {

	private final int rgb;

	public RedBlueSwapFilter(Color color) {
		// Only the colour part is kept; each pixel supplies its own alpha.
		this.rgb = color.getRGB() & 0x00ffffff;
		canFilterIndexColorModel = true;
	}

	public static Image createDisabledImage(Image image, Color color) {
		return Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(image.getSource(), new RedBlueSwapFilter(color)));
	}

	public int filterRGB(int x, int y, int argb) {
		int alpha = argb & 0xff000000;
		// Fully transparent and pure white pixels keep their value. With red (0xFF0000),
		// 0x80123456 becomes 0x80FF0000 while 0xFFFFFFFF stays white.
		if (alpha == 0 || (argb & 0x00ffffff) == 0x00ffffff) {
			return argb;
		}
		return alpha | rgb;
	}
}
