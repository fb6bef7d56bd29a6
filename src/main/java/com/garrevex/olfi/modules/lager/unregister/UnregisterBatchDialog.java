/*
 * Shows one editable amount row for each batch of an item held in the given storage location, and
 * keeps three read-only totals in step: the target, the running sum of the rows and what is left.
 * One property listener on every row holder updates the sum and remainder on each change and rolls
 * back negative entries. The OK action checks each row against its batch quantity, then requires
 * the sum to equal the target exactly before closing with exit value 1337. Callers read the chosen
 * amounts through getRowMap.
 */
package com.garrevex.olfi.modules.lager.unregister;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.util.BatchObject;
import com.garrevex.olfi.modules.lager.util.BatchUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user split a target amount across the batches of one item in one storage location. OK
 * is only accepted when the selected amounts add up to exactly the target and no batch is given
 * more than it holds.
 */
public class UnregisterBatchDialog extends IntegerStandardDialog
{
    private final String merchandiseId;
    private final List<BatchObject> tilgjengeligBatchForVare;
    private final UnregisterBatchView view = new UnregisterBatchView();

    /**
     * selectedHolder is only changed step by step by the row listener, so it stays right only if
     * every row change reaches that listener.
     */
    private final ValueHolder totalHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder selectedHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder remainingHolder = new ValueHolder(BigDecimal.ZERO);

    private final JFormattedTextField total = CustomComponentFactory.createBigDecimalField(totalHolder);
    private final JFormattedTextField selected = CustomComponentFactory.createBigDecimalField(selectedHolder);
    private final JFormattedTextField remaining = CustomComponentFactory.createBigDecimalField(remainingHolder);
    private final JPanel gridPanel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
    private final JScrollPane grid = new JScrollPane(gridPanel);
    /**
     * Links each shown batch to the holder of its typed amount; as a HashMap its iteration order,
     * and so which over-limit batch is reported first, is not fixed.
     */
    private final Map<BatchObject, ValueHolder> rowMap = new HashMap<BatchObject, ValueHolder>();

