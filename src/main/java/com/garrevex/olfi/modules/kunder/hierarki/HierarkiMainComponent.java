/*
 * Shows the customer hierarchy of one active customer group in a Swing screen. A banner holds a
 * group selector and read-only name and date fields, and below it a tabbed pane holds an
 * agreements table and a split with a customer tree beside a details view. The constructor runs
 * initHead, which loads the group, binds the banner fields and builds the rest through initSplit,
 * and then initMenu adds the right-hand menus. Tree, popup and menu handlers take the customer id
 * from the selected node or row and call openAgreement or rebuild through initSplit. All of them
 * read the shared gruppeID field, which initHead and the group selector's listener keep current.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.kunde_hierarki_avtaleObject;
import com.garrevex.dataObjects.kunde_hierarki_gruppeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public class HierarkiMainComponent extends OverlayPanel implements OverlayListener
{
	// initSplit hands this object to GroupUtil together with this component before the layout goes
	// into the banner, and the fields idXX, id, navn and opprettet built in initHead are
	// candidates for that field-name based replacement.
	private HierarkiLayout layout = new HierarkiLayout();
	// Becomes the "Kunder" tab, with the tree wrapper on the west side and viewWrapper filling the
	// rest.
	private final SplitPane splitpane = new SplitPane("HierarkiMainSplit", JSplitPane.HORIZONTAL_SPLIT);
	// Emptied and given a freshly built tree on each initSplit call.
	private final JPanel treeWrapper = new JPanel(new BorderLayout());
	// Holds at most one tabbed customer view, which openAgreement replaces on each call and
	// initSplit clears.
	private final JPanel viewWrapper = new JPanel(new BorderLayout());
	private ZBanner banner = new ZBanner();
	// Tab 0 is "Avtaler" and tab 1 is "Kunder". Handlers pass its selected index back into
	// initSplit so that a rebuild keeps the tab the user was on.
	private final JideTabbedPane contentPane = new JideTabbedPane();
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper();
	// initSplit adds contentPane to this panel, and initMenu fills the collapsible menus of
	// verticalMenusWrapper.
	private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);

	// Recreated on each initHead call, and it binds the banner fields and the group selector to
	// the current group bean.
	PresentationModel<kunde_hierarki_gruppeObject> presentationModel;
	kunde_hierarki_gruppeObject gruppeObject = new kunde_hierarki_gruppeObject();
	JTextField idXX;
	IdNameJDataComboTable id;
	JTextField navn;
	JTextField opprettet;

	// Id of the group being shown, which every handler uses for its queries and dialogs. It
	// becomes "*" when no active group exists.
	private String gruppeID;

	public HierarkiMainComponent()
	{
		// The ZPanel passed here is the content pane that initSplit later casts back to ZPanel.
		super(new ZPanel());
		// initHead runs first because it builds the content and sets gruppeID. initMenu passes the
		// table field while it is still null, but the two actions it builds from that field do not
		// use their table argument.
		initHead();
		initMenu();
	}

	// Rebuilds everything below the banner for gruppeID and then reselects tab selectedTab. On the
	// first call from initHead, contentPane has no tabs yet, so getSelectedIndex gives -1.
	private void initSplit(String gruppeID,int selectedTab)
	{
		// Old children are removed first so that repeated rebuilds do not stack trees or tabs, and
		// the previous customer view is dropped.
		treeWrapper.removeAll();
		viewWrapper.removeAll();
		treeWrapper.setPreferredSize(new Dimension(200, 750));
		treeWrapper.add(new ScrollPane(createTree(gruppeID)));
		contentPane.removeAll();
		splitpane.removeAll();
		splitpane.add(treeWrapper, BorderLayout.WEST);
		splitpane.add(viewWrapper);
		splitpane.setInitalDividerLocations(250, 500);
		splitpane.revalidate();
		splitpane.repaint();
		// Loads the agreements of the group. Single quotes are doubled so that the id stays inside
		// the SQL literal: for example, an id a'b becomes 'a''b'.
		List<kunde_hierarki_avtaleObject> heads = EntityService.getAll(kunde_hierarki_avtaleObject.class, "kunde_hierarki_avtale.KUNDE_HIERARKI_GRUPPE_ID='"+String.valueOf(gruppeID).replace("'", "''")+"'");
		GarrevexTable<kunde_hierarki_avtaleObject> avtaleTable = HierarkiUtils.getAvtaleTable(heads);
		contentPane.add("Avtaler", avtaleTable.getView());

		// Tabs are added in this order so that the tab indices match the ones the handlers pass
		// back.
		contentPane.add("Kunder", splitpane);
		System.out.println("selectedTab : " + selectedTab);
		// A value of -1 is skipped, which leaves the first tab selected.
		if (selectedTab > -1) contentPane.setSelectedIndex(selectedTab);


		// The banner, panel and menus are the same instances on every call, and Swing removes a
		// component from its old parent when it is added again, so a rebuild moves them instead of
		// duplicating them.
		ZPanel wrapper = (ZPanel) getContentPane();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		panel.add(contentPane);
		banner.add(layout);
		wrapper.add(banner, BorderLayout.NORTH);
		wrapper.add(panel);
		wrapper.add(verticalMenusWrapper, BorderLayout.EAST);


	}

	// Uses the focused row, and when the row manager reports none, it falls back to the row at the
	// selection data's focused index.
	private void openAgreement(GarrevexTable<ViewModel> table,int tabIndex)
	{

		System.err.println("index: " + table.getFunctionManager().getSelectionData().getFocusedRowIndex());
		ViewModel focusedRow = table.getRowManager().getFocusedRow();
		if (focusedRow == null)
		    focusedRow = table.getRowManager().getRowAt(table.getFunctionManager().getSelectionData().getFocusedRowIndex());
		openAgreement(focusedRow,tabIndex);

	}

	private void openAgreement(ViewModel m,int tabIndex)
	{
		// The group comes from the gruppeID field, not from the row.
		openAgreement(m.getKundeid(),gruppeID,tabIndex);
	}

	// Replaces the right-hand view with two tabs for customer kundeid: tab 0 is the customer form
	// and tab 1 is an AvtaleMainComponent for the customer and group. tabIndex picks which tab
	// shows, so tree selection and "Vis avtaler" pass 1 and "Vis kundedetaljer" passes 0.
	private void openAgreement(int kundeid,String gruppeID,int tabIndex)
	{
		viewWrapper.removeAll();
		JideTabbedPane tab = new JideTabbedPane();
		AvtaleMainComponent avtaleMainComponent = new AvtaleMainComponent(kundeid,gruppeID);
		formKunde kundeForm = new formKunde();
		((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
		tab.add("Kundedetaljer",kundeForm);
		tab.add("Avtaler",avtaleMainComponent);
		tab.setIconAt(0, GarrevexIcons.getIcon("images/16/businessmen.png"));
		tab.setIconAt(1, GarrevexIcons.getIcon("images/16/scroll.png"));
		tab.setSelectedIndex(tabIndex);
		viewWrapper.add(tab);
		System.err.println(tabIndex + "- openAgreement kundeid/gruppe: " + kundeid + "/" + gruppeID);
		// Revalidate and repaint are needed because children change after the wrapper is already
		// on screen.
		viewWrapper.revalidate();
		viewWrapper.repaint();
	}

	// Builds a tree with up to three levels under a hidden root. The queries pair each row with
	// every top customer of the group, so only rows paired with their own top customer are used:
	// each top customer becomes a top node, level 2 rows under it become children and level 3
	// rows become grandchildren. Every label has the form "<kundeid>-<NAVN>", and the menu
	// handlers read the id back from that form.
	private JComponent createTree(String gruppeID)
	{


		final JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("*");

		// Each jData is opened in try-with-resources, so every cursor is closed even when a nested
		// query throws.
		try (jData sql = new jData())
		{
			sql.query(ViewModel.getRoot(gruppeID));
			// With no first row nothing is added, and the tree shows only its hidden root, which
			// means an empty view.
			if (sql.gotoFirst())
			do {
				// A continue inside do-while jumps to the gotoNext test, so skipped rows still
				// advance the cursor. For example, the row ROOT_KUNDEID 20 / KUNDEID 10 is
				// skipped, while 10 / 10 makes customer 10 a top node once.
				if (sql.getPropertyint("ROOT_KUNDEID") != sql.getPropertyint("KUNDEID")) continue;
				System.out.println("inne i loop 1" + sql.getPropertyString("idName"));
				DefaultMutableTreeNode over = new DefaultMutableTreeNode(sql.getPropertyint("KUNDEID")  + "-" + sql.getPropertyString("NAVN"));
				try (jData sql2 = new jData())
				{
					// Level 2 rows are queried with the top customer's id as the parent key.
					sql2.query(ViewModel.getRoot2(gruppeID,sql.getPropertyint("KUNDEID"),2));
					if (sql2.gotoFirst()) {
						System.out.println("inne i loop 2 : " + sql2.getPropertyString("idName"));
						do {
							// The check uses the outer row's id, so rows are kept only when their
							// root is this branch's top customer. The same check applies at level
							// 3.
							if (sql2.getPropertyint("ROOT_KUNDEID") != sql.getPropertyint("KUNDEID")) continue;
							DefaultMutableTreeNode hoved = new DefaultMutableTreeNode(sql2.getPropertyint("KUNDEID") + "-" + sql2.getPropertyString("NAVN"));
							over.add(hoved);
							try (jData sql3 = new jData()) {
								// Level 3 rows are queried with the current level 2 customer's id.
								sql3.query(ViewModel.getRoot2(gruppeID, sql2.getPropertyint("KUNDEID"), 3));
								if (sql3.gotoFirst()) {
									System.out.println("inne i loop 3 " + sql3.getPropertyString("idName"));
									do {
										if (sql3.getPropertyint("ROOT_KUNDEID") != sql.getPropertyint("KUNDEID")) continue;
										DefaultMutableTreeNode under = new DefaultMutableTreeNode(sql3.getPropertyint("KUNDEID") + "-" + sql3.getPropertyString("NAVN"));
										hoved.add(under);
									} while (sql3.gotoNext());
								}
							}

						} while (sql2.gotoNext());

					}
				}
				// The top node is added even without children, and it then renders as a leaf with
				// the leaf icon.
				root.add(over);
			} while (sql.gotoNext());

		}


		final JTree tree = new JTree(root);
		// The hidden root together with root handles gives every top node its own expand handle,
		// and expandAll then opens all three levels.
		tree.setRootVisible(false);
		tree.setComponentPopupMenu(getPopUpMenu(tree));
		tree.setEditable(false);
		tree.setShowsRootHandles(true);
		SearchableUtils.installSearchable(tree);
		TreeUtils.expandAll(tree, true);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
		tree.setCellRenderer(renderer);

		// Each new selection opens the agreements tab (1) for the selected customer. A null node,
		// as when the selection is cleared, is ignored.
		tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{


				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);

					// The id is the text before the first '-', so "1234-Foo-Bar" gives 1234 even
					// though the name itself contains dashes.
					int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
					openAgreement(kundeid,gruppeID,1);
			}
		});

		JScrollPane scrollPane = new JScrollPane(tree);
		panel.add(scrollPane);
		return panel;

	}

	// Every item reads the last selected node and parses its id in the same way as the selection
	// listener, and does nothing when no node is selected.
	private JPopupMenu getPopUpMenu(final JTree tree)
	{
		JPopupMenu menu = new JPopupMenu();


		JMenuItem visAvtaler = new JMenuItem("Vis avtaler", GarrevexIcons.getIcon("images/16/scroll.png"));
		visAvtaler.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);

				int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
				System.out.println("kundeid : " + kundeid + " depth : " + selectedNode.getDepth() );
				openAgreement(kundeid,gruppeID,1);
			}
		});
		menu.add(visAvtaler);

		JMenuItem nyAvtale = new JMenuItem("Ny avtale", GarrevexIcons.getIcon("images/16/scroll.png"));
		nyAvtale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);

				int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
				// The new agreement is tied only to the current group.
				kunde_hierarki_avtaleObject newAvtale = EntityService.newObject(kunde_hierarki_avtaleObject.class);
				newAvtale.setKunde_hierarki_gruppe_id(gruppeID);
				StandardDialog<kunde_hierarki_avtaleObject> d = HierarkiUtils.createAvtaleDialog(newAvtale);
				d.showDialogInCenter();
				// The rebuild runs however the dialog was closed.
				initSplit(gruppeID,contentPane.getSelectedIndex());
			}
		});
		menu.add(nyAvtale);

		JMenuItem visKunde = new JMenuItem("Vis kundedetaljer", GarrevexIcons.getIcon("images/16/businessmen.png"));
		visKunde.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);

				int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
				System.out.println("kundeid : " + kundeid + " depth : " + selectedNode.getDepth() );
				openAgreement(kundeid,gruppeID,0);
			}
		});
		menu.add(visKunde);

		JMenuItem nyKunde = new JMenuItem("Legg til kunde", GarrevexIcons.getIcon("images/16/add.png"));
		nyKunde.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);

				int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
				System.out.println("kundeid : " + kundeid + " depth : " + selectedNode.getLevel() );
				// getLevel is 1 for top nodes, because the hidden root is level 0, and it is 2 or
				// 3 below them. Together with the node id, it tells the dialog where the new
				// customer goes.
				StandardDialog d = HierarkiUtils.createKundeDialog(kundeid,selectedNode.getLevel(),gruppeID);
				d.setPreferredSize(new Dimension(250,220));
				d.showDialogInCenter();
				// Rebuilds only when the dialog's exit value equals the Integer 200.
				if (d.getExitValue().equals(200))
					initSplit(gruppeID,contentPane.getSelectedIndex());
			}
		});
		menu.add(nyKunde);

		JMenuItem slettKunde = new JMenuItem("Slett kunde",GarrevexIcons.getIcon("images/16/garbage.png"));
		slettKunde.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (selectedNode == null) return;
				String s = selectedNode.getUserObject().toString();
				System.err.println("selectedNode:" + s);
				int kundeid = Integer.parseInt(s.substring(0, s.indexOf('-')));
				try {
					System.out.println("selectedNode.isLeaf() : " + selectedNode.isLeaf());
					// Only leaves are deleted, so a top node with no children counts as a leaf and
					// can be removed. Nodes with children get a message instead.
					if (selectedNode.isLeaf()) {
						HierarkiUtils.deleteKunde(kundeid,gruppeID);
						initSplit(gruppeID,contentPane.getSelectedIndex());
					} else {
						MessageBox.createMessageBox("Kan ikke slettes", "Underliggende kunder må slettes først").showDialog();
					}
				}catch (Exception eee)
				{
					// Any exception from the delete or the rebuild ends here, and the dialog shows
					// the parsed id.
					MessageBox.createMessageBox("Feil", "Velg en kunde i fra listen : " + kundeid).showDialog();
				}


			}
		});
		menu.add(slettKunde);




		return menu;
	}

	public static void main(String[] args)
	{

	}

	private void initMenu()
	{
		// Three menus are created. "Rutiner" gets refresh, add customer and new agreement,
		// "Grunndata" gets three form editors, and "Rapporter" gets no actions here.
		CollapsibleMenu optionsMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("HierarkiRutiner", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
		CollapsibleMenu serviceMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("HierarkiOptions", "Grunndata", GarrevexIcons.getIcon("images/24/transform.png"));
		CollapsibleMenu reports = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("HierarkiRapporter", "Rapporter", GarrevexIcons.getIcon("images/16/column-chart.png"));

		optionsMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Reruns initHead, which reloads the first active group, so a group picked in the
				// selector is replaced by it.
				initHead();
			}
		});
		optionsMenu.addMenuAction(newAgreement(table));
		optionsMenu.addMenuAction(newAvtale(table));
		optionsMenu.setEmphasized(true);

		serviceMenu.addMenuAction(new AbstractAction("Avtalegrupper", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each editor is made fresh, activated and moved on with neste before it is shown
				// as an overlay.
				formKundeHierarkiGruppe formKundeHierarkiGruppe = new formKundeHierarkiGruppe();
				formKundeHierarkiGruppe.activate();
				formKundeHierarkiGruppe.neste();
				showOverlay(formKundeHierarkiGruppe,"Avtalegrupper");
			}
		});
		serviceMenu.addMenuAction(new AbstractAction("Avtaletyper", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				formKundeHierarkiAvtaleType formKundeHierarkiAvtaleType = new formKundeHierarkiAvtaleType();
				formKundeHierarkiAvtaleType.activate();
				formKundeHierarkiAvtaleType.neste();
				showOverlay(formKundeHierarkiAvtaleType,"Avtaletyper");
			}
		});

		serviceMenu.addMenuAction(new AbstractAction("Bonusgruppe", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				formKundeHierarkiAvtaleGruppe formKundeHierarkiAvtaleGruppe = new formKundeHierarkiAvtaleGruppe();
				formKundeHierarkiAvtaleGruppe.activate();
				formKundeHierarkiAvtaleGruppe.neste();
				showOverlay(formKundeHierarkiAvtaleGruppe,"Bonusgruppe");
			}
		});
	}

	// Reloads the group and rebuilds through initHead before the overlay is closed, so changes
	// made in the editors show up.
	public void closeOverlay()
	{
		System.out.println("closeOverlay");
		initHead();
		super.closeOverlay();
	}

	@Override
	public void overlayClosed(JComponent closedComponent)
	{
		System.out.println("overlayClosed");
	}

	@Override
	public void overlayOpened(JComponent openedComponent)
	{

		System.out.println("overlayOpened");
	}

	// Assigned only in createGridTreeTable, and its row manager and selection data feed
	// openAgreement and the delete action.
	private GarrevexTable<ViewModel> table;
	// Opens the customer dialog with id 0 and level 1, the level of a top node, and rebuilds only
	// on exit value 200.
	private Action newAgreement(GarrevexTable<ViewModel> table)
	{

		return new AbstractAction("Legg til kunde", GarrevexIcons.getIcon("images/16/document_new.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				StandardDialog d = HierarkiUtils.createKundeDialog(0,1,gruppeID);
				d.setPreferredSize(new Dimension(250,220));
				d.showDialogInCenter();
				if (d.getExitValue().equals(200))
					initSplit(gruppeID,contentPane.getSelectedIndex());
			}
		};
	}

	// Works like the tree's "Ny avtale" but needs no selected node, and it rebuilds after every
	// dialog.
	private Action newAvtale(GarrevexTable<ViewModel> table)

	{
		return new AbstractAction("Ny Avtale", GarrevexIcons.getIcon("images/16/document_new.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ViewModel m = new ViewModel();

				kunde_hierarki_avtaleObject newAvtale = EntityService.newObject(kunde_hierarki_avtaleObject.class);
				newAvtale.setKunde_hierarki_gruppe_id(gruppeID);
				StandardDialog<kunde_hierarki_avtaleObject> d = HierarkiUtils.createAvtaleDialog(newAvtale);
				d.showDialogInCenter();
				initSplit(gruppeID,contentPane.getSelectedIndex());

			}
		};
	}

	// kundeid is taken from the focused row only when a row is focused and no group row is
	// selected. Otherwise m stays an empty ViewModel and kundeid stays 0.
	private Action deleteKundeFraTre(final GarrevexTable<ViewModel> table)
	{
		return new AbstractAction("Slett kunde", GarrevexIcons.getIcon("images/16/garbage.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				int focusedRowIndex = table.getFunctionManager().getSelectionData().getFocusedRowIndex();
				int kundeid = 0;
				ViewModel m=new ViewModel();
				System.out.println(table.getFunctionManager().getSelectionData().getGroupName());
				if (focusedRowIndex > -1)
				if (table.getFunctionManager().getSelectionData().getGroupName() == null) {
					m = table.getRowManager().getFocusedRow();
					kundeid = m.getKundeid();
				}
				try {
					System.out.println("m.getChildrenCount() : " + m.getChildrenCount());
					// Deletes only when the row has no children, so a count of 0 deletes and a
					// count of 1 or more shows a message.
					if(m.getChildrenCount() < 1) {
						HierarkiUtils.deleteKunde(kundeid, gruppeID);
						initSplit(gruppeID, contentPane.getSelectedIndex());
					} else {
						MessageBox.createMessageBox("Kan ikke slettes", "Underliggende kunder må slettes først").showDialog();
					}
				}catch (Exception eee)
				{
					MessageBox.createMessageBox("Feil", "Velg en kunde i fra listen : " + kundeid).showDialog();
				}
			}
		};
	}

	private void initHead()
	{
		// Uses the first group with PASSIV=0. When none exists, it falls back to an unsaved
		// placeholder with id "*" so that the screen still builds.
		gruppeObject = EntityService.getFirst(kunde_hierarki_gruppeObject.class, "PASSIV=0");
		if (gruppeObject == null) {
			kunde_hierarki_gruppeObject newObject = EntityService.newObject(kunde_hierarki_gruppeObject.class);
			newObject.setKunde_hierarki_gruppe_id("*");
			newObject.setNavn("Dummy gruppe");
			gruppeObject = newObject;
		}
		gruppeID = gruppeObject.getKunde_hierarki_gruppe_id();
		presentationModel = new PresentationModel(gruppeObject);
		PresentationModel<kunde_hierarki_gruppeObject> beanPresentationModel = new PresentationModel(gruppeObject);
		// New bound fields are created on each call, which initSplit's GroupUtil call picks up
		// from this object's fields.
		navn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		opprettet = CustomComponentFactory.createDateField(presentationModel.getModel("opprettetdato"),"yyyy.MM.dd");

		navn.setEditable(false);
		opprettet.setEditable(false);
		opprettet.setFocusable(false);

		// The selector writes the chosen group id into the bean's kunde_hierarki_gruppe_id
		// property, which fires the listener below.
		id = new IdNameJDataComboTable("kunde_hierarki_gruppe_id", "navn" ,"kunde_hierarki_gruppe", "PASSIV=0", false, GarrevexIcons.getIcon("images/32/data_certificate.png"),null,false, presentationModel.getModel("kunde_hierarki_gruppe_id"));
		presentationModel.addBeanPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				// The values are turned into strings with +"", so null becomes "null". The
				// listener reacts only when an old value exists and differs, so an initial
				// assignment from null and a reselect of the same group are ignored.
				String oldValue  = evt.getOldValue()+"";
				String newValue  = evt.getNewValue()+"";
				if (evt.getOldValue() != null && (!oldValue.equals(newValue))) {

					gruppeID = evt.getNewValue()+"";
					System.out.println("evt.getNewValue()kunde_hierarki_gruppe_id : " + gruppeID );
					// Swaps the bean so that navn and opprettet show the chosen group, and then
					// rebuilds while keeping the current tab.
					presentationModel.setBean(EntityService.get(kunde_hierarki_gruppeObject.class,gruppeID));
					initSplit(gruppeID,contentPane.getSelectedIndex());
				}

			}
		});
		initSplit(gruppeObject.getKunde_hierarki_gruppe_id(),contentPane.getSelectedIndex());
		// invokeLater runs the focus request after the pending events, once the rebuilt banner is
		// in place.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				id.requestFocusInWindow();

			}
		});

	}

	// Builds a persistable grid for ViewModel.populate(gruppeID), grouped by over, hoved and under
	// and showing kundeid, and stores it in the table field that the row actions read.
	private Component createGridTreeTable()
	{
		//Table recipe with persistable settings
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("kunde_hierarki")
		{

		};
		recipe.setAllowColumnGrouping(false);
		recipe.setAllowCustomColumnLook(true);
		recipe.setAllowExportToXLS(true);
		recipe.setAllowRowAveraging(false);
		recipe.setVisualizeZero(false);
		recipe.setGroupColumnSorting(0);

		recipe.getVisibleColumnsInOrder().add("kundeid");

		recipe.getRowGroupingInOrder().add("over");
		recipe.getRowGroupingInOrder().add("hoved");
		recipe.getRowGroupingInOrder().add("under");

		List<ViewModel> rows = ViewModel.populate(gruppeID);

		table = GarrevexTableFactory.createTable(recipe, rows, new ViewModel());
		// Group selection is switched off so that actions see customer rows, not group headers.
		table.getFunctionManager().getSelectionData().setGroupSelection(false);

		//Custom actions added to the default popup table menu
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ViewModel>()
		{

			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<ViewModel> selectionData)
			{
				menu.add(new AbstractAction("Åpne avtaler", GarrevexIcons.getIcon("images/16/money_envelope.png"))
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Opens the focused customer with the agreements tab (1).
						openAgreement(table,1);
					}
				});
				menu.add(newAgreement(table));
				menu.add(deleteKundeFraTre(table));
			}

		});

		//Default open action shows the customer details tab
		table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ViewModel>()
		{
			// Supplies name and icon through getValue, and its own action opens the customer
			// details tab (0).
			final Action template = new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/document_view.png"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					openAgreement(table,0);
				}
			};

			@Override
			public Object getValue(String key)
			{
				return template.getValue(key);
			}

			@Override
			public boolean isWithProgress()
			{
				return true;
			}

			// Opens the focused row's customer details on the calling thread and returns false,
			// and getRunnableForRows supplies no runnable.
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ViewModel> selectionData)
			{

				ViewModel focusedRow2 = selectionData.getFocusedRow();
				if (focusedRow2 != null) {
					System.out.println("beforeRunnable???????????????????????????");
					openAgreement(table,0);
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ViewModel> selectionData, final ProgressWorker worker)
			{
				System.out.println("getRunnableForRows"+table.getRowManager().getFocusedRow().getIdName());
				return null;
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ViewModel> selectionData, Runnable runnable)
			{
				System.out.println("afterRunnable"+table.getRowManager().getFocusedRow().getIdName());
				// Logs the focused row and then throws UnsupportedOperationException.
				throw new UnsupportedOperationException("Not supported yet.");
			}
		});

		return table.getView();
	}

}
