/*
 * Panel showing two order key figures for a project, order count and total order amount, as a
 * label and value grid. Each value is computed and formatted once, in the constructor. A failing
 * lookup prints its stack trace and leaves that value label out.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.tool.FormatterTool;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class OrderKeyNumbers extends JPanel {

    prosjektObject prosjekt;
    
    public OrderKeyNumbers(prosjektObject prosjekt) {
        this.prosjekt = prosjekt;
        setOpaque(false);
        setLayout(new SpringLayout());
        setBorder(BorderUtil.createRoundCornerBorder("Nøkkeltall, ordre"));
        
        add(new JLabel("Antall ordre:"));
        try {
            add(new JLabel(FormatterTool.formatBigDecimal(ProjectUtil.getOrdreCountsForProject(prosjekt.getProsjektid())), JLabel.RIGHT));
        } catch(Exception e) { e.printStackTrace(); }
        
        add(new JLabel("Totalt ordrebeløp:"));
        try {
            add(new JLabel(FormatterTool.formatBigDecimal(ProjectUtil.getOrdreTotalsForProject(prosjekt)), JLabel.RIGHT));
        } catch(Exception e) { e.printStackTrace(); }
        // Two rows by two columns, no outer offset, 15 pixels between columns and 5 between rows.
        SpringUtilities.makeCompactGrid(this, 2, 2, 0, 0, 15, 5);
    }

}
