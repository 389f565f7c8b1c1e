/*
 * Loads every image the game draws from resources into public fields that other classes read
 * directly. loadCreditsImages fetches the splash, header, footer and loading images, which the
 * loading screen draws. loadGameImages fetches the rest and raises loadStep from 0 to 80 along the
 * way, so progress can be read through getLoadStep. Animated images come as horizontal strips that
 * splitSprite cuts into frame arrays. Failures are printed rather than thrown.
 */
package game.data;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Image;

// Loads and holds the game's images.
public class GameImages {
   private static final String BRAK_WALK_IMAGE = "/images/brak/brak_walk.png";
   private static final String BRAK_BET_IMAGE = "/images/brak/brak_bet.png";
   private static final String BRAK_DIE_IMAGE = "/images/brak/brak_die.png";
   private static final int BRAK_WALK_FRAMES = 4;
   private static final int BRAK_BET_FRAMES = 5;
   private static final int BRAK_DIE_FRAMES = 5;
   private static String PIG_WALK_IMAGE = "/images/new/pyatak_walk.png";
   private static String PIG_BER_IMAGE = "/images/new/pyatak_ber.png";
   private static String PIG_BIT_IMAGE = "/images/new/pyatak_bit.png";
   private static String PIG_POP_IMAGE = "/images/new/pyatak_pop.png";
   private static final int PIG_WALK_FRAMES = 6;
   private static final int PIG_BER_FRAMES = 5;
   private static final int PIG_BIT_FRAMES = 5;
   private static final int PIG_POP_FRAMES = 6;
   private static final String FOOTER_IMAGE = "/images/credits/nikitova.png";
   private static final String CONGRATS_IMAGE = "/images/credits/congratulations.png";
   private static final String MAIN_BG_IMAGE = "/images/credits/mainBG.png";
   private static final String HEADER_IMAGE = "/images/credits/nikitova3.png";
   private static final String CLOUD_IMAGE = "/images/credits/oblako.png";
   private static final String PIG01_IMAGE = "/images/credits/pig01.png";
   private static final String PIG02_IMAGE = "/images/credits/pig02.png";
   private static final String RESULTS_IMAGE = "/images/credits/results.png";
   private static final String TITLE_IMAGE = "/images/credits/title.png";
   private static final String LOADING_IMAGE = "/images/credits/loading.png";
   private static final String SPLASH_IMAGE = "/images/credits/splash.png";
   private static final String BACKGROUND_IMAGE = "/images/background/background.png";
   private static final String TREE_IMAGE = "/images/background/tree.png";
   private static final String TARGET_IMAGE = "/images/target/target.png";
   private static final int TARGET_FRAMES = 3;
   private static final String MENU_FONT_PREFIX = "/images/menu/font0";
   private static final int MENU_FONT_COUNT = 7;
   private static final String FLY_PREFIX = "/images/fly/fly";
   private static final String FLY_IMAGE = "/images/fly/fly.png";
   private static final int FLY_FRAMES = 4;
   private static final String BIGFLY_PREFIX = "/images/fly/bigfly";
   private static final String BIGFLY_IMAGE = "/images/fly/bigfly.png";
   private static final int BIGFLY_FRAMES = 4;
   /**
    * loadGameImages reads these LIFE and FIRE values, as it does the BRAK and PIG ones above.
    */
   private static String LIFE_PREFIX = "/images/lives/lifes000";
   /**
    * LIFE_COUNT sets both the array length and how many numbered life files are read.
    */
   private static int LIFE_COUNT = 2;
   private static String FIRE_IMAGE = "/images/fire/fire.png";
   private static int FIRE_FRAMES = 4;
   public Image[] brakWalkFrames;
   public Image[] brakBetFrames;
   public Image[] brakDieFrames;
   public Image[] pigWalkFrames;
   public Image[] pigBerFrames;
   public Image[] pigPopFrames;
   public Image[] pigBitFrames;
   public Image footerImage;
   public Image congratsImage;
   public Image mainBgImage;
   public Image headerImage;
   public Image cloudImage;
   public Image pig01Image;
   public Image pig02Image;
   public Image resultsImage;
   public Image titleImage;
   public Image loadingImage;
   public Image[] backgroundFrames;
   public Image treeImage;
   public Image[] targetFrames;
   public Image[] menuFontImages;
   public Image[] flyFrames;
   public Image[] bigFlyFrames;
   public Image[] lifeFrames;
   public Image[] fireFrames;
   public Image splashImage;
   /**
    * Written only by loadGameImages, at values from 6 to 80 that rise with each image. It stays 0
    * until the main background has loaded, and it keeps its last value if loading stops.
    */
   private int loadStep = 0;

   public int getLoadStep() {
      return this.loadStep;
   }

