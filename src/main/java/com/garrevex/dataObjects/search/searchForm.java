/*
 * Runs a search dialog: a key-column combo and a text field build filter conditions on the shared
 * data object, a grid shows the matches, and Enter or a double-click hands the chosen row on as
 * the current model. sokgrid rebuilds every persistent WHERE condition on each run, then replaces
 * formGrid. The sources, in order, are the fixed whereList, the selectable parameter panel, the
 * typed text, and the group and assortment combos. A selection listener keeps currmodel in step
 * with the highlighted row, and avsluttOK turns it into the current model. For rows from an
 * external register or directory, avsluttOK first looks for a matching local record and loads that
 * instead. For the varer table, a stock-status panel beside the grid follows the selected item,
 * and keyCombo is filled by getKeys from database rows, resource strings or the table's schema.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.beans.Model;
import com.selrivo.export.NobbExportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.SearchAmountPopup;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Index;

/**
 * Builds its layout in the constructor, but the grid and its listeners are rebuilt on every
 * sokgrid call, so state that must outlive a search lives in fields such as currmodel, whereList
 * and modifier.
 */
public class searchForm extends dataForm {

	    /**
	     * Panel holding the stock-status pane and the item label; it is created lazily by sokgrid
	     * or visvarer, and is re-added east of the grid after each rebuild.
	     */
	    private JPanel plager = null;
	    private JLabel varenavn = null;

	    private LagerStatusTabbedPane lager = null;
	    /**
	     * Enter runs sokgrid, Down moves into the first result row, and Escape closes the dialog
	     * without a choice.
	     */
	    public JTextField txt = new JTextField();
	    private JButton butt = new JButton();
	    JButton ny = new JButton();

		/**
		 * Holds comboObject entries; the selected entry's verdi() is the column used for both the
		 * typed condition and the sort order.
		 */
		JComboBox keyCombo = new JComboBox();
	    searchView s;
	    Model[] bx;
	    /**
	     * Row model last highlighted in the grid, written by SelectionListener and sometimes
	     * replaced inside avsluttOK before it is passed to data.setCurrentModel.
	     */
	    Model currmodel;
	    /**
	     * Set only in the constructor for the varer table, when the main form is an order-type
	     * form; the grid setup attaches the Insert-key quantity handler only when it is non-null.
	     */
	    private OrdreForm of = null;
	    private List whereList; // jevnt where
	    private selectableParametersListener selectableParametersPn = null; // Selectable where
	    private String id;
	    private JComboBox searchType;
	    private JComboBox gruppe;
	    private JComboBox sortiment;
	    private ObjectData mainData = null;
	    /**
	     * Appended to the table name when choosing the grid layout, the system_sok rows and the
	     * format resource key. sokgrid overwrites it for the two register search types, and the
	     * new value stays for later searches.
	     */
	    String modifier = "";
	    
  	public ObjectData getMainData() {
		return mainData;
	}

