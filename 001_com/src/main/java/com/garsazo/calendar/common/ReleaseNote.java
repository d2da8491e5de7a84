/*
 * Turns a release-history XML string into a list of ReleaseNote objects. parse builds the tree
 * without loading external entities or DTDs, then collect walks it recursively, passing down the
 * current note and the enclosing element's name. Text under number, date and update fills that
 * note, and each version element starts a fresh note and adds it to the list after its children.
 */
package com.garsazo.calendar.common;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class ReleaseNote {

  private String number;
  private String date;
  private ArrayList updates;

  public static ArrayList parse(String xml) {
    
    Document doc = null;
    StringReader reader = new StringReader(xml);
    SAXBuilder builder;
    ArrayList result =  new ArrayList();
    
    // Blank input skips parsing and yields an empty list; a parse error is printed and also yields
    // an empty list, because collect runs only after build succeeds.
    if(xml.trim().length() > 0) {
      builder = new SAXBuilder();
      // Do not resolve external entities or DTDs
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      
      try {
        doc = builder.build(reader);
        
        collect(result, new ReleaseNote(), "", doc, 0);
      } catch(JDOMException e) {
        e.printStackTrace();
      } catch(IOException ie) {
        ie.printStackTrace();
      }
    }
    
    return result;
  }
  
  /**
   * prefix is the name of the element holding cur, so a text node knows which field it fills; for
   * example, <version><number>1.2</number><update>A</update><update>B</update></version> gives one
   * note with number 1.2, an empty date and updates [A, B].
   */
  private static void collect(ArrayList stack, ReleaseNote info, String prefix, Object cur, int level) {
    Iterator sIt;
    Element pe;
    String peName;
    Document doc;
    Text t;
    
    if(cur instanceof Element) {
      pe = (Element)cur;
      if(pe.getName().equals("version")) {
        info = new ReleaseNote();
      }
      peName = pe.getName();
      sIt = pe.getContent().iterator();
      while(sIt.hasNext()) {
        collect(stack, info, peName, sIt.next(), level + 1);
      }
      if(pe.getName().equalsIgnoreCase("version")) {
        stack.add(info);
      }
    } else if(cur instanceof Document) {
      doc = (Document)cur;
      sIt = doc.getContent().iterator();
      while(sIt.hasNext()) {
        collect(stack, info, prefix, sIt.next(), level + 1);
      }
    } else if(cur instanceof Text) {
      t = (Text)cur;
      // number and date keep only the last text node under them, while every update text is
      // appended.
      if(prefix.equals("number")) {
        info.number = t.getText();
      } else if(prefix.equals("date")) {
        info.date = t.getText();
      } else if(prefix.equals("update")) {
        info.updates.add(t.getText());
      }
    }
  }
  
  public final String getNumber() {
    return this.number;
  }
  
  public final String getDate() {
    return this.date;
  }
  
  public final ArrayList getUpdates() {
    return this.updates;
  }
  
  public ReleaseNote() {
    this.number = "";
    this.date = "";
    this.updates = new ArrayList();
  }
  

  public static ArrayList parseHistory(String xml) { return parse(xml); }

  public final String getVersion() { return getNumber(); }

  public final String getReleaseDate() { return getDate(); }

  public final ArrayList getChanges() { return getUpdates(); }

}
