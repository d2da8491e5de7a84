/*
 * Reads and writes name/value rows of the config table through prepared statements on a Connection
 * the caller supplies, and turns every SQLException into a DatabaseException. LicenseRecord drives
 * the four table methods: it counts a name to choose between insert and update, and loads into the
 * record it passes in. The instance holds only fixed SQL strings, so a new DAO can be created for
 * each call. Apart from the table work, claimSingleInstance uses a local server socket to decide
 * whether this process is the first running copy.
 */
package com.garsazo.calendar.config;

import com.garsazo.calendar.support.DatabaseException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfigDao {

  /**
   * Static, so one value is shared by every ConfigDao, and it is only assigned through setHandler.
   */
  static ConfigListener handler;
  private String selectSql = " SELECT cfg_name, cfg_value FROM config WHERE cfg_name = ? ";
  private String countSql = " SELECT count(cfg_value) AS cnt FROM config WHERE cfg_name = ? ";
  private String insertSql = " INSERT INTO config (cfg_name, cfg_value) VALUES (?, ?) ";
  private String updateSql = " UPDATE config SET cfg_value = ? WHERE cfg_name = ? ";

  /**
   * Returns true when this process binds the port and starts a SingleInstanceServer thread to
   * listen on it. Returns false when the bind fails and the app name is sent to the process
   * already holding the port, or when any network step fails.
   */
  public static boolean claimSingleInstance(String appName) {
    Socket sclSocket;
    OutputStream sclOutStream;
    ServerSocket serverSocket;
    SingleInstanceServer sServer;
    Thread sThread;
    try {
      // Uses a backlog of 5 pending connections and binds to the local host address rather than to
      // all interfaces.
      serverSocket = new ServerSocket(44123, 5, InetAddress.getLocalHost());
      sServer = new SingleInstanceServer(serverSocket);
      sThread = new Thread(sServer);
      sThread.start();
      return true;
    } catch(UnknownHostException e) {
      return false;
    } catch(IOException e) {
      // Port already taken: another instance is running, so pass the request on to it
      try {
        sclSocket = new Socket(InetAddress.getLocalHost(), 44123);
        sclOutStream = sclSocket.getOutputStream();
        // The message is the fixed prefix, then the app name, then a newline, encoded with the
        // platform default charset.
        sclOutStream.write(("EvsSclNewInstance$$" + appName + "\n").getBytes());
        sclOutStream.close();
        sclSocket.close();
        return false;
      } catch(UnknownHostException ue) {
        return false;
      } catch(IOException ioe) {
        return false;
      }
    }
  }

  public static void setHandler(final ConfigListener aHandler) {
    handler = aHandler;
  }

  /**
   * Looks up the row whose name equals config's current name and, on a match, overwrites both
   * fields of config in place. With no row, config keeps whatever it already held.
   */
  public void loadSetting(final Connection conn, final LicenseRecord config) {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareStatement(this.selectSql);
      pstmt.setString(1, config.getName());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        config.setName(rs.getString("cfg_name"));
        config.setValue(rs.getString("cfg_value"));
      }
      rs.close();
      pstmt.close();
    } catch(SQLException e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * Counts the non-null cfg_value rows for key and gives 0 when there are none. LicenseRecord
   * treats any nonzero result as present.
   */
  public int countSetting(final Connection conn, final String key) throws DatabaseException {
    int result = 0;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareStatement(this.countSql);
      pstmt.setString(1, key);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        result = rs.getInt("cnt");
      }
      rs.close();
      pstmt.close();
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
    return result;
  }

  /**
   * Does not check for an existing row; LicenseRecord calls this only after countSetting has
   * returned 0.
   */
  public void insertSetting(final Connection conn, final LicenseRecord config) throws DatabaseException {
    PreparedStatement pstmt = null;

    try {
      pstmt = conn.prepareStatement(this.insertSql);
      pstmt.setString(1, config.getName());
      pstmt.setString(2, config.getValue());
      pstmt.executeUpdate();
      pstmt.close();
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  public void updateSetting(final Connection conn, final LicenseRecord config) throws DatabaseException {
    PreparedStatement pstmt = null;

    try {
      pstmt = conn.prepareStatement(this.updateSql);
      // The value is bound first and the name second, matching the placeholder order in the UPDATE
      // statement.
      pstmt.setString(1, config.getValue());
      pstmt.setString(2, config.getName());
      pstmt.executeUpdate();
      pstmt.close();
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

}
