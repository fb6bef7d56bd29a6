/*
 * Swing panel where the user picks a format group and a format within it for a ConvertRecipe, and
 * then edits that format's parameters. The groups come from JobUtil.getGroups, filtered by the
 * global flag, the job's publish type and the context. The format combo is rebuilt from the
 * selected group's member ids. Choosing a group rebuilds the format model and reruns
 * setConvertRecipe. Choosing a format copies it into cr, shows or hides the red warning area, and
 * replaces the view with a new ParamGuiBuilder. All of these steps change the one recipe cr in
 * place.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.jobcreation;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.ui.ParamGuiBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.zip.DataFormatException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class Format extends WhitePanel {
	private JComboBox formatGroup = new JComboBox();
	private JComboBox format = new JComboBox();
	private final ZPanel view = new ZPanel();
	private DefaultComboBoxModel groupModel;
	private ConvertRecipe cr = null;
	private final ZPanel header = new ZPanel(new SpringLayout());
	private String warnText = null;
	/**
	 * group and formatid are read from the recipe that was passed in, before any listener changes
	 * cr. Each rebuild in buildFormatModel uses formatid to preselect the original format again.
	 */
	private final String group;
	private final String formatid;
	private final ItemListener formatListener = new ItemListener() {

		@Override
		public void itemStateChanged(ItemEvent e) {
			setConvertRecipe();
		}
	};

	/**
	 * Acts only on SELECTED events, because deselecting the old group also fires. It stores the
	 * new group in cr, rebuilds the format combo from the group, and then calls the format
	 * listener directly with a null event so cr and the view follow the new selection.
	 * setConvertRecipe ignores the event.
	 */
	private final ItemListener groupListener = new ItemListener() {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (ItemEvent.SELECTED == e.getStateChange()) {
				try {

					cr.setFormatGroup(((FormatGroup) e.getItem()).getGroupname());
					format.setModel(buildFormatModel());
					for (int i = 0; i < formatGroup.getItemCount(); i++) {
						if (((FormatGroup) formatGroup.getItemAt(i)).getGroupname().equals(cr.getFormatGroup())) {
							formatGroup.setSelectedIndex(i);
							break;
						}
					}

					formatListener.itemStateChanged(null);
					// The header grid is laid out again because the format combo's contents
					// changed.
					SpringUtilities.makeCompactGrid(header, 2, 2, // rows, cols
							4, 4, // initX, initY
							4, 4);

				} catch (Exception ex) {
				}
			}
		}
	};

	private final JTextArea warning = new JTextArea();

	private final boolean global;

	private final ExportJob job;

	private final String[] context;

	public Format(ExportJob job, boolean global, String... context) {
		// With no recipe, init creates a fresh ConvertRecipe and takes the first group, and no
		// format is preselected because formatid stays null.
		this(job, null, global, false, context);
	}

	public Format(ExportJob job, ConvertRecipe cr, boolean global, boolean edit, String... context) {
		super();
		this.job = job;
		this.context = context;
		// Edit mode always uses global groups and later disables the group combo, so an edited
		// recipe keeps its group.
		if (edit) {
			global = true;

		}
		this.global = global;
		group = cr != null ? cr.getFormatGroup() : null;
		formatid = cr != null ? cr.getConvertType() : null;
		setLayout(new BorderLayout());
		if (cr == null) {
			this.cr = new ConvertRecipe();
		} else {
			this.cr = cr;
		}
		init();

		view.removeAll();
		// After init, cr normally holds the selected format's parameters, so this replaces the
		// view that init built with an editor for them.
		if (this.cr.getFormatParameters() != null)
			view.add(new ParamGuiBuilder(this.cr.getFormatParameters(), false, false, this.cr.getConvertType(), JobHelper
				.getWarning(this.cr.getFormatParameters().getFormatId(), true)));

		// Selects the recipe's original group, which fires groupListener if it differs from the
		// first group. A null group matches nothing, so the first group stays selected.
		for (int i = 0; i < groupModel.getSize(); i++) {
			if (((FormatGroup) groupModel.getElementAt(i)).getGroupname().equals(group)) {
				formatGroup.setSelectedItem((FormatGroup) groupModel.getElementAt(i));
				break;
			}
		}

		formatGroup.setEnabled(!edit);
		// The format model is rebuilt after the group is chosen, so that it lists the final
		// group's formats with formatid preselected.
		format.setModel(buildFormatModel());
		view.updateUI();

	}

	private void init() {
		try {
			if (cr == null) {
				cr = new ConvertRecipe();
			}
			groupModel = new DefaultComboBoxModel(JobUtil.getGroups(global, job.getPublisher().getPublishtype(),
					context));

			formatGroup.setRenderer(new FormatGroupRenderer());
			formatGroup.setModel(groupModel);
			// The listener is added after setModel, so installing the model fires no group change.
			formatGroup.addItemListener(groupListener);
			if (cr.getFormatGroup() == null) {
				cr.setFormatGroup(((FormatGroup) groupModel.getSelectedItem()).getGroupname());
			}

			format.setModel(buildFormatModel());
			format.setRenderer(new FormatParametersRenderer());

			header.add(new JLabel("Format gruppe:"));
			header.add(formatGroup);
			header.add(new JLabel("Format"));
			header.add(format);
			formatGroup.setPreferredSize(new Dimension(200, 20));
			// we use the normal utility method to layout components into a grid
			SpringUtilities.makeCompactGrid(header, 2, 2, 4, 4, 4, 4);

			ZPanel temp = new ZPanel();
			temp.add(header, BorderLayout.NORTH);
			ZPanel warningWrapper = new ZPanel();
			warningWrapper.add(warning, BorderLayout.NORTH);
			temp.add(warningWrapper, BorderLayout.SOUTH);
			warning.setText(null);
			add(temp, BorderLayout.NORTH);

			// The format listener is attached only after the models are built. setConvertRecipe is
			// then called explicitly at the end to fill cr and the view from the initial
			// selection.
			format.addItemListener(formatListener);
			warning.setText(null);
			warning.setBackground(Color.red);
			warning.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red),
					new EmptyBorder(2, 2, 2, 2)));
			warning.setWrapStyleWord(true);
			warning.setLineWrap(true);
			warning.setEditable(false);
			warning.setFocusable(false);
			warning.setVisible(false);
			add(view);
			setConvertRecipe();
			updateUI();
		} catch (DataFormatException ex) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false)
					.showDialog();
		}
	}

	/**
	 * Shows each group through the JobHelper bundle key "group.<groupname>.name".
	 */
	class FormatGroupRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			l.setText(JobHelper.getBundle().getString("group." + ((FormatGroup) value).getGroupname() + ".name"));
			return l;
		}
	}

	/**
	 * A null value, for example a group with no loadable formats, renders as the fixed text "Ingen
	 * formater".
	 */
	class FormatParametersRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (value == null)
				return new JLabel("Ingen formater");
			JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			l.setText(JobHelper.getBundle().getString("format." + ((FormatParameters) value).getFormatId() + ".name"));
			return l;
		}
	}

	/**
	 * Copies the selected format into cr and shows or hides its warning. setForm runs only when a
	 * format is selected.
	 */
	private void setConvertRecipe() {
		FormatParameters f = (FormatParameters) format.getSelectedItem();
		if (null != f) {
			if (cr != null) {

				cr.setFormatParameters(f);
				cr.setConvertType(f.getFormatId());
				cr.setFormatGroup(((FormatGroup) formatGroup.getSelectedItem()).getGroupname());
			}
			warnText = JobHelper.getWarning(f.getFormatId(), true);

			if (warnText != null) {
				warning.setVisible(true);
				warning.setText(warnText);
			} else {
				warning.setVisible(false);
			}
			setForm(f);
		}
	}

	/**
	 * For each member id of the selected group, it reuses cr's current FormatParameters object
	 * when the ids match, so values already edited survive a rebuild. Other ids are loaded from
	 * ParamUtil's global parameters, and an id that fails to load shows an error and is left out.
	 * Example: members [a, b, c] with formatid "b" select b and set cr's convert type to b, while
	 * formatid null leaves the model's default first item selected and sets the convert type to a.
	 */
	private DefaultComboBoxModel buildFormatModel() {
		DefaultComboBoxModel ds = new DefaultComboBoxModel();

		for (String s : ((FormatGroup) formatGroup.getSelectedItem()).getMemberids()) {

			if (cr.getFormatParameters() != null && s.equals(cr.getFormatParameters().getFormatId())) {
				ds.addElement(cr.getFormatParameters());
			} else {
				try {
					ds.addElement(ParamUtil.getGlobalFormatParameters(s));
				} catch (DataFormatException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex,
							false).showDialog();
				}
			}
		}
		boolean set = false;
		for (int i = 0; i < ds.getSize(); i++) {
			// A null formatid never matches, because equals is called on the list element.
			if (((FormatParameters) ds.getElementAt(i)).getFormatId().equals(formatid)) {
				ds.setSelectedItem((FormatParameters) ds.getElementAt(i));
				cr.setConvertType(((FormatParameters) ds.getElementAt(i)).getFormatId());
				set = true;
				break;
			}
		}
		if (!set && ds.getSize() > 0) {
			cr.setConvertType(((FormatParameters) ds.getElementAt(0)).getFormatId());
		}

		return ds;
	}

	/**
	 * Each call builds a new ParamGuiBuilder for the given parameters, and updateUI then refreshes
	 * the replaced view.
	 */
	private void setForm(FormatParameters formatParams) {
		cr.setFormatParameters(formatParams);
		view.removeAll();

		view.add(new ParamGuiBuilder(formatParams, false, true, this.cr.getConvertType(), JobHelper.getWarning(
				formatParams.getFormatId(), true)));

		view.updateUI();
	}
}
