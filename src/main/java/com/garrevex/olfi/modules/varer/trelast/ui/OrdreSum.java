/*
 * Panel summing the timber volume of an order and its freight cost. update takes the order, sums
 * the actual volume of lines with group id 0, and stores the freight price per cubic metre and the
 * total; a label follows the volume holder through a listener, and a three-row table reads the
 * volume holder and the two cost fields.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class OrdreSum extends ZPanel {

    private final JTable summary = new JTable();
    private final JLabel sum = new JLabel();
    /**
     * Total actual volume, rounded to three decimals by update; setValue also lets callers put any
     * value here.
     */
    private final ValueHolder cubicMeter = new ValueHolder(BigDecimal.ZERO);
    /**
     * Both costs are kept to two decimals by update.
     */
    private BigDecimal freightCost = BigDecimal.ZERO;
    private BigDecimal totalFreightCost = BigDecimal.ZERO;

    public void setValue(BigDecimal d) {
        cubicMeter.setValue(d);
    }

    /**
     * Example: lines of 1.2345 and 0.5 at 250.005 per cubic metre give a price of 250.01, a total
     * of 1.7345 times 250.01 = 433.642345, rounded to 433.64, and a shown volume of 1.735. The
     * total uses the unrounded volume.
     */
    public void update(OrdreDAO hodedata) {
        BigDecimal cbcMeter = BigDecimal.ZERO;
        for (Object line : hodedata.getOrdreLinjer().getLinjer()) {
            // Only lines with group id 0 count; all other lines are left out of the sum.
            if (((linjeObject) line).getGruppeid() == 0) {
                cbcMeter = cbcMeter.add(((linjeObject) line).getAktueltvolum());
            }
        }

        freightCost = hodedata.getHodeModel().getFraktkost_m3();
        freightCost = freightCost.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalFreightCost = cbcMeter.multiply(freightCost).setScale(2, BigDecimal.ROUND_HALF_UP);
        setValue(cbcMeter.setScale(3, BigDecimal.ROUND_HALF_UP));
        repaint();
    }

    /**
     * Builds the label, listener and table once; the numbers stay at zero until update runs.
     */
    public OrdreSum() {
        init();
    }

    private void init() {
        // The label mirrors cubicMeter through the listener; the table reads the fields directly
        // and is repainted by update.
        sum.setText(cubicMeter.getValue().toString());
        cubicMeter.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                sum.setText(evt.getNewValue().toString());
            }
        });
        add(new TrelastSumTable(), BorderLayout.WEST);

        setBorder(BorderUtil.createRoundCornerBorder("Trelast linjesummer"));
    }

    class TrelastSumTable extends JTable {

        public TrelastSumTable() {
            // Fixed 3 by 2 model: column 0 holds the row captions, column 1 the values, read live
            // on each call so a repaint shows the current numbers.
            setModel(new AbstractTableModel() {
                @Override
                public int getColumnCount() {
                    return 2;
                }

                @Override
                public int getRowCount() {
                    return 3;
                }

                @Override
                public Object getValueAt(int row, int col) {
                    if (col == 1) {
                        if (row == 0) {
                            return cubicMeter.getValue();
                        } else if (row == 1) {
                            return freightCost;
                        } else if (row == 2) {
                            return totalFreightCost;
                        }

                        return BigDecimal.ZERO;
                    }

                    if (row == 0) {
                        return "Totalt aktuelt volum m3:";
                    } else if (row == 1) {
                        return "Fraktpris per m3:";
                    } else if (row == 2) {
                        return "Total fraktpris:";
                    }

                    return "Ukjent";
                }
            });
            createDefaultRenderers();

            setPreferredSize(new Dimension(360, 10));
        }

        class TableMouseListener extends MouseAdapter {

            JTable table = null;

            public TableMouseListener(JTable table) {
                this.table = table;
            }

            @Override
            public void mouseClicked(MouseEvent evt) {
                table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
                if (table.getEditorComponent() instanceof JTextField) {
                    JTextField tf = (JTextField) table.getEditorComponent();
                    tf.selectAll();
                    tf.requestFocus();
                }
            }
        }
    }
}
