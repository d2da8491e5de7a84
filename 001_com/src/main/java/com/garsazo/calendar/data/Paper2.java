package com.garsazo.calendar.data;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.PaperDao;
import com.garsazo.calendar.common.PlatformUtil;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * The paper size available in the system. The name, width and height represents the paper size.
 */
public final class Paper2 {

   /**
    * Stays -1 until an id is set. In that state updateDefaultFlag only matches a stored key of
    * "-1".
    */
   private long id = -1L;
   private String name = "";

   /**
    * Width and height are in millimetres, as toString prints them.
    */
   private int width = 1;
   private int height = 1;

   /**
    * Within this class only updateDefaultFlag writes this, so it stays false until that runs.
    */
   private boolean defaultFlag = false;


   /**
    * Returns the string representation for this paper size.
    *
    * @return The string representation for this paper size as "Name (Width mm x Height mm)".
    */
   public final String toString () {
      // An A4 paper of 210 by 297 prints as "A4 (210mm x 297mm)".
      StringBuffer buf = new StringBuffer();
      buf.append(name);
      buf.append(" (");
      buf.append(width);
      buf.append("mm x ");
      buf.append(height);
      buf.append("mm)");
      return buf.toString();
   }

   /**
    * Returns the xml representation of this paper size
    *
    * @return The xml representation for this paper size as :
    *         <paper>
    *         <id>1</id>
    *         <name>A4</name>
    *         <width>800<width>
    *         <height>800<height>
    *         <default>true</default>
    *         </paper>
    */
   protected final String toXml () {
      StringBuffer buf = new StringBuffer();
      buf.append("<paper>");
      buf.append("<id>").append(id).append("</id>");
      // Only the name is escaped. The other values are numbers or a boolean and need no escaping.
      buf.append("<name>").append(PlatformUtil.escapeXml(name)).append("</name>");
      buf.append("<width>").append(width).append("</width>");
      buf.append("<height>").append(height).append("</height>");
      buf.append("<default>").append(defaultFlag).append("</default>");
      buf.append("</paper>");
      return buf.toString();
   }

   /**
    * Updates the default status of this object by checking with the license manager instance.
    *
    * @param connection Databse connection for this method to work.
    */
   public final void updateDefaultFlag (Connection connection) {
      LicenseManager manager = new LicenseManager();
      manager.setKeyName("DEFAULT_PAPER");
      manager.load(connection);

      // The stored key is compared with the id in decimal form, so id 3 matches "3". Any other
      // value clears the flag.
      if (manager.getKeyValue().equalsIgnoreCase(this.id + "")) {
         this.defaultFlag = true;
      } else {
         this.defaultFlag = false;
      }
   }

   // Instance methods
   /**
    * Loads the state of this Paper class by its id and refreshes its default flag.
    *
    * @param connection The database connection for this nethid to work.
    */
   public final void load (Connection connection) {
      PaperDao dao = new PaperDao();
      dao.loadPaper(connection, this);
      // This runs after the DAO load so the flag reflects the state just loaded.
      this.updateDefaultFlag(connection);
   }

   /**
    * Returns all the papers available in the system.
    *
    * @param connection    The database connection for this method to work.
    * @param sortByDefault Currently ignored.
    * @return The arraylist of paper size.
    * @throws com.garsazo.calendar.common.DataException Error occured when returning the papers.
    */
   public static ArrayList loadAll (Connection connection, boolean sortByDefault) throws DataException {
      PaperDao dao = new PaperDao();

      // Always passes false, whatever sortByDefault holds.
      ArrayList papers = dao.listPapers(connection, false);

      return papers;
   }


   /**
    * @return The id of this paper
    */
   public final long getId () {
      return this.id;
   }

   /**
    * Sets the id this paper
    *
    * @param id The id this paper
    */
   public final void setId (long id) {
      this.id = id;
   }

   /**
    * Sets the name this paper object
    *
    * @param name This name for this paper object
    */
   public final void setName (String name) {
      this.name = name;
   }

   /**
    * @return The height of this paper
    */
   public final int getHeight () {
      return this.height;
   }

   /**
    * Sets the height to this paper object
    *
    * @param height The height to set to this paper object
    */
   public final void setHeight (int height) {
      this.height = height;
   }

   /**
    * @return The width of this paper
    */
   public final int getWidth () {
      return this.width;
   }

   /**
    * Sets the width to this paper object
    *
    * @param width The width to set to this paper object
    */
   public final void setWidth (int width) {
      this.width = width;
   }

}
