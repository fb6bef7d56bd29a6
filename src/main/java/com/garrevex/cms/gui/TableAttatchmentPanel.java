/*
 * Shows the CMS documents folder of the record held by a PresentationModel in a tree table. The
 * table starts on the folder named by the record's dbkey at construction. In default mode, a
 * listener on the key property waits for a non-null new value, then on a background thread makes
 * sure that value's folder exists and points the table at it. In swingworker mode no listener is
 * added, and the caller must get a worker from getSwingWorker and execute it itself.
 */
package com.garrevex.cms.gui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Shows the CMS folder tied to one record, at
 * /garrevexRoot/garrevexClient/garrevexDocuments/<table>/<dbkey>.
 */
public class TableAttatchmentPanel extends JPanel{

	private CmsTreeTable c = null;
	private PresentationModel m;
	private String table = null;
	/**
	 * True skips the key listener, so refreshing depends on the caller running getSwingWorker's
	 * worker.
	 */
	private boolean swingworker = false;
	
	public TableAttatchmentPanel(PresentationModel m){
		this(m, false);
	}
	
	public TableAttatchmentPanel(PresentationModel m, boolean swingworker){
		this.m = m;
		this.swingworker = swingworker;
		
		// The bean must be an ObjectDataKey; its table name becomes the folder level below the
		// documents root.
		table = ((ObjectDataKey)m.getBean()).getTable();
		
        
		setLayout(new BorderLayout());
		setBackground(Color.white);
		
		try {
			// A failing build is only printed, which can leave the panel without its tree table.
			build();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a worker that has not been started; nothing happens until the caller executes it,
	 * and a null key gives a worker that does nothing. It uses c, so build must have run first.
	 */
	public SwingWorker getSwingWorker(final ObjectDataKey v){
		return new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				if(v != null){
					// The folder is named by the record's key value, as the listener in build() names
					// it; a new record has no dbkey until it is saved.
					Object id = m.getValue(v.getKey());
					doFolderExist("/garrevexRoot/garrevexClient/garrevexDocuments/"+table+"/"+id);
					c.refresh(m.getBean(), "/garrevexRoot/garrevexClient/garrevexDocuments/"+table+"/"+id);
				}
				return null;
			}

			@Override
			protected void done() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		};
	}
	
	private void build() throws Exception {
		// key is the name of the model property to watch; dbid picks the folder shown at first.
		final String key = ((ObjectDataKey)m.getBean()).getKey();
		final String dbid = ((ObjectDataKey)m.getBean()).getDbkey();
		if(!swingworker){
			m.getModel(key).addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					try {
						// A key changing to null is ignored, so the table keeps showing the
						// previous folder.
						if(evt.getNewValue() != null){
							SwingWorker sw = new SwingWorker<Void, Void>() {

								@Override
								protected Void doInBackground() throws Exception {
									// The folder is created before refresh, so the table is
									// pointed at a path that exists.
									doFolderExist("/garrevexRoot/garrevexClient/garrevexDocuments/"+table+"/"+evt.getNewValue());
									c.refresh(m.getBean(), "/garrevexRoot/garrevexClient/garrevexDocuments/"+table+"/"+evt.getNewValue());
									return null;
								}

								@Override
								protected void done() {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
										}
									});
								}
							};
							sw.execute();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
        
        setLayout(new BorderLayout());
		
		// The first folder comes from dbkey and is not created here; for example, dbkey 42 gives
		// the folder 42 under the table's level.
		c = new CmsTreeTable("/garrevexRoot/garrevexClient/garrevexDocuments/"+table+"/"+dbid, false);
		c.setMinimumSize(new Dimension(0, 0));
		JScrollPane z = new ScrollPane(c);
		z.getViewport().setBackground(Color.white);
		add(z);

	}
	
	/**
	 * A folder path is created only when the lookup returns null, so repeated calls for the same
	 * path create it just once.
	 */
	private void doFolderExist(String path){
		if(CmsDbTools.getCmsFolderByPath(path) == null){
			CmsDbTools.createFolderPath(path);
		}
	}
}
