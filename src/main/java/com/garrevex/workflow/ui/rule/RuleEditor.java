/*
 * Edits one rule set: a head object holding the name, the target type and its value, the indicator
 * field and a line operator, plus a list of line objects that are each shown as a RuleRow. Header
 * edits are written straight into the head object, and rows are added to or removed from the
 * caller's list in place, so the caller's objects carry the result. Every structural change
 * rebuilds all rows from the list. The row whose wf_index is 0 carries the chooser for the
 * operator that all lines share.
 */
package com.garrevex.workflow.ui.rule;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.GeneralValidationRuleLimiter;
import com.garrevex.workflow.core.rule.LineOperatorType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.rule.ValidationRuleLimiter;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.ui.renderer.ValidationFieldRenderer;
import com.garrevex.workflow.ui.renderer.ValidationRuleLimiterRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RuleEditor extends ZPanel {

    //UI components
    private final RuleEditorLayout layout = new RuleEditorLayout();
    private JTextField name;
    private JComboBox field;
    private ZPanel param = new ZPanel();
    private ZPanel paramWrapper = new ZPanel();
    private ScrollPane parameterView;
    //Data
    private final wf_rule_headObject head;
    /**
     * Mutated in place: adding and removing lines keep each wf_index equal to its list position,
     * provided the indices start out that way.
     */
    private final List<wf_rule_lineObject> lines;
    private final StepType stepType;
    private final JideButton addRule = new JideButton(new AbstractAction("Legg til linje") {
        public void actionPerformed(ActionEvent e) {
            addBlankRuleAtTheBottom();
        }
    });
    private JComboBox limitType;
    /**
     * Starts as an empty JLabel placeholder and is replaced by the component of the selected
     * limiter in limitTypeChanged.
     */
    private JComponent limitValue;
    private ZPanel functionWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

    public RuleEditor(wf_rule_headObject head, List<wf_rule_lineObject> lines, StepType stepType) {
        this.head = head;
        this.lines = lines;
        this.stepType = stepType;
        // init() must run first because it creates the components that this editor hands to the
        // layout on the next line.
        init();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(layout);
        // Also writes the selected limiter's type into the head, so the head gets a target type
        // even when nothing matched. In that case it gets the general limiter's type.
        limitTypeChanged();
    }

    private void init() {
        List<ValidationRuleLimiter> validationRuleLimiters = new ArrayList<ValidationRuleLimiter>(stepType.getValidationRuleLimiters());
        // The general limiter sits at index 0, so it stays selected when the head's target type is
        // null, empty or matches no limiter.
        validationRuleLimiters.add(0, new GeneralValidationRuleLimiter());
        limitType = new JComboBox(validationRuleLimiters.toArray());
        limitType.setRenderer(new ValidationRuleLimiterRenderer());
        
        if (head.getTarget_type() != null && !head.getTarget_type().isEmpty()) {
            for (ValidationRuleLimiter limiter : validationRuleLimiters) {
                if (limiter.getValidationLimterType().equals(head.getTarget_type())) {
                    limitType.setSelectedItem(limiter);
                    break;
                }
            }
        }
        // The listener is added after the preselection so that it does not fire. limitTypeChanged
        // then runs explicitly in the constructor, once the layout has been filled.
        limitType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                limitTypeChanged();
            }
        });

        
        //the name of the entire set of rules, make it next focus
        limitValue = new JLabel();
        name = new JTextField(head.getName());
        UiUtils.enterNextFocus(name);
        UiUtils.selectAllText(new Component[]{name});
        // The head's name is written only when the field loses focus, not on each keystroke.
        name.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                head.setName(name.getText());
            }
        });

        //the field indicated by this set of rules
        List<StepField> editableStepFields = new ArrayList<StepField>(stepType.getEditableStepFields());
        // The "Ingen" entry at index 0 stays selected when the head's indicator field is null or
        // matches no editable field.
        editableStepFields.add(0, new StepField("Ingen", FieldType.BOOLEAN, "Ingen"));
        field = new JComboBox(editableStepFields.toArray());
        field.setSelectedIndex(0);
        field.setRenderer(new ValidationFieldRenderer());
        for (int i = 0; i < editableStepFields.size(); i++) {
            if (editableStepFields.get(i).getFieldName().equals(head.getRule_indicator_field())) {
                field.setSelectedIndex(i);
                break;
            }
        }
        // Registered after the preselection loop, so building the editor does not write the
        // indicator field back into the head.
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                head.setRule_indicator_field(((StepField) field.getSelectedItem()).getFieldName());
            }
        });

        //the view that shows different rules
        functionWrapper.add(addRule);
        param.add(paramWrapper, BorderLayout.NORTH);
        parameterView = new ScrollPane(param);
        addRule.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // Builds the rows only after addRule has been styled and placed in functionWrapper,
        // because buildParamView appends that wrapper as the last grid row.
        buildParamView();
    }

    private void limitTypeChanged() {
        ValidationRuleLimiter selectedItem = (ValidationRuleLimiter) limitType.getSelectedItem();
        head.setTarget_type(selectedItem.getValidationLimterType());
        limitValue = selectedItem.getValidValuesComponent(head.getTarget(), head);
        GroupUtil.replaceComponent(layout, "limitValue", limitValue);
    }

    private void buildParamView() {
        paramWrapper.removeAll();
        // One grid row per line plus one for the add link: 3 lines give 4 rows.
        paramWrapper.setLayout(new GridLayout(lines.size() + 1, 1));
        for (wf_rule_lineObject rule : lines) {
            addRuleRow(rule);
        }
        addFunctions();
        // updateUI refreshes the wrapper after removeAll and the re-adding of components.
        paramWrapper.updateUI();
    }

    private void addBlankRuleAtTheBottom() {
        wf_rule_lineObject wf_ruleObject = new wf_rule_lineObject();
        wf_ruleObject.setWf_index(lines.size());
        lines.add(wf_ruleObject);
        buildParamView();
    }

    public void removeRule(wf_rule_lineObject rule) {
        // After removal the remaining wf_index values are renumbered from 0 in list order.
        lines.remove(rule);
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setWf_index(i);
        }
        // The rebuild lets the line that moved to index 0 become the first row, with the operator
        // chooser.
        buildParamView();
    }

    private void addRuleRow(wf_rule_lineObject rule) {
        // Every row gets the same operator, parsed from the head's stored enum name. Only the row
        // with wf_index 0 is marked first.
        paramWrapper.add(new RuleRow(rule, LineOperatorType.getValueFromName(this.head.getOperator()), this, rule.getWf_index() == 0));
    }

    public StepType getStepType() {
        return stepType;
    }

    private void addFunctions() {
        paramWrapper.add(functionWrapper);
    }

    void changeRuleType(LineOperatorType ruleType) {
        // Stores the enum name(), which is what getValueFromName reads back in addRuleRow. The
        // rebuild then redraws every row with the new operator.
        head.setOperator(ruleType.name());
        buildParamView();
    }
}
