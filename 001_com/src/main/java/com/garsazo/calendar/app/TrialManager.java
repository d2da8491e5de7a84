/*
 * Counts one use of an unlicensed copy in the database and, when that count reports -1, offers a
 * notice that can open the order page. checkLicense stores the count result in trialStatus, which
 * showTrialNotice reads, so checkLicense must run first; checkLimit and showNotice simply forward
 * to them.
 */
package com.garsazo.calendar.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.calendar.common.DataException;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.data.LicenseManager;

/**
 * Display a notification letting customer know that they are using a trial copy of the software.
 */
public final class TrialManager
{	
	public static int trialDays = 21;
	private int trialStatus = 0;

	protected final boolean checkLicense(int value)
	{
		Connection conn = null;

		try
		{
			if (MainLauncher.licensed)
			{
				return true;
			}

			conn = AppUtils.openConnection();

			// The result is kept for showTrialNotice; -1 makes this method return false, as does
			// any SQL or data failure.
			trialStatus = LicenseManager.incrementCount(conn, 1);

			conn.commit();
			conn.close();

			if (trialStatus == -1)
			{
				return false;
			}
			else
			{
			}
		}
		catch (SQLException e)
		{
			return false;
		}
		catch (DataException e)
		{
			return false;
		}

		return true;
	}

	protected final void showTrialNotice(Messages bundle)
	{
		if (trialStatus == -1)
		{
			// The shown number is trialDays minus one, 20 with the default of 21.
			ConfirmDialog dialog = new ConfirmDialog(null, null,
				(trialDays - 1) + " " + bundle.getString("ccFrame.trialends"),
				bundle.getString("ccFrame.evaluation"));

			if (dialog.showDialog() == 0)
			{
				com.garsazo.calendar.app.LicenseManager.openOrderPage("software", "trial-dialog", "inhouse");
			}
		}
	}

	final boolean checkLimit(int value) { return checkLicense(value); }

	final void showNotice(Messages bundle) { showTrialNotice(bundle); }
}
