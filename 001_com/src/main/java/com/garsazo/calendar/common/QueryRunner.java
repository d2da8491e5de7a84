/*
 * Groups three unrelated helpers. The first runs a reg query and splits its output into tokens.
 * The second hands out per-class sequence numbers from the uuidgenerator table through a JDBC
 * Connection supplied by the caller. The third passes files to a mail program, either by launching
 * a configured client or by writing a MIME .eml message into the temp folder. Only the SQL strings
 * are instance state.
 */
package com.garsazo.calendar.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryRunner
{
  private String selectUuidSql;
  private String updateUuidSql;
  private String insertUuidSql;
  
  public static final String[] runRegQuery(String query)
  {
    try
    {
      // The reader thread is started before waitFor and joined after it, so its output is complete
      // when split.
      Process process = Runtime.getRuntime().exec("reg query \"" + query);
      StreamReaderThread sh = new StreamReaderThread(process.getInputStream());
      sh.start();
      process.waitFor();
      sh.join();
      
      String[] args = splitArguments(sh.getOutput());
      // One token or none counts as no result, as does any exception, since all of them are
      // swallowed.
      if (args.length <= 1) return null;
      
      return args;
    }
    catch (Exception e) {}
    return null;
  }
  
  private static String[] splitArguments(String args)
  {
    List<String> matchList = new ArrayList();
    
    // Matches a run of non-space, non-quote characters, a double-quoted string or a single-quoted
    // string; for quoted matches only the text inside the quotes is kept. For example, a "b c" 'd'
    // gives a, b c and d.
    Pattern p = Pattern.compile("[^\\s\"']+|\"([^\"]*)\"|'([^']*)'");
    
    Matcher m = p.matcher(args);
    while (m.find())
    {
      if (m.group(1) != null) {
        matchList.add(m.group(1));
      } else if (m.group(2) != null) {
        matchList.add(m.group(2));
      } else {
        matchList.add(m.group());
      }
    }
    String[] result = new String[matchList.size()];
    
    int i = 0;
    for (String each : matchList) {
      result[(i++)] = each;
    }
    return result;
  }
  
  public QueryRunner()
  {
    selectUuidSql = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";
    updateUuidSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";
    insertUuidSql = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";
  }
  
  /**
   * Reads the stored number for the class, stores that value plus one and returns the new value.
   * For example, stored 104 gives 105. A class with no row gets a row holding 100.
   */
  public long nextUuid(Connection connection, String uuidClass)
    throws DataException
  {
    // 100 is both what a new class returns and what its row stores, so the second call for that
    // class returns 101.
    long uuid = 100L;
    try
    {
      PreparedStatement pstmt = connection.prepareStatement(selectUuidSql);
      pstmt.setString(1, uuidClass);
      ResultSet rs = pstmt.executeQuery();
      if (rs.next())
      {
        uuid = rs.getLong("uuid") + 1L;
        
        long updated = uuid;
        String finalUuidClass = uuidClass;
        Connection con = connection;
        QueryRunner self = this;
        try
        {
          PreparedStatement ustmt = con.prepareStatement(self.updateUuidSql);
          ustmt.setLong(1, updated);
          ustmt.setString(2, finalUuidClass);
          ustmt.executeUpdate();
          ustmt.close();
        }
        catch (SQLException e)
        {
          // SQL errors from the update or the insert are wrapped in DataException, like those of
          // the select.
          throw new DataException(e);
        }
      }
      else
      {
        long initial = 100L;
        String finalUuidClass = uuidClass;
        Connection con = connection;
        QueryRunner self = this;
        try
        {
          PreparedStatement istmt = con.prepareStatement(self.insertUuidSql);
          istmt.setString(1, finalUuidClass);
          istmt.setLong(2, initial);
          istmt.executeUpdate();
          istmt.close();
        }
        catch (SQLException e)
        {
          throw new DataException(e);
        }
      }
      rs.close();
      pstmt.close();
    }
    catch (SQLException e1)
    {
      throw new DataException(e1);
    }
    return uuid;
  }

  public long queryLong(Connection connection, String uuidClass)
    throws DataException
  {
    // Not a plain read: each call also advances the stored number.
    return nextUuid(connection, uuidClass);
  }

  /**
   * Hands the attachment to the mail client set in the e-mail settings
   * (EMAIL_CLIENT, EMAIL_EXE_PATH). False when no client program is set.
   */
  public static boolean tryMailAttachment(String path, String address)
  {
    // The program path comes from MainFrame.region and the client kind from
    // MainFrame.lastLanguage. An empty path, or one naming no existing file, returns false without
    // launching anything.
    String exe = com.garsazo.calendar.app.MainFrame.region;
    String client = com.garsazo.calendar.app.MainFrame.lastLanguage;
    if (exe == null || exe.length() == 0 || !new java.io.File(exe).exists()) return false;
    String[] command;
    // Thunderbird gets a -compose argument with the address and the file as a file: URI. Outlook
    // gets /a with the path. Any other client gets the path as its only argument.
    if (client.equalsIgnoreCase("thunderbird")) {
      command = new String[] {exe, "-compose", "to='" + address + "',attachment='" + new java.io.File(path).toURI() + "'"};
    } else if (client.equalsIgnoreCase("outlook")) {
      command = new String[] {exe, "/a", path};
    } else {
      command = new String[] {exe, path};
    }
    try
    {
      Runtime.getRuntime().exec(command);
      // True means only that the process started; its exit status is not awaited.
      return true;
    }
    catch (java.io.IOException e)
    {
      return false;
    }
  }

  /**
   * Writes a mail message (.eml) with the files attached into the temp folder,
   * for the system's mail program to open.
   */
  public static java.io.File createAttachmentFile(String to, String subject, String body, String cc, ArrayList files)
  {
    // Always the same name, mail.eml, in the folder that resolvePath gives for temp.
    java.io.File mail = new java.io.File(com.garsazo.calendar.data.LicenseManager.resolvePath("temp"), "mail.eml");
    String boundary = "----=_SmartCalendar_" + System.currentTimeMillis();
    StringBuilder text = new StringBuilder();
    text.append("To: ").append(to).append("\r\n");
    if (cc.length() > 0) text.append("Cc: ").append(cc).append("\r\n");
    // X-Unsent: 1 makes mail programs that honour it open the message as a draft to send.
    text.append("Subject: ").append(subject).append("\r\nX-Unsent: 1\r\nMIME-Version: 1.0\r\n");
    text.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
    text.append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(body).append("\r\n");
    try
    {
      // Each file becomes a base64 part named after the file, using the MIME encoder's wrapped
      // lines; the whole file is read into memory first.
      for (int i = 0; i < files.size(); i++)
      {
        java.io.File f = (java.io.File) files.get(i);
        text.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"").append(f.getName()).append("\"\r\n");
        text.append("Content-Transfer-Encoding: base64\r\nContent-Disposition: attachment; filename=\"").append(f.getName()).append("\"\r\n\r\n");
        text.append(java.util.Base64.getMimeEncoder().encodeToString(java.nio.file.Files.readAllBytes(f.toPath()))).append("\r\n");
      }
      // A boundary followed by two dashes ends the multipart body.
      text.append("--").append(boundary).append("--\r\n");
      HolidayDao.writeText(mail, text.toString());
    }
    catch (java.io.IOException e)
    {
      // If reading an attachment or writing the message fails, the trace is printed and the File
      // is still returned, though it may not have been written.
      e.printStackTrace();
    }
    return mail;
  }
}
