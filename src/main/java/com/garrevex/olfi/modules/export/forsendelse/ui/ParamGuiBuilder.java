/*
 * Builds a three-column form of parameter name, global source and value for a FormatParameters
 * set. Both constructors first merge in the definitions for the format type through updateObject,
 * then copy the parameter list into an array and call init. With null params they build nothing.
 * Each value editor writes changes straight back into its Parameter through a listener, so
 * getParameter returns the edited objects. save stores the params as global format parameters.
 * Editor mode, set only by the three-argument constructor, lists scope 1 and scope 3 parameters
 * with an empty middle column.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.zip.DataFormatException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class ParamGuiBuilder extends JPanel {

	private FormatParameters params = null;
	private Parameter[] parameter = null;
	private JPanel panel = null;
	

	/**
	 * When non-null, this text is shown in a read-only wrapped area above the grid.
	 */
	private String warningText = null;
	
	final private boolean globalParamEditorMode;


	/**
	 * In this constructor, global decides whether scope 1 parameters appear, and creation triggers
	 * the copy step for new jobs in init.
	 */
	public ParamGuiBuilder(FormatParameters params, boolean global, boolean creation, String formatType, String warningText) {
		super(new BorderLayout());
		this.params = params;
		this.warningText=warningText;
		globalParamEditorMode = false;
		if (params != null) {
			this.params.updateObject(JobHelper.getParameters(formatType));
			// The array is taken after the merge, so it includes the format type's parameters.
			// Later changes to the params list do not reach this array.
			parameter = params.getParams().toArray(new Parameter[params.getParams().size()]);
			init(global,creation);
		}
	}

	/**
	 * Editor mode
	 * @param params Params to be edited
	 */
	public ParamGuiBuilder(FormatParameters params,String formatType, String warningText) {
		super(new BorderLayout());
		globalParamEditorMode = true;
		this.params = params;
		this.warningText=warningText;
		if (params != null) {
			this.params.updateObject(JobHelper.getParameters(formatType));
			parameter = params.getParams().toArray(new Parameter[params.getParams().size()]);
			init(false,false);
		}
	}

	/**
	 * Clears the panel first so that init can be run again.
	 */
	public void init(boolean global,boolean newJob) {
		removeAll();
		
		ZPanel wrapper = new ZPanel();
		wrapper.setBorder(new EmptyBorder(4, 4, 4, 4));
		JTextArea warning = new JTextArea(warningText);
		warning.setBorder(new EmptyBorder(2,2,2,2));
		warning.setWrapStyleWord(true);
		warning.setLineWrap(true);
		warning.setEditable(false);
		warning.setFocusable(false);
		
		
		if (warningText != null) {
			wrapper.add(warning, BorderLayout.NORTH);
		}
		
		panel = new ZPanel(new SpringLayout());
		wrapper.add(panel);
		
		// For each global parameter, the value of a scope 3 parameter with the same id is written
		// into that global parameter object. A DataFormatException shows a "Korrupt data" error
		// box, and building the form continues.
		if (newJob) {
			try {
				FormatParameters globalParams = ParamUtil.getGlobalFormatParameters(params.getFormatId());
				for (Parameter p : globalParams.getParams()) {
					for (Parameter p2 : parameter) {
						if (p2.getScope() == 3) {
							if (p2.idEquals(p.getId())) {
								p.setValue(p2.getValue());
							}
						}
					}
				}
			} catch (DataFormatException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt",
						ex, false).showDialog();
			}
		}
		// The three headers form the first row. Every branch below adds exactly three components
		// per parameter, which keeps the grid aligned.
		panel.add(createHeader("Parameternavn"));
		panel.add(createHeader("Global"));
		panel.add(createHeader("Verdi"));
		for (final Parameter p : parameter) {
			if (globalParamEditorMode) {
				if (p.getScope() == 1 || p.getScope() == 3) {
					panel.add(getLabel(p.getName()));
					panel.add(new JLabel(""));
					panel.add(getParamaterValueField(p));
				}
			}
			else if (p != null) {
				// Scope 1 parameters appear only when global is true, and scope 2 always appears.
				// Scope 3 gets a live override selector that controls its value field. Parameters
				// of any other scope are skipped.
				if (p.getScope() == 1 && global) {
					panel.add(getLabel(p.getName()));
					panel.add(getFakeOverrideComponent());
					panel.add(getParamaterValueField(p));
				}
				else if (p.getScope() == 2) {
					panel.add(getLabel(p.getName()));
					panel.add(getFakeOverrideComponent());
					panel.add(getParamaterValueField(p));
				}
				else if (p.getScope() == 3) {
					panel.add(getLabel(p.getName()));
					final JComponent t = getParamaterValueField(p);
					panel.add(getOverrideParamComponent(p,t));
					panel.add(t);
				}
			}
		}
		// The row count is the number of components divided by three. For example, headers plus
		// two parameters give 9 components, which makes 3 rows.
		if (panel.getComponentCount() > 0) {
			SpringUtilities.makeCompactGrid(
					panel, panel.getComponentCount() / 3, 3, 0, 0, 1, 1);
			ZPanel p  = new ZPanel();
			this.add(p,BorderLayout.NORTH);
			p.add(wrapper,BorderLayout.WEST);

		}
		else {
			panel.setLayout(new BorderLayout());
			panel.add(new JLabel("Ingen parametere for dette formatet"));
			this.add(wrapper,BorderLayout.NORTH);
		}
	}

	private JLabel getLabel(String name) {
		JLabel l = new JLabel(name);
		l.setOpaque(false);
		l.setBorder(new EmptyBorder(0, 0, 0, 6));
		return l;
	}

	private JComponent getParamaterValueField(final Parameter p) {

		JComponent j = null ;
		// Type 2 is edited as an integer, type 3 as a BigDecimal and type 4 as a Ja/Nei choice,
		// and any other type uses a text field. A null or empty numeric value is first set to "0".
		// Non-numeric text makes the Integer or BigDecimal constructor throw
		// NumberFormatException.
		if (p.getType() == 2) {
			if (p.getValue() == null || p.getValue().length() == 0) {
				p.setValue("0");
			}
			ValueHolder h = new ValueHolder(new Integer(p.getValue()));
			h.addValueChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					p.setValue(evt.getNewValue().toString());
				}
			});
			j = CustomComponentFactory.createIntegerField(h);

		}
		else if (p.getType() == 3) {
			if (p.getValue() == null || p.getValue().length() == 0) {
				p.setValue("0");
			}
			ValueHolder h = new ValueHolder(new BigDecimal( p.getValue()));
			h.addValueChangeListener(new PropertyChangeListener(){
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					p.setValue(evt.getNewValue().toString());
				}
			});
			j = CustomComponentFactory.createBigDecimalField(h);
		}
		else if (p.getType() == 4) {
			final JComboBox jComboBox = new JComboBox(new String[]{"Ja","Nei"});
			// Only "true", ignoring case, selects Ja, so null or any other text shows Nei. The
			// listener writes back "true" or "false".
			if (Boolean.parseBoolean(p.getValue())) {
				jComboBox.setSelectedIndex(0);
			}
			else {
				jComboBox.setSelectedIndex(1);
			}


			jComboBox.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					p.setValue(Boolean.toString(jComboBox.getSelectedIndex() == 0));
				}
			});
			j = jComboBox;
		}
		else {
			ValueHolder h = new ValueHolder(p.getValue());
			h.addValueChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					p.setValue(evt.getNewValue().toString());
				}
			});
			j = CustomComponentFactory.createTextField(h);
		}
		j.setPreferredSize(new Dimension(180,20));

		return j;
	}

	/**
	 * A disabled single-entry box fills the middle column for parameters that are always set in
	 * this form.
	 */
	private JComponent getFakeOverrideComponent() {
		final JComboBox jComboBox = new JComboBox(new String[]{"Settes her"});
		jComboBox.setEnabled(false);
		return jComboBox;
	}

	/**
	 * Index 1, "Settes her", means this value overrides the global one, and choosing it enables
	 * the attached value field.
	 */
	private JComponent getOverrideParamComponent(final Parameter p,final JComponent attach) {
		final JComboBox jComboBox = new JComboBox(new String[] { "Fra ajourhold", "Settes her" });
		jComboBox.setSelectedIndex((p.isOverrideGlobal() ? 1 : 0));
		jComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				p.setOverrideGlobal(jComboBox.getSelectedIndex() == 1);
				attach.setEnabled(p.isOverrideGlobal());
			}
		});
		// Sets the field's enabled state to match the stored flag before any selection is made.
		attach.setEnabled(p.isOverrideGlobal());
		return jComboBox;
	}

	public JComponent createHeader(String text) {
		JLabel jLabel = new JLabel(text);
		UiUtils.deriveAndSetFontStyle(Font.BOLD,new Component[]{jLabel});
		jLabel.setBorder(new MatteBorder(0,0,1,0, Color.BLACK));
		return jLabel;
	}

	public Parameter[] getParameter() {
		return parameter;
	}

	/**
	 * Stores the params as global format parameters whichever constructor was used.
	 */
	public void save() {
		ParamUtil.saveGlobalFormatParameters(params);
		
	}
}
