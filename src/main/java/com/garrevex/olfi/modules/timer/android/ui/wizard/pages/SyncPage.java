/*
 * Shows a wizard page with a grouped table of every user, payment type, department, dimension,
 * order and customer held in the shared WizardModel, under one category label per group.
 * initializeData builds a SimpleModel from the current WizardModel and registers the grouping and
 * resize customizers. getTableModel and getRows then hand that model and its rows to the base
 * page, so they depend on initializeData having run first. The page listens to its own open and
 * close events, and setupWizardButtons leaves Finish as the only way forward.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.gui.components.view.table.interfaces.GroupTableModelCustomizer;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.gui.dialog.model.AbstractGroupTableWizardPage;
import com.garrevex.olfi.modules.timer.android.AndroidUser;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Table-backed wizard page that receives its own page events through the listener registered in
 * the constructor.
 */
public class SyncPage extends AbstractGroupTableWizardPage implements PageListener {

	/**
	 * Shared wizard state, read again each time initializeData builds the model.
	 */
	private final WizardModel data;
	/**
	 * Null until initializeData runs; replaced with a fresh model on each call.
	 */
	private SimpleModel simpleModel;

	public SyncPage(final String title, final String description, final WizardModel syncData) {
		super(title, description);
		this.data = syncData;
		// Registering itself routes this page's own open and close events into pageEventFired.
		addPageListener(this);
	}

	/**
	 * Disables Next and enables Finish, so this page acts as the last step of the wizard.
	 */
	public void setupWizardButtons() {
		fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
		fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "FINISH");
	}

	@Override
	public void pageEventFired(final PageEvent e) {
		// Event IDs other than closed and opened are ignored.
		if (e.getID() == PageEvent.PAGE_CLOSED) {
			pageClosed();
		} else if (e.getID() == PageEvent.PAGE_OPENED) {
			pageOpened();
		}
	}

	protected void pageOpened() {

	}
	
	/**
	 * Only users and payment types are checked, so a selection with no departments, dimensions,
	 * orders or customers still passes.
	 */
	private boolean hasRequiredData() {
		return data.getPaymentArts().size() > 0
				&& data.getUsers().size() > 0;
	}

	private String buildErrorMessage() {
		boolean missingUser = data.getUsers().size() == 0;
		boolean missingPaymentArt = data.getPaymentArts().size() == 0;

		// Reserves 100 characters for each missing category, so the capacity is 200 when both are
		// missing and 0 when none are.
		StringBuffer messages = new StringBuffer((missingPaymentArt ? 100 : 0) + (missingUser ? 100 : 0));

		// The user line comes before the payment type line, each ending in a newline, and the
		// result is an empty string when nothing is missing.
		if (missingUser) {
			messages.append("Du må velge minst en bruker for synkronisering!\n");
		}

		if (missingPaymentArt) {
			messages.append("Du må velge minst en lønnsart for synkronisering!\n");
		}

		return messages.toString();
	}

	protected void pageClosed() {

	}

	/**
	 * Initializes the table data.
	 */
	@Override
	public void initializeData() {
		// Rebuilding here makes the table reflect the WizardModel contents at the moment of
		// initialisation.
		simpleModel = new SimpleModel(data);
		getTableContent().addGroupTableCustomizer(new GroupTableModelCustomizer() {
			@Override
			public void customizeGroupTableModel(DefaultGroupTableModel groupTableModel) {
				// Groups on a single level only and shows a row count beside each group.
				groupTableModel.setSingleLevelGrouping(true);
				groupTableModel.setDisplayCountColumn(true);
			}
		});
		getTableContent().addTableCustomizer(new TableCustomizer() {
			// This TableCustomizer would autofit columns on resizing
			@Override
			public void customize(JTable table) {
				// With this mode, widening one column takes the space from the columns to its
				// right instead of widening the table.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			}
		});
	}

	@Override
	public MultiTableModel getTableModel() {
		return simpleModel;
	}

	/**
	 * Returns the model's own live list rather than a copy.
	 */
	@Override
	public List getRows() {
		return simpleModel.rows;
	}

	@Override
	public int[] getGroupColumns() {
		// Groups on column 0, the category label set by SimpleModel.
		return new int[]{0};
	}

	/**
	 * Flat three-column model whose rows are appended in the constructor in a fixed category
	 * order, each row holding label, id and name.
	 */
	class SimpleModel extends MultiOffsetTableModel {

		final ArrayList<Row> rows = new ArrayList<Row>();

		public SimpleModel(final WizardModel data) {
			String usersText = "Brukere (Påkrevd)";
			for (AndroidUser s : data.getUsers()) {
				addRow(new String[]{usersText, s.getId(), s.getName()});
			}
			String paymentArtText = "Lønnsarter (Påkrevd)";
			for (SelectIDNameRow<String> s : data.getPaymentArts()) {
				addRow(new String[]{paymentArtText, s.getId(), s.getName()});
			}
			String departmentText = "Avdelinger";
			for (SelectIDNameRow<String> s : data.getDepartments()) {
				addRow(new String[]{departmentText, s.getId(), s.getName()});
			}
			String dimensionOneText = "Dimensjon 1";
			for (SelectIDNameRow<String> s : data.getDimensionOne()) {
				addRow(new String[]{dimensionOneText, s.getId(), s.getName()});
			}
			String dimensionTwoText = "Dimensjon 2";
			for (SelectIDNameRow<String> s : data.getDimensionTwo()) {
				addRow(new String[]{dimensionTwoText, s.getId(), s.getName()});
			}
			String orderText = "Ordre";
			for (SelectIDNameRow<Integer> s : data.getOrders()) {
				// Integer ids become strings, so column 1 holds only String values.
				addRow(new String[]{orderText, Integer.toString(s.getId()), s.getName()});
			}
			String projectText = "Prosjekter";
			for (SelectIDNameRow<String> s : data.getDimensionTwo()) {
				addRow(new String[]{projectText, s.getId(), s.getName()});
			}
			String customerText = "Kunder";
			for (SelectIDNameRow<Integer> s : data.getCustomers()) {
				addRow(new String[]{customerText, Integer.toString(s.getId()), s.getName()});
			}

		}

		@Override
		public int getColumnCount() {
			// Fixed at three columns to match the three Row fields.
			return 3;
		}

		@Override
		public String getColumnName(final int column) {
			if (column == 0) {
				return "Gruppe";
			}
			if (column == 1) {
				return "ID";
			}
			if (column == 2) {
				return "Navn";
			}
			// Any other index falls back to the inherited column name.
			return super.getColumnName(column);
		}

		@Override
		public int getRowCount() {
			return rows.size();
		}
		
		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			if (columnIndex == 0) {
				return rows.get(rowIndex).grouping;
			}
			if (columnIndex == 1) {
				return rows.get(rowIndex).id;
			}
			// Every column index other than 0 and 1 returns the name.
			return rows.get(rowIndex).name;
		}

		/**
		 * Expects at least three values: index 0 is the group label, 1 the id and 2 the name.
		 */
		private void addRow(final String[] values) {
			final Row row = new Row();
			row.setGrouping(values[0]);
			row.setId(values[1]);
			row.setName(values[2]);
			rows.add(row);
		}

		/**
		 * Mutable holder for one table line, read field by field in getValueAt.
		 */
		class Row {

			String grouping;
			String id;
			String name;

			public String getGrouping() {
				return grouping;
			}

			public void setGrouping(String grouping) {
				this.grouping = grouping;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
