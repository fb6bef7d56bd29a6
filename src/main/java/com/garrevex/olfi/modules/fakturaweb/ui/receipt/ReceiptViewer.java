/*
 * Builds the body of the receipt dialog. It shows one table row per handler, in the receipt's
 * handler order, with an error status and six counts: update, insert and delete, each in two
 * directions. When there is at least one handler, the table sits above a filter combo and a
 * scrollable error list in a vertical split. Selecting a table row moves the combo to that row's
 * register, and each combo selection rebuilds the error list through showErrorsFor and
 * createErrorPanel. handlersWithErrors is filled once during construction; the dialog and the
 * combo renderer both read it afterwards.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.receipt;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.ReceiptErrorParser;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReceiptViewer extends JPanel {

	private final SyncReceipt receipt;
	/**
	 * Both lists follow the receipt's handler order; handlersWithErrors holds only those handlers
	 * whose error count is positive.
	 */
	private final List<String> handlersWithErrors = new ArrayList<>();
	private final List<String> allHandlers = new ArrayList<>();
	/**
	 * Sentinel combo entry meaning every handler; showErrorsFor compares it by identity, which
	 * works because the combo holds this very instance.
	 */
	private final static String all = "* Alle";

	@SuppressWarnings("unchecked")
	public ReceiptViewer(final SyncReceipt receipt) {
		super(new BorderLayout());
		this.receipt = receipt;

		List<SyncSuccessRow> rows = new ArrayList<>();

		for (String t : receipt.getHandlerOrder()) {
			// The count decides both membership in handlersWithErrors and the status text, e.g. 3
			// errors gives "Feil: 3" and 0 gives "Ok".
			int errorCountForHandler = SyncReceiptManager.getErrorCountForHandler(receipt, t);
			if (errorCountForHandler > 0) {
				handlersWithErrors.add(t);
			}
			allHandlers.add(t);
			rows.add(new SyncSuccessRow(t,
					errorCountForHandler > 0 ? ("Feil: " + errorCountForHandler) : "Ok",
					receipt.getCount(t, ReceiptType.updateInGarrevex),
					receipt.getCount(t, ReceiptType.updateInFakturaweb),
					receipt.getCount(t, ReceiptType.insertInGarrevex),
					receipt.getCount(t, ReceiptType.insertInFakturaweb),
					receipt.getCount(t, ReceiptType.deleteInGarrevex),
					receipt.getCount(t, ReceiptType.deleteInFakturaweb)));
		}
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("fwSyncReport");
		// The column keys are named after SyncSuccessRow's getter properties and are listed in
		// display order.
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("register", "status", "updateInGarrevex", "updateInFakturaweb", "insertInGarrevex", "insertInFakturaweb", "deleteInGarrevex", "deleteInFakturaweb"));
		// The update, insert and delete pairs each share one group header, two columns per group.
		recipe.getColumnGroup().put("updateInGarrevex", "Endringer");
		recipe.getColumnGroup().put("updateInFakturaweb", "Endringer");
		recipe.getColumnGroup().put("insertInGarrevex", "Ny");
		recipe.getColumnGroup().put("insertInFakturaweb", "Ny");
		recipe.getColumnGroup().put("deleteInGarrevex", "Slett");
		recipe.getColumnGroup().put("deleteInFakturaweb", "Slett");

		// The raw List cast is what the unchecked suppression on the constructor covers.
		final GarrevexTable<SyncSuccessRow> createTable = GarrevexTableFactory.createTable(recipe, (List)rows, new SyncSuccessRow(null, "ToolTipText", 1, 1, 1, 1, 1, 1));

		// A receipt with no handlers shows only the table, with no filter combo or error list.
		if (!allHandlers.isEmpty()) {
			ArrayList<String> arrayList = new ArrayList<>(allHandlers);
			// The sentinel goes in at index 0, so it is the combo's initial selection and the
			// first list built covers all handlers.
			arrayList.add(0, all);
			final JComboBox jComboBox = new JComboBox<>(arrayList.toArray());

			jComboBox.setRenderer(new DefaultListCellRenderer() {

				@Override
				public Component getListCellRendererComponent(JList<?> list, java.lang.Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if (value != null) {
						// Handlers with errors are drawn red, and the sentinel and error-free
						// handlers black; the colour is reset on each call because the renderer
						// component is reused for every cell.
						if (handlersWithErrors.contains(value)) {
							setForeground(Color.red);
						} else {
							setForeground(Color.black);
						}
					} else {
						setForeground(Color.black);
					}
					return this;
				}

			});

			// Keeps the filter in step with the table: when the focused row's register differs
			// from the current item, the item listener rebuilds the error list.
			createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					SyncSuccessRow focusedRow = createTable.getRowManager().getFocusedRow();
					if (focusedRow != null) {
						jComboBox.setSelectedItem(focusedRow.getRegister());
					}
				}

			});

			JPanel bottomWrapper = new JPanel(new BorderLayout());
			final JPanel comboWrapper = new JPanel(new FlowLayout());
			final JPanel errorPanelWrapper = new JPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));
			errorPanelWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));
			comboWrapper.add(new JLabel("Feilmeldingsfilter: "));
			comboWrapper.add(jComboBox);
			jComboBox.addItemListener(new ItemListener() {

				boolean shownAll = false;

				@Override
				public void itemStateChanged(ItemEvent e) {
					// A selection change also fires DESELECTED for the old item, so reacting only
					// to SELECTED rebuilds the list once per change.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						showErrorsFor(errorPanelWrapper, (String) jComboBox.getSelectedItem());
						shownAll = false;
					}
				}
			});

			// The preset first item fires no item event, so the list is filled once by hand here.
			showErrorsFor(errorPanelWrapper, (String) jComboBox.getSelectedItem());
			bottomWrapper.add(comboWrapper, BorderLayout.NORTH);
			bottomWrapper.add(new JScrollPane(errorPanelWrapper));

			// 0: vertical split, table above the error list
			SplitPane splitPane = new SplitPane(SplitPane.VERTICAL_SPLIT);
			splitPane.add(createTable.getView());
			splitPane.add(bottomWrapper);
			// The divider starts halfway, splitting the height evenly between the table and the
			// error area.
			splitPane.setInitalDividerLocationPercentages(new int[] { 50 });

			add(splitPane);
		} else {
			add(createTable.getView());
		}
	}

	public List<String> getHandlersWithErrors() {
		return handlersWithErrors;
	}

	/**
	 * Clears and refills the error area for the sentinel, meaning every handler, or for one
	 * handler. Panels that come back empty are skipped. If nothing is left, a placeholder is
	 * shown, e.g. picking handler X with no errors shows "Ingen feil på X". revalidate and repaint
	 * are needed because the children change while the panel is already on screen.
	 */
	private void showErrorsFor(JPanel errorPanelWrapper, String selectedItem) {
		errorPanelWrapper.removeAll();
		if (selectedItem == all) {
			for (String h : allHandlers) {
				final JComponent createErrorPanel = createErrorPanel(h);
				if (createErrorPanel.getComponentCount() > 0) {
					errorPanelWrapper.add(createErrorPanel);
				}
			}
		} else {
			final JComponent createErrorPanel = createErrorPanel(selectedItem);
			if (createErrorPanel.getComponentCount() > 0) {
				errorPanelWrapper.add(createErrorPanel);
			}
		}
		if (errorPanelWrapper.getComponentCount() == 0) {
			errorPanelWrapper.add(new JLabel("Ingen feil" + (selectedItem != all ? " på " + selectedItem : "")));
		}
		errorPanelWrapper.revalidate();
		errorPanelWrapper.repaint();
	}

	/**
	 * Builds a bold heading for the handler and then walks ReceiptType in enum order. For each
	 * type with a non-empty error set, it adds an italic type label and one hyperlink button per
	 * error. Each button opens an error box with the readable text and the raw error string. If no
	 * type had errors, the heading is removed too, so a component count of zero tells the caller
	 * there is nothing to show.
	 */
	private JComponent createErrorPanel(final String syncType) {
		boolean errors = false;
		final JPanel root = new JPanel(new VerticalLayout(4, VerticalLayout.LEFT, VerticalLayout.TOP));
		root.setBorder(new EmptyBorder(2, 0, 0, 0));

		JLabel registerLabel = new JLabel(syncType);
		UiUtils.deriveAndModifyFontSize(2f, registerLabel);
		UiUtils.deriveAndSetFontStyle(Font.BOLD, registerLabel);
		root.add(registerLabel);

		JPanel typeRoot = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
		typeRoot.setBorder(new EmptyBorder(10, 10, 0, 0));
		root.add(typeRoot);
		for (ReceiptType t : ReceiptType.values()) {
			Set<String> error = receipt.getError(syncType, t);
			if (error != null && !error.isEmpty()) {
				JLabel typeLabel = new JLabel(t.getName());
				UiUtils.deriveAndModifyFontSize(1f, typeLabel);
				UiUtils.deriveAndSetFontStyle(Font.ITALIC, typeLabel);
				typeRoot.add(typeLabel);

				final JPanel errorRoot = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
				errorRoot.setBorder(new EmptyBorder(10, 10, 0, 0));
				typeRoot.add(errorRoot);
				if (error != null) {
					for (final String ex : error) {
						// The readable text becomes both the link label and the message box text,
						// while the raw string is passed along for detail.
						final String exceptionMessageFromExceptionString = ReceiptErrorParser.getHumanTextForError(ex);

						final JideButton jideButton = new JideButton(new AbstractAction(exceptionMessageFromExceptionString) {
							@Override
							public void actionPerformed(ActionEvent e) {
								MessageBox.createErrorMessageBox(root, "Feilmelding", exceptionMessageFromExceptionString, ex, true).showDialog();
							}

						});
						jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
						errorRoot.add(jideButton);
						errors = true;
					}
				}
			}
		}
		// Removing the heading and empty type panel leaves zero children, which showErrorsFor
		// checks to skip this handler.
		if (!errors) {
			root.removeAll();
		}
		return root;
	}

	/**
	 * Immutable table row: the handler name, its status text and the six counts taken from the
	 * receipt; the register is null only in the prototype row given to the table factory.
	 */
	public static class SyncSuccessRow {
		private final String register;
		private final String status;
		private final Integer updateInGarrevex;
		private final Integer updateInFakturaweb;
		private final Integer insertInGarrevex;
		private final Integer insertInFakturaweb;
		private final Integer deleteInGarrevex;
		private final Integer deleteInFakturaweb;

		public SyncSuccessRow(String register, String status, Integer updateInGarrevex, Integer updateInFakturaweb, Integer insertInGarrevex, Integer insertInFakturaweb,
				Integer deleteInGarrevex, Integer deleteInFakturaweb) {
			super();
			this.register = register;
			this.status = status;
			this.updateInGarrevex = updateInGarrevex;
			this.updateInFakturaweb = updateInFakturaweb;
			this.insertInGarrevex = insertInGarrevex;
			this.insertInFakturaweb = insertInFakturaweb;
			this.deleteInGarrevex = deleteInGarrevex;
			this.deleteInFakturaweb = deleteInFakturaweb;
		}

		public String getRegister() {
			return register;
		}

		public String getStatus() {
			return status;
		}

		public Integer getUpdateInGarrevex() {
			return updateInGarrevex;
		}

		public Integer getUpdateInFakturaweb() {
			return updateInFakturaweb;
		}

		public Integer getInsertInGarrevex() {
			return insertInGarrevex;
		}

		public Integer getInsertInFakturaweb() {
			return insertInFakturaweb;
		}

		public Integer getDeleteInGarrevex() {
			return deleteInGarrevex;
		}

		public Integer getDeleteInFakturaweb() {
			return deleteInFakturaweb;
		}
	}

}
