/*
 * Panel that shows the series-counting selection table with an OK button below it. Pressing the
 * button prints the table's current combined where clause to standard output.
 */
package com.garrevex.olfi.modules.varer.varetelling.series;

import com.garrevex.gui.actions.AbstractOkAction;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SeriesMainComponent extends JPanel{


    public SeriesMainComponent(){
        super(new BorderLayout());

        // Declared final so the anonymous button action can still reach it and read its where
        // clause when the button is pressed.
        final SeriesCountingSelectionComponent seriesCountingSelectionComponent = new SeriesCountingSelectionComponent();
        add(seriesCountingSelectionComponent);
        add(new JButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println(seriesCountingSelectionComponent.getWhere());
            }
        }), BorderLayout.SOUTH);

    }
}
