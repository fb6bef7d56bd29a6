/*
 * Shows a window that browses archived journal logs by year. The left side has a year combo box
 * above a NodeProgressList. The right side is a viewer that the list opens documents in. Changing
 * the year reloads the list. Selecting a list row runs the list's open action through an event
 * storer instead of the default open action.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.jcrtree.NodeProgressList;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DagboksLog extends MainForm {

	public DagboksLog() {
		super("Dagbokslogg");
		SplitPane splitPane = new SplitPane();
		// The highest year found among documents in the journal log folder sets the list's
		// starting year and the combo's first selection.
		final int currentYear = CmsDbTools.getMaxYearForDocumentsInFolder("/garrevexRoot/regnskap/log/dagbok");
		splitPane.setInitalDividerLocations(new int[] { 250 });

		ViewerController viewer = ViewerFactory.createViewer("DagboksLog");
		final NodeProgressList nodeProgressList = new NodeProgressList(viewer, currentYear);
		JPanel leftWrapper = new JPanel(new BorderLayout());

		
		// The choices are the distinct years of documents in the same folder, so setSelectedItem
		// works only if currentYear boxes to an equal Integer among them.
		JComboBox comboYear = new JComboBox(CmsDbTools
				.getDistinctYearsForDocumentsInFolder("/garrevexRoot/regnskap/log/dagbok").toArray());
		comboYear.setSelectedItem(currentYear);
		comboYear.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// JComboBox also fires DESELECTED for the previous item, so filtering on SELECTED
				// reloads the list once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					int selection = comboYear.getSelectedIndex();
					int year = (Integer) comboYear.getSelectedItem();
					System.out.println("selection : " + selection + "  year: " + year);
					nodeProgressList.setCurrentYear(year);
					nodeProgressList.refresh();
				}
			}
		});

		nodeProgressList.setPreferredSize(new Dimension(225, 225));
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.add(new JLabel("År"), BorderLayout.WEST);
		top.add(comboYear);

		leftWrapper.add(top, BorderLayout.NORTH);
		leftWrapper.add(nodeProgressList);
		splitPane.add(leftWrapper);

		// The open action is captured before the default open action is cleared, so it can still
		// be called from the selection listener.
		final Action openAction = nodeProgressList.getDefaultMenuGroup().getOpenAction();
		nodeProgressList.setDefaultOpenAction(null);// Remove the setDefault Open, so that 2 requests does not get
													// fired.
		nodeProgressList.addListCustomizer(new ListCustomizer() {

			@Override
			public void customizeList(JList list) {
				list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					// Every selection change is reported to this storer, and its save() calls the
					// captured open action with a null event; the two constructor numbers are
					// passed as given.
					final AbstractMultipleEventStorer eventStorer = new AbstractMultipleEventStorer(100, 25) {

						@Override
						public void save() {
							openAction.actionPerformed(null);

						}
					};

					@Override
					public void valueChanged(ListSelectionEvent e) {
						eventStorer.saveEventReceived();

					}
				});

			}
		});

		viewer.addDefaultViewerCustomizers();
		
		splitPane.add(viewer.getViewerComponent());
		add(splitPane);
	}
}
