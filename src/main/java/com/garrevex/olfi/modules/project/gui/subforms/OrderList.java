/*
 * Titled panel for a project's registered orders, with a rounded-corner border and a border layout
 * with 10-pixel gaps; it keeps the project but adds no content itself.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.BorderUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class OrderList extends JPanel {

    prosjektObject prosjekt;
    
    public OrderList(prosjektObject prosjekt) {
        this.prosjekt = prosjekt;
        setOpaque(false);        
        setLayout(new BorderLayout(10, 10));
        setBorder(BorderUtil.createRoundCornerBorder("Registrerte ordrer"));
    }

}
