/*
 * Keeps scores and a player id in two record stores opened in the constructor. Each score record
 * is an int score followed by a UTF name. The class is its own comparator, so enumerations over
 * scores come back highest first. addScore only appends, while getTopScores reads the best ten and
 * deletes the others, so the store grows until that is called. Errors are printed, and methods
 * that return a value fall back to a default.
 */
package game.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScoreStore implements RecordComparator {
   private RecordStore scoreStore = null;
   private RecordStore idStore = null;
   public static String lastMessage = null;

   // orders records by their leading score, highest first
   public int compare(byte[] first, byte[] second) {
      ByteArrayInputStream firstBytes = new ByteArrayInputStream(first);
      DataInputStream firstInput = new DataInputStream(firstBytes);
      ByteArrayInputStream secondBytes = new ByteArrayInputStream(second);
      DataInputStream secondInput = new DataInputStream(secondBytes);
      int firstScore = 0;
      int secondScore = 0;

      try {
         firstScore = firstInput.readInt();
         secondScore = secondInput.readInt();
      } catch (EOFException e) {
         System.out.println(e);
         e.printStackTrace();
      } catch (IOException e) {
         System.out.println(e);
         e.printStackTrace();
      }

      if(firstScore < secondScore) {
         return 1;
      } else if(firstScore > secondScore) {
         return -1;
      } else {
         return 0;
      }
   }

   /**
    * Both stores are created if absent. If opening fails, the error is printed and the fields stay
    * null.
    */
   public ScoreStore() {
      try {
         this.scoreStore = RecordStore.openRecordStore("scores", true);
         this.idStore = RecordStore.openRecordStore("id", true);
      } catch (RecordStoreException e) {
         System.out.println(e);
         e.printStackTrace();
      }

   }

   // returns the stored player id, storing a new random one on first use
   public int getPlayerId() {
      int playerId = RandomUtil.nextInt(16777215);

      try {
         if(this.idStore.getNumRecords() != 0) {
            RecordEnumeration records = this.idStore.enumerateRecords(null, null, false);

            while(records.hasNextElement()) {
               int recordId = records.nextRecordId();
               ByteArrayInputStream bytes = new ByteArrayInputStream(this.idStore.getRecord(recordId));
               DataInputStream input = new DataInputStream(bytes);
               playerId = input.readInt();
            }
            records.destroy();
         } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);

            try {
               output.writeInt(playerId);
            } catch (IOException e) {
               e.printStackTrace();
            }

            byte[] data = bytes.toByteArray();

            try {
               this.idStore.addRecord(data, 0, data.length);
            } catch (RecordStoreException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return playerId;
   }

   /**
    * Appends one record without checking rank or count.
    */
   public void addScore(int score, String name) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(bytes);

      try {
         output.writeInt(score);
         output.writeUTF(name);
      } catch (IOException e) {
         System.out.println(e);
         e.printStackTrace();
      }

      byte[] data = bytes.toByteArray();

      try {
         this.scoreStore.addRecord(data, 0, data.length);
      } catch (RecordStoreException e) {
         System.out.println(e);
         e.printStackTrace();
      }

   }

   /**
    * Fewer than ten records always qualify. Otherwise the lowest stored score is found, and the
    * new score must beat it strictly: with a lowest of 120, a score of 120 returns false and 121
    * returns true. If no record is below the 1000000 starting value, the answer is also true. Any
    * failure returns false.
    */
   public boolean isHighScore(int score) {
      try {
         RecordEnumeration records = this.scoreStore.enumerateRecords(null, this, false);
         int count = this.scoreStore.getNumRecords();
         if(count < 10) {
            records.destroy();
            return true;
         } else {
            int lowest = 1000000;

            while(records.hasNextElement()) {
               int recordId = records.nextRecordId();
               ByteArrayInputStream bytes = new ByteArrayInputStream(this.scoreStore.getRecord(recordId));
               DataInputStream input = new DataInputStream(bytes);
               lowest = Math.min(lowest, input.readInt());
            }
            records.destroy();

            if(lowest == 1000000) {
               return true;
            } else {
               return score > lowest;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   // returns name/score pairs of the best ten and deletes the rest
   public String[][] getTopScores() {
      try {
         String[][] scores = new String[this.scoreStore.getNumRecords()][2];
         // A snapshot, so the deletions below do not rebuild the enumeration under the loop.
         RecordEnumeration records = this.scoreStore.enumerateRecords(null, this, false);

         for(int i = 0; records.hasNextElement(); ++i) {
            int recordId = records.nextRecordId();
            if(i >= 10) {
               this.scoreStore.deleteRecord(recordId);
            } else {
               ByteArrayInputStream bytes = new ByteArrayInputStream(this.scoreStore.getRecord(recordId));
               DataInputStream input = new DataInputStream(bytes);
               int score = input.readInt();
               String name = input.readUTF();
               scores[i][0] = name;
               scores[i][1] = String.valueOf(score);
            }
         }
         records.destroy();

         return scores;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The count is taken once. Each pass then opens a fresh enumeration, takes its first record id
    * (the highest remaining), destroys the enumeration and deletes that record, so no enumeration
    * outlives a deletion.
    */
   public void clearScores() {
      try {
         int count = this.scoreStore.getNumRecords();

         for(int i = 0; i < count; ++i) {
            RecordEnumeration records = this.scoreStore.enumerateRecords(null, this, false);
            int recordId = records.nextRecordId();
            records.destroy();
            this.scoreStore.deleteRecord(recordId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Counts every record, including any beyond ten that getTopScores has not yet removed. Returns
    * 0 on failure.
    */
   public int getScoreCount() {
      try {
         return this.scoreStore.getNumRecords();
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }
}
