/*
 * Edits one distribution template: header fields bound to the model's head object, a combo box of
 * supported distribution types, and a table of lines that split a percentage across ids of the
 * chosen type. The model's line list is the shared state, and the table rows wrap those same line
 * objects, so cell edits land in them directly. Changing the type discards all lines and starts
 * again from one line at 100 percent. Callers check validatePercentage before updateModel, which
 * rebuilds the line list from the table and stores the selected type's key on the head.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionModel;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionTypeService;
import com.garrevex.workflow.flows.incominginvoice.distribution.ui.table.DistributionEditorTableComponent;
import com.garrevex.workflow.flows.incominginvoice.distribution.ui.table.DistributionEditorTableRow;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DistributionEditorComponent extends JPanel
{
    private final DistributionEditorView view = new DistributionEditorView();

    private DistributionModel model;

    private final PresentationModel<regnskapfordelinghodeObject> pm;

    private final JFormattedTextField distributionId;

    private final JTextField name;

    private final JPanel table = new JPanel(new BorderLayout());

    private final JComboBox dimensionType = new JComboBox(DistributionTypeService.getSupportedTypes().toArray());

    private DistributionEditorTableComponent currentTable;

    public DistributionEditorComponent(DistributionModel model)
    {
        super(new BorderLayout());

        this.model = model;

        pm = new PresentationModel(model.getHode());

        distributionId = CustomComponentFactory.createIntegerField(pm.getModel("regnskapfordelinghodeid"));
        name = CustomComponentFactory.createTextField(pm.getModel("navn"));

        DistributionType distributionTypeFromId = DistributionType.getDistributionTypeFromId(model.getHode().getDimensjontype());

        // A stored type id that maps to a known type keeps the existing lines; an unknown or unset
        // id falls back to the first supported type, which replaces any lines with one fresh 100
        // percent line.
        if(distributionTypeFromId != null)
        {
            dimensionType.setSelectedItem(distributionTypeFromId);
            showTable(distributionTypeFromId);
        }
        else
        {
            setType((DistributionType) dimensionType.getItemAt(0));
        }

        dimensionType.setRenderer(new DistributionTypeRenderer());
        // Registered only after the initial selection, so selecting the stored type above does not
        // fire setType and wipe the loaded lines.
        dimensionType.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setType((DistributionType) dimensionType.getSelectedItem());
            }
        });
        // The id can be typed only while the head's database key is null.
        distributionId.setEditable(model.getHode().getDbkey() == null);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        add(view);
    }

    public JFormattedTextField getDistributionId()
    {
        return distributionId;
    }

    private void setType(DistributionType distributionType)
    {
        dimensionType.setSelectedItem(distributionType);
        resetRows(distributionType);
        showTable(distributionType);
    }

    /**
     * Clears the lines and adds one line at 100 with the id suggested for the type, so after a
     * type change the total passes validatePercentage.
     */
    private void resetRows(DistributionType distributionType)
    {
        model.getLinje().clear();

        regnskapfordelinglinjeObject line = new regnskapfordelinglinjeObject();
        line.setPercentage(new BigDecimal("100"));

        String suggestedId = DistributionTypeService.getSuggestedId(distributionType);

        line.setDim_id(suggestedId);

        model.getLinje().add(line);
    }

    /**
     * Builds a new table component over the current lines and swaps it into the table panel;
     * revalidate and repaint are needed because the panel's children change while it may already
     * be on screen.
     */
    private void showTable(DistributionType distributionType)
    {
        List<DistributionEditorTableRow> rows = new ArrayList<DistributionEditorTableRow>();

        for(regnskapfordelinglinjeObject r : model.getLinje())
        {
            rows.add(new DistributionEditorTableRow(r, distributionType));
        }

        currentTable = new DistributionEditorTableComponent(rows, distributionType);

        table.removeAll();
        table.add(currentTable);
        table.revalidate();
        table.repaint();
    }

    public boolean validatePercentage()
    {
        BigDecimal currentPercent = currentTable.getCurrentPercent();

        // compareTo ignores scale, so a sum of 100.00 passes while 99.5 or 100.5 fails; equals
        // would reject 100.00 against 100.
        return currentPercent.compareTo(new BigDecimal("100")) == 0;
    }

    public void updateModel()
    {
        model.getLinje().clear();

        // Rows added or deleted in the table are taken over here, each contributing the line
        // object it was built on or inserted with.
        for(DistributionEditorTableRow t : currentTable.getTable().getRowManager().getAllRows())
        {
            model.getLinje().add(t.source);
        }

        DistributionType selectedItem = (DistributionType) dimensionType.getSelectedItem();

        model.getHode().setDimensjontype(selectedItem.getDbKey());
    }

    public DistributionModel getModel()
    {
        return model;
    }
}
