/*
 * Builds a Swing form with one four-cell row per import parameter: a label, an override cell, an
 * edit field and a help or browse cell. SpringUtilities then lays these out as a compact grid once
 * init has added every component. Parameters are filtered by scope against the global or local
 * mode, and the parameter's numeric type chooses the edit component. Each bound field gets a
 * Binding that copies edits back into its ImportParameter and sets saved to false. Callers read
 * the edited array through getParameters and check isSaved to see whether anything changed since
 * saved was last set to true.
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

public class ParamGuiBuilder extends ZPanel {
    private final ImportParameter[] parameters;
    private final boolean globalBuilder;
    /**
     * Together with minfieldHeight, this gives the preferred size that addField sets on every edit
     * field, whatever its type.
     */
    private final int minFieldWidth = 150;
    private final int minfieldHeight = 20;
    /**
     * Starts true, and only setSaved changes it: the Binding handlers and the browse action call
     * it with false.
     */
    private boolean saved = true;
    private final String formatId;
    /**
     * Passed through to ImportPropertyUtil.getParameterAdditionalText when the tooltip and help
     * texts are looked up.
     */
    private final boolean sourceGetter;

    public ParamGuiBuilder(ImportParameter[] parameters, String formatId, boolean globalBuilder, boolean sourceGetter) {
        super(new SpringLayout());
        this.formatId = formatId;
        this.sourceGetter = sourceGetter;
        this.parameters = parameters;
        this.globalBuilder = globalBuilder;
        init();
        // The row count is the component count divided by four, which works because every row,
        // including the placeholder row, adds exactly four components. For example, three visible
        // parameters give 12 components and therefore 3 rows of 4.
        SpringUtilities.makeCompactGrid(this, (getComponentCount() / 4), 4, 0, 0, 2, 2);
    }

    public void init() {
        // With no parameter array, only the placeholder row is shown.
        if (parameters == null) {
            addNoComponentsComponent();
            return;
        }
        for (ImportParameter ip : parameters) {
            System.out.println("ip : " + (ip != null ? ip.getType() : null));
            // scope 1 = globalt, 2 = lokalt, 3 = begge
            if (ip == null || !(globalBuilder && ip.getScope() == 1
                    || ip.getScope() == 3
                    || !globalBuilder && ip.getScope() == 2)) {
                // Null entries are skipped, as are entries out of scope: a global builder keeps
                // scopes 1 and 3, and a local builder keeps scopes 2 and 3. For example, a scope-2
                // parameter in a global builder fails all three clauses and is skipped.
                continue;
            }
            int type = ip.getType();
            JComponent editField;
            // start komponenten med label, verdi, override, hjelp knapp

            add(new JLabel(ip.getDescription()));

            // Types 1 to 3 are text fields, with types 2 and 3 passing through a
            // NumbersInputAdapter. Type 4 is a checkbox, 5 is a class loaded by name, 6 is a 10x30
            // text area, and any other type becomes an error label.
            if (type == 1) {
                addField(ip, editField = new JTextField());
            } else if (type == 2) {
                addIntField(ip, editField = new JTextField());
            } else if (type == 3) {
                addDecimalField(ip, editField = new JTextField());
            } else if (type == 4) {
                addField(ip, editField = new JCheckBox());
                JCheckBox b = (JCheckBox) editField;
                editField.setOpaque(false);
            } else if (type == 5) {
                try {
                    if (ip.getCustomClass() == null) {
                        editField = new JLabel("Customklassen er null!");
                    } else {
                        // The class is created through its no-argument constructor and cast to
                        // JComponent. addField wires value syncing for it, and the sync is richer
                        // if the component is also a CustomParameterObject.
                        JComponent j = (JComponent) Class.forName(ip.getCustomClass()).newInstance();
                        editField = j;
                        addField(ip, j);
                    }
                } catch (ClassNotFoundException ex) {
                    // In the null-class and failure branches, the row still gets a label in the
                    // edit cell so the grid keeps four cells, but nothing is bound to the
                    // parameter.
                    editField = new JLabel("Fant ikke klassen: " + ip.getCustomClass());
                } catch (InstantiationException ex) {
                    editField = new JLabel("Klassen: " + ip.getCustomClass() + " Har ikke en tom constructor");
                } catch (IllegalAccessException ex) {
                    editField = new JLabel("Klassen: " + ex.getMessage() + " kan ikke opprettes");
                }
            } else if (type == 6) {
                System.out.println("Adder textarea");
                addField(ip, editField = new JTextArea(10, 30));

            } else {
                editField = new JLabel("Noe er galt med oppsettet!");
            }
            // This final copy exists so the anonymous override listener below can refer to the
            // edit field.
            final JComponent boundField = editField;

            // The empty label fills the override column in rows that have no override checkbox.
            JComponent override = new JLabel(""); //checkbox for overstyring
            //check if we have local params and a parameter with scope ANY
            if (!globalBuilder && ip.getScope() == 3) {
                override = new JCheckBox();
                JCheckBox b = (JCheckBox) override;
                b.setSelected(ip.isOverride());
                editField.setEnabled(ip.isOverride());
                b.addItemListener(new ItemListener() {

                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        boundField.setEnabled(!boundField.isEnabled());
                        ip.setOverride(boundField.isEnabled());
                    }
                });

                b.setFocusable(true);
                b.setOpaque(false);
            }
            add(override);
            add(editField);
            // button med tooltip til hjelp med feltet

            add(getHelpButton(ip, editField));
        }
        // *********************
        // vis melding hvis komponentet ikke har noen innstillinger
        // ********************
        if (getComponentCount() < 1) {
            addNoComponentsComponent();
        }

    }

    /**
     * Loads the parameter's stored value into the component, sets its tooltip and name, and
     * attaches one Binding. The Binding listens for focus changes and, depending on the component,
     * for either item events or key events.
     */
    private void addField(ImportParameter ip, JComponent component) {
        Binding valueBinding = new Binding(ip);
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText(ip.getValue());
            System.out.println(ip.getId() + " setter verdi i  JTextComponent..  :" + ip.getValue());
        } else if (component instanceof JTextArea) {
            ((JTextArea) component).setText(ip.getValue());
            System.out.println(" setter verdi i  jtextarea..  :" + ip.getValue());
        } else if (component instanceof AbstractButton) {
            // Boolean.parseBoolean yields true only for "true" in any case, so a null or any other
            // value leaves the box unchecked.
            try {
                ((AbstractButton) component).setSelected(Boolean.parseBoolean(ip.getValue()));
            } catch (Exception ignore) {
            }

        }
        component.setToolTipText(ImportPropertyUtil.getParameterAdditionalText(ip, formatId, ip.getId(), sourceGetter, "tooltip"));
        component.setName(ip.getId());
        EnterNextFocus.applyFocusAdapter(new Component[]{component});
        component.addFocusListener(valueBinding);

        if (component instanceof CustomParameterObject) {
            CustomParameterObject o = (CustomParameterObject) component;
            o.addItemListener(valueBinding);
            // ingen verdi er lagt inn, vi aktiverer valget som blir satt i gui'en
            if (ip.getValue() == null || ip.getValue().isEmpty()) {
                ip.setValue(o.getValue());
            } else {// settes fra lagret verdi
                o.setValue(ip.getValue());
            }
        } else if (ip.getType() == 4) {
            ((JCheckBox) component).addItemListener(valueBinding);
        } else {
            // Text fields and text areas, including the number fields, update through key events
            // as well as on focus loss.
            component.addKeyListener(valueBinding);
        }
        component.setPreferredSize(new Dimension(minFieldWidth, minfieldHeight));
    }

    private void addIntField(ImportParameter ip, JComponent j) {
        NumbersInputAdapter adapter;
        // The number adapter is registered before addField adds the Binding's key listener.
        j.addKeyListener(adapter = new NumbersInputAdapter((JTextComponent) j));
        // Integer fields disallow both comma and period; decimal fields below allow both.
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
     * Looks up the "help" text for the parameter. A null or empty text gives an empty label that
     * keeps the fourth grid column filled, the text "BROWSE" gives a directory chooser button, and
     * any other text gives a button that shows that text in a dialog.
     */
    public JComponent getHelpButton(final ImportParameter ip, final JComponent boundField) {
        final String helpText = ImportPropertyUtil.getParameterAdditionalText(ip, formatId, ip.getId(), sourceGetter, "help");
        if (helpText == null || helpText.length() < 1) {
            return new JLabel();
        }
        if (helpText.equals("BROWSE")) {
            JideButton j = new JideButton(new FileChooserAction(ip.getId(), ip.getValue()) {

                {
                    putValue(Action.NAME, "");
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));
                    setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The chooser starts at the current value so an existing path is preselected.
                    if (ip.getValue() != null) {
                        getJFileChooser().setSelectedFile(new File(ip.getValue()));
                    }
                    super.actionPerformed(e);
                    // Only an approved choice changes anything. The value is set on the parameter
                    // directly, because setText fires no key events for the Binding to catch.
                    if (getResult() == JFileChooser.APPROVE_OPTION) {
                        if (boundField instanceof JTextComponent) {
                            ((JTextComponent) boundField).setText(getJFileChooser().getSelectedFile().getAbsolutePath());
                        }
                        ip.setValue(getJFileChooser().getSelectedFile().getAbsolutePath());
                        ParamGuiBuilder.this.setSaved(false);
                    }
                }
            });
            // Both button kinds are kept out of keyboard focus, so focus moves between the edit
            // fields and skips them.
            j.setFocusable(false);
            return j;
        } else {
            JideButton j = new JideButton(new AbstractAction() {

                {
                    putValue(Action.NAME, "");
                    putValue(Action.SHORT_DESCRIPTION, "Hjelp om " + ip.getDescription());
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/help2.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    MessageBox.createMessageBox("Hjelp om " + ip.getDescription(), helpText).showDialog();
                }
            });
            j.setFocusable(false);
            return j;
        }
    }


    public ImportParameter[] getParameters() {
        return parameters;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Adds exactly four components, one full grid row, so the constructor's row count stays a
     * whole number.
     */
    private void addNoComponentsComponent() {
        add(new JLabel("Ingen innstillinger å sette for dette valget.            "));
        add(new JLabel(" "));
        add(new JLabel(" "));
        add(new JLabel(" "));
    }

    /**
     * One Binding per parameter copies the component's value into the ImportParameter. It marks
     * the builder unsaved only when the trimmed new value differs from the stored one; for
     * example, stored "abc" and typed "abc " compare equal, so nothing changes.
     */
    class Binding implements FocusListener, KeyListener, ItemListener {

        private final ImportParameter ip;

        public Binding(ImportParameter ip) {
            this.ip = ip;
        }

        @Override
        public void focusGained(FocusEvent e) {
            // Selecting all text on focus lets typing replace the whole value.
            if (e.getComponent() instanceof JTextField) {
                ((JTextField) e.getComponent()).selectAll();
            }
        }

        /**
         * This is the only path that copies a text area's text into its parameter, because the key
         * handlers below act only on JTextField.
         */
        @Override
        public void focusLost(FocusEvent e) {
            if (e.getComponent() instanceof JTextField) {
                String newValue = ((JTextField) e.getComponent()).getText().trim();
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                }
            } else if (e.getComponent() instanceof JTextArea) {
                String newValue = ((JTextArea) e.getComponent()).getText().trim();
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                    System.out.println("setter verdi jtextfield : ");
                }
            } else if (e.getComponent() instanceof JCheckBox) {
                String newValue = Boolean.toString(((JCheckBox) e.getComponent()).isSelected());
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                }
            }
        }

        /**
         * All three key handlers repeat the same update. Key listeners run before the text
         * component handles the key, so keyTyped and keyPressed see the old text, and keyReleased
         * is the one that picks up the edit.
         */
        @Override
        public void keyTyped(KeyEvent e) {
            if (e.getComponent() instanceof JTextField) {
                String newValue = ((JTextField) e.getComponent()).getText().trim();
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                }
            }

        }

        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getComponent() instanceof JTextField) {
                String newValue = ((JTextField) e.getComponent()).getText().trim();
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                }
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getComponent() instanceof JTextField) {
                String newValue = ((JTextField) e.getComponent()).getText().trim();
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                }
            }

        }

        /**
         * for håndtering av endring av CustomParameter objecter og avkrysningsbokser
         * @param e hendelsen fra komponenten
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Custom parameter objects always mark the builder unsaved, without comparing against
            // the stored value.
            if (e.getSource() instanceof CustomParameterObject) {
                ip.setValue(((CustomParameterObject) e.getSource()).getValue());
                ParamGuiBuilder.this.setSaved(false);
                return;
            }
            // For a checkbox, the event's item is the checkbox itself, so its selected state gives
            // the new "true" or "false" value.
            if (e.getItem() instanceof JCheckBox) {
                String newValue = Boolean.toString(((JCheckBox) e.getItem()).isSelected());
                if (!newValue.equals(ip.getValue())) {
                    ip.setValue(newValue);
                    ParamGuiBuilder.this.setSaved(false);
                    return;
                }
            }

        }
    }
}
