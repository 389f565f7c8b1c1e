/*
 * Draws and drives the game menu, a canvas with two lists that share one cursor, selectedItem. In
 * the main list, FIRE on items 0 to 5 calls resumeGame, restartGame(false), opens the sub list,
 * showHighScores, showHelp or destroyApp(true). keyPressed and resetSelection skip item 0 unless
 * gamePaused is true, and that flag also changes the main layout. The sub list has item 0, the
 * sound toggle, and item 1, the way back. keyPressed moves and clamps the cursor and then
 * repaints, and paint outlines the selected entry with a rounded box at fixed coordinates for each
 * mode.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

import game.GameMidlet;

public class MenuCanvas extends FullCanvas {
   private static final int MODE_MAIN = 0;
   private static final int MODE_SUB = 1;
   private static final int ACTION_NONE = 0;
   private GameMidlet app;
   /**
    * Cursor index in the current list: 0 to 5 in the main list, 0 or 1 in the sub list. Both paint
    * and keyPressed read it together with screenMode.
    */
   private int selectedItem = 0;
   private boolean gamePaused = false;
   /**
    * Starts off and changes only through FIRE on the sub list's first item.
    */
   private boolean soundOn = false;
   private int screenMode = MODE_MAIN;

   private static final int HIGHLIGHT_COLOR = 0x8FC3FF;

   public MenuCanvas(GameMidlet app) {
      this.app = app;
   }

   /**
    * Item 0 (resumeGame) is offered only while gamePaused is true, so otherwise the cursor starts
    * at item 1. Also returns to the main list.
    */
   public void resetSelection() {
      this.selectedItem = 0;
      if (!this.gamePaused) {
         this.selectedItem = 1;
      }

      this.screenMode = MODE_MAIN;
   }

   public void setGamePaused(boolean gamePaused) {
      this.gamePaused = gamePaused;
   }

   public boolean isGamePaused() {
      return this.gamePaused;
   }

   public boolean isSoundOn() {
      return this.soundOn;
   }

   protected void paint(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      // Moves the menu content 20 pixels down, while the header and footer are drawn at unshifted
      // positions.
      int yOffset = 20;
      graphics.drawImage(this.app.gameImages.splashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      graphics.drawImage(this.app.gameImages.cloudImage, this.getWidth() / 2, 130 + yOffset, Graphics.HCENTER | Graphics.VCENTER);
      graphics.setColor(HIGHLIGHT_COLOR);
      if (this.screenMode == MODE_MAIN) {
         // Without a paused game, the main list draws no box for item 0, and the boxes for items 1
         // to 5 sit at y 114, 129, 144, 159 and 174.
         if (!this.gamePaused) {
            graphics.drawImage(this.app.gameImages.menuFontImages[5], 57, 95 + yOffset, 0);
            graphics.drawImage(this.app.gameImages.menuFontImages[0], 47, 125 + yOffset, 0);
            graphics.drawImage(this.app.gameImages.menuFontImages[2], 69, 156 + yOffset, 0);
            int left = 45;
            int boxHeight = 13;
            if (this.selectedItem == 1) {
               graphics.drawRoundRect(left + 6, 94 + yOffset, 68, boxHeight, 10, 10);
            } else if (this.selectedItem == 2) {
               graphics.drawRoundRect(left + 10, 109 + yOffset, 58, boxHeight, 10, 10);
            } else if (this.selectedItem == 3) {
               graphics.drawRoundRect(left - 1, 124 + yOffset, 78, boxHeight, 10, 10);
            } else if (this.selectedItem == 4) {
               graphics.drawRoundRect(left + 19, 139 + yOffset, 40, boxHeight, 10, 10);
            }

            if (this.selectedItem == 5) {
               graphics.drawRoundRect(left + 18, 154 + yOffset, 40, boxHeight, 10, 10);
            }
         } else {
            graphics.drawImage(this.app.gameImages.menuFontImages[1], 57, 90 + yOffset, 0);
            graphics.drawImage(this.app.gameImages.menuFontImages[0], 47, 133 + yOffset, 0);
            graphics.drawImage(this.app.gameImages.menuFontImages[2], 69, 162 + yOffset, 0);
            int left = 45;
            int boxHeight = 13;
            if (this.selectedItem == 0) {
               graphics.drawRoundRect(left + 12, 88 + yOffset, 55, boxHeight, 10, 10);
            } else if (this.selectedItem == 1) {
               graphics.drawRoundRect(left + 7, 103 + yOffset, 68, boxHeight, 10, 10);
            } else if (this.selectedItem == 2) {
               graphics.drawRoundRect(left + 10, 118 + yOffset, 58, boxHeight, 10, 10);
            } else if (this.selectedItem == 3) {
               graphics.drawRoundRect(left - 1, 132 + yOffset, 78, boxHeight, 10, 10);
            } else if (this.selectedItem == 4) {
               graphics.drawRoundRect(left + 18, 147 + yOffset, 40, boxHeight, 10, 10);
            }

            if (this.selectedItem == 5) {
               graphics.drawRoundRect(left + 18, 160 + yOffset, 40, boxHeight, 10, 10);
            }
         }
      } else if (this.screenMode == MODE_SUB) {
         if (this.soundOn) {
            graphics.drawImage(this.app.gameImages.menuFontImages[4], 50, 110 + yOffset, 0);
         } else {
            graphics.drawImage(this.app.gameImages.menuFontImages[3], 51, 109 + yOffset, 0);
         }

         graphics.drawImage(this.app.gameImages.menuFontImages[6], 60, 140 + yOffset, 0);
         // The box sits at y 130 around the sound line for item 0, or at y 160 around the back
         // line for item 1.
         switch(this.selectedItem) {
         case 0:
            graphics.drawRoundRect(45, 110 + yOffset, 73, 13, 10, 10);
            break;
         case 1:
            graphics.drawRoundRect(55, 140 + yOffset, 45, 13, 10, 10);
         }
      }

      // Header and footer are drawn last so they stay on top.
      graphics.drawImage(this.app.gameImages.footerImage, 3, 208 - 2, Graphics.BOTTOM | Graphics.LEFT);
      graphics.drawImage(this.app.gameImages.headerImage, 3, 0, 0);
   }

   protected void keyPressed(int keyCode) {
      switch(this.getGameAction(keyCode)) {
      case UP:
         // UP stops at 0. In the main list without a paused game, item 0 is skipped: from item 1
         // the cursor drops to 0 and is put back at 1, so it stays on item 1 and a repaint still
         // follows.
         if (this.selectedItem > 0) {
            --this.selectedItem;
            if (this.screenMode == MODE_MAIN && !this.gamePaused && this.selectedItem == 0) {
               this.selectedItem = 1;
            }

            if (this.screenMode == MODE_SUB && this.selectedItem > 1) {
               this.selectedItem = 1;
            }

            this.repaint();
         }
         break;
      case DOWN:
         // The bound 5 fits the main list. In the sub list, a step from 1 to 2 is clamped back to
         // 1, so DOWN on the last sub item leaves it there.
         if (this.selectedItem < 5) {
            ++this.selectedItem;
            if (this.screenMode == MODE_SUB && this.selectedItem > 1) {
               this.selectedItem = 1;
            }

            this.repaint();
         }
         break;
      case FIRE:
         if (this.screenMode == MODE_MAIN) {
            switch(this.selectedItem) {
            case 0:
               this.app.resumeGame();
               break;
            case 1:
               this.app.restartGame(false);
               break;
            case 2:
               // Switching lists puts the cursor on the sound item.
               this.screenMode = MODE_SUB;
               this.selectedItem = 0;
               this.repaint();
               break;
            case 3:
               this.app.showHighScores();
               break;
            case 4:
               this.app.showHelp();
               break;
            case 5:
               try {
                  // Any exception from destroyApp is printed, and the menu stays in place.
                  this.app.destroyApp(true);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else {
            switch(this.selectedItem) {
            case 0:
               // The toggle works only once app.soundsLoaded is set. Before that, FIRE on this
               // item does nothing.
               if (this.app.soundsLoaded) {
                  this.soundOn = !this.soundOn;
                  this.repaint();
               }
               break;
            case 1:
               // Going back puts the cursor on the first reachable main item: 1 without a paused
               // game, otherwise 0.
               this.screenMode = MODE_MAIN;
               if (this.screenMode == MODE_MAIN && !this.gamePaused) {
                  this.selectedItem = 1;
               } else {
                  this.selectedItem = 0;
               }

               this.repaint();
			   break;
			default:
				break;
            }
         }
      }

   }
}
