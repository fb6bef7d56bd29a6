/*
 * Shows a case's money totals as a two-column hierarchical table whose rows can expand into nested
 * tables of the entries behind each total. setCaseModel wraps the case in
 * CrenoCaseTransactionModel, which sorts its remittances by type and decides which rows exist.
 * When a row is expanded, TransactionComponentFactory takes that row's child value from the model
 * and builds a small table for it. Row numbers carry the same meaning in getValueAt,
 * getChildValueAt, hasChild and the factory's row switch, so any change to the row layout has to
 * be made in all four. The constructor sets no case model, so nothing shows until setCaseModel is
 * called.
 */
package com.garrevex.creno.ui.views;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.SortableTable;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoCaseRemittance;
import com.garrevex.creno.ui.renderers.CrenoCaseDataRenderer;
import com.garrevex.creno.utils.CrenoAccountingUtil;
import com.garrevex.gui.components.ZPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

public class CrenoTransactionView extends HierarchicalTable
{

	/**
	 * Stays false until the first setCaseModel call, so that call uses the default width instead
	 * of reading a column from a previous model.
	 */
	private boolean						init		= false;
	/**
	 * Width for the first column (index 0), carried from one case model to the next so a width the
	 * user has dragged is kept.
	 */
	private int							column1Width;

	public CrenoTransactionView()
	{
		this.setAutoRefreshOnRowUpdate(false);
		setBackground(Color.white);
		setFillsViewportHeight(true);
		setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//Disables sorting.
		setSortable(false);
		setSortingEnabled(false);

		//Removes focus from table
		setFocusable(false);
		column1Width = 140;
	}

	/**
	 * Replaces the shown case, keeping the first column's current width and rebuilding the child
	 * factory, column limits and renderers for the new model.
	 */
	public void setCaseModel(CrenoCase crenoCase)
	{
		removeAll();

		if (init)
		{
			// Read before setModel, because installing a new model rebuilds the columns and the
			// old width would be lost.
			column1Width = getColumnModel().getColumn(0).getWidth();
		}
		else
		{
			init = true;
			column1Width = 140;
		}

		CrenoCaseTransactionModel model = new CrenoCaseTransactionModel(crenoCase);

		// The factory holds the same model instance as the table, so expanded rows read their
		// child lists from the case just set.
		setComponentFactory(new TransactionComponentFactory(model));
		this.setModel(model);
		// Limits and renderers are applied after setModel because the columns they act on only
		// exist once the new model is in place; a kept width above 220 is capped by the maximum.
		getColumnModel().getColumn(0).setMinWidth(10);
		getColumnModel().getColumn(0).setMaxWidth(220);
		getColumnModel().getColumn(0).setPreferredWidth(column1Width);

		// One renderer instance serves both parent columns.
		CrenoCaseDataRenderer renderer = new CrenoCaseDataRenderer();
		getColumnModel().getColumn(0).setCellRenderer(renderer);
		getColumnModel().getColumn(1).setCellRenderer(renderer);
		this.updateUI();
	}

	/**
	 * Builds the nested table shown under an expanded parent row, choosing its columns and model
	 * from the parent row number.
	 */
	private class TransactionComponentFactory implements HierarchicalTableComponentFactory
	{

		private final CrenoCaseTransactionModel	model;

		public TransactionComponentFactory(CrenoCaseTransactionModel model)
		{
			this.model = model;
		}

