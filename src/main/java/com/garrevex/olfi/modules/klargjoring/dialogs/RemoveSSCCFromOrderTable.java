/*
 * Lists the freight-package rows whose hodeid matches the given order head and lets the user
 * delete the selected ones straight from the database. It then counts the head's remaining
 * packages, stores that count on the head object and reloads the rows.
 */
package com.garrevex.olfi.modules.klargjoring.dialogs;

import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class RemoveSSCCFromOrderTable extends BeanTable<frakt_ssccObject> {

	private final hodeObject head;
	
	public RemoveSSCCFromOrderTable(hodeObject head) {
		super("removesscc", new frakt_ssccObject());
		
		setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				List<frakt_ssccObject> seledted = getSelectedObjects();
				
				jData sql = new jData();
				
				// The recount runs even if a delete throws, so the head's count matches what was
				// really removed. The connection closes even if the recount fails, and refresh()
				// is reached only when nothing threw.
				try {
					try {
						for (frakt_ssccObject m : seledted) {
							
							System.out.println(sql.queryUpdateIntNoWarning("DELETE FROM frakt_sscc WHERE (FRAKT_SSCC_ID='"+m.getDbkey()+"')"));
							
						}
					} finally {
						String sqlString = "select count(FRAKT_SSCC_ID) as antall from frakt_sscc where hodeid="+head.getHodeid();
						
						sql.query(sqlString);
						
						// If the count query yields no row, the head's stored count stays as it
						// was.
						if (sql.gotoFirst())
							head.setAntall_pakker( sql.getPropertyint("antall") );
					}
				} finally {
					sql.close();
				}
				
				
				refresh();
				
			}
		});
		setAddDefaultDeleteKeyListener(true);
		
		this.head = head;
	}
	
	
	@Override
	public List<frakt_ssccObject> initializeRows() {
		
		// Filters on this head's id with no row limit, so a head with 120 packages shows all 120.
		DBService<frakt_ssccObject> sm = new DBService<>(frakt_ssccObject.class);
		sm.addWhere("hodeid", Integer.toString(head.getHodeid()), "=");
		sm.useLimit(false);
		
		return sm.getAll(false).getLinjer();
	}

}
