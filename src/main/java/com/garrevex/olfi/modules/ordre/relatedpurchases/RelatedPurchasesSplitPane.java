/*
 * Vertical split with the related purchase heads on top and the lines of the selected head below.
 * A selection listener, added when the head table builds its JTable, puts a new
 * RelatedPurchasesLineTable into the lower panel on each selection change, so the lower table
 * follows the current selection. The divider is set to half the height once, at the first paint.
 */
package com.garrevex.olfi.modules.ordre.relatedpurchases;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.white.WhitePanel;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RelatedPurchasesSplitPane extends SplitPane {
    private final hodeObject orderHead;
    private final linjeObject orderLine;
    /**
     * Set after the first paint so the divider is placed only once and later moves by the user are
     * kept.
     */
    private boolean sizeInited = false;

    public RelatedPurchasesSplitPane(hodeObject orderHead, linjeObject orderLine) {
        super(JSplitPane.VERTICAL_SPLIT);
        this.orderHead = orderHead;
        this.orderLine = orderLine;
        final RelatedPurchasesHeadTable relatedPurchasesHeadTable = new RelatedPurchasesHeadTable(orderHead, orderLine);

        final JPanel lineWrapper = new WhitePanel(new BorderLayout());

        relatedPurchasesHeadTable.addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(final JTable jtable) {
                jtable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Cleared first, so when nothing is selected and getSelectedObject throws
                        // NotFoundException, the lower panel stays empty.
                        lineWrapper.removeAll();
                        try {
                            final hodeObject selectedObject = relatedPurchasesHeadTable.getSelectedObject();
                            lineWrapper.add(new RelatedPurchasesLineTable(selectedObject));
                            // Refreshes the panel so the newly added table is shown.
                            lineWrapper.updateUI();
                        } catch (NotFoundException e1) {
                            /* Ikke noget valgt */
                        }

                    }
                });

            }
        });


        add(relatedPurchasesHeadTable);
        add(lineWrapper);

    }
    
    @Override
    protected void paintComponent(Graphics g) {
        if (!sizeInited) {
            // Uses getHeight at the first paint, when the pane has its laid-out size; a pane 600
            // pixels high gets its divider at 300.
            setDividerLocation(0,getHeight()/2);
            sizeInited = true;
        }
        super.paintComponent(g);
    }
}