		public Component createChildComponent(HierarchicalTable table, Object value, int row)
		{
			// Left inset of each child table, also subtracted from its first column so the two
			// column edges line up.
			int indent = 18;

			// A row with no child list, for example row 3 when the case has neither interest nor
			// judicial remittances, gets an empty panel.
			if (value == null)
			{
				return new ZPanel();
			}
			final JTable transactionTable = new SortableTable();

			transactionTable.setBackground(Color.white);
			transactionTable.setFillsViewportHeight(true);
			transactionTable.setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			transactionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Rows 0 to 2 take the invoice, payment and principal remittance lists, each shown as
			// id, date and amount.
			if (row == 0)
			{
				@SuppressWarnings("unchecked")
				final List<CrenoCaseInvoice> invoices = (List<CrenoCaseInvoice>) value;
				AbstractTableModel tableModel = new TransactionModel()
				{

					@Override
					public int getRowCount()
					{
						return invoices.size();
					}

					@Override
					public Object getValueAt(int rowIndex, int columnIndex)
					{

						switch (columnIndex)
						{
							case 0:
								return invoices.get(rowIndex).getInvoiceId();
							case 1:
								return invoices.get(rowIndex).getDueDate();
							case 2:
								return invoices.get(rowIndex).getAmount();
							default:
								return null;
						}
					}
				};
				transactionTable.setModel(tableModel);
			}
			else if (row == 1)
			{
				@SuppressWarnings("unchecked")
				final List<CrenoCasePayment> payments = (List<CrenoCasePayment>) value;
				AbstractTableModel tableModel = new TransactionModel()
				{

					@Override
					public int getRowCount()
					{
						return payments.size();
					}

					@Override
					public Object getValueAt(int rowIndex, int columnIndex)
					{

						switch (columnIndex)
						{
							case 0:
								return payments.get(rowIndex).getInvoiceId();
							case 1:
								return payments.get(rowIndex).getAccountingDate();
							case 2:
								return payments.get(rowIndex).getAmount();
							default:
								return null;
						}
					}
				};
				transactionTable.setModel(tableModel);
			}
			else if (row == 2)
			{
				@SuppressWarnings("unchecked")
				final List<CrenoCaseRemittance> remittances = (List<CrenoCaseRemittance>) value;
				AbstractTableModel tableModel = new TransactionModel()
				{

					@Override
					public int getRowCount()
					{
						return remittances.size();
					}

					@Override
					public Object getValueAt(int rowIndex, int columnIndex)
					{

						switch (columnIndex)
						{
							case 0:
								return remittances.get(rowIndex).getInvoiceId();
							case 1:
								return remittances.get(rowIndex).getPaymentReceived();
							case 2:
								return remittances.get(rowIndex).getAmount();
							default:
								return null;
						}
					}
				};
				transactionTable.setModel(tableModel);
			}
			else if (row == 3 || row == 4)
			{
				@SuppressWarnings("unchecked")
				final List<CrenoCaseRemittance> remittances = (List<CrenoCaseRemittance>) value;
				AbstractTableModel tableModel = new AbstractTableModel()
				{

					@Override
					public int getColumnCount()
					{
						return 2;
					}

					@Override
					public String getColumnName(int columnIndex)
					{
						switch (columnIndex)
						{
							case 0:
								return "Dato";
							case 1:
								return "Beløp";
							default:
								return null;
						}
					}

					@Override
					public int getRowCount()
					{
						return remittances.size();
					}

					@Override
					public Object getValueAt(int rowIndex, int columnIndex)
					{

						switch (columnIndex)
						{
							case 0:
								return remittances.get(rowIndex).getPaymentReceived();
							case 1:
								return remittances.get(rowIndex).getAmount();
							default:
								return null;
						}
					}
				};
				transactionTable.setModel(tableModel);
			}

			transactionTable.getColumnModel().getColumn(0).setMinWidth(10);
			transactionTable.getColumnModel().getColumn(0).setMaxWidth(220);
			// With the parent column at 140 pixels, the child column prefers 122, and the 18-pixel
			// left border shifts it right, so both columns end at the same x position.
			transactionTable.getColumnModel().getColumn(0).setPreferredWidth(getColumnModel().getColumn(0).getWidth() - indent);
			transactionTable.getColumnModel().getColumn(0).setCellRenderer(new CrenoCaseDataRenderer()
			{

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
				{
					// Selection and focus are passed as false, so child cells never show a
					// selected or focused look.
					Component c = super.getTableCellRendererComponent(table, value, false, false, row, column);
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
					((JLabel) c).setHorizontalTextPosition(SwingConstants.RIGHT);
					// This row is the renderer's own parameter, the row inside the child table,
					// and it hides the factory's row argument; every other child row is drawn in
					// italics.
					if (row != 3 && row != 4)
					{
						((JLabel) c).setFont(((JLabel) c).getFont().deriveFont(Font.ITALIC));
					}
					return c;
				}
			});
			transactionTable.getColumnModel().getColumn(1).setCellRenderer(new CrenoCaseDataRenderer()
			{

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
				{
					JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, false, false, row, column);
					l.setHorizontalTextPosition(SwingConstants.RIGHT);
					l.setHorizontalAlignment(SwingConstants.RIGHT);
					return l;
				}
			});
			// Tables built for rows 3 and 4 have only two columns, and getColumn(2) would throw on
			// them.
			if (row != 3 && row != 4)
			{
				transactionTable.getColumnModel().getColumn(2).setCellRenderer(new CrenoCaseDataRenderer()
				{

					@Override
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
					{
						return super.getTableCellRendererComponent(table, value, false, false, row, column);
					}
				});
			}

