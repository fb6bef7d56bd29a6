/*
 * Builds the editing form for one pivot definition. It has a SQL text area bound to a value model,
 * a run button that shows the query's rows or its error in the lower half of a split pane, and a
 * menu-id combo. A field-selection editor and a calculated-column view each get their own tab. The
 * constructor copies the pivot's SQL into the model before init builds the components, so the text
 * area opens filled. On save-and-close, menuAction writes the SQL, menu id and field list back
 * into the shared PivotObject and saves it with the node before the base form handles the action.
 */
package com.garrevex.pivot;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.utvalg.Objects.FieldObjectList;
import com.garrevex.olfi.modules.utvalg.ui.UtvalgFieldEditor;
import com.garrevex.olfi.tool.xmltree.XmlReportTree;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.tree.TreeNode;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class PivotEditPanel extends dataForm {

	private rep_nodeObject node = null;
	private PivotObject pivot = null;
	/**
	 * Bound to the SQL text area; it starts as an empty string and takes the pivot's SQL in the
	 * constructor when that is not null.
	 */
	private ValueModel sql = new ValueHolder("");
	/**
	 * Backs the menu combo; getMenuCombo overwrites it with the pivot's stored menu id while init
	 * runs.
	 */
	private ValueModel menyid = new ValueHolder("");
	
	/**
	 * Lower pane of the split; each run of updateGrid empties it and puts in either the error view
	 * or the result grid.
	 */
	private JPanel result = new JPanel(new BorderLayout());
	
	private JideSplitPane split = null;
	/**
	 * One text area reused for every failed run; each failure replaces its text and wraps it in a
	 * new scroll pane.
	 */
	private JTextArea error = new JTextArea();
	
	private PivotColumnView columnView = null;

	private JPanel newMain = new JPanel(new BorderLayout());
	/**
	 * Created in init; menuAction reads its field list on save-and-close, so init must have run
	 * before any save.
	 */
	private UtvalgFieldEditor editform = null;
	
	public PivotEditPanel(rep_nodeObject r, PivotObject p) {
		
		super("PivotEdit","PivotEdit",true);
		
		
		node = r;
		pivot = p;
		
		if(p.getSql() != null)
			sql.setValue(p.getSql());
		
		init();
	}

	
	public void menuAction(String action) {
		
		// Only save-and-close copies values back and saves; every other action goes straight to
		// UpdatePivot and the base handler.
		if(action.equals(TopMenu.menuButton_save_and_close))
		{
			pivot.setSql((String)sql.getValue());
			pivot.setMenyid((String)menyid.getValue());
			pivot.setFieldObjectList(editform.getFieldObjectList());
			
			// A failed save is printed and the panel stays open so the edits are kept.
			try {
				PivotUtils.savePivotToCms(node, pivot);
			} catch (Exception e) {
				e.printStackTrace();
				// Returning here skips both UpdatePivot and the base handler.
				return;
			}
		}
		
		this.UpdatePivot();
		
		super.menuAction(action);
	}
	
	
	/**
	 * Runs whatever text the SQL model holds right now, so a query can be tried without saving the
	 * pivot.
	 */
	public Action run = new AbstractAction("Kjør") {

		{
			putValue(SHORT_DESCRIPTION, "Avbryt");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
	        putValue(LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
		}
		
		public void actionPerformed(ActionEvent evt) {
			updateGrid((String)sql.getValue());
		}
	};

	
	public Action lagre = new AbstractSaveAction(true) {
		public void actionPerformed(ActionEvent evt) {
			
		}
	};
	
	public Action lagre_som_ny = new AbstractAction("Lagre som ny") {

		{
			putValue(SHORT_DESCRIPTION, "Lagre som ny");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_as.png"));
	        putValue(LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/save_as.png"));
		}
		
		public void actionPerformed(ActionEvent evt) {
			
		}
	};
	
	
	private void init()
	{
		
		JComponent j = CustomComponentFactory.createTextArea(sql, true);
		
		JScrollPane p = new JScrollPane(j);
		
		p.setBorder(BorderUtil.createRoundCornerBorder("Sql"));
		
		JPanel editor = new JPanel(new BorderLayout());
		
		editor.add(new JButton(run),BorderLayout.SOUTH);
		
		editor.add(p,BorderLayout.CENTER);
		
		split = new JideSplitPane();
		split.add(editor, "vary", 0);
		split.add(result, "vary", 1);
		split.setOrientation(JideSplitPane.VERTICAL_SPLIT);
		split.setDividerSize(5);
		split.setShowGripper(true);
		
		// The combo sits above the split on the Sql tab; building it also loads the stored menu id
		// into menyid.
		newMain.add(getMenuCombo(),BorderLayout.NORTH);
		newMain.add(split,BorderLayout.CENTER);

		// The editor's own lagre writes its list straight into the pivot, while save-and-close
		// copies getFieldObjectList into the pivot again.
		editform = new UtvalgFieldEditor(pivot.getFieldObjectList()) {
			public void lagre(FieldObjectList x) {
				pivot.setFieldObjectList(x);
			}
		};
		
		columnView = new PivotColumnView(pivot);
		
		JideTabbedPane ps = new JideTabbedPane();
		
		ps.add("Sql",newMain);
		
		ps.add("Menu",new JPanel());
		
		ps.add("Utvalgsfelter",editform);
		
		ps.add("Kalkuleringsfelt",columnView);
		
		tpanel.add(ps,BorderLayout.CENTER);
	}

	JScrollPane err = new JScrollPane();
	
	
	public zCombo getMenuCombo()
	{
		// Fills a combo bound to menyid with one unit per second-level node of the report tree
		// read from resources/commons/reports.xml. Each unit is built from the leaf's text and a
		// label joining group and leaf, e.g. group Salg with leaf Ordre gives Ordre and "Salg -
		// Ordre". Top-level group nodes get no unit of their own.
		zCombo gruppe = new zCombo(menyid);
		
		XmlReportTree tx = new XmlReportTree();
		
		TreeNode n = tx.getTreeNode("resources/commons/reports.xml");
		
		Enumeration e = n.children();
		
		while(e.hasMoreElements())
		{
			TreeNode groupNode = (TreeNode)e.nextElement();
			Enumeration e2 = groupNode.children();
			
			while(e2.hasMoreElements())
			{
				TreeNode z2 = (TreeNode)e2.nextElement();
				gruppe.addUnit(new comboUnit(z2.toString(),groupNode.toString() + " - " + z2.toString()));
			}
		}
		
		// The pivot's stored menu id is put into the model only after all units are added.
		menyid.setValue(pivot.getMenyid());
		
		return gruppe;
	}
	
	
	
	
	
	
	
	private void updateGrid(String SQL)
	{
		// Runs the SQL on a new jData that finally always closes. A failed query shows jdata's
		// error text in a red, read-only, wrapped area. A successful one copies every row into a
		// detached bean and hands the array to a new grid.
		jData jdata = new jData();
		
		try{
			
			if(!jdata.queryNoWarning(SQL)){
				
				error.setText(jdata.getError());
				error.setRows(5);
				error.setEditable(false);
				error.setBackground(Color.RED);
				error.setColumns(20);
				
				error.setLineWrap(true);
				
				err = new JScrollPane(error);
				
				result.removeAll();
				result.add(err,BorderLayout.CENTER);
				
			}else{
			
				// ResultSetDynaClass rows read from the open ResultSet, so each row is copied into
				// a BasicDynaBean before the finally block closes jdata.
				ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(),true,true);
				Iterator rows = rsdc.iterator();
			
				List x = new ArrayList();
			
		        // Uses the result set's own properties, so copyProperties maps every column by
		        // name into the new bean.
		        BasicDynaClass v = new BasicDynaClass("foo",BasicDynaBean.class,rsdc.getDynaProperties()); 
			
				while ((rows.hasNext())) 
				{
	                DynaBean row = (DynaBean) rows.next();
	                DynaBean newRow = v.newInstance(); 
	                PropertyUtils.copyProperties(newRow, row); 
				
					x.add(newRow);
				}
			
				Object f[] = x.toArray();
			
				dataGrid g = new dataGrid(DynaBean.class);
			
				main = new JPanel();
				main.setLayout(new BorderLayout());
				main.add(g,BorderLayout.CENTER);
				
				result.removeAll();
				result.add(g,BorderLayout.CENTER);
				
				updateUI();
				
				// The data is given to the grid only after it sits in the result pane and updateUI
				// has run.
				g.UpdateGridCustomData(f);
			}
		
			// Both outcomes set the first divider back to 200 pixels, so a new result or error is
			// always shown below the editor.
			split.setDividerLocation(0, 200);
			split.doLayout();
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			jdata.close();
		}
	}


	/**
	 * Empty hook that menuAction calls for every action before the base handler; subclasses may
	 * override it.
	 */
	public void UpdatePivot() {}
	
}
