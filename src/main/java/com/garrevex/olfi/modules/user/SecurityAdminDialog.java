/*
 * Builds a JIDE StandardDialog for maintaining the rights of either a single user (selgerObject)
 * or a user group. The group constructor copies the group's name and id into a new selgerObject,
 * so the banner and the rights panels can work on one selger field in both cases.
 * createContentPanel picks the layout. A selger with a database key gets tabs for its group
 * memberships and its rights; otherwise a single RightsPanel is given both the selger and the
 * group. The Ok button records an affirmed result and disposes the dialog, and setVisible sizes
 * and places it each time it is shown.
 */
package com.garrevex.olfi.modules.user;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class SecurityAdminDialog extends StandardDialog {

	varerObject varer = null;
	ValueModel valueModel = null;

	BannerPanel headerPanel = null;
	JTextField textField = null;
	/**
	 * User whose rights are shown; when built from a group it carries the group's name and, as
	 * text, the group id.
	 */
	selgerObject selger;
	/**
	 * Stays null when the dialog is built from a user; it is only passed on in the branch for a
	 * selger without a database key.
	 */
	usergroupObject usergroup;

	public SecurityAdminDialog(selgerObject selger)
			throws HeadlessException {
		super((Frame) null, "Rettigheter");
		this.selger = selger;

	}

	/**
	 * The group id becomes the selger id as text (e.g. 9999 becomes "9999").
	 * SecurityUtils.addRightsToUser stores that id as the rights holder, so rights saved here land
	 * under the group.
	 */
	public SecurityAdminDialog(usergroupObject usergroup)
			throws HeadlessException {
		super((Frame) null, "Rettigheter");
		this.usergroup = usergroup;
		this.selger = new selgerObject();
		selger.setNavn(usergroup.getName());
		selger.setSelgerid(usergroup.getUsergroupid() + "");
	}

	/**
	 * Reads selger, so both constructors must have set it before the panels are created.
	 */
	public JComponent createBannerPanel() {
		headerPanel = new BannerPanel("Rettigheter",
				"Vedlikehold av rettigheter for " + selger.getNavn() + ".",
				GarrevexIcons.getIcon("images/32/security_agent.png"));

		headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		headerPanel.setBackground(Color.WHITE);
		headerPanel.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));
		return headerPanel;
	}

	public JComponent createContentPanel() {
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		JideTabbedPane tab = new JideTabbedPane();
		// The selger's database key decides between the tabbed groups-and-rights view and the
		// single rights panel.
		if (selger.getDbkey() != null) {
			tab.add("Grupper", new GroupsPanel(selger));
			tab.add("Rettigheter", new RightsPanel(selger));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			panel.add(tab, "Center");
		} else {
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			panel.add(new RightsPanel(selger, usergroup), "Center");
		}
		return panel;
	}

	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();
		JButton okButton = new JButton();
		JButton cancelButton = new JButton();

		okButton.setName("Ok");
		cancelButton.setName("CANCEL");

		buttonPanel.addButton(okButton, "AFFIRMATIVE");
		okButton.setAction(new AbstractAction("Ok") {

			public void actionPerformed(ActionEvent e) {
				SecurityAdminDialog.this.setDialogResult(StandardDialog.RESULT_AFFIRMED);
				SecurityAdminDialog.this.setVisible(false);
				SecurityAdminDialog.this.dispose();
			}
		});
		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());

		// Makes Enter trigger Ok.
		getRootPane().setDefaultButton(okButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return buttonPanel;
	}

	/**
	 * The 350x500 preferred size is set before pack so that pack sizes the dialog to it; the
	 * location is set relative to the main frame on every call.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			setPreferredSize(new Dimension(350, 500));
			pack();
		}
		setLocationRelativeTo(SystemProperties.getMainFrame());
		super.setVisible(visible);
	}

}
