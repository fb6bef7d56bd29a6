/*
 * Gives the user a text area for an SQL statement and, on OK, runs it and shows the rows in a
 * read-only grid, or the database error text in a red area. Both constructors build the main
 * panel, replace the inherited content with it and call getDynaGrid to place the editor panel hh
 * at the top. updateGrid opens a jData per run and closes it in finally. On success it copies each
 * result row into a detached bean and rebuilds main around hh and a new dataGrid.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class SqlPanel extends dataForm {

	JPanel main;
	public SqlPanel() {
		super(forms_2.form_likviditet, forms_2.form_likviditet);
		main = new JPanel();
		removeAll();
		this.add(main);
		getDynaGrid();

	}

	/**
	 * Field initializers run after super() and before this body, so the sql argument replaces the
	 * default text area.
	 */
	public SqlPanel(String sql) {
		super(forms_2.form_likviditet, forms_2.form_likviditet);
		tf = new JTextArea(sql);
		main = new JPanel();
		removeAll();
		this.add(main);
		getDynaGrid();

	}
	JTextArea tf= new JTextArea("Select * from kunde");
	JTextArea error= new JTextArea();
	JPanel hh = new JPanel(new BorderLayout());
	private void getDynaGrid() {
		try {
			tf.setRows(8);
			error.setRows(5);
			error.setEditable(false);
			error.setBackground(Color.red);
			error.setColumns(20);
			error.setLineWrap(true);

			 // Wraps the error area once here so updateGrid can add or remove the same scroll pane
			 // on each run.
			 err=  new JScrollPane(error);

			JButton b = new JButton("OK");
			b.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateGrid( tf.getText());
					
				}
			});
			
			main.setLayout(new BorderLayout());
			hh.add(new JScrollPane(tf), BorderLayout.CENTER);
			hh.add(b, BorderLayout.SOUTH);
			main.add(hh, BorderLayout.NORTH);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	JScrollPane err = new JScrollPane();
	private void updateGrid(String SQL) {
		jData jdata = new jData();
		try{ 
			// A failed query leaves the previous grid in place and only shows the error panel at
			// SOUTH.
			if(!jdata.queryNoWarning(SQL)){
				error.setText(jdata.getError());
				main.add(err, BorderLayout.SOUTH);
				main.updateUI();
			}
			else 
			{
				main.remove(err);
				// ResultSetDynaClass beans read the live cursor, so each row is copied into a
				// BasicDynaBean with the same properties before the cursor moves on and jdata is
				// closed.
				ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);
				Iterator rows = rsdc.iterator();
				List x = new ArrayList();
				BasicDynaClass v = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());
				  while (rows.hasNext()) {
				      DynaBean row = (DynaBean) rows.next();
				      DynaBean newRow = v.newInstance();
				      PropertyUtils.copyProperties(newRow, row);
				      x.add(newRow);
				  }
				  Object []f= x.toArray();
				  dataGrid g = new dataGrid(DynaBean.class ); 
					// A Swing component has one parent, so adding hh to the new panel detaches it
					// from the old one.
					main = new JPanel();
					main.setLayout(new BorderLayout());
					main.add(hh,BorderLayout.NORTH);
					main.add(g,BorderLayout.CENTER);
					g.UseFooterConfig(true);
					g.setReadOnly(true);
					removeAll();
					this.add(main);
					g.UpdateGridCustomData(f);
			}	
		}catch (Exception e) { 
			 e.printStackTrace();
			 
		}
	finally{
		jdata.close();
	}
		
	}

}
