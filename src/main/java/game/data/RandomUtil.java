/*
 * Shares one Random. Both methods take the absolute value of nextInt() modulo bound, and nextShort
 * casts the result to short.
 */
package game.data;

import java.util.Random;

public class RandomUtil {
   private static Random random = new Random();

   public static int nextInt(int bound) {
      return Math.abs(random.nextInt()) % bound;
   }

   public static short nextShort(int bound) {
      return (short)(Math.abs(random.nextInt()) % bound);
   }
}
