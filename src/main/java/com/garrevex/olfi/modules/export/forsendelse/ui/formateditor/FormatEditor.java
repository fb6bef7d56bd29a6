package com.garrevex.olfi.modules.export.forsendelse.ui.formateditor;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.ui.jobcreation.Format;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Edits the formats of a job: the main format first, then any extra formats sent together with
 * it. Every tab edits its recipe in place, so the job holds the choices as they are made.
 */
public class FormatEditor extends WhitePanel {

	private final ExportJob job;
	private final boolean global;
	private final String[] context;
	private final JTabbedPane tabs = new JTabbedPane();

	/**
	 * Tab 0 always edits the main recipe, and tab i (i > 0) edits sub-format i - 1. The add and
	 * remove actions keep the tabs and the job's list in step. lockFormatGroup applies only to the
	 * main tab.
	 */
	public FormatEditor(ExportJob job, boolean global, boolean lockFormatGroup, String... context) {
		this.job = job;
		this.global = global;
		this.context = context;
		setLayout(new BorderLayout());

		// Format edits the recipe it is given, so the job must hold one before the first tab is
		// made.
		if (job.getConverter() == null) {
			job.setConverter(new ConvertRecipe());
		}
		// The main tab must be added before the sub-format tabs, or the tab-to-list index mapping
		// shifts by one.
		tabs.addTab("Format", new Format(job, job.getConverter(), global, lockFormatGroup, context));
		for (ConvertRecipe sub : job.getSubFormats()) {
			addSubFormatTab(sub);
		}

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		buttons.add(new JButton(new AbstractAction("Legg til format", GarrevexIcons.getIcon("images/16/add.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				ConvertRecipe sub = new ConvertRecipe();
				FormatEditor.this.job.addSubFormats(sub);
				addSubFormatTab(sub);
				// Shows the tab just made, which is always the last one.
				tabs.setSelectedIndex(tabs.getTabCount() - 1);
			}
		}));
		buttons.add(new JButton(new AbstractAction("Fjern format", GarrevexIcons.getIcon("images/16/delete.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The main format on the first tab cannot be removed.
				int index = tabs.getSelectedIndex();
				if (index > 0) {
					// Selected tab 2 removes sub-format 1. With no tab selected the index is -1,
					// so nothing is removed.
					FormatEditor.this.job.getSubFormats().remove(index - 1);
					tabs.removeTabAt(index);
				}
			}
		}));

		add(tabs, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	private void addSubFormatTab(ConvertRecipe sub) {
		// The number is the tab count before adding, so the first extra format is titled
		// "Tilleggsformat 1".
		tabs.addTab("Tilleggsformat " + tabs.getTabCount(), new Format(job, sub, global, false, context));
	}
}
