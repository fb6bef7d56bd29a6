/*
 * Login hook that checks the JVM's -Xmx and -XX:MaxPermSize launch arguments and warns when either
 * is below a minimum. The check runs only on a non-server workbench and at most once per process.
 * loggedIn starts the check on a background thread and sets the static checked flag, so later
 * logins skip it. The other listener callbacks do nothing. checkMemorySettings turns the sizes
 * into byte counts, shows a warning dialog on the Swing event thread and passes the raw values to
 * GoogleLogger.
 */
package com.garrevex.olfi.tool.memory;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.List;

import javax.swing.SwingUtilities;

public class MemoryWarningLoginListener implements LogListener
{
	/**
	 * Minimum MaxPermSize in bytes, counted in decimal megabytes: 128 times 1,000,000.
	 */
	private static long minPermSize = 128000000L;
	/**
	 * Minimum heap in bytes, also decimal: 512 times 1,000,000.
	 */
	private static long minXmx = 512000000L;
	/**
	 * Static, so it is shared by all listener instances.
	 */
	private static boolean checked = false;

	public void loggedIn(final LogEvent e)
	{
		if (!Workbench.isServer())
		{
			if (!checked)
			{
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						checkMemorySettings();
					}
				}).start();
				checked = true;
			}
		}
	}

	public void loggedOff(final LogEvent e)
	{
	}

	public void loginStarted(final LogEvent e, final ProgressRunnable loginRunnable)
	{
	}

	public void logOffStarted(final LogEvent e)
	{
	}

	private void checkMemorySettings()
	{
		System.out.println("checkMemorySettings()");

		final String whatVMImplementorVendor =
				System.getProperty("java.specification.vendor");

		System.out.println("\tvm vendor: " + whatVMImplementorVendor);
		// Only JVMs whose specification vendor starts with "Sun" are checked; all others skip the
		// check.
		final boolean isSunVendor = whatVMImplementorVendor != null && whatVMImplementorVendor.startsWith("Sun");

		System.out.println("\tisSunVendor: " + isSunVendor);
		if (isSunVendor)
		{
			System.out.println("\t\tCheck vm parameters");
			try
			{
				// Wait a little before reading the JVM arguments
				Thread.sleep(2000);
				// FindMax heap and MaxPermSpace allocated.
				String xmxSize = null;
				String permSize = null;

				final RuntimeMXBean memMXBean =
						ManagementFactory.getRuntimeMXBean();
				final String maxPerm = "-XX:MaxPermSize=";
				final String maxHeap = "-Xmx";

				final List<String> jvmArgsp = memMXBean.getInputArguments();
				// If a flag appears more than once, the last occurrence wins.
				for (final String jvmArg : jvmArgsp)
				{
					System.out.println("\t\t\tjvmArg: " + jvmArg);
					// check for memory options
					if (jvmArg.startsWith(maxPerm))
					{
						permSize = jvmArg.substring(maxPerm.length());
					}
					else if (jvmArg.startsWith(maxHeap))
					{
						xmxSize = jvmArg.substring(maxHeap.length());
					}
				}

				// Expand the m/g suffixes into a plain number of bytes
				String xmxS;
				if (xmxSize != null)
				{
					xmxS = xmxSize;
					// Only lowercase m and g are replaced, so 512m becomes 512000000 and 1g
					// becomes 1000000000; any other suffix makes parseLong throw, and the catch
					// below prints the error.
					xmxS = xmxS.replace("m", "000000");
					xmxS = xmxS.replace("g", "000000000");
				}
				else
				{
					// A missing flag counts as zero bytes, which is below the minimum and so
					// triggers the warning.
					xmxS = "0";
				}

				String permS;
				if (permSize != null)
				{
					permS = permSize;
					permS = permS.replace("m", "000000");
					permS = permS.replace("g", "000000000");
				}
				else
				{
					permS = "0";
				}

				final long xmxInt = Long.parseLong(xmxS);
				final long permInt = Long.parseLong(permS);

				// Each warning fires only when the value is strictly below its minimum, so exactly
				// 512m or 128m passes.
				final boolean permSpaceWarning = minPermSize > permInt;
				final boolean xmxWarning = minXmx > xmxInt;

				if (permSpaceWarning || xmxWarning)
				{
					final Dialog createWarningMessageBox =
							MessageBox.createWarningMessageBox("Minneproblem",
									"Vi har oppdaget at du kjører med feil minneinnstillinger i Vexora.\n\n"
											+ "For å fikse dette:\n" + "1) Avinstaller Vexora\n"
											+ "2) Last ned ny versjon fra www.vexora.example\n" + "3) Installer nedlastet versjon\n\n\n"
											+ "Du kan kontakt din forhandler dersom du trenger hjelp.\n\n"
											+ "Dersom problemet ikke blir fikset kan du oppleve ustabilitet",
									"For å fikse problemet uten reinstallering se:\n"
											+ "http://tinyurl.com/dx2j533\n\n" + "Dine innstilinger:\n" + "-Xmx" +
											xmxSize + "\n" + "-XX:MaxPermSize=" + permSize
											+ "\n" + "Vi anbefaler et minmum av xmx på 512 og 128 på MaxPermSpace");
					// This method runs on the background thread, so the dialog is handed to the
					// Swing event thread through invokeLater.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							createWarningMessageBox.showDialog();
						}
					});
					// Receives the raw strings as read, which are null for flags that were not
					// given.
					GoogleLogger.logMemory(permSize, xmxSize);
				}
			}
			catch (final Exception ex)
			{
				// A parse failure only prints its stack trace and shows no warning.
				ex.printStackTrace();
			}
		}
	}
}