	/**
	 * Besides storing the value, it reloads the stock pane for the current item when that pane
	 * exists, status display is on and currmodel is an item.
	 */
	public void setMainData(ObjectData mainData) {
		this.mainData = mainData;
		if(lager!=null && getvarestatus && currmodel instanceof varerObject)
			lager.setvarenr(((varerObject)currmodel).getVareid());
	}



/**
*  Konstruktør
* @param formName Form navn (tittel på vindu)
*/
    public searchForm(String formName,Object[] dArray,String id,String tittel,searchView s,JComboBox searchType,List whereList,JComboBox gruppe,String gruppenavn, JComboBox sortiment ,String sortimentnavn,String modifier, selectableParametersPanel selectableParametersPn) {
        // Only the first element of dArray is used, cast to ObjectData, as the data object for the
        // base form.
        super(formName,(ObjectData)dArray[0],id,"Søk");
        this.s = s;
        this.gruppe = gruppe;
        this.sortiment = sortiment;
        // A null modifier keeps the empty default, so the later string joins never produce the
        // text "null".
        if(modifier!=null)
            this.modifier = modifier;
        this.whereList = whereList;
        this.id = id;
        this.searchType = searchType;
        initGrid();
        formGrid.getTableView().setPreviewDisabled(true );
        JPanel top = new JPanel(new BorderLayout());
        JPanel sokPanel = new JPanel(new BorderLayout());
        JPanel registerPanel = new JPanel(new BorderLayout());
        JPanel gruppePanel = new JPanel(new BorderLayout());
        JPanel sortiPanel = new JPanel(new BorderLayout());
        // Adds Enter to the combo's forward focus keys, so Enter in the combo moves focus on
        // instead of being consumed. The set is copied first because AWT returns an unmodifiable
        // set here.
        Set set = keyCombo.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
        set = new HashSet(set);
        set.add(forward);
        keyCombo.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
        top.add(sokPanel, BorderLayout.CENTER);
        this.add(top, BorderLayout.NORTH);
        Border loweredetched = BorderFactory.createEtchedBorder(java.awt.Color.white,new java.awt.Color(165, 163, 151));
        Border sokBorder = new TitledBorder(loweredetched, "Søkebegrep");
        Border gruppeBorder = new TitledBorder(loweredetched, gruppenavn);
        Border registerBorder = new TitledBorder(loweredetched, "Register");
        Border sortiBorder = new TitledBorder(loweredetched, sortimentnavn);
        gruppePanel.setBorder(gruppeBorder);
        sortiPanel.setBorder(sortiBorder);
        sokPanel.setBorder(sokBorder);
        registerPanel.setBorder(registerBorder);
        butt.setText("Ok");
        txt.setText("");

        sokPanel.add(keyCombo,BorderLayout.WEST);
        sokPanel.add(txt,BorderLayout.CENTER);
        if(gruppe!=null)
            gruppePanel.add(gruppe,BorderLayout.CENTER);
        if(sortiment!=null)
            sortiPanel.add(sortiment,BorderLayout.CENTER);

        // Only item searches get the stock-status checkboxes and an order form link; any other
        // table just puts the Ok button to the right of the text field.
        if(data.getTable().equalsIgnoreCase("varer"))
        {
            // Vise status vare...
            try
            {

                // These checks compare the runtime class of the main form, and two of the forms
                // hand over the order form through their subData. Any exception is swallowed by
                // the outer catch and leaves of null.
                if(UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(OrdreForm.class))
                {
                    of = (OrdreForm)UpdateManager.INSTANCE.getMainForm();
                }
                else if(UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(InnkjopMainForm.class))
                {
                    InnkjopMainForm v = (InnkjopMainForm)UpdateManager.INSTANCE.getMainForm();
                    of = (OrdreForm)v.subData;
                }
                if(UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(formKlargjoring.class))
                {
                    try
                    {
                        formKlargjoring c = (formKlargjoring)UpdateManager.INSTANCE.getMainForm();
                        of = (OrdreForm)c.subData;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch(Exception exx)
            {

            }
            JPanel sWrapper = new JPanel(new BorderLayout(5,5));
            JCheckBox vislager = new JCheckBox(vislageraction);

            // Restores the saved status-panel preference. visvarer(true) runs while getvarestatus
            // is still false, so it builds the panel and then forces it visible; setting the flag
            // afterwards keeps it visible on the next sokgrid.
            if(Workbench.userPreferences().getBoolean("varestatus",false) && data.getTable().equalsIgnoreCase("varer") )
            {
                vislager.setSelected(true);
                visvarer(true);
                getvarestatus=true;
            }
            JCheckBox visKunLagerVarer = new JCheckBox(visKunLageraction);
            sWrapper.add(vislager,BorderLayout.WEST);
            sWrapper.add(visKunLagerVarer,BorderLayout.EAST);

            JPanel pp = new JPanel(new BorderLayout());
            pp.add(butt,BorderLayout.WEST);
            JLabel spacer = new JLabel("  ");
            pp.add(spacer,BorderLayout.CENTER);
            pp.add(sWrapper,BorderLayout.EAST);

            sokPanel.add(pp,BorderLayout.EAST);

        }
        else
        {
            sokPanel.add(butt,BorderLayout.EAST);

        }
        // The register selector is shown unless it holds exactly one entry; an empty selector is
        // also shown.
        if(searchType.getItemCount()!=1)
        {
            top.add(registerPanel, BorderLayout.WEST);
            registerPanel.add(searchType, BorderLayout.EAST);
        }
        // When both group and assortment combos exist, they share a one-row grid with the register
        // panel. Adding registerPanel to pt moves it out of top, because a Swing component has
        // only one parent.
        if(gruppe!=null && sortiment!=null)
        {
            JPanel pt = new JPanel(new GridLayout(1,0));
            if(searchType.getItemCount()!=1)
                pt.add(registerPanel);
            pt.add(gruppePanel);
            pt.add(sortiPanel);
            top.add(pt,BorderLayout.WEST);
        }
        else
        {
            // With only one of the combos present, each non-empty one goes into the WEST slot of
            // top.
            if(gruppe!=null && gruppe.getItemCount()!=0 )
                top.add(gruppePanel,BorderLayout.WEST);
            if(sortiment!=null && sortiment.getItemCount()!=0)
                top.add(sortiPanel,BorderLayout.WEST);
        }
        butt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sokgrid();
            }
        });
        txt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sokgrid();
            }
        });
        txt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Moves focus into the grid only when it has rows. It re-enables row selection
                // because the Up handler on row 0 turns it off when returning to the text field.
                if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                    if(formGrid.t.getRowCount()>0)
                    {
                        formGrid.t.setRowSelectionAllowed(true);
                        formGrid.t.requestFocus();
                        formGrid.t.setRowSelectionInterval(0, 0);
                    }
                }
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    avsluttutenOK();
                }
            }
        });

       searchType.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                      avsluttutenOK();
                }
            }
        });
        formGrid.t = new tableView();
        // Replaces the grid made by initGrid with one bound to data, keyed by table name plus
        // modifier, and gives it a reference to this form.
        formGrid = new dataGrid(data,false,data.getTable()+modifier);
        formGrid.setSearchForm(this);
        formGrid.scroll.getViewport().setBackground(Color.white);
        tpanel.add(formGrid, BorderLayout.CENTER);
        // Fills keyCombo now, so the first search already has a key column and sort order.
        getKeys();
        this.setDefaultFocus(txt.getName());
        // Focus is requested through the event queue so it runs after construction has finished;
        // selectAll lets typing replace any text.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txt.requestFocusInWindow();
                txt.requestFocus();
                txt.selectAll();
            }
        });

        // Kept in a field because sokgrid reads this panel's conditions on every search.
        if (selectableParametersPn != null) {
            top.add(selectableParametersPn, BorderLayout.EAST);
            this.selectableParametersPn = selectableParametersPn;

        }
    }

      /**
       * Closes the search without a choice and gives focus back to the caller's component s.component.
       */
      public void avsluttutenOK()
      {
         // Hides the search view first, so focus returns to the caller even when the focus step
         // below fails.
         UpdateManager.INSTANCE.getHelpModule().setSearchVisible(false);
          try
          {
              // s.component is the component that gets focus back; when it is null only a message
              // is printed.
              if(s.component!=null)
              {
                  s.component.requestFocus();
              }
              else
              {
                  System.err.println("Retur component er null, Searchform");
              }
           }catch(Exception e)
          {
              e.printStackTrace();
          }

      }

      /**
       * Runs on Enter in the grid or on a double-click. For the two register types and the two
       * directory types it first tries to find a local record matching the chosen row. If one is
       * found it loads it with data.hente and returns; otherwise currmodel, possibly replaced or
       * enriched, reaches data.setCurrentModel at the end. Casts assume currmodel matches the
       * selected search type.
       */
      public void avsluttOK() throws IOException {
          if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Nobb leverandører"))
          {
              // Supplier-register type: a local supplier that already carries this register number
              // wins. Clearing the persistent conditions and order first keeps sokgrid's filters
              // from applying to the load by id.
              leverandorObject lev = leverandorUtil.getLeverandorByNobbNr(((leverandorObject)currmodel).getNobb_lev_nr());
              if(lev!=null)
              {
                  data.clearPersistentWhere();
                  data.setOrderBy("");
                  data.hente(4, lev.getLeverandorid() );
                  return;
              }
              // With no match by register number, a local supplier with the same organisation
              // number is linked instead. The register number and flag are written onto it and
              // saved before it is loaded.
              String orgnr = ((leverandorObject)currmodel).getOrgnr();
              if(orgnr!=null && orgnr.length()!=0)
              {
                  leverandorObject leverandorByOrgnr = leverandorUtil.getLeverandorByOrgnr(orgnr.trim());
                  if(leverandorByOrgnr!=null)
                  {
                      leverandorByOrgnr.setNobb_lev_nr(((leverandorObject)currmodel).getNobb_lev_nr());
                      leverandorByOrgnr.setNobb_lev(true);
                      new DBService<leverandorObject>(leverandorObject.class).lagre(leverandorByOrgnr);
                      data.clearPersistentWhere();
                      data.setOrderBy("");
                      data.hente(4, leverandorByOrgnr.getLeverandorid() );
                      return;
                  }
              }
          }
          // Item-register type: an existing local item with this register number is loaded
          // directly; otherwise a new item is created from the register.
          if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Nobb vareregister"))
          {

              String vareid = vareUtil.getVarenrFromNobb(((varerObject)currmodel).getNobbnr());
              if(vareid!=null)
              {
                  data.clearPersistentWhere();
                  data.setOrderBy("");
                  data.hente(4, vareid );
                  return;
              }
              else
              {
                  try
                  {
                      String nobbnr = ((varerObject)currmodel).getNobbnr();
                      // The proposed item number defaults to the register number when the fetched
                      // object has none. Cancelling the input box (null) returns without saving or
                      // changing the current model.
                      varerObject v = NobbExportUtil.getVareObjectFromNobbNr(nobbnr,true);
                      if(v.getVareid()==null){
                        v.setVareid(nobbnr);
                      }
                      String nyttvarenr = InputBox.showTextInputBoxSingleLine("Opprette vare med nobbnr : "+ nobbnr,"Skriv inn ønsket varenr","",v.getVareid());
                      if(nyttvarenr==null)
                          return;
                      v.setVareid(nyttvarenr);
                      // The template is applied and the item saved before the register data is
                      // written, so that update works on a stored item number. On any exception
                      // here the trace is printed and the original register row falls through to
                      // setCurrentModel.
                      MalStore.setMalOnObject(v);
                      new DBService<varerObject>(varerObject.class).lagre(v);
                      NobbExportUtil.updateNobbDataOnvare(v.getVareid(), nobbnr);
                      currmodel = v;
                      data.setCurrentModel(currmodel);
                      return;
                  }catch(Exception e)
                  {
                      e.printStackTrace();
                  }
              }
          }
          
          System.out.println("SearchType:" + (String)searchType.getSelectedItem());
          if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund") || ((String)searchType.getSelectedItem()).equalsIgnoreCase("Telefonkatalogen 1880"))
          {

              // Directory types on the supplier table: a local supplier with the same organisation
              // number is loaded instead. The quote doubling keeps an apostrophe in the number
              // from ending the SQL string.
              if(data.getTable().equalsIgnoreCase("leverandor"))
              {
                  jData jdata = new jData();

                  try
                  {
                        jdata.query("SELECT leverandorid FROM leverandor where orgnr = '"+String.valueOf(((leverandorObject)currmodel).getOrgnr()).replace("'", "''")+"'");
                      if(jdata.gotoFirst())
                      {
                        data.hente(4, jdata.getPropertyString("LEVERANDORID"));
                        return;
                      }
                  }catch(Exception e){e.printStackTrace();}
                  finally{jdata.close();}
                  // Sjekker etter Eniro
                  if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund"))
                  {
                      // First directory type: currmodel is replaced by a supplier built from the
                      // organisation number. The template is applied and the current user becomes
                      // its seller when the result is non-null.
                      Object c = EniroUtil.getLeverandorfromOrgnr(((leverandorObject)currmodel).getOrgnr());
                      MalStore.setMalOnObject(c);
                      currmodel = (leverandorObject)c;
                      if(currmodel !=null)
                          ((leverandorObject)currmodel).setSelgerid(Workbench.getUser().getSelgerid());
                  }
                  else
                  {
                      //1880
                      ((leverandorObject)currmodel).setSelgerid(Workbench.getUser().getSelgerid());

                  }
              }
              // Customer table: a match by organisation number wins, then a match by the stored
              // directory id when that id is non-empty. There is no catch here, so query errors
              // propagate after the finally closes jdata.
              if(data.getTable().equalsIgnoreCase("kunde"))
              {
                  jData jdata = new jData();
                  try
                  {
                      // Kunden finnes fra før...
                      jdata.query("SELECT KUNDEID FROM kunde where ORGNR = '"+String.valueOf(((kundeObject)currmodel).getOrgnr()).replace("'", "''")+"'");
                      if(jdata.gotoFirst())
                      {
                        data.clearPersistentWhere();
                        data.hente(4, jdata.getPropertyString("KUNDEID"));
                        return;
                      }
                      // Ikke funnet ut fra orgnr, sjekk Eniroid hvis funnet eniroid
                      if(((kundeObject)currmodel).getEniroid()!=null && ((kundeObject)currmodel).getEniroid().length()!=0)
                      {
                        jdata.query("SELECT KUNDEID FROM kunde where ENIROID = '"+((kundeObject)currmodel).getEniroid().replace("'", "''")+"'");
                        if(jdata.gotoFirst())
                        {
                            data.clearPersistentWhere();
                            data.hente(4, jdata.getPropertyString("KUNDEID"));
                            return;
                        }
                      }

                  }
                  finally{jdata.close();}

                  // In an order context the organisation number is announced to the order data as
                  // a change event instead of building a customer. setCurrentModel still runs
                  // afterwards with the unchanged row.
                  if(getMainData()!=null && getMainData().getClass().isAssignableFrom(OrdreDAO.class))
                  {
                      getMainData().fireObjectChange("EniroOrgnr", ((kundeObject)currmodel).getOrgnr() );
                  }
                  else
                  {
                      // Sjekker etter Eniro, bare for kunders vedkommende
                      if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Telefonkatalogen 1880"))
                      {
                          MalStore.setMalOnObject(currmodel);
                      }
                      if(((String)searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund"))
                      {
                          Object c = EniroUtil.getKundefromOrgnr(((kundeObject)currmodel).getOrgnr());
                          MalStore.setMalOnObject(c);
                          currmodel = (kundeObject)c;
                          if(currmodel !=null)
                          {
                            ((kundeObject)currmodel).setSelgerid(Workbench.getUser().getSelgerid());
                          }
                      }
                  }
              }
          }
          // Reached by every path that did not return early, including the plain local-table
          // search types.
          data.setCurrentModel(currmodel);
      }
      public void nyKnapp()
      {
          // Only changes the caption of ny; nothing else about the button is touched here.
          ny.setText("Opprett ny");
      }

    /**
     * Rebuilds the search from scratch on each call. It clears and re-adds every persistent
     * condition, sets the sort column, builds a new dataGrid with its format, selection and row
     * header, and then puts the grid and the stock panel back into tpanel. An exception inside the
     * try is printed, and the grid object present at that point is re-added below.
     */
    public void sokgrid() {
        
               tpanel.remove(formGrid);
               // removeAll also drops the stock panel, which is why it is re-added further down.
               tpanel.removeAll();

        try
        {
               // Conditions accumulate on data, so clearing first keeps the previous search's text
               // and combo filters from stacking up.
               data.clearPersistentWhere();
               if(whereList!=null)
               {
                    for(int i=0;i<whereList.size();i++)
                    {
                      whereStatement ws = (whereStatement)whereList.get(i);
                      // A whereStatement with no field carries a complete SQL fragment; otherwise
                      // it is a field, value and operator triple.
                      if(ws.getField()==null)
                      {
                          System.out.println(" --- main: where statement: " + ws.getCompleteWhere());
                          data.addPersistentWhere(ws.getCompleteWhere());
                      }
                      else
                      {
                          System.out.println(" ---main: where statement: " + ws.getField() +  ws.getEqualtype() + ws.getValue());
                          data.addPersistentWhere(ws.getField(), ws.getValue(),ws.getEqualtype());
                      }
                    }
               }
                if(selectableParametersPn!=null)
               {
                    List selectableWhereList = selectableParametersPn.getSelectableWhereList();

                    for (int i = 0; i < selectableWhereList.size(); i++) {
                        whereStatement ws = (whereStatement) selectableWhereList.get(i);
                        if (ws.getField() == null) {
                            System.out.println(" ---selectable: where statement: " + ws.getCompleteWhere());
                            data.addPersistentWhere(ws.getCompleteWhere());
                        } else {
                            System.out.println(" ---selectable: where statement: " + ws.getField() + ws.getEqualtype() + ws.getValue());
                            data.addPersistentWhere(ws.getField(), ws.getValue(), ws.getEqualtype());
                        }
                    }

               }

            // A fresh model instance is needed only so BeanPropertyHelper can report the Java type
            // of the selected key column.
            Model model = null;
            try
            {
                // The model class is looked up by naming convention: table "varer" resolves to
                // com.garrevex.dataObjects.varerObject. If the lookup fails, model stays null and
                // only the stack trace is printed.
                Class cl = Class.forName("com.garrevex.dataObjects."+data.getTable().toLowerCase()+"Object");
                Constructor cx = cl.getConstructor();
                model = (Model) cx.newInstance();
            }
            catch (Exception e) {
                e.printStackTrace();
            } 
            // A null type, from no key, an unknown field or a failed model lookup, becomes
            // "UKJENT" and takes the text branch. For example, a String column vareid gives a LIKE
            // condition.
            String type = null;
            if(keyCombo.getSelectedItem()!=null)
                   type = BeanPropertyHelper.getFieldType(model, ((comboObject)keyCombo.getSelectedItem()).verdi().toLowerCase());


           if(type==null)
               type="UKJENT";

            // verdi comes from trim() and is never null; empty input adds no key condition at all,
            // so the search lists everything the other filters allow.
            String verdi = txt.getText().trim();
            if(verdi!=null && verdi.length()!=0)
            {
                  if (verdi == null)
                       verdi = "";
                  verdi = verdi.trim();
                // Numeric keys match from the typed number upward with >=. getOnlyNumber keeps a
                // minus when the input contains a '-' anywhere.
                if (type.equals("BigDecimal")) {
                    if (verdi.length() == 0)
                        verdi = "0";
                    data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), searchForm.getOnlyNumber(verdi),">=");
                } else if (type.equals("Date")) {
                    data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), verdi,">=");
                } else if (type.equals("int")) {
                    if (verdi.length() == 0)
                        verdi = "0";
                    data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), searchForm.getOnlyNumber(verdi),">=");
                } else if (type.equals("long")) {
                    if (verdi.length() == 0)
                        verdi = "0";
                    data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), searchForm.getOnlyNumber(verdi),">=");
                } else {
                    if (keyCombo.getSelectedItem() != null && verdi!=null && verdi.length()!=0) {
                            String search = "";
                        if (Workbench.isFreesearch()) {
                            search = "%";
                        }

                            // Text keys match by prefix: O'Hara becomes 'O''Hara%'. With free
                            // search on it becomes '%O''Hara%', which matches anywhere in the
                            // column.
                            data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), "'" + search + verdi.replace("'", "''") + "%'","like");
                    }
                }
            }
            if(data!=null && data.getTable()!=null && data.getTable().toLowerCase().equalsIgnoreCase("varer"))
            {
                if(getMainData()!=null && getMainData().getClass().isAssignableFrom(OrdreDAO.class))
                {
                    // In an order context, item searches list only rows whose parentid is null,
                    // empty or '0'.
                    data.addPersistentWhere("(varer.parentid is null or varer.parentid='' or varer.parentid ='0')");
                }
            }
            
            if(gruppe!=null && gruppe.getItemCount()!=0)
            {
               zCombo v = (zCombo)gruppe;
               comboUnit cu = (comboUnit)v.getSelectedItem();
               // An id of -1 means no group filter. The id goes through its string form, so a
               // non-numeric id throws and aborts the rest of the search setup.
               if(Integer.parseInt(""+cu.getId())!=-1)
               {
                   data.addPersistentWhere("varekatalogid",""+cu.getId()+"","=");
               }
            }
             if(sortiment!=null && sortiment.getItemCount()!=0)
            {
               zCombo v = (zCombo)sortiment;
               comboUnit cu = (comboUnit)v.getSelectedItem();
               if(Integer.parseInt(""+cu.getId())!=-1)
               {
                   // The selected agreement id is turned into a list of assortment group ids for
                   // an IN condition; a null list adds no condition.
                   String sortimentIdListFromSortimentAvtaleId = KundeUtils.getSortimentIdListFromSortimentAvtaleId(Integer.parseInt(""+cu.getId()));
                    if(sortimentIdListFromSortimentAvtaleId!=null)
                    {
                        data.addPersistentWhere(" varer.sortimentgruppeid  in( "+ sortimentIdListFromSortimentAvtaleId +") ");
                    }
               }
            }

                if(keyCombo.getSelectedItem()!=null)
                   data.setOrderBy(((comboObject)keyCombo.getSelectedItem()).verdi());

                    // i stays 0 for local tables; each external search type passes its own value
                    // to dataGrid instead. Each also matches navn against the typed text, which is
                    // empty when nothing was typed.
                    int i = 0;
                    if(searchType.isVisible())
                    {
                        String searchTypeString = (String)searchType.getSelectedItem();
                        if(searchTypeString.equalsIgnoreCase("Eniro Brønnøysund"))
                        {
                            data.addPersistentWhere("navn", verdi,"=");
                            i = 200;
                        }
                        if(searchTypeString.equalsIgnoreCase("Telefonkatalogen 1880"))
                        {
                            data.addPersistentWhere("navn", verdi,"=");
                            i = 300;
                        }
                        if(searchTypeString.equalsIgnoreCase("Nobb vareregister"))
                        {
                            data.addPersistentWhere("navn", verdi,"=");
                            i =  400;
                            // modifier is changed on the field itself, so later searches and
                            // format lookups keep the new suffix.
                            this.modifier = "nobb";
                        }
                        if(searchTypeString.equalsIgnoreCase("Nobb leverandører"))
                        {
                            data.addPersistentWhere("navn", verdi,"=");
                            i =  500;
                            modifier = "nobb";
                        }
                    }

               formGrid = new dataGrid(data,i,data.getTable()+modifier);
               formGrid.t.setPreviewDisabled(true );
               formGrid.getExcelButton().setVisible(false);
               formGrid.getPdfButton().setVisible(false);
               formGrid.getPrintButton().setVisible(false);
               formGrid.setSearchForm(this);
               if(formGrid.t!=null)
               formGrid.t.editable = false;
               else
                   System.err.println("t er null!!!!!");
                // Columns come from system_sok rows with typen=1. When there are none, the
                // resource key is built from the upper-cased table plus modifier as given: varer
                // with an empty modifier gives søk.VARER.
                String form = getFormat(data.getTable()+modifier);
                if(form.length()==0)
                {
                    formGrid.t.formatString  = ResourceManager.getString("søk."+ (data.getTable()+"").toUpperCase()+modifier);
                }
                else
                {
                    // Stored rows VAREID and navn give the string VAREID,NAVN after upper-casing.
                    formGrid.t.formatString = form.toUpperCase();
                }

                // Attaches the selection listener, key handling, double-click and Insert handling
                // to the new table, and selects row 0.
                fix(formGrid.t);

				// The row header list mirrors the table's rows at 40 pixels wide and at the
				// table's row height. Clicking a header entry selects that row and gives the table
				// focus.
				formGrid.rowHeader = new JList(new TableListModel(formGrid.t));
                formGrid.rowHeader.setFixedCellWidth(40);
				formGrid.rowHeader.setFixedCellHeight(formGrid.t.getRowHeight());
				formGrid.rowHeader.setCellRenderer(new RowHeaderRenderer(formGrid.t, data));


                formGrid.rowHeader.addMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent e) {
                            int index = formGrid.rowHeader.locationToIndex(e.getPoint());
							formGrid.t.setRowSelectionInterval(index,index);
							formGrid.t.requestFocus();

                        }
					});

				formGrid.scroll.setRowHeaderView(formGrid.rowHeader);
        }
        catch (Exception ex)
        {
              ex.printStackTrace();
        }
        formGrid.scroll.getViewport().setBackground(Color.white);
        if(data.getTable().equalsIgnoreCase("varer"))
        {
            if(lager==null)
            {
                // The supplier passed to the stock pane returns mainData only while it is order
                // data, so the pane always sees the current value and never an old copy.
                lager = new LagerStatusTabbedPane(this, () -> {
                    if (mainData instanceof OrdreDAO) {
                        return (OrdreDAO) mainData;
                    }
                    return null;
                });
                lager.removeHeader();
                varenavn = new JLabel();
            }
            if(plager==null)
            {
                plager = new JPanel(new BorderLayout());
                plager.setBackground(Color.white);
                // Width is the pane's preferred width but at least 210. visvarer uses 290, and
                // whichever runs first fixes the size, because plager is built only once.
                plager.setPreferredSize(new Dimension(Math.max(lager.getPreferredSize().width, 210), 200));
                plager.add(lager,BorderLayout.CENTER);
                plager.add(varenavn,BorderLayout.NORTH);
                plager.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            }
            if(plager!=null)
            {
                // Visibility follows getvarestatus on every search, which is how a change made
                // with the checkbox takes effect.
                plager.setVisible(getvarestatus);
                tpanel.add(plager,BorderLayout.EAST);
                tpanel.updateUI();
            }
        }
        tpanel.add(formGrid, BorderLayout.CENTER);
        if(selectableParametersPn!=null)
            formGrid.removeScroolFilter();
        this.updateUI();
       }

    /**
     * Whether the stock-status panel is shown; loaded from the varestatus preference in the
     * constructor and written by vislageraction.
     */
    private boolean getvarestatus = false;
    
    private boolean getKunLagervarer = false;

    /**
     * The exact condition object added to whereList, kept so unchecking removes that same
     * instance.
     */
    private whereStatement kunLagerWhere = null;



        /**
         * Only records the choice and saves it as a preference; the panel is shown or hidden on
         * the next sokgrid, which sets its visibility from getvarestatus.
         */
        public Action vislageraction = new AbstractAction("Vis lagerstatus") {
            {
                putValue (SHORT_DESCRIPTION, "Vis lagerstatus");
            }

            public void actionPerformed(ActionEvent evt) {
                if(data.getTable().equalsIgnoreCase("varer"))
                {
                    getvarestatus = ((JCheckBox)evt.getSource()).isSelected();
                    Workbench.userPreferences().putBoolean("varestatus",getvarestatus);
                    
                }
            }
        };
        
        public Action visKunLageraction = new AbstractAction("Vis kun varer på lager") {
            {
                putValue (SHORT_DESCRIPTION, "Vis kun varer på lager");
            }

            public void actionPerformed(ActionEvent evt) {
                if(data.getTable().equalsIgnoreCase("varer"))
                {
                    getKunLagervarer = ((JCheckBox)evt.getSource()).isSelected();
                    Workbench.userPreferences().putBoolean("getKunLagervarer",getKunLagervarer);
                    // "Only items in stock" limits the search to items with a varefifo row where
                    // status2 is not 2. Unchecking it removes that condition again, keeping any
                    // fixed conditions passed in through the constructor.
                    String xWhere = "varer.vareid in (select distinct vareid from varefifo where status2<>2)";
                    whereStatement wh = new whereStatement(xWhere);
                    // whereList is null when the constructor received none, so it is created here
                    // to hold the stock condition.
                    if (whereList==null)
                        whereList = new ArrayList();
                    if(getKunLagervarer)
                    {
                        
                        kunLagerWhere = wh;
                        whereList.add(wh);
                    }
                    else
                    {
                        System.out.println("clear where ifbm. kun lagervarer");
                        whereList.remove(kunLagerWhere);
                    }
                    // Searches again at once, so the result list reflects the checkbox without
                    // pressing Ok.
                    searchForm.this.sokgrid();
                    
                }
            }
        };

        /**
         * Keeps currmodel equal to the highlighted row. It updates the stock pane and item label
         * when status display is on; the stock pane exists only for the varer table, so the cast
         * to varerObject matches those rows.
         */
        public class SelectionListener implements ListSelectionListener
        {
            tableView table;

            SelectionListener(tableView table)
            {
                this.table = table;
            }

            public void valueChanged(ListSelectionEvent e) {
                try
                {
                    // Events while row selection is switched off, after Up on row 0 returns focus
                    // to the text field, leave currmodel unchanged.
                    if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed() &&table.getRowCount()>0) {
                        currmodel = (Model) table.getSelectedObject();
                    }
                }
                catch(Exception f)
                {
                	f.printStackTrace();
				}
                try
                {
                    if(lager!=null && getvarestatus && varenavn!=null && currmodel!=null)
                    {
                    	lager.setvarenr( ((varerObject)currmodel).getVareid() );
                    	varenavn.setText(((varerObject)currmodel).getVareid() + " " + ((varerObject)currmodel).getVarenavn() );
                    	varenavn.updateUI();
					}
				}
				catch(Exception ec)
				{
				    	ec.printStackTrace();
				}
            }
        }
        /**
         * navn is what the combo displays through toString; verdi is the database column used for
         * the condition and the order.
         */
        public class comboObject  {
            String navn;
            String verdi;
            public String toString()
            {
                return navn;
            }
             public String verdi()
            {
                return verdi;
            }
             comboObject(String navn,String value)
             {
                 this.navn = navn;
                 this.verdi = value;
             }
        }
         private class MouseListener extends MouseAdapter{
        public synchronized void mouseClicked(MouseEvent evt) {
            // Any click count of two or more counts as a choice. IOException is logged; other
            // exceptions from avsluttOK are not caught here.
            if (evt.getClickCount()>= 2) { // to klikk...
                    try {
                    avsluttOK();
                } catch (IOException ex) {
                    Logger.getLogger(searchForm.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
          }
         }


    /**
     * Joins the felt values of the system_sok rows for table t with typen=1 in indexen order,
     * comma-separated. For example, rows VAREID then navn give VAREID,navn; no rows or a query
     * error give an empty string.
     */
    private String getFormat(String t) {
        String svar = "";
        boolean x = false;
        jData jd = new jData();
        try
        {
            jd.query("SELECT felt FROM system_sok where tabell='"+t+"' and typen=1 order by indexen");
            if(jd.gotoFirst())
            {
                do{
                    // x becomes true after the first value, so commas go only between values.
                    if(x)
                        svar = svar + ",";
                    svar = svar +  jd.getPropertyString("felt");
                    x = true;
                }while(jd.gotoNext());
            }
        }catch(Exception e){e.printStackTrace();}
        jd.close();
        return svar;
    }

	/**
	 * Returns at once for an empty result, so no listeners are attached and currmodel keeps its
	 * earlier value. Otherwise it adds the selection listener before selecting row 0, which makes
	 * the first row the current choice straight away.
	 */
	public void fix(JTable sokResultat )
	{
       if(sokResultat.getRowCount()==0)
            return;
			sokResultat.repaint();
			sokResultat.requestFocus();
           SelectionListener listener = new SelectionListener(formGrid.t);

           sokResultat.getSelectionModel().addListSelectionListener(listener);
            // setSelectionMode clears the selection, so it comes before row 0 is selected.
            sokResultat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			sokResultat.setRowSelectionInterval(0,0);
			sokResultat.addKeyListener(new java.awt.event.KeyAdapter()
			{
             public void keyPressed(KeyEvent evt)
			{
                    try
                    {
                        JTable tab = (JTable)evt.getSource();
                        // Up on the first row hands focus back to the text field and turns off row
                        // selection; Down in the text field turns it back on.
                        if (evt.getKeyCode() == KeyEvent.VK_UP && tab.getSelectedRow()==0)
                        {
                            tab.setRowSelectionAllowed(false);
                            txt.requestFocus();
                            txt.selectAll();
                        }
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
                        {
                            avsluttutenOK();
                        }
                        // Enter runs avsluttOK; its exceptions are printed by the catch below.
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
                            avsluttOK();

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
		    super.keyPressed(evt);
		}
			});
           sokResultat.addMouseListener(new MouseListener());
        // Only attached when an order form was found in the constructor. The if covers this single
        // addKeyListener call.
        if(of!=null)
           formGrid.t.addKeyListener(new KeyAdapter()
       {
          @Override
           public void keyReleased(KeyEvent e) {

               int c = e.getKeyCode();
               // Insert åpner antallsvalg for valgt vare
               if(c == KeyEvent.VK_INSERT)
               {
                   OrdreDAO dd = (OrdreDAO)of.data;
                   varerObject z = (varerObject)formGrid.t.getSelectedObject();
                   // Order types numbered 600 and up that are not purchases refuse
                   // stock-controlled items with an error dialog. Otherwise a quantity popup opens
                   // for the selected item.
                   if(dd.getHodeModel().getOrdretypeid()>=600 && !dd.isInnkjop() && z.getLagerstyring())
                   {
                      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.title"),ResourceManager.getString("olfi.o.noAddingControlledMerchandise.message")).showDialog();
                      return;
                   }
                   SearchAmountPopup p = new SearchAmountPopup(formGrid,z,of);
                   p.setVisible(true);
               }

           }
       });
 }

    /**
     * Returns pairs of display label and database column for a table's search keys. The resource
     * søk.<TABLE>KEY is parsed when present; when it is null or equal to its own key name, the
     * schema's primary key columns are used, followed by the first column of each index.
     */
    public static List<Pair<String, String>> getSearchColumnsForDatabaseTable(String table) {
        ArrayList<Pair<String, String>> arrayList = new ArrayList<Pair<String, String>>();
        String key = "søk." + table.toUpperCase() + ("KEY");
        String begrep = ResourceManager.getString("søk." + table.toUpperCase() + "KEY");
        // A lookup result equal to the key itself is treated as no resource entry, the same as
        // null.
        if (begrep == null || begrep.equals(key)) {
            try {
                Column col[] = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getPrimaryKeyColumns();
                for (int i = 0; i < col.length; i++) {
                    Column in = col[i];
                    // Labels come from ColumnNameUtil with the table name plus Object. A column
                    // that is both a primary key and the first column of an index is listed twice.
                    arrayList.add(new Pair<String, String>(ColumnNameUtil.getColumnName(in.getName(), table + "Object"), in.getName()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Index ind[] = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getIndices();
                for (int i = 0; i < ind.length; i++) {
                    Index in = ind[i];
                    arrayList.add(new Pair<String, String>(ColumnNameUtil.getColumnName(in.getColumn(0).getName(), table + "Object"), in.getColumn(0).getName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each comma-separated entry is column:label or a bare column: VAREID:Varenr gives
            // (Varenr, VAREID), and NAVN gives (NAVN, NAVN).
            StringTokenizer st = new StringTokenizer(begrep, ",");

            while (st.hasMoreTokens()) {
                String searchFieldInfo = st.nextToken();
                String[] nameAndDbField = searchFieldInfo.split(":");
                arrayList.add(new Pair<String, String>(nameAndDbField.length == 1 ? nameAndDbField[0] : nameAndDbField[1], nameAndDbField[0]));
            }
        }
        return arrayList;
    }

    /**
     * Fills keyCombo from the system_sok rows first. Only when there are none does it fall back to
     * resources or the schema, keyed by the selected search type text, which also serves as the
     * table name.
     */
    public void getKeys() {
        if(!getDBKeys())
        {
            keyCombo.removeAllItems();
            String valgt = (String)searchType.getSelectedItem();
            // The two directory types search by name only, so the key combo is hidden and left
            // empty.
            if(valgt.equalsIgnoreCase("Telefonkatalogen 1880") || valgt.equalsIgnoreCase("Eniro Brønnøysund"))
            {
                keyCombo.setVisible(false);
                return;
            }
            else
                keyCombo.setVisible(true);
            if(valgt.equalsIgnoreCase("Nobb vareregister") || valgt.equalsIgnoreCase("Nobb leverandører"))
            {
                String begrep;
                    if(valgt.equalsIgnoreCase("Nobb leverandører"))
                        begrep = ResourceManager.getString("søk." + "NOBBLEV" + "CUSTOMKEY");
                    else
                        begrep = ResourceManager.getString("søk." + "NOBB" + "CUSTOMKEY");
                if (begrep == null || begrep.equalsIgnoreCase("søk." + valgt.toUpperCase() + "KEY")) {
                    Column col[] = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(valgt,false).getPrimaryKeyColumns();
                    for (int i = 0; i < col.length; i++) {
                        Column in = col[i];
                        keyCombo.addItem(new comboObject(ColumnNameUtil.getColumnName(in.getName(), valgt + "Object"), in.getName()));
                    }
                    Index ind[] = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(valgt,false).getIndices();
                    for (int i = 0; i < ind.length; i++) {
                        Index in = ind[i];
                        keyCombo.addItem(new comboObject(ColumnNameUtil.getColumnName(in.getColumn(0).getName(), valgt + "Object"), in.getColumn(0).getName()));
                    }
                }
                // Entries are column:label; an entry without a colon makes parts[1] throw, and the
                // catch adds it with the same text as both label and column.
                StringTokenizer st = new StringTokenizer(begrep, ",");
                while (st.hasMoreTokens()) {
                    String r = st.nextToken();
                    try{
                        String[] parts = r.split(":");
                        keyCombo.addItem(new comboObject(parts[1], parts[0]));
                    }catch(Exception e)
                    {
                        keyCombo.addItem(new comboObject(r,r));
                    }
                }
            } else {
                List<Pair<String, String>> searchColumnsForDatabaseTable = getSearchColumnsForDatabaseTable(valgt);
                for (Pair<String, String> pair : searchColumnsForDatabaseTable) {
                    keyCombo.addItem(new comboObject(pair.getFirst(), pair.getSecond()));
                }
            }
            
         }

    }

    /**
     * Clears keyCombo first, so it is empty even when this returns false. It returns true only
     * when at least one system_sok row with typen=2 exists for the search type plus modifier;
     * none, or a query error, gives false.
     */
    private boolean getDBKeys() {
         keyCombo.removeAllItems();
         jData jd = new jData();
         String valgt = (String)searchType.getSelectedItem();
           try
        {
            jd.query("SELECT felt from system_sok where tabell='"+valgt+modifier+"' and typen=2 order by indexen");
            if(jd.gotoFirst())
            {
                do{
                    // The label comes from ColumnNameUtil, and the stored column name from
                    // data.getProperFieldName for the same felt value.
                    keyCombo.addItem(new comboObject(ColumnNameUtil.getColumnName(jd.getPropertyString("felt"), valgt + "Object"), data.getProperFieldName(jd.getPropertyString("felt"))));
                }while(jd.gotoNext());
            }
            else
            {
                jd.close();
                return false;
            }
        }catch(Exception e){
                e.printStackTrace();
                jd.close();
                return false;
            }
            jd.close();
            return true;

    }

    /**
     * Builds a numeric search value from free text: a '-' anywhere adds a leading minus to the
     * extracted digits, and empty digits become 0. For example, "-" alone gives "-0".
     */
    public static String getOnlyNumber(String verdi) {
        int index = -1;
        if(verdi!=null)
        {
            index = verdi.indexOf("-");
        }
        String numbers = StringUtil.getNumbersFromString(verdi);
        if(numbers.length()==0)
            numbers="0";
        if(index!=-1)
            numbers = "-" + numbers;
        return numbers;
    }

  /**
   * Builds the stock pane and its panel if either is missing and adds them east of the grid. It
   * then sets both visible or hidden as asked, and loads the current item when status display is
   * on and a row is chosen.
   */
  private void visvarer(boolean visible)
{

                if((plager==null || lager==null) && data.getTable().equalsIgnoreCase("varer"))
                {
                    if(lager==null)
                {
                    lager = new LagerStatusTabbedPane(searchForm.this, () -> {
                        if (mainData instanceof OrdreDAO) {
                            return (OrdreDAO) mainData;
                        }
                        return null;
                    });
                    lager.removeHeader();
                    varenavn = new JLabel();
                }
                if(plager==null)
                {
                    plager = new JPanel(new BorderLayout());
                    plager.setBackground(Color.white);
                    plager.setPreferredSize(new Dimension(Math.max(lager.getPreferredSize().width, 290), 200));
                    plager.add(lager,BorderLayout.CENTER);
                    plager.add(varenavn,BorderLayout.NORTH);
                    plager.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                }
                if(plager!=null)
                {
                    // Visibility starts from getvarestatus; the block below then applies the
                    // requested value.
                    plager.setVisible(getvarestatus);
                    tpanel.add(plager,BorderLayout.EAST);
                }
                }
                if(data.getTable().equalsIgnoreCase("varer") && plager!=null && lager!=null)
                {
                    plager.setVisible(visible);
                    lager.setVisible(visible);
                    tpanel.updateUI();
                    try
                    {
                            if(lager!=null && getvarestatus && varenavn!=null && currmodel!=null)
                        {
                            lager.setvarenr( ((varerObject)currmodel).getVareid() );
                            // The label text here has a leading space and a comma, unlike the one
                            // set by SelectionListener.
                            varenavn.setText(" " + ((varerObject)currmodel).getVareid() + ", " + ((varerObject)currmodel).getVarenavn() );
                        }
                    }
                    catch(Exception ec)
                    {
                            ec.printStackTrace();
                    }
                }
}
}
