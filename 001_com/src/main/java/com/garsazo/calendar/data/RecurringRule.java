package com.garsazo.calendar.data;

import com.garsazo.calendar.common.PlatformUtil;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * This object represents the recurring event. It saves the begin date and end date, the frequence and also the rule itself.
 */
public final class RecurringRule {

   private DayBox rule;
   private int repeat;
   private int interval;
   private Timestamp startDate;
   private Timestamp endDate;

   /**
    * @return The daybox of this recurring rule
    */
   public final DayBox getRule () {
      return rule;
   }

   /**
    * Sets the daybox of this recurring rule object
    *
    * @param rule The daybox of this recurring rule object
    */
   public final void setRule (DayBox rule) {
      this.rule = rule;
   }

   /**
    * @return The end date of this rule
    */
   public final Timestamp getEndDate () {
      return endDate;
   }

   /**
    * Sets the end date to this recurring rule
    *
    * @param endDate the end date for this recurring rule
    */
   public final void setEndDate (Timestamp endDate) {
      this.endDate = endDate;
   }

   /**
    * @return The start date of this rule
    */
   public final Timestamp getStartDate () {
      return startDate;
   }

   /**
    * Sets the start date to this recurring rule
    *
    * @param startDate the start date for this recurring rule
    */
   public final void setStartDate (Timestamp startDate) {
      this.startDate = startDate;
   }

   /**
    * @return The interval of this rule
    */
   public final int getInterval () {
      return interval;
   }

   /**
    * Sets the interval to this recurring rule
    *
    * @param interval the interval for this recurring rule
    */
   public final void setInterval (int interval) {
      this.interval = interval;
   }

   /**
    * @return The repeat value of this rule
    */
   public final int getRepeat () {
      return repeat;
   }

   /**
    * Sets the repeat to this recurring rule
    *
    * @param repeat the repeat for this recurring rule
    */
   public final void setRepeat (int repeat) {
      this.repeat = repeat;
   }

   /**
    * Parse the xml specified as a string resulting the ArrayList of parsed ReccuringRule object which interpret the xml data that is defined inside of the xml data.
    *
    * @param xml The XML representation of recurring rule.
    * @return The arraylist of parsed recuring rule objects.
    */
   public static ArrayList parse (String xml) {
      ArrayList rules = new ArrayList();

      if (xml.trim().length() > 0) {
         try {
            StringReader sreader = new StringReader(xml);
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(sreader);

            RecurringRule.parseNode(rules, new RecurringRule(), "", doc, 0, xml);
         } catch (IOException e) {
            e.printStackTrace();
         } catch (JDOMException e) {
            e.printStackTrace();
         }
      }

      return rules;
   }

   //A helper method that helps to traverse the xml data that is defines inside of the xml element represented by the object specified as a parameter.
   //The xmlobject here actually represents a Document or Element object
   private static void parseNode (ArrayList rules, RecurringRule rule, String parentNodeName, Object xmlObject, int depth, String xml) {
      if (xmlObject instanceof Element) {
         Element element = (Element) xmlObject;

         if (element.getName().equals("recurring")) {
            rule = new RecurringRule();
         }

         String elementName = element.getName();
         if (!elementName.equals("recurringbox")) {

            List list = element.getContent();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
               RecurringRule.parseNode(rules, rule, elementName, iter.next(), depth + 1, xml);
            }
         } else {
            String inside = PlatformUtil.elementToXml(element);
            ArrayList boxes = DayBox.parseRecurringBoxes(inside);
            if (boxes.size() == 1) {
               rule.rule = (DayBox) boxes.get(0);
            }
         }

         if (element.getName().equalsIgnoreCase("recurring")) {
            rules.add(rule);
         }
      } else if (xmlObject instanceof Document) {
         Document doc = (Document) xmlObject;
         List list = doc.getContent();
         Iterator iter = list.iterator();
         while (iter.hasNext()) {
            RecurringRule.parseNode(rules, rule, parentNodeName, iter.next(), depth + 1, xml);
         }
      } else if (xmlObject instanceof Text) {
         Text text = (Text) xmlObject;
         if (parentNodeName.equals("start_date")) {
            try {
               rule.startDate = Timestamp.valueOf(text.getText());
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            }
         } else if (parentNodeName.equals("end_date")) {
            try {
               rule.endDate = Timestamp.valueOf(text.getText());
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            }
         } else if (parentNodeName.equals("repeat")) {
            try {
               rule.repeat = Integer.parseInt(text.getText());
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
         } else if (parentNodeName.equals("every")) {
            try {
               rule.interval = Integer.parseInt(text.getText());
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * The xml representation of this object
    *
    * @param recEventId The recurring event id passed on to the xml of the daybox.
    * @return The xml reprssentation of this recurring event object
    */
   public final String toXml (long recEventId) {
      StringBuffer buf = new StringBuffer();
      buf.append("<recurring>");
         buf.append(PlatformUtil.replaceTag(rule.toXml("", recEventId),"daybox","recurringbox"));
         buf.append("<start_date>").append(startDate).append("</start_date>");
         buf.append("<end_date>").append(endDate).append("</end_date>");
         buf.append("<repeat>").append(repeat).append("</repeat>");
         buf.append("<every>").append(interval).append("</every>");
      buf.append("</recurring>");

      return buf.toString();
   }

   /**
    * The string representation of thie object for user to viewing
    *
    * @return The string representation of this object
    */
   public final String toString () {
      String label = "[" + PlatformUtil.formatDate(startDate, "Y.M.D") + "-" + PlatformUtil.formatDate(endDate, "Y.M.D") + "]";

      switch (interval) {
         case 0:
            label += " Every";
            break;
         case 1:
            label += " Every Two";
            break;
         case 2:
            label += " Every Three";
            break;
         case 3:
            label += " Every Four";
            break;
      }

      switch (repeat) {
         case 0:
            label += " Day";
            break;
         case 1:
            label += " Week";
            break;
         case 2:
            label += " Month";
            break;
         case 3:
            label += " Year";
            break;
         case 4:
            label += " Mon, Wed, Fri";
            break;
         case 5:
            label += " Tue, Thur";
            break;
         case 6:
            label += " Mon, Tue, Wed, Thur, Fri";
            break;
         case 7:
            label += " Sat, Sun";
            break;
      }

      if (rule.getIcon().length() > 0) {
         label += " - Image: " + rule.getIcon();
      } else {
         label += " - " + rule.getText();
      }

      return label;
   }

}
