/*
 * Lays out one summary row for the voucher detail editor: a left panel, net and gross placeholders
 * and a right panel, sized to line up with the detail rows. The constructor calls build, which
 * counts the columns switched on in CachedValues, gets the per-column size from VoucherDetailRow
 * and passes the computed sizes to four abstract hooks that subclasses implement.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractVoucherDetailSumRow extends ZPanel
{
	private final JPanel leftPart = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private final JPanel rightPart = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private final InvoiceRow row;
	private final CachedValues cache;
	private JComponent createNetPlaceHolder;
	private JComponent createGrossPlaceHolder;
	public AbstractVoucherDetailSumRow(InvoiceRow row, CachedValues cache)
	{
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.cache = cache;
		this.row = row;
		build();
	}
	
	/**
	 * build runs inside the superclass constructor, so the subclass hooks run before the
	 * subclass's own field initializers. The hooks can rely only on their arguments.
	 */
	private void build()
	{
		// Four columns are always present. Section counts only when project is on, and activity
		// only when section is also on, which matches the dependency chain in CachedValues.
		int fakeRows = 4;
		if (cache.isProject())
		{
			fakeRows++;
			if (cache.isSection())
			{
				fakeRows++;
				if (cache.isActivty())
				{
					fakeRows++;
				}
			}
		}
		if (cache.isAssets())
		{
			fakeRows++;
		}
		if (cache.isDepartment())
		{
			fakeRows++;
		}
		if (cache.isSalesPerson())
		{
			fakeRows++;
		}
		if (cache.isDimensionOne())
		{
			fakeRows++;
		}
		if (cache.isDimensionTwo())
		{
			fakeRows++;
		}
		int size = VoucherDetailRow.calculateComponentSize(fakeRows);
		
		int checkboxWidth = 16;
		
		// Example: with project and section on, fakeRows is 6. If size were 80, the left width is
		// 80*4 + 3*2 + (16 + 40) = 382.
		int firstRowAdditionalSize = checkboxWidth + (size / 2);
		
		// Left part spans all columns except net and gross, including 2px gaps between them
		int widthForLeft = (size * (fakeRows - 2)) + ((fakeRows - 3) * 2) + firstRowAdditionalSize;
		leftPart.setOpaque(false);
		buildLeftPart(leftPart, widthForLeft, 22, size);
		leftPart.setPreferredSize(new Dimension(widthForLeft, 22));
		this.add(leftPart);
		createNetPlaceHolder = createNetPlaceHolder(size, 22);
		createGrossPlaceHolder = createGrossPlaceHolder(size, 22);
		createNetPlaceHolder.setPreferredSize(new Dimension(size, 22));
		createGrossPlaceHolder.setPreferredSize(new Dimension(size, 22));
		this.add(createNetPlaceHolder);
		this.add(createGrossPlaceHolder);
		rightPart.setOpaque(false);
		buildRightPart(rightPart, size);
		this.add(rightPart);
	}
	
	protected abstract void buildLeftPart(JPanel panel, int width, int height, int size);
	
	protected abstract void buildRightPart(JPanel panel, int size);
	
	
	protected abstract JComponent createNetPlaceHolder(int size, int height);
	
	
	protected abstract JComponent createGrossPlaceHolder(int size, int height);
}
