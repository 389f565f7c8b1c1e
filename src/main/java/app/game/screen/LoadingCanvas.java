/*
 * Full-screen loading view. The constructor starts a one-shot timer task that repaints every 200
 * ms while app.initialized is false, then hands control to app.returnToMenu. Each paint draws the
 * background, images from app.gameImages and a progress bar set from app.getProgress(). A key
 * press also leaves for the menu, but only once app.initialized is true.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

import game.GameMidlet;
import game.data.ProgressBar;

public class LoadingCanvas extends FullCanvas {
   private static final int BG_COLOR = 0x698937;
   GameMidlet app;
   private ProgressBar progressBar;

   public LoadingCanvas(GameMidlet app) {
      this.app = app;
      this.progressBar = new ProgressBar();
      // repaint the progress until loading is done, then return to the menu
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {
         public void run() {
            // The loop blocks the timer thread and polls app.initialized between sleeps.
            while(!app.initialized) {
               try {
                  Thread.sleep(200L);
                  repaint();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            app.returnToMenu();
            // The task was scheduled once with no period, so cancelling ends the timer's thread.
            timer.cancel();
         }
      }, 0L);
   }

   protected void paint(Graphics graphics) {
      graphics.setColor(BG_COLOR);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.drawImage(this.app.gameImages.splashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      graphics.drawImage(this.app.gameImages.footerImage, 3, 206, Graphics.BOTTOM | Graphics.LEFT);
      graphics.drawImage(this.app.gameImages.headerImage, 3, 0, 0);
      graphics.drawImage(this.app.gameImages.loadingImage, this.getWidth() / 2, 170, Graphics.HCENTER | Graphics.VCENTER);
      this.progressBar.setPercent(this.app.getProgress());
      this.progressBar.draw(graphics);
   }

   protected void keyPressed(int keyCode) {
      if (this.app.initialized) {
         this.app.returnToMenu();
      }

   }
}
