/*
 * Restricts a workflow validation rule to one project. It shows a combo of projects filtered by
 * tilbud=0 and keeps the rule head's target equal to the selected id. A document passes when its
 * PROSJEKTID field equals that stored id, with the selected value trimmed and case ignored.
 */
package com.garrevex.workflow.flows.incominginvoice.validation;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.rule.ValidationRuleLimiter;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ProjectValidationRuleLimiter implements ValidationRuleLimiter {

    @Override
    public String getValidationLimterType() {
        return "project";
    }

    @Override
    public JComponent getValidValuesComponent(String oldValue, final wf_rule_headObject ruleHead) {
        final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("prosjektid", "navn", "prosjekt", "tilbud=0", false, null, oldValue, false);
        if (ruleHead != null) {
            idNameJDataComboTable.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ruleHead.setTarget(getValueFromComponent(idNameJDataComboTable));
                }
            });
            // Set once immediately so the target matches the initial selection even if the user
            // never changes it; the listener tracks later changes.
            ruleHead.setTarget(getValueFromComponent(idNameJDataComboTable));
        }
        return idNameJDataComboTable;
    }

    @Override
    public String getValueFromComponent(JComponent c) {
        try {
            // When nothing is selected, NotFoundException is turned into an empty string, which
            // isRuleValid will not match against a non-empty project id.
            return ((IdNameJDataComboTable) c).getSelectedId();
        } catch (NotFoundException ex) {
            return "";
        }
    }

    @Override
    public boolean isRuleValid(wf_documentObject document, String selectedValue, StepFieldLookup lookup) {
        // Only selectedValue is trimmed. A null selectedValue throws inside the try and yields
        // false, and a null field value makes equalsIgnoreCase return false.
        String fieldValue = (String) lookup.getFieldValue(document, new StepField("PROSJEKTID", FieldType.STRING));
        try {
        return selectedValue.trim().equalsIgnoreCase(fieldValue);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "Prosjekt";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/16/project.png");
    }
}
