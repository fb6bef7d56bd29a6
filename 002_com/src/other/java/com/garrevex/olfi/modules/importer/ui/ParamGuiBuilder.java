/*
 * Builds a four-column settings form for import parameters and keeps each parameter's value in
 * step with its editor. The constructor stores its inputs and lets init add one row for each
 * parameter whose scope fits this builder: a label, an override box or blank, an editor and a help
 * button. It then lays the components out as a compact grid. addField wires each editor to a
 * Binding, which writes edits back into the parameter and clears the saved flag.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.parameters.CustomParameterObject;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

/**
 * Generates a panel for the settings of an ImportFormat.
 */
public class ParamGuiBuilder extends ZPanel {

	private final ImportParameter[] parameters;
	private final boolean globalBuilder;
	private final int minFieldWidth = 150;
	private final int minfieldHeight = 20;
	private boolean saved = true;
	private final String formatId;
	private final boolean sourceGetter;

	public ParamGuiBuilder(ImportParameter[] parameters, String formatId, boolean globalBuilder, boolean sourceGetter) {
		super(new SpringLayout());
		this.formatId = formatId;
		this.sourceGetter = sourceGetter;
		this.parameters = parameters;
		this.globalBuilder = globalBuilder;
		init();
		// Each accepted parameter adds exactly four components, and so does the placeholder row,
		// so the count divides evenly. For example, three matching parameters give 12 components
		// and 3 rows.
		SpringUtilities.makeCompactGrid(this, getComponentCount() / 4,   //Number of rows.
				4, 0, 0, 2, 2);
	}

