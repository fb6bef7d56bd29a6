/*
 * Builds a Swing panel that lists online payment rows in a table with a tick column, a running sum
 * of ticked amounts in a right-side menu, note menus and a document preview for the selected row.
 * The constructor drives everything: it builds the table from overridable hooks for the recipe,
 * the data and the formatting, then wires toolbar actions and listeners. Ticked row ids are stored
 * as the "selectedList" client property of the parent progress panel, so a table built later on
 * the same parent re-ticks rows with the same ids. Subclasses supply the posts through
 * initalizeData.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayPostWrapper;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@SuppressWarnings("serial")
public abstract class AbstractTelepayTable extends VerticalMenusWrapper {
	private final JPanel root;
	/**
	 * Created by the field initializer, so it already exists when formatTable runs inside
	 * createTable, before the table field is assigned.
	 */
	private final JCheckBox toolbarCheckBox = new JCheckBox();
	private final GarrevexTable<OnlinePaymentRow> table;
	private final RefreshableProgressPanel parent;
	private final Overlayable overlayable;
	private final String id;
	/**
	 * Holds the total payment amount of the ticked rows and backs the read-only field in the sum
	 * menu.
	 */
	private final ValueHolder sum = new ValueHolder(BigDecimal.ZERO);
	private final BankAccountAgreementProxy proxy;

	/**
	 * 
	 * @param parent
	 * @param overlayable
	 * @param id
	 *            ID for storage of persisted settings. Should unique for each
	 *            instance.
	 * @param proxy
	 */
	public AbstractTelepayTable(final RefreshableProgressPanel parent, final Overlayable overlayable, final String id,
			BankAccountAgreementProxy proxy) {
		// The panel passed here comes back through getContentWrapped as root, which receives the
		// table view.
		super(new JPanel(new BorderLayout()));

		this.overlayable = overlayable;
		this.id = id;
		this.parent = parent;
		this.proxy = proxy;
		this.root = (JPanel) getContentWrapped();
		// createTable calls the overridable initalizeTableRecipe, initalizeData and formatTable
		// from this constructor, so overrides run before any subclass constructor body and cannot
		// rely on subclass fields set there.
		this.table = createTable();
		table.getToolbar(GarrevexTableToolbars.TopRight).add( new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});

		toolbarCheckBox.setOpaque(false);
		toolbarCheckBox.setSelected(false);
		toolbarCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAll(toolbarCheckBox.isSelected());
			}

		});

		root.add(table.getView());
		// When a row is selected, the preview shows the CMS nodes related to the row's local post,
		// under a title made from the invoice number and supplier.
		CmsTableHelper.addPreviewOnSelection(table, new CmsTableHelper.AttachmentFinder<OnlinePaymentRow>() {
			@Override
			public List<rep_nodeObject> getAttachments(OnlinePaymentRow row) {
				return CmsDbTools.getRelatedNodesTooObject(row.getLocalRecord().getReskoPost());
			}
		}, new CmsTableHelper.TitleBuilder<OnlinePaymentRow>() {

			@Override
			public String buildTitle(OnlinePaymentRow row, List<rep_nodeObject> relatedNodesTooObject,
					List<rep_nodeObject> enhancedList) {
				return "Bilag mot faktura " + row.getInvoiceNo() + " fra " + row.getSupplierIdAndName();
			}
		});
		init();

		// Inserted at index 1 of the right menu, after init has created its menus.
		CollapsibleMenu remitSumMenu = getRightMenu().createCollapsibleMenuAtIndex("remitSum", "Sum merkede", GarrevexIcons.getIcon("images/16/money_envelope.png"), 1);
		JFormattedTextField sumField = CustomComponentFactory.createBigDecimalField(sum);
		sumField.setEditable(false);
		remitSumMenu.add(sumField);
		// Only UPDATE events, such as a tick change or the per-row events fired by selectAll,
		// recompute the sum and the stored id set; inserts and deletes do not.
		getTable().getRootModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				if (e.getType() == TableModelEvent.UPDATE) {
					updateSum();
					updateSelected();
				}
			}
		});
		// Sets the first total from the rows that createTable already ticked from the stored id
		// set.
		updateSum();
	}

	public BankAccountAgreementProxy getBankAccountAgreementProxy() {
		return proxy;
	}
	
	public GarrevexTable<OnlinePaymentRow> getTable() {
		return table;
	}

	/**
	 * Replaces the parent's id set instead of adding to it, so after each call it holds exactly
	 * the ids of the rows ticked now.
	 */
	private void updateSelected() {
		Set<String> selected = new HashSet<String>();
		for (OnlinePaymentRow r : getTickedRows()) {
			selected.add(r.getId());
		}
		parent.putClientProperty("selectedList", selected);
	}

	/**
	 * Adds the payment amounts of the ticked rows; for example ticked rows of 100.00 and 250.50
	 * give 350.50, and no ticked rows give zero.
	 */
	private void updateSum() {
		List<OnlinePaymentRow> tickedRows = getTickedRows();
		BigDecimal sumV = BigDecimal.ZERO;
		for (OnlinePaymentRow r : tickedRows) {
			sumV = sumV.add(r.getPaymentAmount());
		}
		sum.setValue(sumV);
	}

	/**
	 * Scans every row the row manager holds, not only visible ones, and keeps those whose selected
	 * flag is set.
	 */
	public List<OnlinePaymentRow> getTickedRows() {
		List<OnlinePaymentRow> rows = new ArrayList<OnlinePaymentRow>();
		for (OnlinePaymentRow r : getTable().getRowManager().getAllRows()) {
			if (r.isSelected())
				rows.add(r);
		}
		return rows;
	}

	public abstract List<TelepayPostWrapper> initalizeData();

	/**
	 * Shows six columns in fixed order, lets only the tick column be edited and turns on column
	 * sums for each BigDecimal field of OnlinePaymentRow; settings are stored under a fixed key.
	 */
	public GarrevexTablePersistableRecipe initalizeTableRecipe() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("tpayRemittance");

		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected", "supplierIdAndName", "paymentAmount", "paymentDate", "paymentMode", "invoiceNo"));
		garrevexTablePersistableRecipe.getEditableColumns().add("selected");
		

		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(OnlinePaymentRow.class);
		for (String s : listAllBigDecimalFields) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		}

		return garrevexTablePersistableRecipe;
	}

	@SuppressWarnings("unchecked")
	private GarrevexTable<OnlinePaymentRow> createTable() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = initalizeTableRecipe();
		List<TelepayPostWrapper> posts = initalizeData();
		List<OnlinePaymentRow> rows = new ArrayList<OnlinePaymentRow>(posts.size());
		// Reads the ids saved by updateSelected; anything other than a Set, including an absent
		// property, means no row starts ticked.
		Object clientProperty = parent.getClientProperty("selectedList");
		Set<String> selected;
		if (clientProperty instanceof Set)
			selected = (Set<String>) clientProperty;
		else
			selected = Collections.emptySet();

		for (TelepayPostWrapper p : posts) {
			OnlinePaymentRow onlinePaymentRow = new OnlinePaymentRow(p);
			// Rows without an id keep whatever selection state a new OnlinePaymentRow has.
			if (onlinePaymentRow.getId() != null)
				onlinePaymentRow.setSelected(selected.contains(onlinePaymentRow.getId()));
			rows.add(onlinePaymentRow);
		}
		GarrevexTable<OnlinePaymentRow> zTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new OnlinePaymentRow());

		formatTable(zTable);

		return zTable;
	}

	/**
	 * Overrides should call this so the tick-all checkbox reaches the top-left toolbar.
	 */
	protected void formatTable(GarrevexTable<OnlinePaymentRow> zTable) {
		zTable.getToolbar(GarrevexTableToolbars.TopLeft).add(toolbarCheckBox);
		
	}

	public Overlayable getOverlay() {
		return overlayable;
	}

	public void refresh() {
		parent.refresh();
	}

	public RefreshableProgressPanel getParentProgressPanel() {
		return parent;
	}

	/**
	 * Touches only visible rows in view order, so rows hidden by filtering keep their tick; the
	 * null check covers calls made before the table field is assigned.
	 */
	private void selectAll(boolean select) {
		toolbarCheckBox.setSelected(select);
		if (table != null) {
			List<OnlinePaymentRow> allRows = table.getRowManager().getVisibleRowsInViewOrder();
			for (OnlinePaymentRow r : allRows) {
				r.setSelected(select);
				int rowIndex = table.getRootModel().indexOf(r);
				// Each row fires its own update, so the model listener recomputes the sum and id
				// set once per row.
				table.getRootModel().fireTableRowsUpdated(rowIndex, rowIndex);
			}
		}
	}

	/**
	 * Adds two collapsible note menus to the right menu, each holding a NoteGadgetComponent in a
	 * scroll pane.
	 */
	protected void init() {
		CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat", GarrevexIcons.getIcon("images/16/note.png"));
		NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
		privateNote.setPreferredSize(new Dimension(150, 100));
		privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

		CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat", GarrevexIcons.getIcon("images/16/megaphone.png"));
		NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
		publicNote.setPreferredSize(new Dimension(150, 100));
		publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));
	}
}
