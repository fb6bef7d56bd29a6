/*
 * Shows a table of open rentals to be returned and lets the user add more by typing an asset id or
 * picking from a search popup, remove rows, and confirm. A popup pick lands in
 * assetIdSearchHolder. Its listener resolves the pick to an asset id and calls search, the same
 * path the arrow button takes. search rejects assets already listed, loads the open rental from
 * the database and appends a row. Confirming copies each row's edited dates and amounts into its
 * rental object, registers the return through AssetRentUtils.innlevering, shows the delivery
 * report and calls close.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.rent.AssetRentUtils;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.rent.returnasset.ReturnAssetRow;
import com.garrevex.olfi.modules.assets.ui.rent.returnasset.ReturnAssetTableFactory;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

class ReturnAssetsController extends JPanel {

	private final JPanel		south;
	private final GarrevexTable<ReturnAssetRow>	returnTable;
	private final ValueHolder					assetIdSearchHolder;
	private final JTextField					assetIdField;

	/**
	 * Passes null for both the model and the list, so the confirm step skips the asset refresh.
	 */
	ReturnAssetsController() {
		this(null, null);
	}

	ReturnAssetsController(final AssetModel presentationModel, List<anleggsregisterutleieObject> assets) {
		super(new BorderLayout());
		this.south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Starts at 0, which the listener ignores; only a non-zero Integer triggers a lookup.
		this.assetIdSearchHolder = new ValueHolder(0);
		this.assetIdField = new JTextField();
		this.returnTable = ReturnAssetTableFactory.createReturnTable(assets);
		assetIdField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Resets the holder to an empty string, which the listener ignores, and moves
				// focus into the table. Consuming the event keeps the field from also handling the
				// key.
				if (KeyEvent.VK_DOWN == e.getKeyCode()) {
					e.consume();
					assetIdSearchHolder.setValue("");
					returnTable.getMainTable().requestFocusInWindow();
				}
			}
		});
		assetIdField.setColumns(12);
		List<whereStatement> where = new ArrayList<>();
		where.add(new whereStatement("utlevert", "1", "="));
		where.add(new whereStatement("innlevert", "0", "="));
		// The popup is filtered to rentals handed out and not yet returned. Its result goes to
		// assetIdSearchHolder, whose listener treats the value as a rental id.
		sokObject.addSearch(new DBService(anleggsregisterutleieObject.class), assetIdField, anleggsregisterutleieObject.class.getName(), assetIdSearchHolder, where, true);

		returnTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new JLabel(" Registrer ny: "));
		returnTable.getToolbar(GarrevexTableToolbars.TopLeft).add(assetIdField);
		final JButton searchButton = returnTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
			{
				putValue(SHORT_DESCRIPTION, "Legg til anleggsmiddel for mottak");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				search(assetIdField.getText().trim());
			}
		});
		// Not focusable, so clicking it leaves focus in the id field for the next entry.
		searchButton.setFocusable(false);
		assetIdSearchHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// the holder is reset with a non-integer value when leaving the field
				if (evt.getNewValue() instanceof Integer && (Integer) evt.getNewValue() != 0) {
					// Looks up the asset id of the chosen rental, shows it in the field and runs
					// the same search as the button. When no row matches, nothing changes.
					try (jData sql = new jData()) {
						String statement = "select ANLEGGSREGISTERID from anleggsregisterutleie where ANLEGGSREGISTERUTLEIEID=?";
						Object[] params = { evt.getNewValue() };
						ResultSet rs = sql.queryPreparedStatment(statement, params);
						if (rs.first()) {
							assetIdField.setText(rs.getString("ANLEGGSREGISTERID"));
							search(assetIdField.getText());
						}
					} catch (SQLException ex) {
						Logger.getLogger("sql").log(Level.SEVERE, null, ex);
					}
				}
			}
		});

		// Delete removes the selected rows only from this table. beforeRunnable does the removal
		// itself, getRunnableForRows supplies no runnable, and no database call is made.
		returnTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<ReturnAssetRow>() {

			// Supplies only the name and icon read through getValue; its own actionPerformed is
			// empty.
			Action template = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {

				}
			};

			public Object getValue(String key) {
				return template.getValue(key);
			}

			public boolean isWithProgress() {
				return false;
			}

			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ReturnAssetRow> selectionData) {
				returnTable.getRowManager().removeRows(selectionData.getSelectedObjects());
				return false;
			}

			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ReturnAssetRow> selectionData, ProgressWorker worker) {
				return null;
			}

			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ReturnAssetRow> selectionData, Runnable runnable) {
			}

		});

		this.add(returnTable.getView());
		this.add(this.south, BorderLayout.SOUTH);
		returnTable.getMainTable().requestFocusInWindow();
		final JButton confirmButton = (JButton) this.south.add(new JButton(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/24/check.png")) {
			{
				putValue(MNEMONIC_KEY, 103);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// With no rows nothing is saved and the view just closes.
				List<ReturnAssetRow> allRows = returnTable.getRowManager().getAllRows();
				if (!allRows.isEmpty()) {
					List<anleggsregisterutleieObject> wrapper = new ArrayList<>();
					boolean asked = false;
					for (ReturnAssetRow r : allRows) {
						// Asks at most once. After the user accepts for the first row whose last
						// invoice date is after its from date, later such rows are not asked
						// about. Declining returns before innlevering, although rows already
						// passed have had their rental objects updated in memory.
						if (r.getLastInvoiceDate() != null && r.getLastInvoiceDate().after(r.getFromDate()) && !asked) {
							if (!QuestionDialogHelper.showQuestionMessageBox(south, "Dato", "Du har valgt fra dato som er før sist delfakturadato på anleggsmiddelet " + r.getAssetIdAndName() + ", ønsker du å fortsette?")) {
								return;
							} else {
								asked = true;
							}
						}
						// Copies the edited values into the row's rental object, which is what
						// innlevering receives.
						r.master.setFradato(r.getFromDate());
						r.master.setTildato(r.getToDate());
						r.master.setEnhetspris(r.getRentalDayPrice());
						r.master.setBelop(r.getBillingAmount());
						wrapper.add(r.master);
					}
					AssetRentUtils.innlevering(wrapper);
					// The report is chosen by the delivery session id read from the first row's
					// rental object after innlevering has run.
					JasperPrint report = CmsReportUtil.getReportByProperty("DELIVERYSESSIONID", returnTable.getRowManager().getRowAt(0).master.getDeliverysessionid());
					reportUtil.visRapportTilSkjerm(report, "Innleveringsrapporter");
					if (presentationModel != null) {
						// Reloads the asset from the database so the owning model shows its state
						// after the return.
						presentationModel.setCurrentAssetObject(AssetUtils.getAnleggFromId(presentationModel.getAssetId()));
					}
				}
				close();
			}
		}));
		UiUtils.deriveAndModifyFontSize(2.0f, confirmButton);
	}

	/**
	 * Compares with listed rows ignoring case, so "ab12" is rejected if "AB12" is already there.
	 * An open rental must exist before the full object is loaded with the same three filters, and
	 * only the first result is used. The row is added later on the event thread while the field is
	 * cleared at once. On no match the text is selected for retyping, and focus returns to the
	 * field in every case.
	 */
	private void search(String searchText) {
		try (jData sql = new jData()) {
			List<ReturnAssetRow> allRows = returnTable.getRowManager().getAllRows();
			for (ReturnAssetRow r : allRows) {
				if (r.getAssetId().equalsIgnoreCase(searchText)) {
					MessageBox.createMessageBox(returnTable.getView(), "Eksisterer", "Du leverer allerede inn anleggsmiddelet '" + searchText + "'").showDialog();
					assetIdField.requestFocusInWindow();
					assetIdField.selectAll();
					return;
				}
			}
			String statement = "SELECT 1 FROM `anleggsregisterutleie` WHERE `ANLEGGSREGISTERID` = ? AND UTLEVERT = 1 and INNLEVERT = 0 LIMIT 1";
			Object[] params = { searchText };
			ResultSet rs = sql.queryPreparedStatment(statement, params);
			if (rs.first()) {
				DBService<anleggsregisterutleieObject> dbService = new DBService<>(anleggsregisterutleieObject.class);
				dbService.addPersistentWhere("INNLEVERT", 0, "=");
				dbService.addPersistentWhere("UTLEVERT", 1, "=");
				dbService.addPersistentWhere("ANLEGGSREGISTERID", searchText, "=");
				anleggsregisterutleieObject get = dbService.getResult().get(0);
				final ReturnAssetRow createReturnRow = ReturnAssetTableFactory.createReturnRow(get);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						returnTable.getRowManager().addRow(createReturnRow);
						returnTable.resizeColumns();
					}
				});
				assetIdField.setText("");
			} else {
				assetIdField.selectAll();
			}
		} catch (SQLException e1) {
			Logger.getLogger("sql").log(Level.SEVERE, null, e1);
		}
		assetIdField.requestFocusInWindow();
	}

	/**
	 * Called after confirming; it is empty here, and ReturnAssetsView overrides it to close its
	 * overlay.
	 */
	public void close() {
	}

}
