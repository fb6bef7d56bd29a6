/*
 * Modal dialog that edits one telepayObject payment post and mirrors its due date, reference
 * number and KID onto the linked reskontroposterObject record. The constructor builds one of two
 * layouts. The domestic one binds ValueHolders to replacement fields and writes them into tpo on
 * OK. The foreign one lets a dataForm with its own DBService load, edit and save the telepay row.
 * The caller then calls showPopup, which blocks until OK, AVBRYT or Escape calls hidePopup. On OK,
 * both modes save the telepay row first, then fetch the reskontro record by tpo's
 * reskontroposterid and save it with the copied fields.
 */
package com.garrevex.olfi.modules.remittering;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.standbysoft.component.date.swing.binding.DateEditComponentAdapter;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class EndrePostDialog
    extends JDialog {
  /**
   * Created by whichever initialize method the constructor runs; showPopup and all button handlers
   * assume it is already set.
   */
  private dataForm form = null;
  private Component mainComponent;
  /**
   * In the domestic layout this object is edited and saved directly; in the foreign layout only
   * its telepayid and reskontroposterid are read.
   */
  private telepayObject tpo ;

  public EndrePostDialog(JComponent fb, JFrame parent, telepayObject tpo,boolean erinnenlands) {
    super(parent);
      this.tpo=tpo;
      this.mainComponent = fb;
      // Because the dialog is modal, the setVisible(true) in showPopup does not return until
      // hidePopup hides the dialog.
      setModal(true);

      setTitle("Endre post");
      // true builds the form_leverandorendrepost layout with hand-bound fields; false builds the
      // form_leverandorendrepostutlands layout, which loads and saves through its own DBService.
      if (erinnenlands){
    	  initializePopup();
      } else {
    	  initializePopupUtlands();
      }
    
  }

  /**
   * Resets the form's preferred size so pack() uses the actual component sizes,
   * fits the dialog to the screen, centers it and shows it.
   */
  public void showPopup() {
    form.setPreferredSize(null);
    pack();
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    // Each dimension is clamped separately, for example a packed 800x900 dialog on a 1366x768
    // screen becomes 800x768.
    if (screenDim.width < getSize().width) {
      setSize(screenDim.width, getSize().height);
    }
    if (screenDim.height < getSize().height) {
      setSize(getSize().width, screenDim.height);
    }
    // Centering uses the clamped size, so 800x768 on 1366x768 gives x = 283 and y = 0, and a
    // dialog as wide as the screen gets x = 0.
    int x = (screenDim.width - getSize().width) / 2;
    int y = (screenDim.height - getSize().height) / 2;
    setLocation(x, y);

    setVisible(true);
  }

  /**
   * Builds the domestic layout. Edits go only into local ValueHolders until OK copies them into
   * tpo, so AVBRYT leaves tpo unchanged.
   */
  protected void initializePopup() {

      form = new dataForm("","",forms_2.getForm(forms_2.form_leverandorendrepost));

      getContentPane().add(form, BorderLayout.CENTER);
      final ValueHolder forfallsdatoHolder = new ValueHolder(tpo.getForfallsdato());
      
       JDatePicker datePicker = new JDatePicker(true);
       datePicker.setBorder(BorderFactory.createLineBorder(Color.GRAY));
       datePicker.setName("FORFALLSDATO");
       DateEditComponentAdapter.bind(datePicker, forfallsdatoHolder);
       // replaceComponent swaps the form's field named FORFALLSDATO for the bound date picker; the
       // picker's name is set first to match that key.
       form.replaceComponent("FORFALLSDATO", datePicker);

       final ValueHolder belop =new ValueHolder(tpo.getBelop());
      form.replaceComponent("BELOP", CustomComponentFactory.createBigDecimalField(belop));

      // The invoice number must parse as an int: a null or non-numeric value makes new Integer
      // throw NumberFormatException and stops the dialog from being built.
      final ValueHolder refnr = new ValueHolder(new Integer(tpo.getFakturanr()));
      form.replaceComponent("REFERANSENR", CustomComponentFactory.createIntegerField(refnr));
      // The remitted flag is shown but cannot be changed here.
      form.getComponent("REMITTERT").setEnabled(false);

      String tmpKid= tpo.getKid();
      // A null KID becomes "" so the text field binding starts with a non-null string.
      if (tmpKid==null){
    	  tmpKid="";
      }
       final ValueHolder kid = new ValueHolder(new String(tmpKid) );
      form.replaceComponent("KID", CustomComponentFactory.createTextField(kid));


      
      

      
      forfallsdatoHolder.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {

        }
      });
      
      
      JButton gjor = form.getJButton("OK");
      gjor.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {

        	DBService telepayDAO= new DBService(telepayObject.class);

        	// The holders are copied into tpo before it is saved; the integer reference is turned
        	// back into the String that setFakturanr takes.
        	tpo.setForfallsdato((Date)forfallsdatoHolder.getValue());
        	tpo.setFakturanr(Integer.toString(((Integer)refnr.getValue()).intValue()));
        	tpo.setKid((String)kid.getValue());
        	tpo.setBelop((BigDecimal)belop.getValue());
        	telepayDAO.lagre(tpo);
        	
            // The reskontro record is fetched after tpo is updated, so it receives the edited due
            // date, reference number and KID; the amount is not copied to it.
            DBService reskoDAO= new DBService(reskontroposterObject.class);
            reskoDAO.hente(ModelObject.DATA_EQUAL, tpo.getReskontroposterid()+"");
            reskontroposterObject reskoObject= (reskontroposterObject)reskoDAO.getModel();
            
            reskoObject.setForfallsdato(tpo.getForfallsdato());
            reskoObject.setReferansenr(tpo.getFakturanr());
            reskoObject.setKid(tpo.getKid());
            
            reskoDAO.lagre(reskoObject);

        	// The dialog only hides after both saves, which ends the modal wait in showPopup.
        	hidePopup();
        }
      });

      JButton avbryt = form.getJButton("AVBRYT");
      avbryt.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          hidePopup();
        }
      });
  }

  
  
  /**
   * Builds the foreign layout, where form.data holds the telepay record. It adds a read-only
   * currency-name field, two code combos and an OK handler that saves form.data's model.
   */
  protected void initializePopupUtlands(){
    form = new dataForm(forms_2.getForm(forms_2.form_leverandorendrepostutlands),new DBService(telepayObject.class) , forms_2.form_leverandorendrepostutlands, forms_2.form_leverandorendrepostutlands,false);

    getContentPane().add(form, BorderLayout.CENTER);

    // Text field shown in place of VALUTAKODENAVN; it cannot be edited or focused and is filled
    // only by the valutakode listener below.
    final ValueHolder valutakodetekst=new ValueHolder(new String(""));
    JTextField tekstField=CustomComponentFactory.createTextField(valutakodetekst);
    tekstField.setEditable(false);
    tekstField.setFocusable(false);
    form.replaceComponent("VALUTAKODENAVN",tekstField);


    // The listener is attached before hente, so any change the load makes to valutakode also fills
    // the name field. The string concatenation turns a null code into the text "null" before the
    // lookup.
    form.data.getPresentation().getModel("valutakode").addPropertyChangeListener(new PropertyChangeListener()
            {
              public void propertyChange(PropertyChangeEvent evt)
              {
                  valutakodetekst.setValue(RecordNameUtil.getValutaNavn(""+evt.getNewValue()));
              }
            });
    // Each combo is built in its own try, so an exception before replaceComponent leaves the
    // form's original field in place and does not stop the other combo or the load.
    try{
      zCombo telefax = new zCombo(form.data.getPresentation().getModel("meldingtelexfax"));
      telefax.addUnit(new comboUnit("I" , "Ingen"));
      telefax.addUnit(new comboUnit("F" , "Telefax"));
      form.replaceComponent("MELDINGTELEXFAX", telefax);
      telefax.setName("MELDINGTELEXFAX");
    }catch (Exception ecx ) {
      ecx.printStackTrace();
    }

    try {
      zCombo comb=buildValutaregisterCombo(form.data.getPresentation().getModel("myndighetsrapporteringskode"));
    form.replaceComponent("MYNDIGHETSRAPPORTERINGSKODE", comb);
      comb.setName("MYNDIGHETSRAPPORTERINGSKODE");
    }catch (Exception ecx ) {
      ecx.printStackTrace();
    }
    // Loads the row for tpo's telepayid into form.data, so this layout edits a freshly loaded
    // object rather than tpo itself.
    form.data.hente(4, ""+tpo.getTelepayid());


    JButton gjor = form.getJButton("OK");
    gjor.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	    // The saved model, not tpo, supplies the values mirrored to the reskontro record; tpo
    	    // is only used for its reskontroposterid.
    	    telepayObject telepay =(telepayObject)form.data.getModel();
            form.data.lagre(form.data.getModel());

          DBService reskoDAO = new DBService(reskontroposterObject.class);
          reskoDAO.hente(ModelObject.DATA_EQUAL, tpo.getReskontroposterid()+"");
          reskontroposterObject reskoObject = (reskontroposterObject)reskoDAO.getModel();

          reskoObject.setForfallsdato(telepay.getForfallsdato());
          reskoObject.setReferansenr(telepay.getFakturanr());
          reskoObject.setKid(telepay.getKid());

          reskoDAO.lagre(reskoObject);
          hidePopup();

      }
    });

    JButton avbryt = form.getJButton("AVBRYT");
    avbryt.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hidePopup();
      }
    });

  }
  
  
  

 
  /**
   * Returns the component passed as fb to the constructor; nothing else in this class uses it.
   */
  public Component getComboBox()
  {
    return mainComponent;
  }

 

  //WINDOW RELATED
  protected JRootPane createRootPane() {
    // JDialog's constructor calls createRootPane before this class's fields are assigned, which is
    // why the Escape handler only calls hidePopup and touches no field.
    JRootPane rootPane = new JRootPane();
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        hidePopup();
      }
    };
    // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component inside it has
    // focus, acting like AVBRYT with nothing saved.
    rootPane.registerKeyboardAction(actionListener, stroke, JComponent.
                                    WHEN_IN_FOCUSED_WINDOW);
    return rootPane;
  }

  /**
   * Only hides the dialog without disposing it, so showPopup could show it again.
   */
  public void hidePopup()
  {
      setVisible(false);
  }
  
  /**
   * Builds a combo bound to vm with sixteen fixed codes, each labelled as the code, " - " and the
   * text from ValutaregisterKoder.getValutakodeTekst. For example, code 14 gets the label "14 - "
   * followed by getValutakodeTekst(14), and the combo writes the string "14" into vm.
   */
  public static zCombo buildValutaregisterCombo(ValueModel vm){
      zCombo comb= new zCombo(vm);
      comb.addUnit(new comboUnit("14",""+"14"+" - "+ValutaregisterKoder.getValutakodeTekst(14)));
      comb.addUnit(new comboUnit("26",""+"26"+" - "+ValutaregisterKoder.getValutakodeTekst(26)));
      comb.addUnit(new comboUnit("29",""+"29"+" - "+ValutaregisterKoder.getValutakodeTekst(29)));
      comb.addUnit(new comboUnit("31",""+"31"+" - "+ValutaregisterKoder.getValutakodeTekst(31)));
      comb.addUnit(new comboUnit("35",""+"35"+" - "+ValutaregisterKoder.getValutakodeTekst(35)));
      comb.addUnit(new comboUnit("38",""+"38"+" - "+ValutaregisterKoder.getValutakodeTekst(38)));
      comb.addUnit(new comboUnit("41",""+"41"+" - "+ValutaregisterKoder.getValutakodeTekst(41)));
      comb.addUnit(new comboUnit("43",""+"43"+" - "+ValutaregisterKoder.getValutakodeTekst(43)));
      comb.addUnit(new comboUnit("45",""+"45"+" - "+ValutaregisterKoder.getValutakodeTekst(45)));
      comb.addUnit(new comboUnit("51",""+"51"+" - "+ValutaregisterKoder.getValutakodeTekst(51)));
      comb.addUnit(new comboUnit("52",""+"52"+" - "+ValutaregisterKoder.getValutakodeTekst(52)));
      comb.addUnit(new comboUnit("53",""+"53"+" - "+ValutaregisterKoder.getValutakodeTekst(53)));
      comb.addUnit(new comboUnit("71",""+"71"+" - "+ValutaregisterKoder.getValutakodeTekst(71)));
      comb.addUnit(new comboUnit("79",""+"79"+" - "+ValutaregisterKoder.getValutakodeTekst(79)));
      comb.addUnit(new comboUnit("81",""+"81"+" - "+ValutaregisterKoder.getValutakodeTekst(81)));
      comb.addUnit(new comboUnit("82",""+"82"+" - "+ValutaregisterKoder.getValutakodeTekst(82)));
      return comb;
  }
  
}
