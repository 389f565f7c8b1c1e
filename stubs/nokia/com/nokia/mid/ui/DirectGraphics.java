/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves: drawImage
 * with a manipulation, drawn through MIDP 2.0 Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
	public static final int FLIP_HORIZONTAL = 0x2000;
	public static final int FLIP_VERTICAL = 0x4000;

	private Graphics graphics;

	DirectGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	// Anchor 0 draws as TOP|LEFT. Both flips together turn the image by 180 degrees.
	public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
		int transform = Sprite.TRANS_NONE;
		// This stub ignores rotation in manipulation; the Nokia API also rotates by 90, 180 or 270
		// degrees.
		boolean horizontal = (manipulation & FLIP_HORIZONTAL) != 0;
		boolean vertical = (manipulation & FLIP_VERTICAL) != 0;
		if (horizontal && vertical) {
			transform = Sprite.TRANS_ROT180;
		} else if (horizontal) {
			transform = Sprite.TRANS_MIRROR;
		} else if (vertical) {
			transform = Sprite.TRANS_MIRROR_ROT180;
		}
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}
}
