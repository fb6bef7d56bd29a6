/*
 * Builds the top area of a POS report form with two titled groups of mutually exclusive radio
 * buttons: the data basis ("Omsetning" or "Kassesalg") and the period ("Dag", "Uke", "Måned", "År"
 * or "Ingen"). The buttons have no listeners and none is preselected, so until the user clicks,
 * neither group has a selection.
 */
package com.garrevex.pos.gui;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class POSReportPanel extends ZPanel {
    public POSReportPanel () {
        
        // Three columns, but only two groups are added, so the third cell stays empty.
        ZPanel mainTop = new ZPanel(new GridLayout(1, 3, 5,2));

        // Datagrunnlag
        ZPanel type = new ZPanel(new GridLayout(2, 1, 5,2));
        type.setBorder(BorderUtil.createRoundCornerBorder("Datagrunnlag"));
        JRadioButton style1 = new JRadioButton("Omsetning");
        JRadioButton style2 = new JRadioButton("Kassesalg");
        // Non-opaque so the rounded panel's background shows behind the buttons.
        style1.setOpaque(false);
        style2.setOpaque(false);
        // The group makes the two choices exclusive; adding to the panel only places them.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(style1);
        buttonGroup.add(style2);
        type.add(style1);
        type.add(style2);
        mainTop.add(type);
        
        // Periode
        type = new ZPanel(new GridLayout(5, 1, 5,2));
        type.setBorder(BorderUtil.createRoundCornerBorder("Periode"));
        JRadioButton stylex1 = new JRadioButton("Dag");
        JRadioButton stylex2 = new JRadioButton("Uke");
        JRadioButton stylex3 = new JRadioButton("Måned");
        JRadioButton stylex4 = new JRadioButton("År");
        JRadioButton stylex5 = new JRadioButton("Ingen");
        stylex1.setOpaque(false);
        stylex2.setOpaque(false);
        stylex3.setOpaque(false);
        stylex4.setOpaque(false);
        stylex5.setOpaque(false);
        ButtonGroup buttonGroup2 = new ButtonGroup();
        buttonGroup2.add(stylex1);
        buttonGroup2.add(stylex2);
        buttonGroup2.add(stylex3);
        buttonGroup2.add(stylex4);
        buttonGroup2.add(stylex5);
        type.add(stylex1);
        type.add(stylex2);
        type.add(stylex3);
        type.add(stylex4);
        type.add(stylex5);
        mainTop.add(type);
        
        add(mainTop,BorderLayout.NORTH);
        
        updateUI();
        
    }
}
