/*
 * Provides a status-line label showing the installed specification version of the
 * com.garrevex.netbeans.link module and the short name of the current update center. The text is
 * built once, when the platform asks for the element, so a later change of center does not update
 * it.
 */
package com.garrevex.core.netbeans.updatecenter;

import com.jidesoft.status.LabelStatusBarItem;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;

import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.awt.StatusLineElementProvider;

public class VersionStatusbarInformation implements StatusLineElementProvider
{
	@Override
	public Component getStatusLineElement()
	{
		final String text = "Garrevex " + getVersion("com.garrevex.netbeans.link") + " ["+UpdateCenterModel.currentUpdateCenter.getShortName()+"]";
		LabelStatusBarItem labelStatusBar = new LabelStatusBarItem(text)
		{
			@Override
			protected JLabel createLabel()
			{
				JLabel createLabel = super.createLabel();
				createLabel.setText(text);
				return createLabel;
			}
		};
		labelStatusBar.setForeground(Color.BLACK);
		return labelStatusBar;
	}

	public static String getVersion(String pCodeName)
	{
		// The method scans every update unit and returns the version of the first installed module
		// whose code name matches exactly. It returns "unknown" when that module is not installed.
		for (UpdateUnit ui : UpdateManager.getDefault().getUpdateUnits())
		{
			UpdateElement installedModule = ui.getInstalled();
			if (installedModule != null && pCodeName.equals(installedModule.getCodeName()))
			{
				return installedModule.getSpecificationVersion();
			}
		}
		return "unknown";
	}
}