    public UnregisterBatchDialog(final Component owner, final String merchandiseId, final int storage, final BigDecimal targetAmount)
    {
        super(owner, "Velg varer", null, GarrevexIcons.getIcon("images/32/package_gear.png"), true);

        total.setValue(targetAmount);
        // Nothing is selected yet, so the remainder starts at the full target while the sum stays
        // zero.
        remainingHolder.setValue(targetAmount);
        addAffirmativeButton(new AbstractOkAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                final BigDecimal value = (BigDecimal) selectedHolder.getValue();
                // A row may take up to and including its batch quantity: with 10 available, 10
                // passes while 10.5 shows an error and leaves the dialog open.
                for (final Map.Entry<BatchObject, ValueHolder> entry : rowMap.entrySet()) {
                    final BigDecimal amount = (BigDecimal) entry.getValue().getValue();
                    final BigDecimal available = entry.getKey().getAntall();
                    if (amount.compareTo(available) > 0) {
                        MessageBox.createErrorMessageBox("Ugyldig antall", "Du har valgt " + amount + " av batch " + entry.getKey().getBatchnr()
                                + ", men kun " + FormatHelper.formatDecimal(available) + " er tilgjengelig").showDialog();
                        return;
                    }
                }
                // signum compares numerically, so a sum of 5.00 against a target of 5 counts as
                // exact; any shortfall or excess keeps the dialog open.
                final BigDecimal remaining = targetAmount.subtract(value);
                if (remaining.signum() != 0) {
                    MessageBox.createErrorMessageBox("Ugyldig antall", "Du har kun valgt " + value + " av totalt " + targetAmount)
                            .showDialog();
                } else {
                    setExitValue(1337);
                    dispose();
                }
            }
        });

        total.setEditable(false);
        total.setFocusable(false);
        selected.setEditable(false);
        selected.setFocusable(false);
        remaining.setEditable(false);
        remaining.setFocusable(false);


        final PropertyChangeListener pcl = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(final PropertyChangeEvent evt)
            {
                final BigDecimal oldValue = (BigDecimal) evt.getOldValue();
                final BigDecimal newValue = (BigDecimal) evt.getNewValue();

                BigDecimal value = (BigDecimal) selectedHolder.getValue();
                // Updates the sum without re-adding all rows: with a sum of 7 and one row changed
                // from 2 to 5, it becomes 7 - 2 + 5 = 10.
                value = value.subtract(oldValue).add(newValue);
                selectedHolder.setValue(value);

                final BigDecimal remaining = targetAmount.subtract(value);
                remainingHolder.setValue(remaining);

                // A negative entry is set back to its previous value; that set fires this listener
                // again with old and new swapped, undoing its effect, so a row going 2 to -1 and
                // back moves a sum of 3 to 0 and back to 3.
                if (newValue.signum() < 0) {
                    final ValueHolder v = (ValueHolder) evt.getSource();
                    v.setValue(oldValue);
                }
            }
        };

        this.merchandiseId = merchandiseId;
        tilgjengeligBatchForVare = BatchUtil.getTilgjengeligBatchForVare(merchandiseId);

        gridPanel.add(buildHeader());

        // Batches from other storage locations are removed from tilgjengeligBatchForVare itself,
        // so after the loop that list and rowMap hold the same batches.
        for (final Iterator<BatchObject> it = tilgjengeligBatchForVare.iterator(); it.hasNext(); ) {
            final BatchObject batchObject = it.next();

            if (storage != batchObject.getLagerid()) {
                it.remove();
            } else {
                final BatchRow batchRow = new BatchRow(batchObject);
                rowMap.put(batchObject, batchRow.getAmountHolder());
                gridPanel.add(batchRow);
                // Each holder starts at zero, so every row adds nothing to the sum until its
                // amount changes.
                batchRow.amountHolder.addPropertyChangeListener(pcl);
            }
        }

        addDefaultAbortButton();

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
    }

    /**
     * Hands out the live map, not a copy; only a 1337 exit value means the amounts in it passed
     * both checks.
     */
    public Map<BatchObject, ValueHolder> getRowMap()
    {
        return rowMap;
    }

    /**
     * Widths 100, 70, 100, 70 match the preferred sizes set in BatchRow, so the bold titles line
     * up above the amount, quantity, batch number and date columns.
     */
    private JComponent buildHeader()
    {
        final JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        final JLabel amountLabel = (JLabel) header.add(new JLabel("Antall"));
        final JLabel availableLabel = (JLabel) header.add(new JLabel("Tilgjengelig"));
        final JLabel batchLabel = (JLabel) header.add(new JLabel("Batchnr"));
        final JLabel dateLabel = (JLabel) header.add(new JLabel("Dato"));
        amountLabel.setPreferredSize(new Dimension(100, 20));
        availableLabel.setPreferredSize(new Dimension(70, 20));
        batchLabel.setPreferredSize(new Dimension(100, 20));
        dateLabel.setPreferredSize(new Dimension(70, 20));
        UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{availableLabel, amountLabel, batchLabel, dateLabel});
        return header;
    }

    /**
     * One grid line: an editable amount bound to amountHolder, followed by the batch's available
     * quantity, batch number and date as fixed labels.
     */
    private static class BatchRow extends JPanel
    {
        private final ValueHolder amountHolder = new ValueHolder(BigDecimal.ZERO);
        private final BatchObject batch;

        BatchRow(final BatchObject batch)
        {
            super(new FlowLayout(FlowLayout.LEFT, 2, 0));
            this.batch = batch;
            final Component amountField = this.add(CustomComponentFactory.createBigDecimalField(amountHolder));
            final Component quantityLabel = this.add(new JLabel(FormatHelper.formatDecimal(batch.getAntall())));
            final Component batchNumberLabel = this.add(new JLabel(batch.getBatchnr()));
            final Component dateLabel = this.add(new JLabel(FormatHelper.formatDateAsDefault(batch.getDato())));

            amountField.setPreferredSize(new Dimension(100, 20));
            quantityLabel.setPreferredSize(new Dimension(70, 20));
            batchNumberLabel.setPreferredSize(new Dimension(100, 20));
            dateLabel.setPreferredSize(new Dimension(70, 20));
        }

        public ValueHolder getAmountHolder()
        {
            return amountHolder;
        }

        public BatchObject getBatch()
        {
            return batch;
        }
    }
}
