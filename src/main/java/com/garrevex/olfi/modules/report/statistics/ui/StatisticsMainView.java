/*
 * Swing view that shows statistics reports as tabs inside a split-menu layout. The constructor
 * installs the tabbed pane, calls `refresh()` to create the `AccountingStatisticsModel` and a
 * documentation tab, then registers three vertical menu groups. Two actions ask for a year and add
 * a tab showing the model's `getTotalkapitalrentabilitetIProsent` value for it. The third lets the
 * user pick a `StatisticalAccountType` and open its setup dialog, and refreshes the view when that
 * dialog exits with 1337.
 */
package com.garrevex.olfi.modules.report.statistics.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.nobbcache.client.IOUtils;
import com.garrevex.olfi.modules.report.statistics.AccountingStatisticsModel;
import com.garrevex.olfi.modules.report.statistics.StatisticalAccountType;
import com.garrevex.olfi.modules.report.statistics.ui.selection.StatisticalAccountTypeSelectionDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class StatisticsMainView extends SplitMenuView {
	private final TabbedPane pane = new TabbedPane("StatisticsMainView");
	private final ZPanel reportWrapper = new ZPanel();
	/**
	 * Replaced on every `refresh()`; the actions read this field when clicked, so they always use
	 * the latest model.
	 */
	private AccountingStatisticsModel model;

	public StatisticsMainView() {
		this.setView(pane);
		// Runs before the menus are added, so the model exists before any action can fire.
		this.refresh();
		this.addVerticalBarMenuGroup("Ziriusrapporter", GarrevexIcons.getIcon("images/32/column-chart.png"), new Action[]{
					new AbstractAction("Lønnsomhetsanalyse", GarrevexIcons.getIcon("images/16/line-chart.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// `Date.getYear()` returns the year minus 1900, so adding 1900 and subtracting
					// 1 offers the previous calendar year as the default.
					String showTextInputBox = InputBox.showTextInputBoxSingleLine(UiUtils.findWindow(pane), "Årstall", "Skriv inn årstallet du vil undersøke", "", "" + ((new Date().getYear() + 1900) - 1));
					try {
						// A non-numeric entry throws `NumberFormatException`, which the catch
						// below prints, and no tab is added.
						int year = Integer.parseInt(showTextInputBox.trim());
						model.getTotalkapitalrentabilitetIProsent(year);
						pane.addTab("Lønnsomhetsanalyse " + year, new JLabel("TotalkapitalrentabilitetIProsen: " + model.getTotalkapitalrentabilitetIProsent(year)));
						// `addTab` appends at the end, so the last index selects the tab just
						// added.
						pane.setSelectedIndex(pane.getTabCount() - 1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
				});

		this.addVerticalBarMenuGroup("Egendefinerte rapporter", GarrevexIcons.getIcon("images/32/user1.png"), new Action[]{
					new AbstractAction("Opprett ny rapport", GarrevexIcons.getIcon("images/16/document_new.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Uses the same prompt, parsing and tab as the `Lønnsomhetsanalyse` action
					// above.
					String showTextInputBox = InputBox.showTextInputBoxSingleLine(UiUtils.findWindow(pane), "Årstall", "Skriv inn årstallet du vil undersøke", "", "" + ((new Date().getYear() + 1900) - 1));
					try {
						int year = Integer.parseInt(showTextInputBox.trim());
						model.getTotalkapitalrentabilitetIProsent(year);
						pane.addTab("Lønnsomhetsanalyse " + year, new JLabel("TotalkapitalrentabilitetIProsen: " + model.getTotalkapitalrentabilitetIProsent(year)));
						pane.setSelectedIndex(pane.getTabCount() - 1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
				});

		this.addVerticalBarMenuGroup("Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), new Action[]{
					new AbstractAction("Kontooppsett", GarrevexIcons.getIcon("images/16/preferences.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					InputDialog createInputBox = InputBox.createInputBox(UiUtils.findWindow(pane), "Velg oppsetttype");
					JComboBox jComboBox = new JComboBox(StatisticalAccountType.values());
					// The combo holds only `StatisticalAccountType.values()`, so the cast holds,
					// and each row shows `getDescription()` in place of the enum's `toString`.
					jComboBox.setRenderer(new DefaultListCellRenderer() {
						@Override
						public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
							JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
							StatisticalAccountType s = (StatisticalAccountType) value;
							l.setText(s.getDescription());
							return l;
						}
					});
					// Adds type-to-search on the combo box through JIDE's `SearchableUtils`.
					SearchableUtils.installSearchable(jComboBox);

					createInputBox.addInputField("Type", jComboBox);

					// Any result other than OK leaves the view unchanged.
					if (createInputBox.showDialog() == ZDialog.OK) {
						StatisticalAccountType selectedItem = (StatisticalAccountType) jComboBox.getSelectedItem();
						StatisticalAccountTypeSelectionDialog statisticalAccountTypeSelectionDialog = new StatisticalAccountTypeSelectionDialog(UiUtils.findWindow(StatisticsMainView.this), selectedItem);
						statisticalAccountTypeSelectionDialog.showDialogInCenter();
						// An exit value of 1337 triggers `refresh()`, which builds a new model and
						// removes every open tab, including analysis tabs added earlier.
						if (statisticalAccountTypeSelectionDialog.getExitValue().intValue() == 1337) {
							refresh();
						}
					}
				}
			}
				});
	}

	/**
	 * Creates a fresh model, clears all tabs, then adds a single documentation tab rendered from a
	 * bundled HTML resource decoded as UTF-8. If loading fails, the error is logged and the pane
	 * is left with no tabs.
	 */
	private void refresh() {
		model = new AccountingStatisticsModel();
		this.pane.removeAllTabs();

		try {
			// `getResourceAsStream` returns null when the resource is not on the classpath; any
			// exception raised while reading or viewing it is caught and logged below.
			InputStream resourceAsStream = this.getClass().getClassLoader().getResourceAsStream("com/garrevex/olfi/modules/report/statistics/Lønnsomhetsanalyse.htm");
			ViewerController documentViewer = ViewerFactory.createViewer("report");
			documentViewer.viewObject("Lønnsomhetsanalyse.htm", new String(IOUtils.inputStreamToByteArray(resourceAsStream), "UTF-8"));
			this.pane.addTab("Rapportdokumentasjon", documentViewer.getViewerComponent());
		} catch (Exception ex) {
			Logger.getLogger(StatisticsMainView.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
