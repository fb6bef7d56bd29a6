/*
 * Lays out a horizontal row of labelled editors for one timerObject line, built from the field
 * list kept by an HourRegistrationFieldManager, and ends the row with an OK button and a button
 * that opens a dialog to choose and order those fields. All editors bind to one PresentationModel
 * whose bean is swapped by setEditingLine, and the bean it held before is kept as lastLine so F6
 * in an editor can copy that field's value from it. Pressing OK runs defaultValidate and then the
 * subclass's approveLine, and only when both return true does resetLine put in a new bean that
 * keeps most values of the old one. fieldToComponentMap ties each shown field name to its editor,
 * so alerts and first focus find the right component after every rebuild.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.DualListSelectorDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class HoursPunchLineComponent extends JPanel
{

    /**
     * Supplies the chosen field list, the available fields and an editor per field; the config
     * dialog writes the new list back to it.
     */
    private final HourRegistrationFieldManager manager;
    /**
     * The bean the model held before the last setEditingLine call; it stays null until the first
     * swap, and while null F6 copies nothing.
     */
    private timerObject lastLine = null;
    /**
     * One model shared by every editor, so swapping its bean retargets all of them at once.
     */
    private final PresentationModel<timerObject> presentationModel;
    /**
     * Created lazily by getProjectChooser and reused across rebuilds, so the project, section and
     * activity editors always come from one chooser.
     */
    private ActivityChooser activityChooser;
    private final JButton okButton;
    private final JideButton configButton;
    /**
     * The defaults below seed each line made by resetLine; the four-argument constructor never
     * assigns them, so they stay null when it is called directly.
     */
    private String defaultUser;
    private String defaultProject;

    public HoursPunchLineComponent(HourRegistrationFieldManager manager, boolean allowClientSelection, String defaultProject, boolean allowUserSelection, String defaultUser)
    {
        // The default line is built before delegating so the editors start bound to a bean with
        // project and user already set; the two fields below are assigned only after buildUI has
        // run.
        this(manager, allowClientSelection, allowUserSelection, createDefaultLine(defaultProject, defaultUser));

        this.defaultProject = defaultProject;
        this.defaultUser = defaultUser;
    }

    public HoursPunchLineComponent(HourRegistrationFieldManager manager, boolean allowClientSelection, boolean allowUserSelection, timerObject lineToEdit)
    {
        this.manager = manager;
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 4));

        presentationModel = new PresentationModel<timerObject>(lineToEdit);

        okButton = new JButton(new AbstractAction("..")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // a valid and approved line is replaced by a fresh one that keeps the previous values
                if (defaultValidate(presentationModel.getBean()) && approveLine(presentationModel.getBean()))
                {
                    resetLine();
                }
            }
        });
        UiUtils.enterPressesWhenFocused(okButton);

        configButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/preferences.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The dialog offers all available fields against the currently chosen list; a null
                // result is treated below as no change.
                DualListSelectorDialog<String> dualListSelectorDialog = new DualListSelectorDialog<>(manager.getAvailableFields(), manager.getHourRegistrationFields(), okButton, "Velg registereringsfelter", "Felter til høyre vises i rekkefølgen du registerer timer", GarrevexIcons.getIcon("images/32/preferences.png"), true);
                dualListSelectorDialog.getList().setCellRenderer(new DefaultListCellRenderer()
                {
                    @Override
                    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                    {
                        // The super call applies the selection and focus look; only the text is
                        // then replaced, because the list holds raw field names.
                        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                        setText(getNameForField((String) value));

                        return this;
                    }
                });
                //set translated names for searchable!
                SearchableUtils.uninstallSearchable(dualListSelectorDialog.getList().getSelectedList());
                SearchableUtils.uninstallSearchable(dualListSelectorDialog.getList().getOriginalList());

                // Fresh searchables with a converter are installed after the old ones are removed,
                // so type-ahead matches the translated names the renderer shows and each list
                // keeps a single searchable.
                new ListSearchable(dualListSelectorDialog.getList().getSelectedList())
                {
                    @Override
                    protected String convertElementToString(Object object)
                    {
                        return getNameForField((String) object);
                    }
                }.installListeners();

                new ListSearchable(dualListSelectorDialog.getList().getOriginalList())
                {
                    @Override
                    protected String convertElementToString(Object object)
                    {
                        return getNameForField((String) object);
                    }
                }.installListeners();

                // The returned order becomes the order of the editors in the row.
                List<String> showDialogInCenter = dualListSelectorDialog.showDialogInCenter();
                if (showDialogInCenter != null)
                {
                    //store the changes & rebuild UI
                    manager.setHourRegistrationFields(showDialogInCenter);
                    buildUI(showDialogInCenter);
                }
            }
        });
        configButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        configButton.setFocusable(false);

        buildUI(manager.getHourRegistrationFields());

    }

    private void buildUI(List<String> hourRegistrationFields)
    {
        // The row is rebuilt from scratch; the map must be cleared too, or alerts and first focus
        // could target editors that are no longer shown.
        removeAll();
        fieldToComponentMap.clear();
        for (String fieldName : hourRegistrationFields)
        {
            JComponent component = null;
            HourRegistrationFieldManager.SupportFieldTypes type = null;

            // These three fields take their editors from the shared ActivityChooser, bound to the
            // same model, rather than from the manager, and are typed SPECIAL.
            if (fieldName.equals("prosjektid") || fieldName.equals("avsnittid") || fieldName.equals("aktivitetid"))
            {
                ActivityChooser chooser = getProjectChooser();
                if (fieldName.equals("prosjektid"))
                {
                    component = chooser.getProjects();
                    type = HourRegistrationFieldManager.SupportFieldTypes.SPECIAL;
                }
                else if (fieldName.equals("avsnittid"))
                {
                    component = chooser.getSections();
                    type = HourRegistrationFieldManager.SupportFieldTypes.SPECIAL;
                }
                else if (fieldName.equals("aktivitetid"))
                {
                    component = chooser.getActivities();
                    type = HourRegistrationFieldManager.SupportFieldTypes.SPECIAL;
                }
            }

            if (component == null)
            {
                // Reached for any other field, or when the chooser gave no component, so the
                // manager decides both the editor and its type.
                Pair<HourRegistrationFieldManager.SupportFieldTypes, JComponent> editorForField = manager.getEditorForField(fieldName, presentationModel);
                component = editorForField.getSecond();
                type = editorForField.getFirst();
            }

            if (component != null)
            {
                // The listener is given the field name, so F6 looks for the setter and getter of
                // that field ignoring case.
                component.addKeyListener(new CopyValuesKeyListener(fieldName));

                // Subclass hooks run in this order: customize, then width, then layout constraint.
                customizeField(fieldName, component, type);

                // For example a DATE field gets 17, so its label is padded to 17 characters to
                // widen the cell.
                int width = getMinWidthForFieldsInNumberOfCharacters(fieldName, component, type);
                addField(getNameForField(fieldName), component, getLayoutType(fieldName, type, component), width);
                fieldToComponentMap.put(fieldName, component);
            }
            else
            {
                // A field without an editor is left out of the map, so an alert aimed at it falls
                // back to the OK button.
                System.err.println("field '" + fieldName + "' does not have an editor!");
            }

        }

        //add last fields
        addField(" ", okButton, JideBoxLayout.FIX, 1);
        addField(" ", configButton, JideBoxLayout.FIX, 1);

        // Needed because components were swapped after the panel may already be displayed.
        revalidate();
        repaint();
        focusFirst();
    }
    /**
     * When true, the first paint schedules one extra focusFirst; turning it off leaves initial
     * focus to the rest of the window.
     */
    private boolean requestFocusHackEnabled = true;

    public boolean isRequestFocusHackEnabled()
    {
        return requestFocusHackEnabled;
    }

    public void setRequestFocusHackEnabled(boolean requestFocusHackEnabled)
    {
        this.requestFocusHackEnabled = requestFocusHackEnabled;
    }
    /**
     * Cleared on the first paint so the extra focus request happens once per instance.
     */
    boolean firstPaint = true;

    @Override
    protected void paintComponent(Graphics g)
    {
        if (firstPaint && requestFocusHackEnabled)
        {
            // Focus requests made while building can fail before the panel is showing, so this
            // retry runs after painting has begun.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    focusFirst();
                }
            });
            firstPaint = false;
        }

        super.paintComponent(g);
    }

    /**
     * Checks selgerid, then lonnsartid, then antall, stopping at the first failure with an alert
     * on that field's editor; a line with lonnsartid "0" and no antall reports only lonnsartid,
     * and antall must be above zero since signum of 0 is 0.
     */
    protected boolean defaultValidate(timerObject bean)
    {
        if (bean.getSelgerid() == null || bean.getSelgerid().equals(""))
        {
            showAlertAtField("selgerid", "Velg ansatt");
            return false;
        }
        if (bean.getLonnsartid() == null || bean.getLonnsartid().equals("") || bean.getLonnsartid().equals("0"))
        {
            showAlertAtField("lonnsartid", "Velg lønnsart");
            return false;
        }
        if (bean.getAntall() == null || bean.getAntall().signum() <= 0)
        {
            showAlertAtField("antall", "Velg antall");
            return false;
        }

        return true;
    }

    /**
     * Static because it is needed in the constructor's delegating call, before the instance
     * exists.
     */
    private static timerObject createDefaultLine(String defaultProject, String defaultUser)
    {
        timerObject newObject = EntityService.newObject(timerObject.class);
        newObject.setProsjektid(defaultProject);
        newObject.setSelgerid(defaultUser);
        return newObject;
    }

    /**
     * Stacks the label above the editor in a two-row grid and adds that cell with the given
     * JideBoxLayout constraint; the label is padded to minCharacters so the cell width follows the
     * field type.
     */
    private void addField(String regdato, Component createDateComboBox, String jideBoxLayoutLayoutType, int minCharacters)
    {
        JPanel jPanel = new JPanel(new GridLayout(2, 1, 0, 0));
        JLabel jLabel = new JLabel(setMinSize(regdato, minCharacters));
        jPanel.add(jLabel);
        jPanel.add(createDateComboBox);
        add(jPanel, jideBoxLayoutLayoutType);
    }

    /**
     * called when the ok button is activated and the line passed the default
     * validation
     *
     * @param bean
     * @return true, to reset the line, false for not reset (thus allowing a
     * more specific validation to happen)
     */
    public abstract boolean approveLine(final timerObject bean);

    /**
     * The order matters: retainValuesFrom must read the current bean before setEditingLine
     * replaces it, and that swap is what stores the old bean as lastLine for F6.
     */
    public void resetLine()
    {
        timerObject newLine = createDefaultLine(defaultProject, defaultUser);
        retainValuesFrom(newLine, presentationModel.getBean());
        setEditingLine(newLine);
        focusFirst();
    }

    /**
     * Also used from outside to load an existing line into the editors; the outgoing bean is
     * recorded first so F6 can copy from it.
     */
    public void setEditingLine(timerObject editingLine)
    {
        lastLine = presentationModel.getBean();
        presentationModel.setBean(editingLine);
    }

    public PresentationModel<timerObject> getPresentationModel()
    {
        return presentationModel;
    }

    public JButton getOkButton()
    {
        return okButton;
    }

    public String getDefaultUser()
    {
        return defaultUser;
    }

    public String getDefaultProject()
    {
        return defaultProject;
    }

    /**
     * Pads with trailing spaces, so "antall" (6 characters) with a minimum of 12 becomes "antall"
     * plus 6 spaces; input already long enough is returned unchanged.
     */
    private String setMinSize(String input, int minCharacters)
    {
        if (input.length() < minCharacters)
        {
            StringBuilder stringBuilder = new StringBuilder(minCharacters);
            stringBuilder.append(input);
            while (stringBuilder.length() < minCharacters)
            {
                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
        return input;
    }

    /**
     * The copied project and seller overwrite the defaults createDefaultLine put on newLine; with
     * no old line only antall is set, to 7.5, and the defaults stay.
     */
    private void retainValuesFrom(timerObject newLine, timerObject oldLine)
    {
        if (oldLine != null)
        {
            //the date is not retained
            newLine.setSelgerid(oldLine.getSelgerid());
            newLine.setProsjektid(oldLine.getProsjektid());
            newLine.setAvsnittid(oldLine.getAvsnittid());
            newLine.setAktivitetid(oldLine.getAktivitetid());
            newLine.setLonnsartid(oldLine.getLonnsartid());
            newLine.setAntall(oldLine.getAntall());
        }
        else
        {
            newLine.setAntall(new BigDecimal("7.5"));
        }
    }

    private ActivityChooser getProjectChooser()
    {
        if (activityChooser == null)
        {
            // The three property names tie the chooser's editors to the same model properties that
            // retainValuesFrom and F6 copy.
            activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", presentationModel, " passiv=0 ", " TIMER = 1 ", " TIMER = 1 ");
        }
        return activityChooser;
    }

    protected String getNameForField(String fieldName)
    {
        return TableColumnDefaultTranslator.getTranslatedName(null, fieldName);
    }

    /**
     * Subclasses may override; the default only passes the editor to UiUtils.enterNextFocus.
     */
    protected void customizeField(String fieldName, Component c, HourRegistrationFieldManager.SupportFieldTypes type)
    {
        UiUtils.enterNextFocus(c);
    }

    /**
     * Width in characters used to pad the label; SPECIAL and any type not listed get 10.
     */
    protected int getMinWidthForFieldsInNumberOfCharacters(String fieldName, Component c, HourRegistrationFieldManager.SupportFieldTypes type)
    {
        switch (type)
        {
            case DATE:
                return 17;
            case DATE_TIME:
                return 36;
            case BOOLEAN:
                return 5;
            case TEXT:
                return 30;
            case BIGDECIMAL:
                return 12;
            case INTEGER:
                return 10;
            default:
                return 10;
        }

    }
    /**
     * Insertion order follows the chosen field list, which focusFirst relies on to find the first
     * editor.
     */
    private final Map<String, JComponent> fieldToComponentMap = new LinkedHashMap<>();

    public void showAlertAtField(String field, String text)
    {
        // If "lonnsartid" is not among the chosen fields, its alert appears at the OK button
        // instead.
        JComponent component = fieldToComponentMap.get(field);
        if (component == null)
        {
            component = okButton;
        }
        SimpleAlert.showAlert(text, component);
    }

    /**
     * Does nothing when no editor was built.
     */
    private void focusFirst()
    {
        Iterator<JComponent> components = fieldToComponentMap.values().iterator();
        if (components.hasNext())
        {
            components.next().requestFocusInWindow();
        }
    }

    /**
     * "info" is checked first so it gets VARY whatever its type; TEXT and SPECIAL fields are
     * FLEXIBLE and all others FIX.
     */
    private String getLayoutType(String fieldName, HourRegistrationFieldManager.SupportFieldTypes type, JComponent c)
    {
        if (fieldName.equals("info"))
        {
            return JideBoxLayout.VARY;
        }

        if (type == HourRegistrationFieldManager.SupportFieldTypes.TEXT || type == HourRegistrationFieldManager.SupportFieldTypes.SPECIAL)
        {
            return JideBoxLayout.FLEXIBLE;
        }

        return JideBoxLayout.FIX;
    }

    /**
     * Copies the property from the previously edited line into the current
     * line when F6 is pressed.
     */
    private class CopyValuesKeyListener implements KeyListener
    {

        /**
         * Matched ignoring case against "get" and "set" plus this name, so "selgerid" finds
         * getSelgerid and setSelgerid.
         */
        private final String propertyName;

        public CopyValuesKeyListener(String propertyName)
        {
            this.propertyName = propertyName;
        }

        @Override
        public void keyTyped(KeyEvent e)
        {
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
            // Only a press of F6 acts; typed and released events are ignored.
            if (KeyEvent.VK_F6 == e.getKeyCode())
            {
                copy(e);
            }
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
        }

        private void copy(KeyEvent e)
        {
            // Nothing is copied before the first line swap, since lastLine is still null then.
            final timerObject source = lastLine;
            if (source != null)
            {
                try
                {
                    timerObject target = presentationModel.getBean();
                    Method getter = null;
                    Method setter = null;
                    // Scans public methods and stops once both are found; if several names match
                    // ignoring case, the first of each kind in getMethods order wins, and that
                    // order is unspecified.
                    for (Method method : target.getClass().getMethods())
                    {
                        if (method.getName().equalsIgnoreCase("set" + propertyName))
                        {
                            setter = method;
                            if (getter != null)
                            {
                                break;
                            }
                        }
                        else if (method.getName().equalsIgnoreCase("get" + propertyName))
                        {
                            getter = method;
                            if (setter != null)
                            {
                                break;
                            }
                        }
                    }

                    // If the lookup or either call throws, the catch below logs a warning and
                    // focus is not moved.
                    Object value = getter.invoke(source);

                    setter.invoke(target, value);

                    final Object sourceComponent = e.getSource();
                    if (sourceComponent != null && sourceComponent instanceof Component)
                    {
                        // Deferred so the key event finishes before focus moves to the next
                        // component.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ((Component) sourceComponent).transferFocus();
                            }
                        });
                    }

                }
                catch (Exception ex)
                {
                    Logger.getLogger(HoursPunchLineComponent.class
                            .getName()).log(Level.WARNING, null, ex);
                }
            }
        }
    }
}
