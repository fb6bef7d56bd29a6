/*
 * Provides the layout frame for a sum row under voucher detail rows. From the dimensions enabled
 * in CachedValues it works out column widths that line up with VoucherDetailRow. Subclasses fill a
 * left panel, net and gross placeholders and a right panel, in that order.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractVoucherDetailSumRow extends ZPanel {

    private final JPanel leftPart = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final JPanel rightPart = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final InvoiceRow row;
    private final CachedValues cache;
    private JComponent createNetPlaceHolder;
    private JComponent createGrossPlaceHolder;

    public AbstractVoucherDetailSumRow (InvoiceRow row, CachedValues cache) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.cache = cache;
        this.row = row;
        build();
    }

    private void build () {
        // The count starts at 4 columns and adds one per enabled dimension. Section counts only
        // when project is on, and activity only when section is on as well.
        int fakeRows = 4;
        if (cache.isProject()) {
            fakeRows++;
            if (cache.isSection()) {
                fakeRows++;
                if (cache.isActivty()) {
                    fakeRows++;
                }
            }
        }
        if (cache.isAssets()) {
            fakeRows++;
        }
        if (cache.isDepartment()) {
            fakeRows++;
        }
        if (cache.isSalesPerson()) {
            fakeRows++;
        }
        if (cache.isDimensionOne()) {
            fakeRows++;
        }
        if (cache.isDimensionTwo()) {
            fakeRows++;
        }
        // Example: project, section and department give 4+1+1+1=7 columns.
        int size = VoucherDetailRow.calculateComponentSize(fakeRows);
        int checkboxWidth = 16;
        int firstRowAdditionalSize = checkboxWidth + (size / 2);
        // The left part spans all columns but two, plus 2px gaps and the first row's extra
        // checkbox width and half column. If size is 100 and there are 4 columns, the width is
        // 200+2+16+50=268.
        int widthForLeft = (size * (fakeRows - 2)) + ((fakeRows - 3) * 2) + firstRowAdditionalSize;
        leftPart.setOpaque(false);
        // These abstract calls run from the superclass constructor, before a subclass's own field
        // initializers, so implementations must not rely on those fields.
        buildLeftPart(leftPart, widthForLeft, 22, size);
        leftPart.setPreferredSize(new Dimension(widthForLeft, 22));
        add(leftPart);
        createNetPlaceHolder = createNetPlaceHolder(size, 22);
        createGrossPlaceHolder = createGrossPlaceHolder(size, 22);
        // The width and the 22px height are set here after creation, overriding any preferred size
        // the subclass set.
        createNetPlaceHolder.setPreferredSize(new Dimension(size, 22));
        createGrossPlaceHolder.setPreferredSize(new Dimension(size, 22));
        add(createNetPlaceHolder);
        add(createGrossPlaceHolder);
        rightPart.setOpaque(false);
        buildRightPart(rightPart, size);
        add(rightPart);
    }

    protected abstract void buildLeftPart (JPanel panel, int width, int height, int size);

    protected abstract void buildRightPart (JPanel panel, int size);

    protected abstract JComponent createNetPlaceHolder (int width, int height);

    protected abstract JComponent createGrossPlaceHolder (int width, int height);
}
