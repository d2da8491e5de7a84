package com.garsazo.calendar.support;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UuidGenerator
{
  private String selectUuidSql;
  private String updateUuidSql;
  private String insertUuidSql;
  
  public static final String[] runRegQuery(String query)
  {
    try
    {
      Process process = Runtime.getRuntime().exec("reg query \"" + query);
      StreamReaderThread sh = new StreamReaderThread(process.getInputStream());
      sh.start();
      process.waitFor();
      sh.join();
      
      String[] args = splitArguments(sh.getOutput());
      if (args.length <= 1) return null;
      
      return args;
    }
    catch (Exception e) {}
    return null;
  }
  
  private static String[] splitArguments(String args)
  {
    List<String> matchList = new ArrayList();
    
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
  
  public UuidGenerator()
  {
    selectUuidSql = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";
    updateUuidSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";
    insertUuidSql = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";
  }
  
  public long nextUuid(Connection connection, String uuidClass)
    throws DatabaseException
  {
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
        UuidGenerator self = this;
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
          throw new DatabaseException(e);
        }
      }
      else
      {
        long initial = 100L;
        String finalUuidClass = uuidClass;
        Connection con = connection;
        UuidGenerator self = this;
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
          throw new DatabaseException(e);
        }
      }
      rs.close();
      pstmt.close();
    }
    catch (SQLException e1)
    {
      throw new DatabaseException(e1);
    }
    return uuid;
  }
}
