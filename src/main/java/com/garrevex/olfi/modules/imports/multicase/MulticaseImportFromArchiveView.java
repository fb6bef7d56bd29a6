/*
 * Dialog for importing Multicase journal files stored as documents in the CMS rather than on disk.
 * Two tabs list waiting files and history files, and the start action is enabled only while at
 * least one row is selected in the visible tab. The import task is built once at construction from
 * a MulticaseImporter whose readFile ignores its file argument. Instead it reads the selected
 * nodes, deserializes each one's XML into journal lines and moves each read node to the archived
 * path. A Funksjoner menu on the waiting tab offers moving files to the archive, and an
 * Alternativer menu holds the customer/supplier choice and the update option.
 */
package com.garrevex.olfi.modules.imports.multicase;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.remembering.RememberingButtonGroup;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.content.TabbedMenuPane;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.multicase.actions.MoveToArchivedAction;
import com.garrevex.olfi.modules.imports.multicase.tables.HistoryTable;
import com.garrevex.olfi.modules.imports.multicase.tables.MulticaseImportTable;
import com.garrevex.olfi.modules.imports.multicase.tables.WaitingTable;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.MenuEvent;

public class MulticaseImportFromArchiveView extends ProgressCustomDialog{

	/**
	 * Joined into a RememberingButtonGroup keyed MultiCaseSelected in createAlternativesGroup.
	 */
	private JRadioButton customer = new JRadioButton("Kunde");
	private JRadioButton supplier = new JRadioButton("Leverandør");
	
	/**
	 * Passed to the importer as its update flag.
	 */
	private RememberingCheckBox updateReskontro = new RememberingCheckBox("MulticaseSplitViewUpdateReskontro", true);
	
	/**
	 * Both tables list rep_nodeObject rows; which one is consulted depends on the selected tab.
	 */
	private MulticaseImportTable waitingImports;
	private MulticaseImportTable oldImports;
	
	
	/**
	 * Replaced in createContent, so getSelectedTab reads the pane that is actually shown.
	 */
	private TabbedMenuPane tabbedPane = new TabbedMenuPane();
	
	public MulticaseImportFromArchiveView(){
		super("MulticaseSplitView");

		setTitle("Import av multicase fra arkivet");
		setSubTitle("Filene blir liggende i historikk i en måned");
		setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/import.png"));
		setButtonName("Importer");
		setMinimumSize(new Dimension(720, 540));
		
		// Runs first because the function menu and the move action are built from waitingImports
		// and oldImports.
		initializeTabs();
		createImporter();
		
		
		addMenuGroup(createAlternativesGroup());
	}
	
	private void initializeTabs() {
		waitingImports = new WaitingTable(MulticaseUtil.getWaitingImportFiles());
		oldImports = new HistoryTable(MulticaseUtil.getHistoryImportFiles());
        // The function menu is attached to the waiting table only, so moving to the archive is
        // offered there and not in history.
        waitingImports.addMenuGroup(createFunctionGroup());
		
		setView(createContent());

		// Both events apply the same rule: with no selected node the start action is disabled, and
		// with one or more it is enabled.
		MenuChangedListener changeListener = new MenuChangedListener() {
			@Override
			public void menuRefreshVisible(MenuEvent event) {
				getStartProgressAction().setEnabled(getSelectedNodes().size() > 0);
			}
			@Override
			public void menuChanged(MenuEvent event) {
				getStartProgressAction().setEnabled(getSelectedNodes().size() > 0);
			}
		};
		addMenuChangedListener(changeListener);
	}
	