	public void init() {
		// A null array yields only the placeholder row. A non-null array with no matching
		// parameters reaches the same placeholder through the check after the loop.
		if(parameters == null) {
			addNoComponentsComponent();
			return;
		}
		for(ImportParameter ip: parameters) {
			// Scope 1: global only, 2: format only, 3: both
			if(ip != null && ( (globalBuilder && ip.getScope() == 1)
					|| ip.getScope() == 3
					|| (!globalBuilder && ip.getScope() == 2) ) ) {
				// Types map to editors: 1 plain text, 2 integer text, 3 decimal text, 4 checkbox
				// and 5 a custom component class. Any other type gets a message label with no
				// binding.
				int type = ip.getType();
				
				add(new JLabel(ip.getDescription()));

				JComponent field;
				if(type == 1) {
					addField(ip, field = new JTextField());
				} else if(type == 2) {
					addIntField(ip, field = new JTextField());
				} else if(type == 3) {
					addDecimalField(ip, field = new JTextField());
				} else if(type == 4) {
					addField(ip, field = new JCheckBox());
					JCheckBox b = (JCheckBox) field;
					field.setOpaque(false);
				} else if(type == 5) {
					// The custom class is created reflectively through its no-argument
					// constructor. A missing class name or any of the caught failures puts an
					// unbound message label in the editor column, so the row still has four cells.
					try {
						if(ip.getCustomClass() == null) {
							field = new JLabel("Customklassen er null!");
						} else {
							JComponent j = (JComponent)Class.forName(ip.getCustomClass()).newInstance();
							field = j;
							addField(ip, j);
						}
					} catch (ClassNotFoundException ex) {
						field = new JLabel("Fant ikke klassen: "+ip.getCustomClass());
					} catch (InstantiationException ex) {
						field = new JLabel("Klassen: "+ip.getCustomClass()+" Har ikke en tom constructor");
					} catch (IllegalAccessException ex) {
						field = new JLabel("Klassen: "+ex.getMessage()+" kan ikke opprettes");
					}
				} else {
					field = new JLabel("Noe er galt med oppsettet!");
				}
				final JComponent editField = field;
				JComponent override = new JLabel("");
				// Only a format-level builder shows an override box, and only for parameters with
				// scope 3. The editor starts enabled only when the override is set.
				if(!globalBuilder && ip.getScope() == 3) {
					override = new JCheckBox();
					final JCheckBox b = (JCheckBox) override;
					b.setSelected(ip.isOverride());
					field.setEnabled(ip.isOverride());
					b.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							// Flips the editor's enabled state and stores that state as the
							// override flag, so the two match as long as nothing else enables the
							// editor.
							editField.setEnabled(!editField.isEnabled());
							ip.setOverride(editField.isEnabled());							
						}
					});
					b.setFocusable(true);
					b.setOpaque(false);
				}
				add(override);
				add(field);
				add(getHelpButton(ip, field));
			}
		}
		if(getComponentCount() < 1)
			addNoComponentsComponent();
	}

	private void addField(ImportParameter ip, JComponent component) {

		Binding valueBinding = new Binding(ip);

		// Seeds the editor from the stored string. A checkbox is selected only when the value
		// parses as true, ignoring case, so null or any other text leaves it cleared.
		if(component instanceof JTextComponent) {
			((JTextComponent)component).setText(ip.getValue());
		}
		else if(component instanceof AbstractButton) {
			try {
				((AbstractButton)component).setSelected(Boolean.parseBoolean(ip.getValue()));
			} catch (Exception ignore) { }
		}

		// The tooltip comes from the parameter's additional text under the tooltip key, looked up
		// with this builder's format id and source-getter flag.
		component.setToolTipText(ImportPropertyUtil.getParameterAdditionalText(
				ip, formatId, ip.getId(), sourceGetter, "tooltip"));

		component.setName(ip.getId());

		EnterNextFocus.applyFocusAdapter(new Component[]{component});
		component.addFocusListener(valueBinding);

		// Change listeners depend on the editor: custom components and type-4 checkboxes report
		// through item events, and every other editor through key events. Focus events are bound
		// for all of them.
		if(component instanceof CustomParameterObject){
			((CustomParameterObject)component).addItemListener(valueBinding);
			// A non-empty stored value is pushed into the custom component. Otherwise the
			// component's own value becomes the parameter's starting value.
			if(ip.getValue() != null && !ip.getValue().isEmpty()) {
				((CustomParameterObject)component).setValue(ip.getValue());
			} else {
				ip.setValue(((CustomParameterObject)component).getValue());
			}
			
		} else if(ip.getType() == 4) {
			((JCheckBox)component).addItemListener(valueBinding);
		} else {
			component.addKeyListener(valueBinding);
		}

		component.setPreferredSize(new Dimension(minFieldWidth, minfieldHeight));
	}

	private void addIntField(ImportParameter ip, JComponent j) {
		NumbersInputAdapter adapter;
		// The number filter is attached before addField adds the binding. Comma and period are
		// turned off here, while the decimal variant turns both on.
		j.addKeyListener(adapter = new NumbersInputAdapter((JTextComponent) j));
		adapter.setAllowComma(false);
		adapter.setAllowPeriod(false);

		addField(ip, j);
	}

	private void addDecimalField(ImportParameter ip, JComponent j) {
		NumbersInputAdapter adapter;
		j.addKeyListener(adapter = new NumbersInputAdapter((JTextComponent) j));
		adapter.setAllowComma(true);
		adapter.setAllowPeriod(true);
		addField(ip, j);
	}

	/**
	 * Creates a button for immediate assistance to the parameter.
	 * If the help text is "BROWSE", the button presents a FileChooser dialog.
	 * @param ip The parameter the button belongs to.
	 * @param boundField If browsing: the FileChoosers selected path is presented in this component.
	 * @return The button, or an empty label if the parameter has no help text.
	 */
	public JComponent getHelpButton(final ImportParameter ip, final JComponent boundField) {
		final String helpText = ImportPropertyUtil.getParameterAdditionalText(
				ip, formatId, ip.getId(), sourceGetter, "help");
		if(helpText == null || helpText.length() < 1)
			return new JLabel();
		if(helpText.equals("BROWSE")) {
			JideButton j = new JideButton(new FileChooserAction(ip.getId(), ip.getValue()) {
				{
					putValue(NAME, "");
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));
					setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// Starts the chooser at the current value when one is stored.
					if(ip.getValue() != null) {
						getJFileChooser().setSelectedFile(new  File(ip.getValue()));
					}
					super.actionPerformed(e);
					// Only an approved choice is written, both to a text editor in the same row
					// and to the parameter. Cancelling leaves both untouched.
					if(getResult() == JFileChooser.APPROVE_OPTION) {
						if(boundField instanceof JTextComponent) {
							((JTextComponent)boundField).setText(
									getJFileChooser().getSelectedFile().getAbsolutePath());
						}
						ip.setValue(getJFileChooser().getSelectedFile().getAbsolutePath());
					}
				}
			});
			j.setFocusable(false);
			return j;
		} else {
			JideButton j = new JideButton(new AbstractAction() {
				{
					putValue(NAME, "");
					putValue(Action.SHORT_DESCRIPTION, "Hjelp om "+ip.getDescription());
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/help2.png"));
				}
				
				public void actionPerformed(ActionEvent e) {
					MessageBox.createMessageBox("Hjelp om "+ip.getDescription(), helpText).showDialog();
				}
			});
			j.setFocusable(false);
			return j;
		}
	}

	public ImportParameter[] getParameters() {
		return parameters;
	}

	/**
	 * Starts true, and a Binding sets it false when it records a change. Only setSaved turns it
	 * back on.
	 */
	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	/**
	 * Fills one grid row with a message and three blank labels so the four-column layout still
	 * holds.
	 */
	private void addNoComponentsComponent() {
		add(new JLabel("Ingen innstillinger \u00e5 sette for dette valget.            "));
		add(new JLabel(" "));
		add(new JLabel(" "));
		add(new JLabel(" "));
	}

	/**
	 * Shared listener for one parameter. Each handler copies the editor's current state into the
	 * parameter and marks the form unsaved, but only when the new value differs from the stored
	 * one. Custom components are the exception and always write.
	 */
	class Binding implements FocusListener, KeyListener, ItemListener {

		private final ImportParameter ip;

		public Binding(ImportParameter ip) {
			this.ip = ip;
		}

		public void focusGained(FocusEvent e) {
			if(e.getComponent() instanceof JTextField) {
				((JTextField)e.getComponent()).selectAll();
			}
		}

		public void focusLost(FocusEvent e) {
			if(e.getComponent() instanceof JTextField) {
				// Text is trimmed before it is compared and stored, so adding only surrounding
				// spaces records nothing.
				String newValue = ((JTextField)e.getComponent()).getText().trim();
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}
			else if(e.getComponent() instanceof JCheckBox) {
				String newValue = Boolean.toString(((JCheckBox)e.getComponent()).isSelected());
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}
		}

		/**
		 * The three key handlers run the same comparison, so an edit is captured at whichever key
		 * event first sees the changed text.
		 */
		public void keyTyped(KeyEvent e) {
			if(e.getComponent() instanceof JTextField) {
				String newValue = ((JTextField)e.getComponent()).getText().trim();
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}
		}

		public void keyPressed(KeyEvent e) {
			if(e.getComponent() instanceof JTextField) {
				String newValue = ((JTextField)e.getComponent()).getText().trim();
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}
		}

		public void keyReleased(KeyEvent e) {
			if(e.getComponent() instanceof JTextField) {
				String newValue = ((JTextField)e.getComponent()).getText().trim();
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}

		}

		public void itemStateChanged(ItemEvent e) {
			// Custom components report their value on every item event without a comparison.
			// Checkboxes are read from the event item and compared first.
			if(e.getSource() instanceof CustomParameterObject) {
				ip.setValue(((CustomParameterObject)e.getSource()).getValue());
				setSaved(false);
			} else if (e.getItem() instanceof JCheckBox) {
				String newValue = Boolean.toString(((JCheckBox)e.getItem()).isSelected());
				if(!newValue.equals(ip.getValue())) {
					ip.setValue(newValue);
					setSaved(false);
				}
			}    
		}
	}
}