			JScrollPane pane = new JScrollPane(transactionTable);
			transactionTable.setFillsViewportHeight(true);
			// Allows 18 pixels for the header and 18 for each row, so three invoices give a height
			// of 72 pixels.
			pane.setPreferredSize(new Dimension(100, 18 + 18 * transactionTable.getRowCount()));
			JPanel wrapper = new ZPanel();
			wrapper.add(pane);

			wrapper.setBorder(new EmptyBorder(0, indent, 0, 0));

			return wrapper;
		}

		public void destroyChildComponent(HierarchicalTable table, Component component, int row)
		{
		}

	}

	/**
	 * Shared header and column count for the three-column child tables; each subclass supplies
	 * only the row count and the cell values.
	 */
	private abstract class TransactionModel extends AbstractTableModel
	{

		@Override
		public String getColumnName(int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					return "Id";
				case 1:
					return "Dato";
				case 2:
					return "Beløp";
				default:
					return null;
			}
		}

		@Override
		public int getColumnCount()
		{
			return 3;
		}
	}

	/**
	 * Parent model: column 0 holds a label and column 1 an amount. The constructor splits
	 * remittances by type, and the two flags it sets decide how many rows there are and what rows
	 * 3 to 5 mean.
	 */
	@SuppressWarnings("unchecked")
	private class CrenoCaseTransactionModel extends AbstractTableModel implements HierarchicalTableModel
	{

		private final String[] headerTitles =
		{ "Navn", "Beløp" };

		private final List<CrenoCaseInvoice> invoices;
		private final List<CrenoCasePayment> payments;
		private final List<CrenoCaseRemittance> remittance;
		private final CrenoCase crenoCase;

		/**
		 * Set during construction when at least one remittance of that type exists, and never
		 * changed afterwards.
		 */
		private boolean interest = false;
		private boolean judicial = false;
		private final List<CrenoCaseRemittance> judicialRemittance = new ArrayList<CrenoCaseRemittance>();
		private final List<CrenoCaseRemittance> interestRemittance = new ArrayList<CrenoCaseRemittance>();
		/**
		 * Holds every remittance whose type is neither the interest type nor the judicial type.
		 */
		private final List<CrenoCaseRemittance> principalRemittance = new ArrayList<CrenoCaseRemittance>();

		public CrenoCaseTransactionModel(CrenoCase crenoCase)
		{
			this.crenoCase = crenoCase;
			this.invoices = crenoCase.getInvoice();
			this.payments = crenoCase.getPayment();
			this.remittance = crenoCase.getRemittance();

			// The type is compared with equals called on the remittance's own type, so a
			// remittance with a null type throws NullPointerException here.
			for (CrenoCaseRemittance remit : crenoCase.getRemittance())
			{
				if (remit.getType().equals(CrenoConstants.INTEREST_REMITTANCE))
				{
					interest = true;
					interestRemittance.add(remit);
				}
				else if (remit.getType().equals(CrenoConstants.JUDICIAL_REMITTANCE))
				{
					judicial = true;
					judicialRemittance.add(remit);
				}
				else
				{
					principalRemittance.add(remit);
				}
			}
		}

		public boolean isInterestRemittance()
		{
			return interest;
		}

		public boolean isJudicialRemittance()
		{
			return judicial;
		}

		@Override
		public int getRowCount()
		{
			// Row layout: 0 invoices, 1 payments, 2 principal remittances, then one row per
			// remittance kind present, ending with outstanding principal. With no interest or
			// judicial remittances there are 4 rows; each kind present adds one more row.
			return 4 + (interest ? 1 : 0) + (judicial ? 1 : 0);
		}

		@Override
		public int getColumnCount()
		{
			return headerTitles.length;
		}

		/**
		 * Optional rows fill the positions after row 2 in a fixed order: interest, then judicial,
		 * then outstanding principal. With only judicial remittances, row 3 is judicial and row 4
		 * outstanding; with both kinds, rows 3, 4 and 5 are interest, judicial and outstanding.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					if (rowIndex == 0)
					{
						return "Faktura beløp";

					}
					else if (rowIndex == 1)
					{
						return "Innbetalt til oss";
					}
					else if (rowIndex == 2)
					{
						return "Hovedstol innbetalt";
					}
					else if (rowIndex == 3)
					{
						if (interest)
						{
							return "Renter innbetalt";
						}
						else if (judicial)
						{
							return "Rettslige gebyrer";
						}
						return "Utestående hovedstol";
					}
					else if (rowIndex == 4)
					{
						// With only one optional kind present, row 4 is already the last row, the
						// outstanding principal.
						if (interest && judicial)
						{
							return "Rettslige gebyrer";
						}
						return "Utestående hovedstol";
					}
					// Reached for row 5, which exists only when both interest and judicial
					// remittances are present.
					return "Utestående hovedstol";
				// Sums follow the same row mapping as the labels in column 0, so each label sits
				// beside its own total.
				case 1:
					if (rowIndex == 0)
					{
						return CrenoAccountingUtil.calcPrincipalSum(crenoCase);

					}
					else if (rowIndex == 1)
					{
						return CrenoAccountingUtil.calcPrincipalPaymentSum(crenoCase);
					}
					else if (rowIndex == 2)
					{
						return CrenoAccountingUtil.calcPrincipalRemittanceSum(crenoCase);
					}
					else if (rowIndex == 3)
					{
						if (interest)
						{
							return CrenoAccountingUtil.calcInterestRemittanceSum(crenoCase);
						}
						else if (judicial)
						{
							return CrenoAccountingUtil.calcJudicialRemittanceSum(crenoCase);
						}
						return CrenoAccountingUtil.calcRemainingPrincipal(crenoCase);
					}
					else if (rowIndex == 4)
					{
						if (interest && judicial)
						{
							return CrenoAccountingUtil.calcJudicialRemittanceSum(crenoCase);
						}
						return CrenoAccountingUtil.calcRemainingPrincipal(crenoCase);
					}

					return CrenoAccountingUtil.calcRemainingPrincipal(crenoCase);
				default:
					break;

			}
			// Reached only for columns other than 0 and 1.
			return "Ukjent";
		}

		/**
		 * Column 1 declares BigDecimal, matching the amounts returned by the accounting sums.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					return String.class;
				case 1:
					return BigDecimal.class;
				default:
					return Object.class;
			}
		}

		@Override
		public String getColumnName(int column)
		{
			return headerTitles[column];
		}

		/**
		 * Rows 0 to 2 offer a child when the case has entries of that kind; row 3 offers one when
		 * either optional remittance kind exists; row 4 and any later row never do.
		 */
		@Override
		public boolean hasChild(int row)
		{
			switch (row)
			{
				case 0:
					return crenoCase.getInvoice().size() > 0;
				case 1:
					return crenoCase.getPayment().size() > 0;
				case 2:
					return crenoCase.getRemittance().size() > 0;
				case 3:
					return interest || judicial;
				default:
					return false;
			}
		}

		@Override
		public boolean isHierarchical(int row)
		{
			return true;
		}

		/**
		 * Row 3 returns the list whose label getValueAt shows for that row: interest first, then
		 * judicial. Row 4 returns the judicial list whenever any judicial remittance exists.
		 */
		@Override
		public Object getChildValueAt(int row)
		{
			switch (row)
			{
				case 0:
					return crenoCase.getInvoice();
				case 1:
					return crenoCase.getPayment();
				case 2:
					return principalRemittance;
				case 3:
					if (interest)
					{
						return interestRemittance;
					}
					else if (judicial)
					{
						return judicialRemittance;
					}
					else
					{
						return null;
					}
				case 4:
					if (judicial)
					{
						return judicialRemittance;
					}
					else
					{
						return null;
					}
				default:
					return null;
			}
		}

		/**
		 * Gives the same answer as hasChild for every row, so only rows that have a child show an
		 * expand control.
		 */
		@Override
		public boolean isExpandable(int row)
		{
			switch (row)
			{
				case 0:
					return crenoCase.getInvoice().size() > 0;
				case 1:
					return crenoCase.getPayment().size() > 0;
				case 2:
					return crenoCase.getRemittance().size() > 0;
				case 3:
					return interest || judicial;
				default:
					return false;
			}
		}
	}
}
