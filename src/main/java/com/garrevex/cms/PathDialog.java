/*
 * Shows a split dialog with a filterable repository tree, rooted at the given path, beside a
 * document preview, and hands the chosen non-folder node to the subclass's acceptDocument. The
 * constructor builds the tree and filter in setTree before setButtons, because setButtons applies
 * the filter straight away. A node counts as posted when it has a voucher number, either supplied
 * by callers or looked up in the database and cached. While posted documents are not shown, the
 * filter hides those nodes, and the renderer prefixes their labels. Enter, double-click and OK
 * accept the selection, then dispose or hide the window depending on the dispose flag.
 */
package com.garrevex.cms;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.SortableTreeModel;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.regnskap.options.AccountingSettings;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public abstract class PathDialog extends Dialog implements AcceptsDocument{
        
    private String title;
    private String path;
    private JcrTree jcrTree;
    private boolean showPreview = true;
    private Timer timer = new Timer();
    private ViewerController docPreview;
    
    /**
     * Starts from the stored "showPostedDocuments" setting; the checkbox changes it and writes it
     * back.
     */
    private boolean showDone = isShowPostedDocuments();
    
    private QuickTreeFilterField quickFilter;
    
    /**
     * Cache from node id to voucher number, where a non-null entry marks the node as posted. It is
     * emptied at the start of every showDialog.
     */
    private Map<String, String> documentIdToVoucherNumber = new HashMap<>();
        
    /**
     * When true, accepting or cancelling disposes the window; when false, the window is only
     * hidden, so the same instance can be shown again.
     */
    private boolean dispose = true;
    
    
    public PathDialog(String title, String path) {
    	this(Workbench.getMainFrame(), title, path);
    }
    
    /**
     * Show a dialog for searching for documents within a layer under the given path. The chosen 
     * document is passed to acceptDocument.
     * 
     * @param owner
     * @param title
     * @param path 
     */
    public PathDialog(Component owner, String title, String path) {
        
        super(owner);
        setTitleAndIcons(title, "Velg \u00f8nsket bilag i listen under.", "images/16/voucher_ok.png", "images/32/voucher_ok.png");
        
        // Preview on/off comes from the client's accounting settings; the preview checkbox in the
        // no-document panel writes the same setting.
        AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
        showPreview = settings.isUsePreview();
        
        this.title = title;
        this.path = path;
        
        setResizable(true);
        
        setPreferredSize(new Dimension(768, 448));
               
        // init must run before setButtons: setTree inside it creates quickFilter, which setButtons
        // applies at once.
        init();
        
        setButtons();
    }
    
    public void setDocumentToVoucherIdMapping(Map<String, String> documentIdToVoucherNumber) {
        this.documentIdToVoucherNumber = documentIdToVoucherNumber;
    }
    
    public boolean isDispose() {
    	
    	return dispose;
    }
    
    /**
     * Keeps the close-box behaviour in line with the flag the buttons and key handlers use.
     */
    public void setDispose(boolean dispose) {
    	
    	this.dispose = dispose;
    	
    	if (dispose) {
    		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    	} else {
    		setDefaultCloseOperation(HIDE_ON_CLOSE);
    	}
    }
    
    /**
     * Creates the first viewer, places tree and preview side by side with a 200-pixel divider, and
     * swaps the splitter into the main panel. The splitter and wrapper field initialisers run
     * before the constructor body, so those objects exist here even though they are declared at
     * the end of the class.
     */
    private void init(){  	
    	
        docPreview = createViewer();
        viewWrapper.add(docPreview.getViewerComponent());
        splitter.add(treeWrapper);
        splitter.add(viewWrapper);
        splitter.setDividerLocation(200);
        
        setTree(); 
        
        this.getMainPanel().removeAll();
        this.getMainPanel().add(splitter,BorderLayout.CENTER);
        addWindowListener(new WindowListener() {
			
			@Override
			public void windowOpened(WindowEvent e) {}
			
			@Override
			public void windowIconified(WindowEvent e) {}
			
			@Override
			public void windowDeiconified(WindowEvent e) {}
			
			@Override
			public void windowDeactivated(WindowEvent e) {}
			
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing from the window frame releases whatever the preview viewer holds.
				docPreview.closeViewer("PathDialog");
			}
			
			@Override
			public void windowClosed(WindowEvent e) {}
			
			@Override
			public void windowActivated(WindowEvent e) {}
		});
    }

    public void setButtons() {
    	
        JButton okButton = new JButton(new AbstractAction("Bruk dokument", GarrevexIcons.getIcon("images/16/check.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The OK result is set before the selection is checked, so it stays set even when
				// a folder is selected and the dialog stays open.
				setResult(ZDialog.OK);
		        rep_nodeObject selectedDocument = jcrTree.getSelectedDocument();
		        // A null selection is passed through to acceptDocument; only a selected folder
		        // keeps the dialog open. Enter and double-click, by contrast, require a non-null
		        // selection.
		        if(selectedDocument==null||!CmsUtil.isFolder(selectedDocument))
		        {
		            acceptDocument(selectedDocument);
		            if (dispose) {
		            	dispose();
		            }
		            else {
		            	setVisible(false);
		            }
		        }
			}
		});
        
        JButton cancelButton = new JButton(new AbstractAction("Avbryt") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setResult(ZDialog.CANCEL);
				if (dispose) {
					dispose();
	            }
	            else {
	            	setVisible(false);
	            }
			}
		});
        
        final JCheckBox showAll = new JCheckBox("Vis f\u00f8rte dokumenter", showDone);
        // Not focusable, so keyboard focus stays with the tree and the filter field.
        showAll.setFocusable(false); 
        // The first filter pass hides posted documents according to the stored setting.
        if (!showDone) {
        	filterOutPosted();
        } else {
        	quickFilter.applyFilter();
        }
        showAll.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// compare() reads showDone, so the field must change before the filter is
				// reapplied.
				showDone = showAll.isSelected();
				if (!showDone) {
					filterOutPosted();
				} else {
					quickFilter.applyFilter();
				}
				setShowPostedDocuments(showDone);
			}
		});
        
        this.addButton(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
        	
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		refresh();
        	}
        }, "HELP");
        
        // Refresh and the posted-documents toggle go in the "HELP" button group, apart from OK and
        // cancel.
        this.addButton(showAll, "HELP");
        this.addButton(okButton, "AFFIRMATIVE");
        this.addButton(cancelButton, "CANCEL");
    }
    
    /**
     * Rebuilds the tree inside a progress dialog task. It then queues a second filter pass on the
     * event thread, so the filter matches showDone once the progress dialog has returned.
     */
    public void refresh() {
    	
    	ZProgressDialog createProgressBar = MessageBox.createProgressBar("Frisker opp");
    	createProgressBar.addTask(new Runnable() {
			
			@Override
			public void run() {
				setTree();
				if(!showDone) {
	        		filterOutPosted();
	        	}
				treeWrapper.updateUI();
			}
		});
    	createProgressBar.showDialog();
    	
    	SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				
	        	if(!showDone) {
	        		filterOutPosted();
	        	} else {
	        		quickFilter.applyFilter();
	        	}
			}
		});
    }
    
    /**
     * The hiding itself happens in the filter's compare(); this method only re-runs the filter,
     * turning on wildcards first when the text is empty. It does nothing before setTree has
     * created the filter.
     */
    private void filterOutPosted(){
    	if (quickFilter != null) {
	    	String quickFilterText = quickFilter.getText();
			if (quickFilterText.isEmpty()) {
				quickFilter.setWildcardEnabled(true);
			}
			quickFilter.applyFilter();
    	}
    }
    
    @Override
    public abstract void acceptDocument(rep_nodeObject document);
     
    /**
     * Replaces the tree, the filter and all their listeners. The filter is built on
     * jcrTree.getModel(), and its display model then replaces the sortable model that is set on
     * the tree just below.
     */
    private void setTree()
    {
    	treeWrapper.removeAll();
    	// Arms the one-shot flag that the new tree's build() reads.
    	init = true;
    	jcrTree = new JcrTree(path,title, null) {
			@Override
			public void build() {
				// The first build after setTree runs normally and clears the flag. Any later build
				// instead refreshes the whole dialog, which creates a new tree whose first build
				// runs normally again.
				if (!PathDialog.this.init) {
					PathDialog.this.refresh();
				} else {
					PathDialog.this.init = false;
					super.build();
				}
			}
		};

        SortableTreeModel newModel = jcrTree.getSortModel();
        JTree tree = jcrTree.getTree();
		tree.setModel(newModel);
        TreeModel treeModel = jcrTree.getModel();
        
        final JPanel quickSearchPanel = new JPanel(new BorderLayout());
        
        quickFilter = new QuickTreeFilterField(treeModel) {
        	
        	@Override
        	protected boolean compare(Object element, String searchingText) {
        		
        		// Posted documents never match while they are hidden
        		if(!showDone) {
	        		JcrTree.RepositoryTreeNode node = (JcrTree.RepositoryTreeNode)element;
	        		rep_nodeObject rep = (rep_nodeObject)node.getUserObject();
	        		// While posted documents are hidden, a node with a voucher number never
	        		// matches, whatever the text. Nodes not yet cached may each cost a database
	        		// query here.
	        		boolean done = isDocumentDone(rep.getNode_id());
	        		if(done) {
	        			return false;
	        		}
        		}
        		return super.compare(element, searchingText);
        	}
        	
        	// Matching uses only the node's name.
        	protected String convertElementToString(Object object) {
        		JcrTree.RepositoryTreeNode node = (JcrTree.RepositoryTreeNode)object;
        		rep_nodeObject rep = (rep_nodeObject)node.getUserObject();
        		return rep.getName();
        	}
        };
        
        // "*" with wildcards enabled lets every node that compare() does not reject match at
        // first.
        quickFilter.setText("*");
        quickFilter.setWildcardEnabled(true);
        quickFilter.setTree(jcrTree.getTree());
        SearchableUtils.installSearchable(jcrTree.getTree());    
        jcrTree.getTree().setModel(quickFilter.getDisplayTreeModel());
        
        quickSearchPanel.add(jcrTree, BorderLayout.CENTER);
        
        quickFilter.getTextField().addKeyListener(new KeyAdapter() {
        	
        	@Override
        	public void keyReleased(KeyEvent e) {
        		super.keyReleased(e);
        		
        		// The down arrow in the filter field moves focus to the tree and selects its first
        		// visible row, if there is one.
        		if(e.getKeyCode() == KeyEvent.VK_DOWN) {
        			jcrTree.getTree().requestFocus();
        			if(jcrTree.getTree().getRowCount() > 0) {
        				jcrTree.getTree().setSelectionRow(0);
        			}
        		}
        	}
        });
        
        jcrTree.getTree().addKeyListener(new KeyAdapter() {
        	
        	@Override
        	public void keyTyped(KeyEvent e) {
        		super.keyTyped(e);
        		
        		char c = e.getKeyChar();
        		// Enter on a non-folder document accepts it; the event is consumed so the tree
        		// does not also act on it.
        		if(c == KeyEvent.VK_ENTER) {
        			
        			e.consume();
        			rep_nodeObject selectedDocument = jcrTree.getSelectedDocument();
        			if(selectedDocument != null && !CmsUtil.isFolder(selectedDocument)) {
        				
        				acceptDocument(jcrTree.getSelectedDocument());
        				if (dispose) {
        					dispose();
        	            }
        	            else {
        	            	setVisible(false);
        	            }
        			}
        		} else if(c == '&') {
        			int[] selectionRows = jcrTree.getTree().getSelectionRows();
        			if(selectionRows[0] == 0) {
        				quickFilter.getTextField().requestFocus();
        			}
        		}
        	}
		});
        
        jcrTree.getTree().addMouseListener(new MouseAdapter() {
        	
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		super.mouseClicked(e);
        		
        		// A double-click accepts under the same non-null, non-folder rule as Enter.
        		if(e.getClickCount() == 2) {
        			
        			e.consume();
        			
        			rep_nodeObject selectedDocument = jcrTree.getSelectedDocument();
        			
        			if(selectedDocument != null && !CmsUtil.isFolder(jcrTree.getSelectedDocument())) {
        				
        				acceptDocument(selectedDocument);
        				if (dispose) {
        					dispose();
        	            }
        	            else {
        	            	setVisible(false);
        	            }
        			}
        		}
        	}
		});
        
        jcrTree.getTree().getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
        	
        	// Each selection change is reported to this storer, and the preview work is done in
        	// its save().
        	AbstractMultipleEventStorer ames = new AbstractMultipleEventStorer() {
				
				@Override
				public void save()
				{

					// Each save closes the old viewer, creates a fresh one and swaps it into the
					// wrapper; revalidate and repaint make the new component appear.
					docPreview.closeViewer();
					
					docPreview = createViewer();
					
					viewWrapper.removeAll();
					viewWrapper.add(docPreview.getViewerComponent());
					viewWrapper.revalidate();
					viewWrapper.repaint();
					
					// A document loads only while the dialog is visible, preview is on and the
					// node type is "FILE"; otherwise the viewer is cleared.
					if(PathDialog.this.isVisible())
					{
						if(showPreview)
						{

							rep_nodeObject selectedDocument = jcrTree.getSelectedDocument();
							if(selectedDocument != null && "FILE".equals(selectedDocument.getType()))
							{
								docPreview.viewNodeWithProgress(selectedDocument);
							}
							else
							{
								docPreview.closeViewer("PathDialog");
							}
						}
					}
				}
			};
        	
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				ames.saveEventReceived();
			}
		});
        
        treeWrapper.add(quickSearchPanel);
        jcrTree.getTree().setCellRenderer(new CustomRenderer());
    }
    
    /**
     * Builds a "pathDialog" viewer with a grey one-pixel border. Its empty state shows a welcome
     * panel with a link to the accounting options and a preview checkbox.
     */
    private ViewerController createViewer()
    {
        ViewerController createViewer = ViewerFactory.createViewer("pathDialog");
        createViewer.setNoDocumentViewerProvider(new NoDocumentViewerProvider() {
			
			@Override
			public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
				
				final JPanel wrapper = new JPanel(new BorderLayout( 0, 0));
				final JCheckBox preview = new JCheckBox("Vis forh\u00e5ndsvisnings");
				preview.setSelected(showPreview);
				preview.setOpaque(false);
				preview.addItemListener(new ItemListener() {
					
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Toggling the checkbox reloads the settings, stores the new value and
						// applies it at once to the current selection. Errors are printed rather
						// than thrown.
						AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
						showPreview = preview.isSelected();
						settings.setUsePreview(showPreview);
						ConfigUtil.putClientConfig(settings, true, false, "accountingSettings");
						
						try
                        {
                            rep_nodeObject selectedDocument = PathDialog.this.jcrTree.getSelectedDocument();
                            if(selectedDocument != null && "FILE".equals(selectedDocument.getType()))
                            {
                                PathDialog.this.docPreview.viewNodeWithProgress(selectedDocument);
                            }
                            else
                            {
                                PathDialog.this.docPreview.closeViewer("PathDialog");
                            }
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
					}
				});
				
				wrapper.setBackground(Color.white);
				
				wrapper.add(new WelcomePanel(
						"Bilags forh\u00e5ndsvisning",
						"",
						"Innstillingene for forh\u00e5ndsvisning kan styrer fra innstillinger",
						GarrevexIcons.getIcon("images/32/cabinet.png"),
						new Action[] {
								new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Regnskap", true)
						}), BorderLayout.CENTER);
				wrapper.add(UiUtils.wrapInBorderLayoutPanels(preview, true, true), BorderLayout.SOUTH);
				
				return wrapper;
			}
		});
        createViewer.addDefaultViewerCustomizers();
        createViewer.getViewerComponent().setBorder(new LineBorder(Color.GRAY, 1));
        return createViewer;
    }
    
    /**
     * Leaf repository nodes with a known voucher are coloured and prefixed: voucher "1042" on a
     * node labelled "faktura.pdf" renders "[1042] faktura.pdf".
     */
    private class CustomRenderer extends IconRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
					expanded, leaf, row, hasFocus);
			if (leaf && isCms(value)) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
				rep_nodeObject document = (rep_nodeObject) node.getUserObject();
				// Called for its side effect, which fills the cache from the database so the
				// lookup below can find the voucher number.
				isDocumentDone(document.getNode_id());
				String voucherNumber = documentIdToVoucherNumber.get(document.getNode_id());
				
				if(voucherNumber != null) {
					label.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
					label.setText("["+voucherNumber+"] "+label.getText());
				}
			}
			return this;
		}
	}
    
    public boolean isRefreshNextView() {
		return refreshNextView;
	}
    
    public void setRefreshNextView(boolean refreshNextView) {
		this.refreshNextView = refreshNextView;
	}
    
    /**
     * For a node not in the cache, fetches its voucher number by joining rep_zindex to dagbok on
     * type 'dagbok' and the node id. Only numbers actually found are cached, so a node without one
     * is queried again on every call.
     */
    private boolean isDocumentDone(String nodeId) {
    	
    	if(!documentIdToVoucherNumber.containsKey(nodeId)) {
    		jData sql = new jData();
            try
            {
            	String query = "select \n" +
	        			"dagbok.BILAGSNR voucherId\n" +
	        			"from \n" +
	        			"rep_zindex, \n" +
	        			"dagbok \n" +
	        			"where \n" +
	        			"rep_zindex.type = 'dagbok' \n"+
	        			"and dagbok.DAGBOKID = rep_zindex.ID\n"+
	        			"and node_id=?";
                Object[] params = new Object[] { nodeId };
                ResultSet rs = sql.queryPreparedStatment(query, params);
                
                if(rs.first()) {
                	// With several rows the put repeats, and the last row's voucher number is the
                	// one kept.
                	do {
                		documentIdToVoucherNumber.put(nodeId, rs.getString("voucherId"));
                    }while(rs.next());
                    
                }
            }
            catch(SQLException ex)
            {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
            finally
            {
                // The query object is closed in finally, whether the query succeeds or throws.
                sql.close();
            }
    	}
    	// True only when a non-null voucher number is cached. After an SQL error the node stays
    	// uncached and the result is false.
    	return documentIdToVoucherNumber.get(nodeId) != null;
    }
    
    /**
     * Marks a node as posted with its voucher number, so the filter and renderer treat it as done
     * without a query; it is also remembered in lastAdded.
     */
    public void setDocumentVoucherId(String nodeId, String voucherId) {
    	lastAdded = nodeId;
    	documentIdToVoucherNumber.put(nodeId, voucherId);
    }
    
    public static boolean isShowPostedDocuments() {
		
    	// Read as a string from the "bookkeeping" group with "true" as the default; parseBoolean
    	// turns any value other than "true" (ignoring case) into false.
    	return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(
				true, 
				false, 
				"showPostedDocuments", 
				"bookkeeping", 
				"true"));
	}
	
	public static void setShowPostedDocuments(boolean show) {
		
		ConfigManager.getPropertyStore().putValue(
    			true, 
    			false, 
    			"showPostedDocuments", 
    			Boolean.toString(show),
    			"bookkeeping");
	}
    
    public void closeDocument() {
    	// A cancelled Timer cannot schedule again, so this instance's timer is finished after this
    	// call.
    	timer.cancel();
    	timer.purge();
    	docPreview.closeViewer("PathDialog");
    }
    
    /**
     * Every showing starts with an empty voucher cache, does a full refresh when refreshNextView
     * is set, and reapplies the filter. If no row is lead-selected it selects row 0, so keys act
     * on a row at once.
     */
    @Override
    public int showDialog() {
    	
    	documentIdToVoucherNumber.clear();
    	
    	if(refreshNextView) {
    		refresh();
    	}
    	if(!showDone) {
    		filterOutPosted();
    	} else if (quickFilter != null) {
    		quickFilter.applyFilter();
    	}
    	if(jcrTree.getTree().getSelectionModel().getLeadSelectionRow() < 0) {
    		
    		jcrTree.getTree().setSelectionInterval(0, 0);
    	}
    	
    	return super.showDialog();
	}
    
    /**
     * When true, the next showDialog rebuilds the tree before showing.
     */
    private boolean refreshNextView = false;
    
    private JSplitPane splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private JPanel treeWrapper = new ZPanel();
    private JPanel viewWrapper = new ZPanel();
    
    private String lastAdded = null;

    private boolean init = true;
}
