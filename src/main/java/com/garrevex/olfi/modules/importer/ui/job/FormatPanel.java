/*
 * Lets the user choose an import format for a job through a group combo and a format combo, and
 * shows the chosen format's parameter editor below them. Unless lockFormat is set, the constructor
 * narrows formats and groups to what the job's source getter allows. It then preselects the group
 * and format matching the job and writes the chosen format into the job. Both combo listeners keep
 * job.setFormat in step with the selection and rebuild the parameter view.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.importer.groups.ImportGroup;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.ui.ParamGuiBuilder;
import com.garrevex.olfi.modules.importer.ui.renderers.ImportTypeRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class FormatPanel extends ZPanel {

	private final List<ImportFormat> availableFormats;
	private final List<ImportGroup> availableGroups;
	private final ImportJob job;
	private final JComboBox groups = new JComboBox();
	private final JComboBox formats = new JComboBox();
	private final JPanel paramArea = new ZPanel();
	private final JPanel comboWrapper = new ZPanel(new SpringLayout());
	/**
	 * True only while the constructor runs, so the group listener skips job.setFormat during
	 * preselection.
	 */
	private boolean init = true;
	private final boolean lockFormat;

	public FormatPanel(ImportJob job, boolean lockFormat) {
		super();
		setBorder(new EmptyBorder(10, 10, 10, 10));
		this.job = job;
		this.lockFormat = lockFormat;
		// Copied into ArrayLists because Arrays.asList lists are fixed-size and the iterator
		// removals below would throw UnsupportedOperationException.
		availableFormats = new ArrayList(Arrays.asList(ImportPropertyUtil.listVisibileAndEnabledFormats()));
		availableGroups = new ArrayList(Arrays.asList(ImportPropertyUtil.listGroupsWithVisibleChildren()));

		if (!lockFormat) {
			ImportSourceGetter sourceGetter = job.getSourceGetter();
			List<String> limitedFormats = sourceGetter.getLimitedFormats();
			// A null or empty limit list means no restriction. With limits [a, b], format c is
			// dropped, a group with members [c, d] is dropped, and one with [b, x] stays.
			if (limitedFormats != null && !limitedFormats.isEmpty()) {
				for (Iterator<ImportFormat> it = availableFormats.iterator(); it.hasNext();) {
					ImportFormat format = it.next();
					if (!limitedFormats.contains(format.getId())) {
						it.remove();
					}
				}
				for (Iterator<ImportGroup> it = availableGroups.iterator(); it.hasNext();) {
					ImportGroup group = it.next();
					boolean found = false;
					l1: for (String s : group.getMemberIds()) {
						if (limitedFormats.contains(s)) {
							// this group contains a format that should be
							// visible
							found = true;
							break l1;
						}
					}
					if (!found) {
						it.remove();
					}
				}
			}
			// Filters from the format's side: an empty limited-source list accepts any source
			// getter, otherwise the job's source getter id must be listed.
			for (Iterator<ImportFormat> it = availableFormats.iterator(); it.hasNext();) {
				ImportFormat format = it.next();
				if (!format.getLimitedSourceGetters().isEmpty() && !format.getLimitedSourceGetters().contains(job.getSourceGetter().getId())) {
					it.remove();
				}
			}
		}
		groups.setModel(new DefaultComboBoxModel(availableGroups.toArray()));
		groups.setRenderer(new ImportTypeRenderer());
		groups.setPreferredSize(new Dimension(200, 20));
		groups.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Object item = e.getItem();
					if (item instanceof ImportGroup) {
						formats.setModel(createFormatModel());
						// A DefaultComboBoxModel built from a non-empty array selects its first
						// item, so this is null only for a group with no available formats.
						ImportFormat selectedFormat = (ImportFormat) formats.getSelectedItem();
						if (!init && selectedFormat != null) {
							job.setFormat(selectedFormat);
						}

						// This needs job.getFormat() to be non-null; after init it is whatever the
						// new format model selected, or the previous format when that model is empty.
						setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, false), job.getFormat().getId(),
								false, false));
						SpringUtilities.makeCompactGrid(comboWrapper, comboWrapper.getComponentCount() / 2, 2, 2, 2, 2, 2);
						updateUI();
					}
				}
			}

		});

		if (job.getFormat() != null) {
			String groupId = ImportPropertyUtil.getFormatValue(job.getFormat().getId(),
					"group");
			boolean found = false;
			for (ImportGroup ig : availableGroups) {
				if (ig.getId().equals(groupId)) {
					groups.setSelectedItem(ig);
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					// Reached when the format's group property names no available group. The first
					// group is used, and on an empty group list setSelectedIndex throws and the
					// exception is only printed.
					groups.setSelectedIndex(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				groups.setSelectedIndex(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Needed even after the selection above: the group model already has its first item
		// selected, so choosing that item fires no ItemEvent and the group listener never filled
		// the format combo.
		formats.setModel(createFormatModel());

		formats.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Object item = e.getItem();
					if (item instanceof ImportFormat) {
						job.setFormat((ImportFormat) item);
						setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, false),
								job.getFormat().getId(), false, false));
					}
				}
			}
		});

		// The format listener is attached by now, so selecting a different index here also calls
		// job.setFormat with that entry.
		boolean set = false;
		if (job.getFormat() != null) {
			for (int i = 0; i < formats.getItemCount(); i++) {
				ImportFormat f = (ImportFormat) formats.getItemAt(i);
				if (f.getId().equals(job.getFormat().getId())) {
					formats.setSelectedIndex(i);
					set = true;
					break;
				}
			}
		}
		if (!set) {
			// Index 0 is usually already selected and fires no event, so the job's format is set
			// directly instead of being left to the listener.
			formats.setSelectedIndex(0);
			job.setFormat((ImportFormat) formats.getSelectedItem());
		}

		formats.setRenderer(new ImportTypeRenderer());
		setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, false), job.getFormat().getId(), false, false));

		JPanel paramAreaWrapper = new ZPanel();
		comboWrapper.add(new JLabel("Grupper:"));
		comboWrapper.add(groups);
		comboWrapper.add(new JLabel("Formater:"));
		comboWrapper.add(formats);
		// Rows are half the component count because each row holds a label and its combo: four
		// components give two rows.
		SpringUtilities.makeCompactGrid(comboWrapper, comboWrapper.getComponentCount() / 2, 2, 2, 2, 2, 2);
		comboWrapper.setBorder(BorderUtil.createRoundCornerBorder("Formater"));
		paramArea.setBorder(BorderUtil.createRoundCornerBorder("Formatinnstillinger"));
		paramAreaWrapper.add(paramArea, BorderLayout.WEST);

		add(UiUtils.wrapInBorderLayoutPanels(comboWrapper), BorderLayout.NORTH);
		add(UiUtils.wrapInBorderLayoutPanels(paramAreaWrapper));
		// From here on, a group change replaces the job's format with the first format of the new
		// group.
		init = false;

		System.out.println("job.format = " + job.getFormat().getId());
		// The combos are disabled only after the job's format has been defaulted, so a locked
		// panel still leaves the job with a format.
		if (lockFormat) {
			groups.setEnabled(false);
			formats.setEnabled(false);
		}
	}

	public void setView(Component c) {
		paramArea.removeAll();
		paramArea.add(c);
		updateUI();
	}

	/**
	 * Grows the natural size to at least 640 by 480; a natural 500 by 600 becomes 640 by 600.
	 */
	public Dimension getPreferredSize() {
		Dimension standard = super.getPreferredSize();
		double width = standard.getWidth();
		double height = standard.getHeight();
		return new Dimension(width < 640 ? 640 : (int) width, height < 480 ? 480 : (int) height);
	}

	private ComboBoxModel createFormatModel() {
		ImportFormat[] filterFormatsBasedOnGroup = ImportJobUtil.filterFormatsBasedOnGroup(
				availableFormats.toArray(new ImportFormat[availableFormats.size()]), ((ImportGroup) groups.getSelectedItem()).getId());
		// Merge the current job format instance with the filter job to
		// preserve values between changes
		if (job.getFormat() != null)
			for (int i = 0; i < filterFormatsBasedOnGroup.length; i++) {
				if (filterFormatsBasedOnGroup[i].getId().equals(job.getFormat().getId())) {
					filterFormatsBasedOnGroup[i] = job.getFormat();
					break;
				}
			}
		return new DefaultComboBoxModel(filterFormatsBasedOnGroup);
	}
}
