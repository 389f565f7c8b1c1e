/*
 * Draws a 98-pixel loading bar at fixed screen coordinates with the percentage printed to its
 * right. setPercent stores the value used by the next draw.
 */
package game.data;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ProgressBar {
   private static final int TRACK_COLOR = 0xF0A1AD;
   private static final int FILL_COLOR = 0xB13402;
   private int percent = 0;

   public void setPercent(int percent) {
      this.percent = percent;
   }

   public void draw(Graphics graphics) {
      graphics.setColor(TRACK_COLOR);
      graphics.fillRect(40, 177, 98, 10);
      graphics.setColor(FILL_COLOR);
      // The fill width scales the percent to 98 pixels: 50 gives 49 and 100 gives 98. setPercent
      // does no clamping.
      graphics.fillRect(40, 178, this.percent * 98 / 100, 8);
      graphics.setColor(TRACK_COLOR);

      // tick marks across the bar
      for(int i = 0; i < 13; ++i) {
         graphics.fillRect(40 + i * 8, 177, 2, 10);
      }

      graphics.setColor(FILL_COLOR);
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      graphics.drawString(this.percent + "%", 155, 177, Graphics.TOP | Graphics.HCENTER);
   }
}
