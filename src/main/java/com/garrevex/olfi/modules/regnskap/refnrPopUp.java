/*
 * Shows an undecorated modal dialog that lists unpaid reskontroposter rows with a given
 * referansenr and lets the user pick one. The constructor stores its inputs and calls
 * initializePopup. That method places the rows in a read-only table inside a data form's "POST"
 * slot and wires the OK button. showPopup then opens the dialog just below the given component.
 * Choosing a row with OK or Enter writes that row's id to the current model of the formDagbok
 * passed in, then hides the dialog. Escape hides it too, as does losing window focus unless the
 * help module's search is visible.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class refnrPopUp extends JDialog implements KeyListener
{


    private Component mainComponent;
    private Color background;
    private dagbokObject m;
    private int type = 0;
    private formDagbok form = null;
    /**
     * Compared as text in the query's referansenr filter.
     */
    private String refnr = "0";
    /**
     * The value 10 turns off the reskontrotype filter, so rows of every reskontro type are listed.
     */
    private int reskotype = 0;

     int width =485;
    int height =213;



    /**
     * refnr and reskotype must be assigned before initializePopup runs, because the query built
     * there reads them.
     */
    public refnrPopUp(JComponent c, Frame parent, dagbokObject m, int type,formDagbok form,String refnr,int reskotype) {
        super(parent);
        mainComponent = c;
        this.form = form;
        this.m = m;
        this.type = type;
        setModal(true);
        setUndecorated(true);
         this.refnr=refnr;
         this.reskotype=reskotype;

           setSize(new Dimension( width,height ));
        initializePopup(type);

    }


    /**
     * Puts the dialog's top-left corner at the component's bottom-left corner on screen. Because
     * the dialog is modal, setVisible(true) blocks until it is hidden, so pack() only runs after
     * the dialog closes.
     */
    public void showPopup() {
        Dimension size = mainComponent.getSize();
        Point location = mainComponent.getLocationOnScreen();
        int x = location.x ;
        int y = location.y + size.height;

                                    setLocation(x, y);
                                       setSize(new Dimension( width,height ));
                                       setVisible(true);

          pack();
        

    }

    tableView table;

    protected void initializePopup(int type) {
            table=null;
        DBService dagbok=new DBService(dagbokObject.class);

        PSearchFocusListener focusListener=new PSearchFocusListener(this);
         addWindowFocusListener(focusListener);

        dataForm ff=null;
       ff= new dataForm(forms_2.getForm( forms_2.form_regnskap_refnrpopup), dagbok,"","",false);

        getContentPane().add(ff, BorderLayout.CENTER);

                DBService reskontropoooster=new DBService(reskontroposterObject.class);
                // Only rows with betalt = 0 and the matching referansenr are fetched.
                reskontropoooster.addPersistentWhere("betalt", "0", "=");
                reskontropoooster.addPersistentWhere("referansenr", ""+refnr, "=");
                if (reskotype!=10){
                reskontropoooster.addPersistentWhere("reskontrotype", ""+reskotype, "=");
                }


                  
             // If the list or table cannot be built, the exception is swallowed and table stays
             // null. The format string picks the columns shown and their order.
             try { table=new tableView(reskontropoooster.getListFromModel() ) ;
             table.setEditable(false);
             table.setFormatString("referansenr,reskontronr,foringsdato,tekst,belop");
             } catch (Exception ex) {
                }

                JScrollPane pane = new JScrollPane(table);

                pane.setSize(new Dimension(width-5,height-20 ));
                pane.getViewport().setBackground(Color.white);


                 ff.replaceComponent("POST", pane);
                 table.addKeyListener(this);


        
                 // Selection and focus are applied in a later event-queue pass, then again in a
                 // nested one, so they take effect after the dialog is laid out. On an empty table
                 // setRowSelectionInterval(0, 0) throws, the exception is ignored, and no row is
                 // selected.
                 SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            table.getSelectionModel().setSelectionMode(
                                    ListSelectionModel.SINGLE_INTERVAL_SELECTION);
                            table.setCellSelectionEnabled(false);
                            table.setRowSelectionAllowed(true);
                            table.requestFocus();
                            table.setRowSelectionInterval(0, 0);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    try {
                                        table.requestFocus();
                                        table.setRowSelectionInterval(0, 0);
                                    } catch (Exception E) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });

           try{
            // Enter pressed while the OK button has focus triggers it, so it matches the table's
            // own Enter handling.
            JButton ok =ff.getJButton("OK");
            UiUtils.enterPressesWhenFocused(ok);

             ok.addActionListener(new ActionListener()
            {
                // With no row selected, nothing is stored and the popup stays open.
                public void actionPerformed(ActionEvent e) {
                     int refid=0;
                    reskontroposterObject valgt=(reskontroposterObject)table.getSelectedObject();
                    if (valgt==null) return;
                    refid=valgt.getReskontroposterid();
                    form.getCurrentModel().setRefnrreskontroposterid(refid);
                    hidePopup();

                }
            });
            
            } catch (Exception ex){}

             dagbok.setCurrentModel(m);

    }

   

    public Component getComboBox() {
        return mainComponent;
    }

    /**
     * Escape is bound for the whole window, so it closes the popup wherever focus is inside it.
     */
    protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                hidePopup();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    public void hidePopup() {
        setVisible(false);
    }
    /**
     * Closes the popup when it loses window focus, which makes a click elsewhere dismiss it.
     */
    private class PSearchFocusListener extends WindowAdapter {

        private refnrPopUp parent=null;

        public PSearchFocusListener(refnrPopUp p) {
            parent=p;
        }

        @Override
        public void windowLostFocus(WindowEvent ev)
        {

            // Keeps the popup open while the help module's search is visible.
            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()){
                parent.hidePopup();


                
            }
        }
    }

    /**
     * Enter in the table does the same as the OK button. If no row is selected, it stores nothing
     * and the popup stays open.
     */
    public void keyPressed(KeyEvent e) {
       
        

       if (e.getKeyCode() ==KeyEvent.VK_ENTER){
              int refid=0;
                    reskontroposterObject valgt=(reskontroposterObject)table.getSelectedObject();
                    if (valgt==null) return;
                    refid=valgt.getReskontroposterid();
             form.getCurrentModel().setRefnrreskontroposterid(refid);
                  hidePopup();
         }
    }

    public void keyTyped(KeyEvent e) {
        
    }

    public void keyReleased(KeyEvent e) {
        
    }


}
