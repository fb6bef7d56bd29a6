/*
 * Maintains a hierarchy of varegruppe records through a tree, a main record and a grid of child
 * groups. Clicking or pressing Enter on a tree node loads that group into the main model, or a
 * blank "Root" for id "0". The varegruppeidevent listener then filters the grid to rows whose
 * PARENTID is that group. findLevel measures the selected group's depth, which sets how many
 * characters a new sub-ID must have, using the company's vgrnivaa1..3 lengths. lagreNode saves a
 * child whose ID is the parent ID plus the typed sub-ID, then refreshes the grid and the selected
 * tree node. Double-clicking a grid row loads that child so it can be overwritten or deleted.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.groupchooser.MerchandiseGroupTreeWrapper;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VaregruppeSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class formVaregruppe extends dataForm implements MouseListener
{
	/**
	 * Defaults only; the constructor replaces all three from the company record.
	 */
	int level1Length = 4;
	int level2Length =4;
	int level3Length =5;
	
	MerchandiseGroupTreeWrapper treeWrapper;
	JTree tree;
	DBService gridService;
	dataGrid grid;
	JTextField nyID;
	JTextField nyNavn;
	JButton lagre,slette;
	String dbKey;
	/**
	 * The child group picked by double-click in the grid. When it is null, lagreNode creates a new
	 * record; it is cleared after save, delete or a node change.
	 */
	varegruppeObject obj;
	
	public formVaregruppe()
	{
		super(forms_2.getForm(forms_2.form_varegruppe),  new DBService(varegruppeObject.class),forms_2.form_varegruppe,forms_2.form_varegruppe );

        treeWrapper = new MerchandiseGroupTreeWrapper();

		Gridformat = "varegruppeid,navn";
		// When vgrnivaa1 is 0, writes lengths 2, 2 and 3 into the first firma record and saves it,
		// before the lengths are read below.
		if(Workbench.getFirma().getVgrnivaa1()==0)
		{
			DBService firma = new DBService<firmaObject>(firmaObject.class);
			firma.hente(ModelObject.DATA_FIRST, null);
			((firmaObject)firma.getModel()).setVgrnivaa1(2);
			((firmaObject)firma.getModel()).setVgrnivaa2(2);
			((firmaObject)firma.getModel()).setVgrnivaa3(3);
			firma.lagre(firma.getModel());
		}
		
		level1Length = Workbench.getFirma().getVgrnivaa1();
		level2Length = Workbench.getFirma().getVgrnivaa2();
		level3Length = Workbench.getFirma().getVgrnivaa3();
		
		// Each change of varegruppeid refilters the child grid to that group's children.
		data.getPresentation().getModel("varegruppeid").addPropertyChangeListener(new varegruppeidevent());
		// The main ID and name are display only; input goes through UNDERGRUPPEID and
		// UNDERGRUPPENAVN.
		getComponent("VAREGRUPPEID").setFocusable(false);
		getComponent("NAVN").setFocusable(false);
		nyID = getJTextField("UNDERGRUPPEID");
		nyNavn = getJTextField("UNDERGRUPPENAVN");
		slette = getJButton("SLETT");
		lagre = getJButton("LAGRE");
		lagre.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			lagreNode();
		    }
		});
		slette.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			slettNode();
		    }
		});
		 nyNavn.addActionListener(new ActionListener()
			{
			        public void actionPerformed(ActionEvent e)
			        {
			    	lagreNode();
			        }
			});
		 // Enter in the ID field moves to the name field, where a second Enter saves through
		 // lagreNode.
		 nyID.addActionListener(new ActionListener()
			{
			        public void actionPerformed(ActionEvent e)
			        {
			    	nyNavn.requestFocus();
			    	nyNavn.selectAll();
			        }
			});
		tree = treeWrapper.getTree();
		replaceComponent("TRESTRUKTUR",treeWrapper );
		tree.addMouseListener(this);
		
		// Enter on the selected tree node acts like a click; with no selection it does nothing.
		tree.addKeyListener(new KeyListener()
		{
	        public void keyPressed(KeyEvent evt)
	        {
	            if(evt.getKeyCode() == evt.VK_ENTER)
	            {

	                DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	                if (node == null)return;
	                Object nodeInfo = node.getUserObject();
	                setNode((String)nodeInfo);
	            }
	        }
	 
			public void keyReleased(KeyEvent evt)
	        {

	        }
	 
	        public void keyTyped(KeyEvent evt)
	        {
	      	  
	        }
		});
		
		gridService = new DBService<varegruppeObject>(varegruppeObject.class);
		grid = new dataGrid(gridService);
		grid.t.setEditable(false);
		
		try{
			grid.t.addMouseListener(new MouseAdapter()
			{
				  public void mouseClicked(MouseEvent e)
				  {
					  
					  // On double-click, shows the row's name and only its own ID segment. Example
					  // with lengths 2/2/3 at level 1, child "1005": substring from 2 gives "05".
					  // At level 0 the last level1Length characters are taken, or the whole id if
					  // shorter.
					  if(e.getClickCount()>1)
					  {
						  System.out.println("Da klikker vi ja... "+grid.t.getSelectedObject());
						  obj = (varegruppeObject)grid.t.getSelectedObject();
						  nyNavn.setText(obj.getNavn());
						  String id  = obj.getVaregruppeid();
						  System.out.println("Level: "+level);
						  if(level==0)
						  {
							  if(id.length()<level1Length)
								  nyID.setText(id.substring(0, id.length()));
							  else
								  nyID.setText(id.substring(id.length()-level1Length, id.length()));
						  }
						  else if(level==1)
						  {
							  nyID.setText(id.substring(level1Length, id.length()));
						  }
						  else
						  {
							  nyID.setText(id.substring(level1Length+level2Length, id.length()));
						  }
					  }
				  }
			});
		}
		catch (Exception e)
		{
			System.out.println("Feilen.. "+e);
		}
		replaceComponent("UNDERGRUPPER",grid );
		
		// Loads a first record so the form and grid start filled.
		forste();
		
		setFocus();

        // Adds the sync button only when a company id is set. On completion, the grid and tree are
        // refreshed through invokeLater because the callback may come off the Swing thread.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0)
        {
            SyncRegisterAction syncRegisterAction =
                new SyncRegisterAction(
                    VaregruppeSyncHandlerProvider.getInstance(),
                    new SyncModuleAction.SyncCompletedCallback()
                    {
                        public void syncCompleted(SyncReceipt receipt)
                        {
                            SwingUtilities.invokeLater(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        grid.UpdateGrid();
                                        treeWrapper.refresh();
                                    }
                                });
                        }

                        public void beforeReport(SyncReceipt receipt,
                                                 ZProgressDialog dialog)
                        {
                            // Noop.
                        }
                    });
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }
	}
	
	

	/**
	 * Maps the click point to a tree row. A click outside any row gives a null path and is
	 * ignored; node user objects are expected to be String ids.
	 */
	public void mouseClicked(MouseEvent e)
	{ 
			int row = tree.getRowForLocation (e.getX(), e.getY());
			TreePath path = tree.getPathForRow (row);
			if(path==null) return;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			if(node!=null)
			{
				Object nodeInfo = node.getUserObject();
				setNode((String)nodeInfo);
			}
	}
	public void mousePressed(MouseEvent e)
	{
		
	}

	public void mouseReleased(MouseEvent e)
	{
		
	}

	public void mouseEntered(MouseEvent e)
	{
		
	}

	public void mouseExited(MouseEvent e)
	{

		
	}
	
	/**
	 * Loads the chosen group, then resets the sub-ID and name fields and obj. It also installs a
	 * new length-limited document matching the group's depth, so the ID field always takes the
	 * length lagreNode requires.
	 */
	private void setNode(String nodeInfo)
	{
		  	  data.clearWhere();
		  	  if(nodeInfo.equals("0"))
		  	  {
		  		  // For "0", creates a blank model named "Root". resetChanged stops that name from
		  		  // counting as an unsaved edit.
		  		  data.ny();
		  		  ((varegruppeObject)data.getModel()).setNavn("Root");
		  		  data.getPresentation().resetChanged();
		  	  }
		  	  else
		  	  {
		  		  data.addWhere("varegruppeid", "'"+nodeInfo.replace("'", "''")+"'", "=");
		  		  forste();
		  	  }

		  	 level = findLevel(nodeInfo);
			  nyID.setText("");
			  nyNavn.setText("");
			  obj = null;

		  	 if(level==0)
		  		 nyID.setDocument(new TextFieldLimiter(level1Length));
		  	 else if(level==1)
		  		 nyID.setDocument(new TextFieldLimiter(level2Length));
		  	 else
		  		 nyID.setDocument(new TextFieldLimiter(level3Length));
	}
	
	/**
	 * Depth of the group shown in the main form, from findLevel; it selects both the sub-ID length
	 * and the substring rule in the grid's double-click handler.
	 */
	private int level=0;
	/**
	 * After the base delete, empties the tree's root and marks its children as not defined, then
	 * reloads the model from the root.
	 */
	public void slett()
	{
		super.slett();
		 MerchandiseGroupTreeWrapper.OutlineNode root = ((MerchandiseGroupTreeWrapper.OutlineNode)treeWrapper.myTreeModel.getRoot());

		 root.removeAllChildren();

		 root.areChildrenDefined = false;
		 root.siste = false;
         treeWrapper.myTreeModel.reload(root);
	}
	
	/**
	 * Counts parent steps by querying parentid repeatedly. It stops when the parent is "0", when
	 * no row matches, or after 10 steps. Example: "1005" has parent "10", whose parent is "0",
	 * giving 2. An id with no row gives 0.
	 */
	private int findLevel(String idx)
	{
		int count=0;
		jData jdata = new jData();
		try
		{
			boolean loop = true;
			String id=idx;
			do
			{
				jdata.query("SELECT parentid FROM varegruppe where varegruppeid='"+id.replace("'", "''")+"'");
				if(jdata.gotoFirst())
				{
					count++;
					id = jdata.getPropertyString("parentid");
					if(id.equals("0") || count==10)
					{
						loop=false;
					}
				}
				else
					loop = false;
				
			}while(loop);
			
		}
		finally
		{
			jdata.close();
		}
		return count;
	}

		  /**
		   * A null varegruppeid filters on PARENTID '0', so the grid lists the top-level groups.
		   */
		  public class varegruppeidevent implements PropertyChangeListener
		  {
			  
			  
		      public void propertyChange(PropertyChangeEvent evt)
		      {
		    	  gridService.clearWhere();

		    	  if(evt.getNewValue()!=null)
		    		  gridService.addWhere("PARENTID", "'"+String.valueOf(evt.getNewValue()).replace("'", "''")+"'", "=");
		    	  else
		    		  gridService.addWhere("PARENTID", "'0'", "=");
		    	  
		    	  grid.UpdateGrid();
		      }
		  }
		  
		  
		  
		  /**
		   * Rejects an entire insert, with a beep, when it would make the text longer than
		   * maxChar. A pasted string that is too long is refused, not cut. A maxChar of 0 or less
		   * means no limit.
		   */
		  class TextFieldLimiter extends PlainDocument 
		  {
			  int maxChar = -1;
			  public TextFieldLimiter(int len)
			  {
				  maxChar=len;
			  }
			  public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException 
			  {
				if ((str != null) && (maxChar > 0) && ((getLength() + str.length()) > maxChar))
				{
				  Toolkit.getDefaultToolkit().beep();
				  return;
				}
			  
			  super.insertString(offs, str, attributes);
			  }
		  }
		  /**
		   * The sub-ID must be exactly the level's length and the name must be non-empty. The
		   * initial 3 is always overwritten by one of the three branches.
		   */
		  private void lagreNode()
		  {
			  int length=3;
			  if(level==0)
				  length = level1Length;
			  else if(level==1)
				  length = level2Length;
			  else
				  length = level3Length;
			  
			  if(nyID.getText().length()!=length)
			  {
                  MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "ID må være minst "+length+" tegn i lengde." ).showDialog();
				  nyID.requestFocus();
				  nyID.selectAll();
				  return;
			  }
			  if(nyNavn.getText().length()==0)
			  {
				  nyNavn.requestFocus();
				  nyNavn.selectAll();
                  MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Du må fylle ut navn." ).showDialog();
				  return;
			  }
			  
			  // ny() is called even when obj is set; in that case the double-clicked object is
			  // saved instead of the blank model.
			  DBService service = new DBService<varegruppeObject>(varegruppeObject.class);
			  service.ny();
			  varegruppeObject target;
			  if(obj==null)
				  target = (varegruppeObject)service.getModel();
			  else
				  target = obj;
			  
			  String parent="";
			  String parentID="0";
			  // With no current group, the prefix is empty and the parent is "0". Example: parent
			  // "10" with sub-ID "05" saves id "1005" with parentid "10".
			  if(data.getPresentation().getModel("varegruppeid").getString()!=null)
			  {
				  parent = data.getPresentation().getModel("varegruppeid").getString();
				  parentID = data.getPresentation().getModel("varegruppeid").getString();
			  }

			  target.setVaregruppeid(parent+nyID.getText());
			  target.setParentid(parentID);
			  target.setNavn(nyNavn.getText());
			  service.lagre(target);
			  
			  nyID.setText("");
			  nyNavn.setText("");
			  nyID.requestFocus();
			  
			  //take care of tree
			  
			  grid.UpdateGrid();
			  dbKey =null;
			  obj = null;
			  try
			  {
				  // Clears the selected node's children and marks them undefined before reload,
				  // then reselects it. A missing selection throws here and the exception is only
				  // printed.
				  MerchandiseGroupTreeWrapper.OutlineNode node = (MerchandiseGroupTreeWrapper.OutlineNode)(tree.getLastSelectedPathComponent());
                  System.out.println("redload: "+node.toString());

				  node.removeAllChildren();
				  node.areChildrenDefined = false;
				  node.siste = false;
                  treeWrapper.myTreeModel.reload(node);
                  tree.setSelectionPath(new TreePath(node.getPath()));
                  dbKey =null;
                  obj = null;
			  }
			  catch (Exception e) 
			  {
				  System.out.println(e);
			  }
			  
		  }
		  
		  /**
		   * Works only after a grid row was double-clicked. It deletes that child by varegruppeid,
		   * then refreshes the grid and the selected tree node in the same way as lagreNode.
		   */
		  private void slettNode()
		  {
			  if(obj!=null)
			  {
				  DBService service = new DBService<varegruppeObject>(varegruppeObject.class);
				  service.slett(obj.getVaregruppeid());
				  obj = null;
				  nyNavn.setText("");
				  nyID.setText("");
			      grid.UpdateGrid();
			  
				  try{
					  MerchandiseGroupTreeWrapper.OutlineNode node = (MerchandiseGroupTreeWrapper.OutlineNode)(tree.getLastSelectedPathComponent());

					  node.removeAllChildren();
					  node.areChildrenDefined = false;
					  node.siste = false;
                      treeWrapper.myTreeModel.reload(node);
                      tree.setSelectionPath(new TreePath(node.getPath()));
				  }
				  catch (Exception e) 
				  {
					  System.out.println(e);
				  }
			  }
		  }

}
