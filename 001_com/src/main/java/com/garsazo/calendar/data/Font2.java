package com.garsazo.calendar.data;

/**
 * A font installed through the font dialog: a row of the FONT table.
 *
 */
public final class Font2 {

   private long id = -1L; //The internal id of this font
   private String name = ""; //The name shown in the font list
   private String file = ""; //The font file, in the resource folder

   public final long getId () {
      return id;
   }

   public final void setId (long id) {
      this.id = id;
   }

   public final String getName () {
      return name;
   }

   public final void setName (String name) {
      this.name = name;
   }

   public final String getFile () {
      return file;
   }

   public final void setFile (String file) {
      this.file = file;
   }

   public final String getFileName () {
      return file;
   }

   public final void setFileName (String file) {
      this.file = file;
   }
}
