/*
 * Edits one rule line as a row of combo boxes: an operator or delete chooser, the step field, the
 * operation, and a panel of parameter editors. The number of editors follows the operation's
 * parameter count, and their type follows the field's type. Stored parameters are parsed once from
 * the line's XML parameter string into defaultParameters, which then prefill editors whose value
 * class matches. Every edit flows back into the same line object through save(), which writes the
 * field name, the operation id and a string built from the parameters list. That list must
 * therefore stay in step with the editors on screen.
 */
package com.garrevex.workflow.ui.rule;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.rule.LineOperatorType;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.rule.implementations.Operation;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.ui.renderer.ValidationFieldRenderer;
import com.garrevex.workflow.ui.renderer.ValidationImplementationRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class RuleRow extends ZPanel {

    private final wf_rule_lineObject rule;
    private final StepType stepType;
    private final LineOperatorType ruleType;
    //Gui components
    private JideButton addParameter = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        public void actionPerformed(ActionEvent e) {
            addParam();
        }
    });
    private JideButton removeParameter = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/undo.png")) {
        public void actionPerformed(ActionEvent e) {
            removeParam();
        }
    });
    private JComboBox rowType = new JComboBox();
    private JComboBox field;
    private JComboBox method;
    private ZPanel parameterView;
    /**
     * Values parsed from the stored parameter string. The list is replaced by an empty one when a
     * different operation is picked, so old values never prefill another operation.
     */
    private List defaultParameters;
    /**
     * One ValueHolder per visible parameter editor, in screen order. save() serialises them in
     * this order.
     */
    private List<ValueHolder> parameters = new ArrayList<ValueHolder>();
    private ZPanel paramEditor;
    /**
     * The operation whose editors are currently built. Comparing it with the method selection
     * tells an operation change apart from a field change.
     */
    private Operation shownOperation;
    private final RuleEditor editor;
    private final ActionListener saveActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            save();
        }
    };
    private final boolean firstRow;

    public RuleRow(wf_rule_lineObject rule, LineOperatorType ruleType, RuleEditor editor, boolean firstRow) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        this.rule = rule;
        this.ruleType = ruleType;
        this.editor = editor;
        this.firstRow = firstRow;
        this.stepType = editor.getStepType();
        if (rule.getOperation_param_value() != null) {
            try {
                //parse this parameter value string
                defaultParameters = (List) XMLSerialization.getObjectFromXML(rule.getOperation_param_value().getBytes());
            } catch (Exception ex) {
                // A parse failure is only logged, and the row carries on with an empty default
                // list.
                Logger.getLogger(RuleEditor.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (defaultParameters == null) {
            defaultParameters = new ArrayList();
        }
        init();
    }

    private void init() {
        List<String> rowFunctions = new ArrayList<String>();
        //first row
        if (firstRow) {
            // The first row offers every operator text. A change goes through
            // editor.changeRuleType, which rebuilds all rows.
            for (LineOperatorType type : LineOperatorType.values()) {
                rowFunctions.add(type.getText());
            }
            rowType.setModel(new DefaultComboBoxModel(rowFunctions.toArray()));
            // The selection is set before the listener is added, so it does not trigger
            // changeRuleType.
            rowType.setSelectedItem(ruleType.getText());
            rowType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    editor.changeRuleType(LineOperatorType.getValueFromText((String) rowType.getSelectedItem()));

                }
            });
        //every row except first row
        } else {
            // Other rows show the shared operator plus "Slett". Choosing "Slett" asks for
            // confirmation. Declining resets the box to index 0, and confirming removes the line
            // and rebuilds the editor.
            rowFunctions.add(ruleType.getText());
            rowFunctions.add("Slett");
            rowType.setModel(new DefaultComboBoxModel(rowFunctions.toArray()));
            rowType.setSelectedIndex(0);
            rowType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (rowType.getSelectedItem().equals("Slett")) {
                        if (QuestionDialogHelper.showQuestionMessageBox("Sletting", "Er du sikker du ønsker å slette regellinjen?")) {
                            editor.removeRule(rule);
                        } else {
                            rowType.setSelectedIndex(0);
                        }
                    }
                }
            });
            rowType.setForeground(Color.DARK_GRAY);
        }
        //stepFields is a list of fields on this validation, edits field, has info about type
        List<StepField> validationFields = stepType.getStepFields();
        field = new JComboBox(validationFields.toArray());
        boolean found = false;
        if (rule.getFieldname() != null) {
            for (StepField validationField : validationFields) {
                if (validationField.getFieldName().equals(rule.getFieldname())) {
                    field.setSelectedItem(validationField);
                    found = true;
                    break;
                }
            }
        }
        // Falls back to the first field when the stored name is null or unmatched. This needs at
        // least one step field, because setSelectedIndex(0) throws on an empty combo box.
        if (!found) {
            field.setSelectedIndex(0);
        }
        field.setRenderer(new ValidationFieldRenderer());
        //stepImplementations is a list of eligable methods to perform on a given step field
        List<Operation> validationRules = new ArrayList<Operation>(RuleEngine.getDefaultOperations());
        // Default operations come first and custom ones follow. A stored operation is matched by
        // id, and index 0 is the fallback.
        validationRules.addAll(stepType.getCustomOperations());
        method = new JComboBox(validationRules.toArray());
        found = false;
        if (rule.getOperation_id() != null) {
            for (Operation validationImplementation : validationRules) {
                if (validationImplementation.getId().equals(rule.getOperation_id())) {
                    method.setSelectedItem(validationImplementation);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            method.setSelectedIndex(0);
        }
        method.setRenderer(new ValidationImplementationRenderer());
        parameterView = new ZPanel();

        //when the method changes, update the view
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // On a new operation the stored defaults are dropped. save() runs before the
                // rebuild so that the line's operation_id already matches the selection when
                // hasParametersAlready is computed.
                if (method.getSelectedItem() != shownOperation) {
                    defaultParameters = new ArrayList();
                }
                save();
                buildParamView();
            }
        };
        method.addActionListener(actionListener);
        field.addActionListener(actionListener);
        // save() also runs a second time through this listener on the same event.
        method.addActionListener(saveActionListener);
        field.addActionListener(saveActionListener);

        addParameter.setButtonStyle(JideButton.HYPERLINK_STYLE);
        removeParameter.setButtonStyle(JideButton.HYPERLINK_STYLE);
        buildParamView();
        rowType.setPreferredSize(new Dimension(50, 20));

        //resize and append in order
        resizeComponent(field, false);
        resizeComponent(method, false);
        add(rowType);
        add(field);
        add(method);
        add(parameterView);
    }

    /** This method is triggered when the view changes */
    private void buildParamView() {
        // The old editors and holders are discarded, so every editor and its holder are rebuilt
        // together.
        parameterView.removeAll();
        parameters.clear();
        paramEditor = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        StepField selectedField = (StepField) field.getSelectedItem();
        Operation selectedRule = (Operation) method.getSelectedItem();
        shownOperation = selectedRule;
        if (selectedField != null && selectedRule != null) {
            // True when the selected operation is the one stored on the line, so prefilled values
            // may be used. A line loaded with the same operation id is one example.
            boolean hasParametersAlready = selectedRule.getId().equals(rule.getOperation_id());
            if (selectedRule.getNumberOfParams() != 0) {
                // A fixed count n builds n editors, so 2 gives editor, ", ", editor. With a count
                // of -1 this loop runs zero times.
                for (int i = 0; i < selectedRule.getNumberOfParams(); i++) {
                    addParameterFields(selectedField, i, hasParametersAlready);
                }

            }
            // A count of -1 means a variable number of parameters: one editor per stored value, or
            // one blank editor, followed by the add and remove buttons.
            if (selectedRule.getNumberOfParams() == -1) {
                if (hasParametersAlready && !defaultParameters.isEmpty()) {
                    for (int i = 0; i < defaultParameters.size(); i++) {
                        addParameterFields(selectedField, i, true);
                    }
                } else {
                    addParameterFields(selectedField, 0, false);
                }
                addParamButtons();
            }
        }
        // paramEditor is empty when the selected operation takes no parameters.
        parameterView.add(paramEditor);
        parameterView.updateUI();
        // Saves at the end so the line's parameter string matches the editors just built.
        save();
    }

    private void addParameterFields(StepField selectedField, int paramNumber, boolean fromDefault) {
        // Every editor except the first is preceded by a ", " label. removeParam depends on this
        // pairing.
        if (paramNumber != 0) {
            paramEditor.add(new JLabel(", "));
        }
        ValueHolder valueHolder = null;
        JComponent component = null;
        // The default value's class decides which stored values are accepted. A stored Integer for
        // a BIGDECIMAL field, for example, falls back to ZERO. Types not handled leave valueHolder
        // null, and nothing is added.
        switch (selectedField.getFieldType()) {
            case BIGDECIMAL:
                valueHolder = getValueHolder(BigDecimal.ZERO, paramNumber, fromDefault);
                component = CustomComponentFactory.createBigDecimalField(valueHolder);
                break;
            case BOOLEAN:
                valueHolder = getValueHolder(Boolean.FALSE, paramNumber, fromDefault);
                final ValueHolder temp = valueHolder;
                final JComboBox jComboBox = new JComboBox(new String[]{"Ja", "Nei"});
                UiUtils.enterNextFocus(jComboBox);
                if (valueHolder.booleanValue()) {
                    jComboBox.setSelectedIndex(0);
                } else {
                    jComboBox.setSelectedIndex(1);
                }
                jComboBox.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // "Ja" stores true, and any other choice stores false.
                        temp.setValue(jComboBox.getSelectedItem().equals("Ja"));
                    }
                });
                component = jComboBox;
                break;
            case INTEGER:
                valueHolder = getValueHolder(new Integer(0), paramNumber, fromDefault);
                component = CustomComponentFactory.createIntegerField(valueHolder);

                break;
            case STRING:
                valueHolder = getValueHolder("", paramNumber, fromDefault);
                component = CustomComponentFactory.createTextField(valueHolder);
                break;
            case DATE:
                valueHolder = getValueHolder(new Date(), paramNumber, fromDefault);
                component = CustomComponentFactory.createDateField(valueHolder);
                break;
        }
        if (valueHolder != null) {
            resizeComponent(component, true);
            paramEditor.add(component);
            // Focus moves only to new blank editors, not to prefilled ones.
            if (!fromDefault) {
                component.requestFocusInWindow();
            }
            parameters.add(valueHolder);
        }
    }

    private void addParam() {
        // The buttons are taken off first so the new editor lands before them, then they are put
        // back at the end.
        removeParamButtons();
        addParameterFields((StepField) field.getSelectedItem(), parameters.size(), false);
        addParamButtons();
        parameterView.updateUI();
        save();
    }

    private void removeParam() {
        removeParamButtons();
        // Removes the last editor and then its ", " label. This is only reachable with two or more
        // editors, because only then is the remove button shown.
        paramEditor.remove(paramEditor.getComponentCount() - 1);
        paramEditor.remove(paramEditor.getComponentCount() - 1);
        parameters.remove(parameters.size() - 1);
        addParamButtons();
        parameterView.updateUI();
        save();
    }

    private ValueHolder getValueHolder(Object defaultValue, int paramNumber, boolean fromDefault) {
        Object value = defaultValue;
        // Prefills only when the stored value exists and has exactly the default's class. With
        // defaults [5, "a"], for example, an INTEGER editor at index 1 gets 0.
        if (fromDefault && defaultParameters.size() > paramNumber) {
            if (defaultParameters.get(paramNumber) != null
                    && defaultValue.getClass().equals(defaultParameters.get(paramNumber).getClass())) {
                value = defaultParameters.get(paramNumber);
            }
        }
        ValueHolder valueHolder = new ValueHolder(value);
        // Every value change saves the whole line at once.
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                save();
            }
        });
        return valueHolder;
    }

    private void removeParamButtons() {
        paramEditor.remove(removeParameter);
        paramEditor.remove(addParameter);
    }

    private void addParamButtons() {
        // Counted after the buttons have been removed: one editor gives 1 component and no remove
        // button, while two editors plus their label give 3.
        if (paramEditor.getComponentCount() > 1) {
            paramEditor.add(removeParameter);
        }
        paramEditor.add(addParameter);
    }

    private void resizeComponent(JComponent field, boolean prefferredSize) {
        // Every component gets a minimum of 70 by 20, and only parameter editors get a preferred
        // size of 80 by 20.
        field.setMinimumSize(new Dimension(70, 20));
        if (prefferredSize) {
            field.setPreferredSize(new Dimension(80, 20));
        }
    }

    /** Save the rule */
    private void save() {
        // Assumes both combo boxes have a selection, because a null selection would fail here.
        rule.setFieldname(((StepField) field.getSelectedItem()).getFieldName());
        rule.setOperation_id(((Operation) method.getSelectedItem()).getId());
        rule.setOperation_param_value(getParamaterString());
    }

    /** Create a parameter string that can be saved on the rule */
    private String getParamaterString() {
        // Holder values are collected in editor order and handed to RuleEngine to be turned into
        // the stored string.
        ArrayList arrayList = new ArrayList();
        for (ValueHolder v : parameters) {
            arrayList.add(v.getValue());
        }
        return RuleEngine.getParamsAsString(arrayList);
    }
}
