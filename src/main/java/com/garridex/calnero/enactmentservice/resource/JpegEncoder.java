package com.garridex.calnero.enactmentservice.resource;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the process diagrams as JPEG through javax.imageio, at the quality the diagram renderers
 * ask for (1 is the highest, least compressed setting).
 */
final class JpegEncoder {
	private JpegEncoder() {
	}

	/**
	 * Quality runs from 0 to 1 and only takes effect with MODE_EXPLICIT set first. Throws
	 * NoSuchElementException when no JPEG writer is registered.
	 */
	static void encode(RenderedImage image, OutputStream output, float quality) throws IOException {
		Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
		ImageWriter writer = (ImageWriter) writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		ImageOutputStream ios = ImageIO.createImageOutputStream(output);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(image, null, null), param);
		} finally {
			// The nested finally closes the stream even when dispose or flush throws.
			writer.dispose();
			try {
				ios.flush();
			} finally {
				ios.close();
			}
		}
	}
}