	private TabbedMenuPane createContent() {
		tabbedPane = new TabbedMenuPane();
		tabbedPane.setMenuManager(getMenuManager());
		tabbedPane.addTab("Ventende", waitingImports);
		tabbedPane.addTab("Historikk", oldImports);
		return tabbedPane;
	}
	
	
	private VerticalBarMenuGroup createFunctionGroup() {
		final VerticalBarMenuGroup functionMenu = new VerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/wrench.png"));

		// The action works on both tables and this view, and it is also registered as a menu
		// listener so it sees selection changes.
		MoveToArchivedAction moveToArchivedAction = new MoveToArchivedAction(waitingImports, oldImports,this);
		functionMenu.addAction(moveToArchivedAction);
		
		waitingImports.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popup,
					int clickingRow, int clickingColumn) {
				// Right-clicking a waiting row offers the same start action as the dialog button.
				popup.add(getStartProgressAction());
			}
		});
		addMenuChangedListener(moveToArchivedAction);
		
		return functionMenu;
	}

	private VerticalBarMenuGroup createAlternativesGroup() {
		final VerticalBarMenuGroup alternativesGroup = new VerticalBarMenuGroup("Alternativer", GarrevexIcons.getIcon("images/32/preferences.png"));

		// Supplier and customer are registered under the names supplier and customer in a group
		// that remembers the selection under MultiCaseSelected.
		RememberingButtonGroup buttonGroup = new RememberingButtonGroup("MultiCaseSelected", true, false, true, "supplier");
		buttonGroup.add(supplier,"supplier");
		buttonGroup.add(customer,"customer");
		
		customer.setOpaque(false);
		supplier.setOpaque(false);
		
		updateReskontro.setText("Oppdater reskontro");
		
		alternativesGroup.addComponent(customer);
		alternativesGroup.addComponent(supplier);
		alternativesGroup.addComponent(updateReskontro);
		return alternativesGroup;
	}
	
	
	private void createImporter() {
		// Only readFile is overridden, so the rest of the import runs as for a file on disk, with
		// the lines coming from the CMS instead.
		MulticaseImporter importer = new MulticaseImporter(){
			@Override
			protected MulticaseFakturaJournalLineWrapper[] readFile(File f, String encoding) throws FileNotFoundException, UnsupportedEncodingException, IOException {
				// The selection is read when readFile runs, not when the importer is built; for
				// example, two selected nodes of 3 and 5 lines give an array of 8 lines in
				// selection order.
				List<rep_nodeObject> nodes = getSelectedNodes();
				List<MulticaseFakturaJournalLineWrapper> lines = new ArrayList<MulticaseFakturaJournalLineWrapper>(nodes.size());
				for (rep_nodeObject node : nodes) {
					try {
						
						byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
						// A node without binary data is skipped. The user may delete it, and
						// either way it is not moved to the archive.
						if(bytes==null) {
							if(QuestionDialogHelper.showQuestionMessageBox("Korrupt node","Filen '"+node.getDescription()+" er korrupt. Binærdata er null. Ønsker du å slette filen?")) {
								CmsDbTools.deleteDocument(node);
							}
							continue;
						}
						// Writes the raw XML and the line count to standard error.
						System.err.println("XXX"+new String(bytes));
						// The XML must hold a List; the element type is not checked by this cast.
						List<MulticaseFakturaJournalLineWrapper> currentLines = (List<MulticaseFakturaJournalLineWrapper>) XMLSerialization.getObjectFromXML(bytes);
						System.err.println("ant linjer : "+currentLines.size());
						lines.addAll(currentLines);
						// The node is moved only after its lines were added, so a node that fails
						// to parse stays where it was.
						MulticaseUtil.moveFileToArchivedPath(node);
					} catch (DataFormatException ex) {
						MessageBox.createErrorMessageBox("Feil i data","Kunne ikke lese noden " + node.getPath() + " fra cms", ex).showDialog();
					}
				}
				return lines.toArray(new MulticaseFakturaJournalLineWrapper[lines.size()]);
			}
			
		};
		// The task is queued now with the customer and update values read at this moment, and with
		// a null file since readFile ignores it.
		addTask(importer.importFile(null, customer.isSelected(), updateReskontro.isSelected(), this));
	}
	

	/**
	 * Indices come from whichever tab is showing; any tab other than the waiting one falls back to
	 * history.
	 */
	public Integer[] getSelectedNodeIndices() {
		if (getSelectedTab()==waitingImports) {
			return waitingImports.getSelectedRowIndices();
		}
		return oldImports.getSelectedRowIndices();
	}

	private Component getSelectedTab() {
		return tabbedPane.getSelectedTab();
	}
	
	public List<rep_nodeObject> getSelectedNodes() {
		if (getSelectedTab()==waitingImports) {
			return waitingImports.getSelectedObjects();
		}
		return oldImports.getSelectedObjects();
	}
	
	/**
	 * True when the history tab is showing, so the selection refers to files already moved there.
	 */
	public boolean isFromArchived() {
		return getSelectedTab()==oldImports;
	}
	
	/**
	 * Opens the view on its own, outside the rest of the application's menus.
	 */
	public static void main(String[] args) {
		MulticaseImportFromArchiveView view = new MulticaseImportFromArchiveView();
		view.showDialog();
	}
}
