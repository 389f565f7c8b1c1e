/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. The host's
 * mutable images have no alpha channel, so createImage fills the image with the colour's RGB part
 * and its alpha is lost.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {
	public static Image createImage(int width, int height, int argb) {
		Image image = Image.createImage(width, height);
		Graphics graphics = image.getGraphics();
		graphics.setColor(argb & 0xFFFFFF);
		graphics.fillRect(0, 0, width, height);
		return image;
	}

	public static DirectGraphics getDirectGraphics(Graphics graphics) {
		return new DirectGraphics(graphics);
	}
}
