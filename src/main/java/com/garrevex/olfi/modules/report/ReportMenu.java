/*
 * Builds and drives the report navigation panel: a toolbar on top and a tree of reports,
 * favourites, report groups, pivot reports and VAT term and year periods. The static getMenuTree
 * gathers CNode entries from the rapporter table, the user's favourites, report groups and PIVOT
 * category nodes, and lets XmlReportTree arrange them by their parent name inside the structure
 * read from resources/commons/reports.xml. Term and year branches are appended afterwards as nodes
 * that load their children from momsposter on first access. Selection events route a chosen node
 * to setReport, setReportGroupObject or the favourite check, and remember the last term or year
 * node for getTermin and getYearx.
 */
package com.garrevex.olfi.modules.report;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.swing.util.UIFactory;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesItem;
import com.garrevex.olfi.tool.favorites.FavoritesObject;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.xmltree.CNode;
import com.garrevex.olfi.tool.xmltree.NNode;
import com.garrevex.olfi.tool.xmltree.XmlReportTree;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.olfi.view.forms.TopMenuListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ReportMenu extends JPanel implements TreeSelectionListener, TopMenuListener, MouseListener{
	public static final String YEAR_REPORT_NAME = "Årsrapporter";
	public static final String TERM_REPORT_NAME = "Terminrapporter";
	private static final String GROUPS = "Grupper";
	private final String NORMAL = "Vanlig rapport";
	private final String GRAPH = "Graf";
	private static final String favoriteType = "favoritt";
	/**
	 * The tree shown by this panel; reloadFavorites, updateGroupList, updateTree and the popup
	 * handling all work on it, so it must be built before any of them run.
	 */
	JTree t = null;

	/**
	 * Last selected term and year nodes, set in valueChanged and read by getTermin and getYearx.
	 */
	private MomsposterNode termin = null;
	private YearposterNode yearx = null;
	
	public void reloadFavorites() {
		// The favourites branch is found by the CNode name, not by position; if the tree has no
		// such node nothing is rebuilt.
		DefaultMutableTreeNode valgt = getGroupNode(t,"Favoritter");
		if(valgt!=null) {
			valgt.removeAllChildren();
			
			FavoritesObject f = FavoritesUtil.getUserFavorites();
			List flist = f.getFavoritesItemList();
			
			for(int i=0; i<flist.size();i++) {
				FavoritesItem item = (FavoritesItem) flist.get(i);
				// Items lacking a key or a type id are skipped, the same rule getMenuTree applies
				// when it first builds the branch.
				if(item.getKey()!=null&&item.getTypeid()!=null) {
				CNode b = new com.garrevex.olfi.tool.xmltree.CNode(item.getKey(),item.getName(),"Favoritter",favoriteType);
				
				NNode n = new NNode(b.getName());
				n.setUserObject(b);
				valgt.add(n);
				}
			}
			// Children were changed directly on the node, not through the tree model, so the view
			// is refreshed by hand.
			t.validate();
			t.updateUI();
		}
	}

	public void updateGroupList() {
		DefaultMutableTreeNode valgt = getGroupNode(t,"Gruppeutskrifter");
		if(valgt!=null) {
			valgt.removeAllChildren();
			ReportGroup[] f = ReportGroupUtil.getReportGroups();
			for(int i=0; i<f.length;i++) {
				ReportGroup group = f[i];
				// The numeric group id is turned into a string here; valueChanged later reads it
				// back with Integer.parseInt, so it must stay a plain integer.
				CNode b = new com.garrevex.olfi.tool.xmltree.CNode(group.getId()+"",group.getName(),"Gruppeutskrifter",GROUPS);
				NNode n = new NNode(b.getName());
				n.setUserObject(b);
					valgt.add(n);
			}

			t.validate();
			t.updateUI();
		}
	}
	
	public ReportMenu() {
		t = getMenuTree();
		t.addMouseListener(this);
		t.addTreeSelectionListener(this);

		setLayout(new BorderLayout());
		add(getnormalBar(),BorderLayout.NORTH);
		
		add(UIFactory.createStrippedScrollPane(t),BorderLayout.CENTER);
	}

	public void activate() {
	}


	/**
	 * Labels of the path from the root to the last selected NNode, rewritten on each such
	 * selection; it is static, so all panels share it.
	 */
	public static String[] s = null;

	public void setReport(String id) {
	}

	private String SelectedTreeNode;
	/**
	 * Id and type of the last selected PIVOT entry, stored by the two-argument setReport.
	 */
	public String pivot_id = null;
	public String pivot_type = null;
	public void setReport(String id,String type) {
		pivot_id = id;
		pivot_type=type;
	}
	
	public void setReportGroupObject(ReportGroup group) 
	{
	}

	/**
	 * Kalles når man harvelger en node i nagiasjonstreet
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// A selection that was cleared or emptied carries no lead path and is ignored.
		if(e.getNewLeadSelectionPath()==null) return;
		if (e.getNewLeadSelectionPath().getLastPathComponent() == null)
			return;
		// Fixed entries are matched by their trimmed label, ignoring case; a match sends a fixed
		// report key and ends the handling.
		String br = e.getNewLeadSelectionPath().getLastPathComponent().toString()+"";
		br=br.trim();
		if(br.equalsIgnoreCase("Utskrifter"))
			{
			setReport("displayFrontPage()");
			return;
			}
			
		if(br.equalsIgnoreCase("Saldoliste kunde"))
		{
		setReport("Saldolistek");
		return;
		}
		
		if(br.equalsIgnoreCase("Saldoliste leverandør"))
		{
		setReport("Saldolistel");
		return;
		}
		
		if(br.equalsIgnoreCase("Saldoliste konto"))
		{
		setReport("Saldolistekonto");
		return;
		}
		

		
		// Term and year nodes are recognised by class, and the node is kept so callers can read
		// the chosen period afterwards.
		if(e.getNewLeadSelectionPath().getLastPathComponent() instanceof MomsposterNode) {
			termin = (MomsposterNode) e.getNewLeadSelectionPath().getLastPathComponent();
			setReport("displayTerminPage");
		
		
			return;
		}
		if(e.getNewLeadSelectionPath().getLastPathComponent() instanceof YearposterNode) {
			yearx = (YearposterNode) e.getNewLeadSelectionPath().getLastPathComponent();
			
			setReport("displayYearPage");
			return;
		}
		
		
		if (!(e.getNewLeadSelectionPath().getLastPathComponent() instanceof com.garrevex.olfi.tool.xmltree.NNode))
			return;
		
		com.garrevex.olfi.tool.xmltree.NNode node = (com.garrevex.olfi.tool.xmltree.NNode) e.getNewLeadSelectionPath()
				.getLastPathComponent();

		Object[] m = node.getPath();

		// Each path element becomes its toString text, e.g. a report under a menu gives {root
		// label, menu label, report name}.
		s = new String[m.length];

		for (int i = 0; i < m.length; i++) {
			s[i] = m[i] + "";
		}

		if (node == null) {
			this.setSelectedTreeNode(null);
			return;
		}

		CNode c = (CNode) node.getUserObject();
		
		if(c!=null&&c.getType()!=null&&c.getType().equals("PIVOT"))
		{		
			setReport(c.getId(),c.getType());
			return;
		}
		
		// A favourite may point at a report that no longer exists, so its id is looked up first;
		// single quotes are doubled because the id is placed inside a quoted SQL literal.
		if(c!=null&&c.getType()!=null&&c.getType().equals(this.favoriteType)) {
			
			jData jdata = new jData();
				try {
				jdata.query("select rapporterid from rapporter where rapporterid = '"+String.valueOf(c.getId()).replace("'", "''")+"'");
				// No row means the report is gone: the user is told, the favourite is deleted and
				// the branch rebuilt, and the selection goes no further.
				if(!jdata.gotoFirst()) {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Rapport er slettet", "Rapporten denne favoritten pekte mot er blitt slettet. Favoritten blir nå slettet.").showDialog();
						FavoritesUtil.deleteFavorite(c.getId());
						reloadFavorites();
						
						return;
				}
				} finally {
					jdata.close();
				}
		}
		
				
		if(c!=null&&c.getType()!=null&&c.getType().equalsIgnoreCase(GROUPS)) {
			
			setReportGroupObject(ReportGroupUtil.getReportGroup(Integer.parseInt(c.getId())));
			return;
		}
		
		
		
		// Only entries with a parent become the selected report; the report is opened at once only
		// when the report form currently has an action form.
		if (c.getParent() != null) {
			setSelectedTreeNode(c.getId());
			
			if(UpdateManager.INSTANCE.getCurrentActionForm(forms_2.form_rapporter)!=null)
				setReport(c.getId());
		} else {
			setSelectedTreeNode(null);
		}

	}


	public static JTree getMenuTree() {
		return getMenuTree(true,true,true,true);
	}
	
	/**
	 * Each flag keeps or removes one section of the tree; the no-argument overload passes true for
	 * all four. On any exception the trace is printed and null is returned, while the database
	 * handle is closed in every case.
	 */
	public static JTree getMenuTree(boolean group,boolean favorites, boolean tables,boolean periodes) {
		jData jdata = new jData();
		try {
			// Extra SQL conditions appended to the query: table reports unless tables is true,
			// Trelast menus unless that mode is on, Service menus when that product is licensed.
			String tt = "";
			if(!tables)
				tt+=" and type!='Tabell' ";
			
			if(!Workbench.isTrelast()) {
				tt+=" and MENYID not like 'Trelast%'";
			}
			if(LicenseManager.isProductBoughtWithCurrentLicense("30012")) {
				tt+=" and MENYID not like 'Service%'";
			}
			
			// Kasse menus stay only when both isKasse and isKasse2017 are true; if either is false
			// they are excluded.
			if(!Workbench.isKasse()||!Workbench.isKasse2017())
				tt+=" and MENYID not like 'Kasse%'";			
			
				List noder = new ArrayList();
				jdata.query("select rapporterid, type, navn,menyid from rapporter where synlig=1 "+tt+" order by navn");
				if (jdata.gotoFirst()) {
					do {
						// Each visible report becomes a CNode whose parent is its menyid, which
						// decides where the XML tree places it; rows come sorted by name.
						noder.add(new CNode(jdata.getPropertyString("rapporterid"),
								jdata.getPropertyString("navn"), jdata.getPropertyString("menyid"), jdata
										.getPropertyString("type")));
					} while (jdata.gotoNext());

				}
				
				
				
				
						if(favorites) {		
						FavoritesObject f = FavoritesUtil.getUserFavorites();
						List flist = f.getFavoritesItemList();
			
						for(int i=0; i<flist.size();i++) {
							Object c = flist.get(i);
				
							FavoritesItem item = (FavoritesItem) c;
							if(item.getKey()!=null&&item.getTypeid()!=null) {
							// Favourites are filed under the parent name Favoritter with the
							// favourite type, which valueChanged and getGroupNode later match on.
							CNode b = new com.garrevex.olfi.tool.xmltree.CNode(item.getKey(),item.getName(),"Favoritter",favoriteType);
							noder.add(b);
							}
						}}
				
				
				
			if(group) {
				ReportGroup[] groups = ReportGroupUtil.getReportGroups();
				for(int i=0; i<groups.length;i++){
					ReportGroup group2 = groups[i];
					CNode c = new com.garrevex.olfi.tool.xmltree.CNode(group2.getId()+"",group2.getName(),"Gruppeutskrifter",GROUPS);
					noder.add(c);
				}
			}
			
			// Failures while reading pivot nodes are swallowed, so the rest of the tree is still
			// built without them.
			try {
				Collection<rep_nodeObject> pivotNodes = CmsDbTools.getNodesByCategory("PIVOT"); 
				
				for(rep_nodeObject r : pivotNodes){
					String name = r.getName();
					// replaceAll takes a regular expression, so the .pivot pattern is matched as a
					// regex, not as literal text.
					if (name != null && name.length()!=0)
						name = name.replaceAll(".pivot","");
					// Pivot nodes with no description are left out, since the description is used
					// as the parent menu name.
					if (r.getDescription() != null && r.getDescription().length() != 0){ // Må ha description
						noder.add(new CNode(r.getNode_id(), name, r.getDescription(), "PIVOT"));
					}
				}
				
			}catch (Exception E){
				
			}
				
			com.garrevex.olfi.tool.xmltree.XmlReportTree xmlTree = new com.garrevex.olfi.tool.xmltree.XmlReportTree();
			xmlTree.setNodeList(noder);
	
			JTree jTree = xmlTree.getTree("resources/commons/reports.xml");
			// Single selection keeps valueChanged working on one lead path at a time.
			jTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jTree.setCellRenderer(new ReportTreeRenderer());
	
				if(periodes) {
					// The term and year branches appear only when periodes is true and the user
					// holds the report_Terminrapporter right.
					if(SecurityUtils.haveUserRights("report_Terminrapporter", SystemProperties.getUser())) {
						try {
						((DefaultMutableTreeNode)jTree.getModel().getRoot()).add(new PeriodeTopNode(TERM_REPORT_NAME));						
						((DefaultMutableTreeNode)jTree.getModel().getRoot()).add(new YearTopNode(YEAR_REPORT_NAME));		
						
						
						// Nodes were added straight to the root without model events; setting the
						// model to null and back makes the tree rebuild its view so they show.
						TreeModel model = jTree.getModel();
						jTree.setModel(null);
						jTree.setModel(model);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}	}

				DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) jTree.getModel().getRoot();
				
				// Sections turned off by the flags are removed from the root after the XML tree
				// has been built.
				if(!favorites) {
					rootNode.remove(getGroupNode(jTree,"Favoritter"));
				}
				if(!group) {
					DefaultMutableTreeNode groupNode = getGroupNode(jTree,"Gruppeutskrifter");
					if(groupNode!=null)
						rootNode.remove(groupNode);
				}
				
				
				
				Enumeration e = rootNode.breadthFirstEnumeration();
				while (e.hasMoreElements()) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
					// Only the root and its direct children are expanded, and the group branch is
					// left collapsed.
					if((node.getLevel() != 0)&&(node.getLevel() != 1)) continue;
						
					if (node.toString().equalsIgnoreCase("Gruppeutskrifter")) continue;
					TreePath  path = new TreePath(node.getPath());
					jTree.expandPath(path);
				}
				

				
				noder.add(new CNode("Excelrapporten", "Excelrapporten", rootNode.toString(),"Excelrapporten"));
				
			
				return jTree;
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}
return null;	
	}

	/**
	 * Walks the direct children of n: Favoritter is left alone, and a child whose report_ right
	 * (built from its label) the user lacks loses all its children.
	 */
	private static void fixSecurity(DefaultMutableTreeNode n) {
		Enumeration e = n.children();
		while(e.hasMoreElements()) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
			if((child+"").equalsIgnoreCase("Favoritter")) {
				continue;
			} else if(!SecurityUtils.haveUserRights("report_"+child, Workbench.getUser())) {
				child.removeAllChildren();	
			} else {

				Enumeration e2 = child.children();
				while(e2.hasMoreElements()) {
					TreeNode n2 = (TreeNode) e2.nextElement();
					}		
			}
		}
	}

	public static class ReportTreeRenderer extends DefaultTreeCellRenderer {

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			
			// The default renderer sets text and selection colours first; the code below only
			// swaps the icon, and any exception keeps that default look.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			try{ 
			if (value instanceof NNode) {
				NNode xmlNode = (NNode) value;
				
				// A CNode with a parent and a type gets the icon for that type, so menu headings
				// keep the default folder icon.
				if (isTutorialBook(value)&&((CNode) xmlNode.getUserObject()).getType()!=null) {
					setIcon(com.garrevex.olfi.modules.report.reportUtil.getReportIcon(((CNode) xmlNode.getUserObject()).getType()));
				} else {
					setToolTipText(null);
				}
			} else if(value instanceof MomsposterNode) {
				setIcon(com.garrevex.olfi.modules.report.reportUtil.getReportIcon("Grupper"));
			}
			} catch (Exception ignore) {}

			return this;
		}

		
		/**
		 * True when the node's CNode has a parent, i.e. it was placed under a menu rather than
		 * being a heading.
		 */
		protected boolean isTutorialBook(Object value) {
			com.garrevex.olfi.tool.xmltree.NNode node = (com.garrevex.olfi.tool.xmltree.NNode) value;

			CNode nodeInfo = (CNode) node.getUserObject();
			if (nodeInfo.getParent() != null)
				return true;

			return false;
		}
	}

	/**
	 * 
	 * @param tree
	 *            the tree
	 * @param names
	 *            sequence of node names to find, starting at the root
	 * @return path
	 */

	public TreePath findByName(JTree tree, String[] names) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		return find2(tree, new TreePath(root), names, 0, true);
	}

	/**
	 * Depth-first match: the node's label must equal nodes[depth]; at the last name the current
	 * path is returned, otherwise each child is tried one level deeper. Example: {"A","B"} returns
	 * the path of the first child B of a root labelled A, or null. Children are cast to NNode, so
	 * every node along the way must be one.
	 */
	private TreePath find2(JTree tree, TreePath parent, String[] nodes, int depth, boolean byName) {
		NNode node = (NNode) parent.getLastPathComponent();
		Object o = node;

		if (byName) {
			o = o.toString();
		}

		if (o.equals(nodes[depth])) {
			if (depth == nodes.length - 1) {
				return parent;
			}
			if (node.getChildCount() >= 0) {
				for (Enumeration e = node.children(); e.hasMoreElements();) {
					NNode n = (NNode) e.nextElement();
					TreePath path = parent.pathByAddingChild(n);
					TreePath result = find2(tree, path, nodes, depth + 1, byName);
					// Found a match
					if (result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

	public void setSelectedTreeNode(String SelectedTree) {
		SelectedTreeNode = SelectedTree;
	}

	public String getSelectedTreeNode() {
		return SelectedTreeNode;
	}

	
	public ToolBar getnormalBar() {
		TopMenu topMenu = new TopMenu(this, "Report");

		ToolBar bar = null;
		
		// The group, report admin and form admin buttons are added only for administrators; their
		// names are the action strings menuAction checks.
		if(SecurityUtils.isUserAdmin()) {
			topMenu.addToolBarButton("Ny gruppe", reportUtil.getReportIcon(GROUPS), "Ny rapportgruppe");
		    topMenu.addGap();
			topMenu.addToolBarButton("reportadmin", GarrevexIcons.getIcon("images/16/preferences.png"), "Rapport administrasjon");
			topMenu.addToolBarButton("blankettadmin", GarrevexIcons.getIcon("images/16/form_red.png"), "Blankett administrasjon");
		}
		try {
			bar = (ToolBar) topMenu.getToolBar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		bar.addLargeGap();
		bar.addGlue();
		// The refresh button uses the menuButton_mal action, which menuAction answers with
		// updateTree.
		JButton btn = topMenu.createButton(TopMenu.menuButton_mal);
		btn.setIcon(GarrevexIcons.getIcon("images/16/refresh.png"));
		btn.setToolTipText("Oppdater navigasjonstreet");
		bar.add(btn);

		return bar;
	}

	/**
	 * A new tree is built only to take its model; expansion state is saved per row before the swap
	 * and restored afterwards over the same number of rows, so rows added by the new model past
	 * the old count keep their default state.
	 */
	public void updateTree() {
		JTree t2 = ReportMenu.getMenuTree();
		
		int row = t.getRowCount();
		String[] rows = new String[row];
		for(int i = 0; i<row; i++) {
			rows[i] = TreeUtils.saveExpansionState(t, i);
		}
		
		t.setModel(t2.getModel());
		
		for(int i = 0;i<row;i++) {
			TreeUtils.loadExpansionState(t, i, rows[i]);
		}
	}
	
	public void menuAction(String action) {
		if (action.equals(TopMenu.menuButton_mal)) {
			updateTree();
		}

		if (action.equals("Ny gruppe")) {
			setReportGroupObject(new ReportGroup());
		}
		
		if (action.equals("blankettadmin")) {
			UpdateManager.INSTANCE.setCurrentView("Blankett");
		}
		if (action.equals("reportadmin")) {
			UpdateManager.INSTANCE.setCurrentView("Rapport administrasjon");
		}
		
	}

	ActionListener menuListener = new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			// The command has the form "delGroup <id>", e.g. "delGroup 12" deletes group 12, after
			// which only the group branch is rebuilt.
			if(e.getActionCommand().startsWith("delGroup ")) {
				ReportGroupUtil.deleteReportGroup(Integer.parseInt(e.getActionCommand().split(" ")[1]));
				updateGroupList();
				return;
			}
			
		}
	};
	
	public JPopupMenu createPopupMenu(String type, String id) {
		JPopupMenu m = new JPopupMenu();
		JMenuItem i = null;
		
		// Only group entries get a menu, with a delete item whose command carries the group id;
		// all other types give null.
		if(type.equals(GROUPS)) {
			m.add(i = new JMenuItem("Slett"));
			i.addActionListener(menuListener);
			i.setActionCommand("delGroup "+id);
			i.setIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
			return m;
		} else if(type.equals(NORMAL)) {
			return null;
		} else if(type.equals(GRAPH)) {
			
		}
		
		return null;
	}
	
	public void mouseReleased(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			// only handle right-click events, not left-clicks
			TreePath path = t.getPathForLocation(evt.getX(), evt.getY());
	        t.setSelectionPath(path);
	        
	        // A null path, a non-CNode user object or a type with no menu throws here and is
	        // swallowed, so nothing is shown.
	        try {
	          Object o = path.getLastPathComponent();
	          
				if (o instanceof NNode) {
					NNode s = (NNode) o;
					CNode c = (CNode) s.getUserObject();
					
					if(c.getType()!=null)
						createPopupMenu(c.getType(),c.getId()).show(t, evt.getX(), evt.getY());
					
					
				}

	        }catch(Exception ignore) {
	        }
		}
	}
	public void mousePressed(MouseEvent evt) {
	}
	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	public void mouseClicked(MouseEvent evt) {}
	
	/**
	 * Breadth-first search for the first node whose CNode name equals txt, ignoring case; nodes
	 * with no user object or name are skipped, and a non-CNode user object prints a trace and the
	 * search goes on. Returns null when none match.
	 */
	private static DefaultMutableTreeNode getGroupNode(JTree t, String txt){
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) t.getModel().getRoot();
		DefaultMutableTreeNode valgt = null;
		Enumeration e = root.breadthFirstEnumeration();
		
		while(e.hasMoreElements()){
			try {
				
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				if(node.getUserObject()==null) continue;
				CNode c = (CNode) node.getUserObject();
				if(c.getName()==null) continue;
				if(c.getName().equalsIgnoreCase(txt)) {
					valgt=node;
					return valgt;
				}
			} catch (Exception ec)	 {
				ec.printStackTrace();
			}
		}	
		
		return null;
	}
	
	static class YearTopNode extends DefaultMutableTreeNode {
		String name;

		/**
		 * Stays false until children have been loaded, so the node reports itself as expandable
		 * before any database read.
		 */
		protected boolean hasExpanded = false;
		
		public YearTopNode(String name) {
			this.name = name;
			
		}
		
		public boolean isLeaf() {
			if(hasExpanded) {
				return super.isLeaf();
			} else {
				return false;
			}
		}
		
		// Children are loaded lazily on first access
		public int getChildCount() {
			if(!hasExpanded) {
				defineChildNodes();
			}
			return super.getChildCount();
		}
		
		public void defineChildNodes() {
			// The flag is set before adding, because add calls getChildCount, which would
			// otherwise run this load again for every child.
			hasExpanded = true;
			jData jdata = new jData();
			try{
			// Each distinct approved year becomes one leaf, in ascending order.
			jdata.query("SELECT distinct aar FROM momsposter where godkjent = 1 order by aar asc");
			
			if (jdata.gotoFirst()) {
				do {
					add(new YearposterNode(jdata.getPropertyint("aar")));	
				} while (jdata.gotoNext());

			}
			} finally {
				jdata.close();
			}
		}
		
		public String toString() { return name; }
	}
	
	
	
	static class PeriodeTopNode extends DefaultMutableTreeNode {
		String name;

		protected boolean hasExpanded = false;
		
		public PeriodeTopNode(String name) {
			this.name = name;
			
		}
		
		public boolean isLeaf() {
			if(hasExpanded) {
				return super.isLeaf();
			} else {
				return false;
			}
		}
		
		// Children are loaded lazily on first access
		public int getChildCount() {
			if(!hasExpanded) {
				defineChildNodes();
			}
			return super.getChildCount();
		}
		
		/**
		 * Same year query as YearTopNode, but each year becomes a YearNode that loads its own
		 * terms when opened.
		 */
		public void defineChildNodes() {
			hasExpanded = true;
			jData jdata = new jData();
			try{
			jdata.query("SELECT distinct aar FROM momsposter where godkjent = 1 order by aar asc");
			
			if (jdata.gotoFirst()) {
				do {
					add(new YearNode(jdata.getPropertyint("aar")));	
				} while (jdata.gotoNext());

			}
			} finally {
				jdata.close();
			}
		}
		
		public String toString() { return name; }
	}
	
	/**
	 * Reuses the lazy loading of PeriodeTopNode; its label is the year, e.g. 2020 shows as "2020".
	 */
	static class YearNode extends PeriodeTopNode {
		int year;

		public YearNode(int year) {
			super(Integer.toString(year));
			this.year = year;
		}
		
		@Override
		public void defineChildNodes() {
			// Loads the approved momsposter records of this year as term nodes; any load failure
			// leaves the year with no children.
			hasExpanded = true;
			DBService db = new DBService(momsposterObject.class);
			db.addWhere("godkjent", "1","=");
			db.addWhere("aar", ""+year,"=");
			Model[] m;
			try {
				m = db.getListFromModel();
				

				for(Model model : m) {
					add(new MomsposterNode((momsposterObject)model));
				}
			} catch (Exception e) {
			}
		}
	}
	
	static class YearposterNode extends DefaultMutableTreeNode {

		int year;
		
		public YearposterNode(int year) {
			this.year = year;
		}
		
		public int getYear() { 
			return year;
		}
		
		public String toString() { return year+""; }
	}
	
	static class MomsposterNode extends DefaultMutableTreeNode {
		momsposterObject m;
		
		public MomsposterNode(momsposterObject m) {
			this.m = m;
		}
		
		public momsposterObject getMomsposterObject() {
			return m;
		}
		
		public String toString() {
			String s;
			// A non-zero teller marks the label with the E-Termin prefix, e.g. term 3 shows as
			// "E-Termin 3", otherwise as "Termin 3".
			if(m.getTeller()!=0) {
				s = "E-Termin ";
			} else {
				s = "Termin ";
			}
			
			return s+m.getTermin();
		}
	}
	

	/**
	 * Precondition: a term node must have been selected before, since termin starts as null; the
	 * same holds for yearx in getYearx.
	 */
	public momsposterObject getTermin() {
		return termin.getMomsposterObject();
	}
	
	public int getYearx() {
		return yearx.getYear();
	}




}
