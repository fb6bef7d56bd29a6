package com.garrevex.olfi.view.statusbar;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.garrevex.core.Workbench;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.services.tk1880.TK1880SearchField;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class ZStatusBar extends StatusBar {

	private DbStatusBarItem connections = new DbStatusBarItem();
	private final ZPanel engineArea = new ZPanel();

	public ZPanel getEngineArea() {
		return engineArea;
	}

	public ZStatusBar() {
		initialize();
	}

	private void initialize() {

		add(TK1880SearchField.getInstance(), "fix");
		LabelStatusBarItem ovr = new LabelStatusBarItem();
		ovr.setText("Copyright Nordlys Data");
		addSizeListener(ovr);
		add(ovr, "flexible");

		LabelStatusBarItem versionNumber = new LabelStatusBarItem();
		// The two version strings are joined directly, with no separator.
		versionNumber.setText(Workbench.version + dbMeta.version());
		addSizeListener(versionNumber);
		add(versionNumber);

		LabelStatusBarItem buildNumber = new LabelStatusBarItem();
		buildNumber.setText("Build: " + Workbench.getBuildNumber() + " [" + Workbench.getBuilddate() + "]");
		addSizeListener(buildNumber);
		add(buildNumber);

		add(connections, "flexible");
		add(engineArea, "fix");

		MemoryStatusBarItem gc = new MemoryStatusBarItem();

		add(gc, "flexible");

	}

	/**
	 * Replaces whatever the engine area held with the single given component.
	 */
	public void setEngineArea(Component c) {
		engineArea.removeAll();
		engineArea.add(c);
	}

	/**
	 * A plain left press, one that is not a popup trigger, resizes the main frame to 1032 x 742.
	 * The popup trigger instead offers two fixed sizes, 1024 x 768 and 1280 x 768.
	 */
	private void addSizeListener(final LabelStatusBarItem item) {

		item.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent event) {
				if (event.getButton() == MouseEvent.BUTTON1) {
					if (!event.isPopupTrigger()) {
						UpdateManager.mainFrame().setSize(1032, 742);
					}
				}

			}

		});
		item.addMouseListener(new PopupTrigger() {

			public void triggerPopup(MouseEvent e) {
				JPopupMenu popupMenu = new JPopupMenu();
				popupMenu.add(new AbstractAction() {
					{
						putValue(Action.NAME, "1024 x 768");
					}

					@Override
					public void actionPerformed(ActionEvent e) {
						UpdateManager.mainFrame().setSize(1024, 768);
					}
				});
				popupMenu.add(new AbstractAction() {
					{
						putValue(Action.NAME, "1280 x 768");
					}

					@Override
					public void actionPerformed(ActionEvent e) {
						UpdateManager.mainFrame().setSize(1280, 768);
					}
				});
				popupMenu.show(item, e.getX(), e.getY());
			}
		});
	}

	public DbStatusBarItem getConnections() {
		return connections;
	}

}