   // cuts a horizontal sprite strip into equally wide frames
   private Image[] splitSprite(String sprite, int frameCount, Image[] frames) {
      try {
         Image strip = Image.createImage(sprite);
         frames = new Image[frameCount];
         int frameWidth = strip.getWidth() / frameCount;
         int frameHeight = strip.getHeight();

         for(int i = 0; i < frameCount; ++i) {
            // Each frame starts as a blank image filled with ARGB 0, which is fully transparent,
            // so transparent strip pixels stay see-through.
            frames[i] = DirectUtils.createImage(frameWidth, frameHeight, 0);
            // Drawing the whole strip shifted left by i frame widths puts frame i's slice at the
            // origin, and the frame's size clips the rest. For example, frame 2 of 24-pixel frames
            // is drawn at x -48 and shows strip columns 48 to 71.
            DirectUtils.getDirectGraphics(frames[i].getGraphics()).drawImage(strip, -i * frameWidth, 0, 0, 0);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return frames;
   }

   /**
    * Loads the game's images in one fixed order and updates loadStep after each one. Everything
    * sits in one try block, so a failing single image stops all later loads. A failing strip does
    * not stop them, since splitSprite catches its own exceptions.
    */
   public void loadGameImages() {
      try {
         StringBuffer pathBuffer = new StringBuffer();
         String extension = ".png";
         this.mainBgImage = Image.createImage("/images/credits/mainBG.png");
         this.loadStep = 6;
         this.brakWalkFrames = this.splitSprite(BRAK_WALK_IMAGE, BRAK_WALK_FRAMES, this.brakWalkFrames);
         this.loadStep = 10;
         this.brakBetFrames = this.splitSprite(BRAK_BET_IMAGE, BRAK_BET_FRAMES, this.brakBetFrames);
         this.loadStep = 14;
         this.brakDieFrames = this.splitSprite(BRAK_DIE_IMAGE, BRAK_DIE_FRAMES, this.brakDieFrames);
         this.loadStep = 19;
         this.pigWalkFrames = this.splitSprite(PIG_WALK_IMAGE, PIG_WALK_FRAMES, this.pigWalkFrames);
         this.loadStep = 25;
         this.pigBerFrames = this.splitSprite(PIG_BER_IMAGE, PIG_BER_FRAMES, this.pigBerFrames);
         this.loadStep = 29;
         this.pigBitFrames = this.splitSprite(PIG_BIT_IMAGE, PIG_BIT_FRAMES, this.pigBitFrames);
         this.loadStep = 36;
         this.pigPopFrames = this.splitSprite(PIG_POP_IMAGE, PIG_POP_FRAMES, this.pigPopFrames);
         this.loadStep = 43;
         this.congratsImage = Image.createImage("/images/credits/congratulations.png");
         this.loadStep = 46;
         this.cloudImage = Image.createImage("/images/credits/oblako.png");
         this.loadStep = 50;
         this.pig02Image = Image.createImage("/images/credits/pig02.png");
         this.loadStep = 53;
         this.resultsImage = Image.createImage("/images/credits/results.png");
         this.loadStep = 55;
         this.treeImage = Image.createImage("/images/background/tree.png");
         this.loadStep = 58;
         this.backgroundFrames = this.splitSprite("/images/background/background.png", 4, this.backgroundFrames);
         this.loadStep = 63;
         this.targetFrames = this.splitSprite("/images/target/target.png", 3, this.targetFrames);
         this.loadStep = 65;
         // The seven menu images are separate files named by index: i = 0 builds
         // /images/menu/font01.png, and i = 6 builds /images/menu/font07.png.
         this.menuFontImages = new Image[7];

         for(int i = 0; i < 7; ++i) {
            // The buffer is reused across paths, so it is emptied before each one.
            pathBuffer.setLength(0);
            pathBuffer.append("/images/menu/font0").append(i + 1).append(extension);
            String path = pathBuffer.toString();
            this.menuFontImages[i] = Image.createImage(path);
         }

         this.loadStep = 69;
         this.flyFrames = this.splitSprite("/images/fly/fly.png", 4, this.flyFrames);
         this.loadStep = 72;
         this.bigFlyFrames = this.splitSprite("/images/fly/bigfly.png", 4, this.bigFlyFrames);
         this.loadStep = 75;
         // Life images follow the same naming with LIFE_PREFIX: with LIFE_COUNT 2, the paths end
         // in lifes0001.png and lifes0002.png.
         this.lifeFrames = new Image[LIFE_COUNT];

         for(int i = 0; i < LIFE_COUNT; ++i) {
            pathBuffer.setLength(0);
            pathBuffer.append(LIFE_PREFIX).append(i + 1).append(extension);
            String path = pathBuffer.toString();
            this.lifeFrames[i] = Image.createImage(path);
         }

         this.loadStep = 78;
         this.fireFrames = this.splitSprite(FIRE_IMAGE, FIRE_FRAMES, this.fireFrames);
         this.loadStep = 80;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * LoadingCanvas.paint draws all four of these and MenuCanvas.paint draws the first three, so
    * this has to finish before either screen paints.
    */
   public void loadCreditsImages() {
      try {
         this.splashImage = Image.createImage("/images/credits/splash.png");
         this.footerImage = Image.createImage("/images/credits/nikitova.png");
         this.headerImage = Image.createImage("/images/credits/nikitova3.png");
         this.loadingImage = Image.createImage("/images/credits/loading.png");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
