/*
 * Shows a notice for an image opened in the operating system's default program instead of inside
 * the application, and opens it that way as soon as it is built. The notice offers three actions:
 * open externally again, switch to the internal image viewer, or open the archive options on
 * external viewing. Both open paths rewind the shared stream first, so it must support mark and
 * reset.
 */
package com.garrevex.cms.viewer;

import com.garrevex.cms.viewers.image.ImageViewer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenedExternallyViewer extends WhitePanel {

	private final String documentName;
	@SuppressWarnings("serial")
	private final Action openInternalAction = new AbstractOpenAction() {
		{
			putValue(Action.NAME, "Vis internt");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			openInternally();
		}
	};
	@SuppressWarnings("serial")
	private final Action openExternalAction = new AbstractAction() {
		{
			putValue(Action.NAME, "Åpne eksternt igjen");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			openExternally();
		}
	};
	private final Action settingsAction = new ShowOptionsAction(GarrevexOptionsCategory.ARCHIVE, "Ekstern visning", true);
	private final InputStream stream;

	/**
	 * The stream is kept and read again on every open.
	 */
	public OpenedExternallyViewer(final InputStream stream, final String name) {
		super(new BorderLayout());
		this.documentName = name;
		this.stream = stream;
		add(new WelcomePanel(name, "Ble åpnet eksternt", "Du har satt opp å åpne bilder eksternt, dersom bildet ikke er åpnet i ditt operativsystem må du registrere inn program for filtypen, eller skru av funksjonen",
				GarrevexIcons.getIcon("images/32/export.png"), new Action[] { openInternalAction, openExternalAction, settingsAction }));

		// open the document
		openExternally();
	}

	/**
	 * Replaces the whole notice with an image viewer fed from the rewound stream; a failed rewind
	 * is only printed and the stream is used as it stands.
	 */
	private void openInternally() {
		ImageViewer viewer = new ImageViewer();
		try {
			stream.reset();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		viewer.openBinaryStream(stream, documentName);
		removeAll();
		add(viewer);
	}

	private void openExternally() {
		// A random UUID prefix keeps repeated opens apart, and only the base name of documentName
		// is used, so a/b.png becomes <uuid>b.png; a write failure shows an error box.
		final File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + new File(documentName).getName());
		try {
			stream.reset();
			FileUtil.writeStream(tempFile, stream, false);
			tempFile.deleteOnExit();
			FileUtil.executeFile(tempFile);
		} catch (IOException ex) {
			MessageBox.createErrorMessageBox("Feil", "Kunne ikke skrive fil til disk", ex).showDialog();
		}
	}

}
