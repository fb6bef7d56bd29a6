/*
 * Provides a split pane for editing the rules of one step type, with a rule list and a "new rule"
 * toolbar button on one side and an editor panel on the other. The constructor loads the step
 * type's rule heads and their lines from the model and works only on property copies of them, so
 * edits stay out of the model until saveChanges runs. Selecting a head in the list swaps a
 * RuleEditor into the right pane, fed from editedLinesForHeadMap. saveChanges compares the copies
 * with the originals by id, deletes removed heads and lines from the database, then clears the
 * step type's rules in the model and saves and re-adds every edited head.
 */
package com.garrevex.workflow.ui.rule;

import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.ui.renderer.Wf_validationObjectRenderer;
import com.garrevex.workflow.ui.validation.ValidationTab;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.PropertyUtils;

public class RuleTab extends SplitPane
{
    private final WorkflowModel model;
    private final StepType stepType;
    private final wf_stepObject step;
    /**
     * Working copies of the rule heads, in the order the list shows them; new rules are appended
     * at the end.
     */
    private final List<wf_rule_headObject> editedList;
    private JList ruleList = new JList();
    private JPanel editor = new WhitePanel(new BorderLayout());
    private boolean inited = false;
    private final ZPanel listWrapper = new ZPanel();
    private final ToolBar toolbar = new ToolBar();
    /**
     * True only while addNewRule rebuilds the list model, so that the selection events this causes
     * do not open an editor.
     */
    private boolean addingRule = false;
    private List<wf_rule_headObject> orginalHeads = new ArrayList<wf_rule_headObject>();
    /**
     * Lines of each working head, keyed by the working copy object itself, so the editor and
     * saveChanges must use the same head instances as editedList.
     */
    private final Map<wf_rule_headObject, List<wf_rule_lineObject>> editedLinesForHeadMap = new HashMap<wf_rule_headObject, List<wf_rule_lineObject>>();
    /**
     * Original lines keyed by the original head; saveChanges reads this to find lines the user
     * removed.
     */
    private final Map<wf_rule_headObject, List<wf_rule_lineObject>> orginalLinesToHeadMap = new HashMap<wf_rule_headObject, List<wf_rule_lineObject>>();

