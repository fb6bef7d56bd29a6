/*
 * Builds a panel that shows the allowed merchandise in a table beside a tabbed stock status pane,
 * so that picking a row shows that item's status. A split pane holds both parts and sits inside an
 * overlay panel, which is also handed to the tabbed pane. Row selection changes reach the tabbed
 * pane through an event storer whose save() passes it the table's focused row. The table is
 * exposed for a dialog to read the chosen row.
 */
package com.garrevex.olfi.modules.varer.altvarenr.chooser;

import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.Base64;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlternateMerchandiseChooserComponent extends JPanel {
	
	private final String primaryMerchandiseId;
	private final List<varerObject> merchandisesToAllow;

	public static void main(String[] args) {
			byte[] decode = Base64.decode("LDQ2NTQ2LE15U3FsLHRpcHJvLWFwcC0wMSxudWxsLHJvb3Ryb290LG15aGNk");
			System.out.println(new String(decode));
	}

	private final SplitPane splitPane = new SplitPane();
	private final JPanel storageWrapper = new JPanel(new BorderLayout());

	private final OverlayPanel overlay = new OverlayPanel(splitPane);

	/**
	 * Table built over the allowed merchandise list; its focused row is what the stock pane shows
	 * and what a caller reads as the choice.
	 */
	private final GarrevexTable<varerObject> createTable;

	public AlternateMerchandiseChooserComponent(String primaryMerchandiseId, List<varerObject> merchandisesToAllow) {
		super(new BorderLayout());
		
		add(overlay);
		
		this.primaryMerchandiseId = primaryMerchandiseId;
		this.merchandisesToAllow = merchandisesToAllow;
		
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AlternateMerchandiseChooser");
		// Only these columns are made visible, in this order, for the table built from the recipe.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid","varenavn","enhet","leverandorid","leverandornavn","kostpris","salgspris","dg","lagerid", "sokenavn"));
		createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe , merchandisesToAllow, new varerObject());
		splitPane.add(createTable.getView());
		
		LagerStatusTabbedPane lagerStatusTabbedPane = new LagerStatusTabbedPane(overlay);
		splitPane.add(lagerStatusTabbedPane);
		// The single divider starts at 60 percent of the split pane.
		splitPane.setInitalDividerLocationPercentages(new int[]{60});
		
		

		createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			// Each selection event is passed to the storer, and the storer, not this listener,
			// decides when save() runs and the stock pane is updated.
			final AbstractMultipleEventStorer m = new AbstractMultipleEventStorer() {
				
				@Override
				public void save() {
					lagerStatusTabbedPane.setvarenr(createTable.getRowManager().getFocusedRow());
				}
			};

			@Override
			public void valueChanged(ListSelectionEvent e) {
				m.saveEventReceived();
			}
		});
		
		// Single selection keeps the choice to one row, the focused row that is passed to the
		// stock pane and read back by the dialog.
		createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
	}
	
	/**
	 * Exposes the table so a dialog can read its focused row and set its default open action.
	 */
	public GarrevexTable<varerObject> getTable() {
		return createTable;
	}
}
