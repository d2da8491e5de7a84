/*
 * Stores named settings in a `config` table through JDBC, and separately offers a static check
 * that only one copy of the application runs, using a local port. A `LicenseManager` carries the
 * key name and value. `loadConfig` fills it by name, `countConfig` tests whether a name exists,
 * and `insertConfig` or `updateConfig` write it, so the caller counts first to pick insert or
 * update. SQL failures become `DataException`, which `loadConfig` rethrows without declaring it.
 */
package com.garsazo.calendar.data;

import com.garsazo.calendar.common.DataException;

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
	private String selectConfigSql = "" + " SELECT cfg_name, cfg_value"
			+ " FROM config" + " WHERE cfg_name = ? ";

	private String countConfigSql = "" + " SELECT count(cfg_value) AS cnt"
			+ " FROM config" + " WHERE cfg_name = ? ";

	private String insertConfigSql = "" + " INSERT INTO config"
			+ " (cfg_name, cfg_value)" + " VALUES (?, ?) ";

	private String updateConfigSql = "" + " UPDATE config" + " SET cfg_value = ?"
			+ " WHERE cfg_name = ? ";

	static ConfigSource configSource = null;

	/**
	 * Binds a local port as a single-instance lock. If the port is already taken,
	 * the running instance is notified and false is returned.
	 */
	public static boolean acquireSingleInstance(final String applicationName) {
		try {
			InetAddress lh = InetAddress.getLocalHost();
			// Binding to the local host address on a fixed port with backlog 5 succeeds for the
			// first process only. A second process gets an `IOException` here and takes the
			// notifying branch below.
			final ServerSocket s = new ServerSocket(44123,5,lh);
			Thread t = new Thread(new InstanceListener(s));
			t.start();
			return true;
		} catch (UnknownHostException e) {
			return false;
		} catch (IOException e) {
			try {
   				Socket clientSocket = new Socket(InetAddress.getLocalHost(),44123);
   				OutputStream out = clientSocket.getOutputStream();
   				StringBuffer buf = new StringBuffer();
   				// The message is marker, `$$`, application name and newline, for example
   				// `EvsSclNewInstance$$Calendar\n`, encoded with the platform default charset.
   				buf.append("EvsSclNewInstance");
   				buf.append("$$");
   				buf.append(applicationName);
   				buf.append("\n");
   				out.write(buf.toString().getBytes());
   				out.close();
   				clientSocket.close();
   				// False is returned both after notifying and when connecting fails, so the caller
   				// sees "do not start" either way.
   				return false;
            } catch (UnknownHostException e2) {
            	 return false;
            } catch (IOException e2) {
            	 return false;
            }
		}
	}
	
	public static void setConfigSource(ConfigSource configSourceSrc) {
		configSource = configSourceSrc;
	}

	public void loadConfig(Connection conn, LicenseManager mgr) {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(selectConfigSql);
			// Only the first matching row is copied. With no row, `mgr` keeps its name and value,
			// which `LicenseManager.load` has already reset to "".
			stmt.setString(1, mgr.getKeyName());

			rs = stmt.executeQuery();

			if (rs.next()) {
				mgr.setKeyName(rs.getString("cfg_name"));
				mgr.setKeyValue(rs.getString("cfg_value"));

			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			// `DataException` is checked, but `sneakyThrow` lets it escape this undeclared method,
			// so callers are not forced by the compiler to catch it.
			throw sneakyThrow(new DataException(e));
		}
	}

	public int countConfig(Connection conn, String name) throws DataException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		int count = 0;
		try {
			stmt = conn.prepareStatement(countConfigSql);
			stmt.setString(1, name);

			rs = stmt.executeQuery();

			if (rs.next()) {
				// `count(cfg_value)` skips NULL values, so a row whose value is NULL counts as 0.
				count = rs.getInt("cnt");
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			throw new DataException(e);
		}

		return count;
	}

	public void insertConfig(Connection conn, LicenseManager mgr)
			throws DataException {

		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(insertConfigSql);
			stmt.setString(1, mgr.getKeyName());
			stmt.setString(2, mgr.getKeyValue());
			stmt.executeUpdate();
			stmt.close();

		} catch (SQLException e) {
			throw new DataException(e);
		}

	}

	public void updateConfig(Connection conn, LicenseManager mgr)
			throws DataException {

		PreparedStatement stmt = null;

		try {
			
			stmt = conn.prepareStatement(updateConfigSql);
			// The value is bound first and the name second, matching the order of `SET` and
			// `WHERE` in `updateConfigSql`.
			stmt.setString(1, mgr.getKeyValue());
			stmt.setString(2, mgr.getKeyName());

			stmt.executeUpdate();
			stmt.close();

		} catch (SQLException e) {
			throw new DataException(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged. The return
		// type lets callers write `throw sneakyThrow(...)` so the compiler treats that path as
		// ending.
		throw (T) thrown;
	}

}
