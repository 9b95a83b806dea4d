/*
 * Writes a Parcel as a run of sections and reads it back the same way. Each section header is a
 * length int followed by a key int. beginSection back-fills the length of the previous section
 * once the next one starts. findSection walks headers from readPosition, jumping whole sections
 * until the wanted key appears. fork makes a nested reader over the bytes from the current parcel
 * position and passes on the same three slots.
 */
package app.parcel2;

import app.util.LogHelper;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.IntSlot;

public final class ParcelSectionWriter extends SectionWriterBase {
   public final Parcel parcel;
   public final int startPosition;
   public final int endPosition;
   public int readPosition;
   public final String indent;
   public int currentSection;
   /**
    * Maps each section key to the parcel position of its header, so beginSection can return there
    * and write the length.
    */
   public final SparseIntArray sectionOffsets;
   public int nextSectionKey;

   @Override
   public final ParcelSectionWriter fork() {
      // The child ends at this reader's readPosition, or at endPosition while nothing has been
      // read yet. Its indent is built from this one's plus two spaces.
      return new ParcelSectionWriter(this.parcel, this.parcel.dataPosition(), this.readPosition == this.startPosition ? this.endPosition : this.readPosition, LogHelper.buildIndent(new StringBuilder(), this.indent, "  "), this.slotA, this.slotB, this.slotC);
   }

   // Each section starts with its length and key; whole sections are skipped until the key matches.
   @Override
   public final boolean findSection(int key) {
      while(this.readPosition < this.endPosition) {
         int thisKey = this.nextSectionKey;
         if(thisKey == key) {
            return true;
         }

         // Stops early once the pending key's decimal text sorts after the wanted key's, so
         // sections are expected in that order.
         if(String.valueOf(thisKey).compareTo(String.valueOf(key)) > 0) {
            return false;
         }

         int readPosition = this.readPosition;
         Parcel parcel = this.parcel;
         parcel.setDataPosition(readPosition);
         int sectionLength = parcel.readInt();
         this.nextSectionKey = parcel.readInt();
         // The stored length includes the 8 header bytes. A header at 100 with length 40 moves the
         // reader to the next header at 140.
         this.readPosition += sectionLength;
      }

      return this.nextSectionKey == key;
   }

   // Writes the length of the previous section back into its header before starting the new one.
   @Override
   public final void beginSection(int key) {
      int currentSection = this.currentSection;
      SparseIntArray sectionOffsets = this.sectionOffsets;
      Parcel parcel = this.parcel;
      // currentSection is -1 until the first call, so the first section has no predecessor to
      // patch.
      if(currentSection >= 0) {
         int currentSectionPosition = sectionOffsets.get(currentSection);
         int nextPosition = parcel.dataPosition();
         parcel.setDataPosition(currentSectionPosition);
         parcel.writeInt(nextPosition - currentSectionPosition);
         parcel.setDataPosition(nextPosition);
      }

      this.currentSection = key;
      sectionOffsets.put(key, parcel.dataPosition());
      // Placeholder length, overwritten when the next section begins.
      parcel.writeInt(0);
      parcel.writeInt(key);
   }

   public ParcelSectionWriter(Parcel parcel) {
      // Reads from the parcel's current position up to its data size, with no indent and fresh
      // slots.
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntSlot(), new IntSlot(), new IntSlot());
   }

   public ParcelSectionWriter(Parcel parcel, int startPosition, int endPosition, String indent, IntSlot slotA, IntSlot slotB, IntSlot slotC) {
      super(slotA, slotB, slotC);
      this.sectionOffsets = new SparseIntArray();
      this.currentSection = -1;
      this.nextSectionKey = -1;
      this.parcel = parcel;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.readPosition = startPosition;
      this.indent = indent;
   }
}