    public RuleTab(WorkflowModel model, StepType stepType, wf_stepObject step)
    {
        super(SplitPane.HORIZONTAL_SPLIT);
        this.stepType = stepType;
        this.step = step;
        this.model = model;
        ruleList.setCellRenderer(new Wf_validationObjectRenderer());
        ruleList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Intermediate events during a drag are skipped, so only the final selection
                // builds an editor.
                if (e.getValueIsAdjusting())
                    return;
                if (!addingRule)
                {
                    wf_rule_headObject h = (wf_rule_headObject) ruleList.getSelectedValue();
                    if (h != null)
                    {
                        setEditor(h);
                    }
                }
            }
        });

        listWrapper.add(toolbar, BorderLayout.NORTH);
        listWrapper.add(ruleList);

        addFunctions();

        addPane(listWrapper);
        addPane(editor);

        // When the model returns null, editedList stays empty and saveChanges deletes nothing.
        orginalHeads = model.getRulesForStepType(stepType);
        editedList = new ArrayList<wf_rule_headObject>();
        if (orginalHeads != null)
        {
            for (wf_rule_headObject rule : orginalHeads)
            {
                wf_rule_headObject editedHead = new wf_rule_headObject();
                try
                {
                    // If copying fails, the error is logged and the partly filled copy is still
                    // listed and saved later.
                    PropertyUtils.copyProperties(editedHead, rule);
                } catch (Exception ex)
                {
                    Logger.getLogger(ValidationTab.class.getName()).log(Level.SEVERE, null, ex);
                }
                editedList.add(editedHead);

                List<wf_rule_lineObject> validationLinesForHead = model.getLinesForRuleHead(rule);
                orginalLinesToHeadMap.put(rule, validationLinesForHead);
                // Each copy starts with an empty list that the loop below fills with copied lines,
                // leaving the original line objects untouched.
                editedLinesForHeadMap.put(editedHead, new ArrayList<wf_rule_lineObject>());

                for (wf_rule_lineObject line : validationLinesForHead)
                {
                    wf_rule_lineObject wf_ruleLineObject = new wf_rule_lineObject();
                    try
                    {
                        PropertyUtils.copyProperties(wf_ruleLineObject, line);
                    } catch (Exception ex)
                    {
                        Logger.getLogger(ValidationTab.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    editedLinesForHeadMap.get(editedHead).add(wf_ruleLineObject);
                }
            }
        }

        // The help panel stays in the editor pane until a rule is selected.
        editor.add(getWelcomePanel());
        updateRuleJListModel();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // The divider is set only on the first paint, guarded by inited, so later repaints do not
        // undo a divider the user has moved.
        if (!inited)
        {
            inited = true;
            setDividerLocation(0, 150);
        }
        super.paintComponent(g);
    }

    private void setEditor(wf_rule_headObject ruleHead)
    {
        editor.removeAll();
        // The list from getLinesForHead is the map's own instance, so changes made to it there are
        // what saveChanges later writes.
        editor.add(new RuleEditor(ruleHead, getLinesForHead(ruleHead), stepType));
        editor.updateUI();
    }

    public JList getRuleList()
    {
        return ruleList;
    }

    private void addNewRule()
    {
        // Rebuilding the model replaces the selection, so the listener is muted until the explicit
        // selection below, which then opens the editor for the new rule.
        addingRule = true;
        wf_rule_headObject wf_ruleHeadObject = new wf_rule_headObject();
        wf_ruleHeadObject.setName("Ny regel");
        editedList.add(wf_ruleHeadObject);
        // New heads get an empty line list at once, so saveRule and the model always receive a
        // list for them.
        editedLinesForHeadMap.put(wf_ruleHeadObject, new ArrayList<wf_rule_lineObject>());
        updateRuleJListModel();
        addingRule = false;
        ruleList.setSelectedIndex(editedList.size() - 1);
    }

    private void addFunctions()
    {
        toolbar.add(new AbstractAction("Ny regel", GarrevexIcons.getIcon("images/16/document_new.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                addNewRule();
            }
        });
    }

    private JComponent getWelcomePanel()
    {
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addInformationBlock("Regler", "Bygg opp grunndataregler for dokumenter i steget.");
        helpComponentBuilder.addInformationBlock("Og / Eller", "Regler kan bygges opp enten via og eller via eller.\n\nEksempel på og\n"
                + "Beløp >= 500 og selger lik '69'\n\tDenne regelen er kun gyldig når både beløp er større eller lik 500 OG selger = '69'"
                + "\n\nEksempel på Eller\nBeløp >= 500 eller selger lik '69'\n\tDenne regelen er gyldig enten når beløp er større eller lik 500 eller når selgeren er bruker 69");

        return new WhiteScroll(helpComponentBuilder.buildPanel("Hjelp til validering", "Informasjon om regelsett", GarrevexIcons.getIcon("images/32/help2.png"), false));
    }

    public void saveChanges()
    {
        ArrayList<wf_rule_headObject> rulesToDelete = new ArrayList<wf_rule_headObject>();
        ArrayList<wf_rule_lineObject> linesToDelete = new ArrayList<wf_rule_lineObject>();
        Map<wf_rule_lineObject, wf_rule_headObject> deletedLineToHeadMap = new HashMap<wf_rule_lineObject, wf_rule_headObject>();
        if (orginalHeads != null)
        {
            for (wf_rule_headObject orginalHead : orginalHeads)
            {
                boolean found = false;
                for (wf_rule_headObject editedHead : editedList)
                {
                    // A working head matches its original by rule id, since the copies are
                    // separate objects.
                    if (editedHead.getWf_rule_id() == orginalHead.getWf_rule_id())
                    {
                        found = true;
                        //Does it still have the line?
                        for (wf_rule_lineObject orginalLine : orginalLinesToHeadMap.get(orginalHead))
                        {
                            boolean lineFound = false;

                            if (editedLinesForHeadMap.containsKey(editedHead))
                            {
                                for (wf_rule_lineObject editedLines : editedLinesForHeadMap.get(editedHead))
                                {
                                    if (orginalLine.getWf_rule_line_id() == editedLines.getWf_rule_line_id())
                                    {
                                        lineFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!lineFound)
                            {
                                deletedLineToHeadMap.put(orginalLine, orginalHead);
                                linesToDelete.add(orginalLine);
                            }
                        }

                        try
                        {
                            // Edited values are copied back onto the model's original head object,
                            // so holders of that object see the change.
                            PropertyUtils.copyProperties(orginalHead, editedHead);
                        } catch (Exception ex)
                        {
                            Logger.getLogger(ValidationTab.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        break;
                    }
                }
                // An original head with no working copy of the same id was removed in the list and
                // is deleted from the database.
                if (!found)
                    rulesToDelete.add(orginalHead);
            }
        }
        for (wf_rule_headObject head : rulesToDelete)
            WorkflowDatabaseUtil.deleteRule(head);

        for (wf_rule_lineObject line : linesToDelete)
            WorkflowDatabaseUtil.deleteRuleLine(line);

        // Every edited head, new or old, is saved and added back below, so afterwards the model
        // holds exactly editedList for this step type.
        model.removeAllRulesFromStep(stepType);

        for (wf_rule_headObject editedHead : editedList)
        {
            editedHead.setWf_type_id(stepType.getStepTypeId());
            editedHead.setWorkflowid(model.getWorkflowId());
            WorkflowDatabaseUtil.saveRule(editedHead, editedLinesForHeadMap.get(editedHead));
            // The step type is looked up again from step here, while the ids above use the
            // stepType field.
            model.addRuleToStepType(model.getStepTypeForStep(step), editedHead, editedLinesForHeadMap.get(editedHead));
        }
    }

    private void updateRuleJListModel()
    {
        // A fresh model is built on each call, which also clears the current selection.
        DefaultListModel defaultListModel = new DefaultListModel();
        for (wf_rule_headObject rule : editedList)
        {
            defaultListModel.addElement(rule);
        }
        ruleList.setModel(defaultListModel);
    }

    private List<wf_rule_lineObject> getLinesForHead(wf_rule_headObject ruleHead)
    {
        // Heads without an entry get an empty list stored in the map, so later edits to it are
        // kept for saveChanges.
        List<wf_rule_lineObject> lines = editedLinesForHeadMap.get(ruleHead);
        if (lines == null)
        {
            lines = new ArrayList<wf_rule_lineObject>();
            editedLinesForHeadMap.put(ruleHead, lines);
        }
        return lines;
    }
}
