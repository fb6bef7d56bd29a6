/*
 * Limits a workflow validation rule to one supplier. It offers a combo of supplier rows filtered
 * on passiv=0 and stores the chosen id in the rule head's target. At check time it compares the
 * stored id numerically with the document's leverandorid field.
 */
package com.garrevex.workflow.flows.other.validation;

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

public class SupplierValidationRuleLimiter implements ValidationRuleLimiter
{

    @Override
    public String getValidationLimterType()
    {
        return "supplier";
    }

    @Override
    public JComponent getValidValuesComponent(String oldValue,final wf_rule_headObject ruleHead)
    {
        // The combo lists leverandor rows by leverandorid and navn and preselects oldValue.
        final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("leverandorid", "navn", "leverandor", "passiv=0", false, null, oldValue, true);
        if (null != ruleHead)
        {
            idNameJDataComboTable.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    ruleHead.setTarget(getValueFromComponent(idNameJDataComboTable));
                }
            });
            // The target is set immediately as well as on each selection, so an unchanged
            // preselection is still stored on the head.
            ruleHead.setTarget(getValueFromComponent(idNameJDataComboTable));
        }
        return idNameJDataComboTable;
    }

    @Override
    public String getValueFromComponent(JComponent c)
    {
        try
        {
            return ((IdNameJDataComboTable)c).getSelectedId();
        } catch (NotFoundException ex)
        {
            return "";
        }
    }

    @Override
    public boolean isRuleValid(wf_documentObject document, String selectedValue, StepFieldLookup stepLookup)
    {
        Integer fieldValue = (Integer)stepLookup.getFieldValue(document, new StepField("leverandorid",  FieldType.INTEGER));
        try
        {
            // The Integer field is unboxed for the == test. A null field throws, and so does
            // non-numeric text, which parseInt rejects; either way the catch returns false. For
            // example, " 42 " against 42 trims to 42 and gives true.
            return Integer.parseInt(selectedValue.trim()) == fieldValue;
        } catch (Exception ex)
        {
            return false;
        }
    }

    @Override
    public String getName()
    {
        return "Leverandør";
    }

    @Override
    public ImageIcon getIcon()
    {
        return GarrevexIcons.getIcon("images/16/factory.png");
    }
}
