/*
 * A query form that lists ledger entries for one customer (type 0) or one supplier (type 1). The
 * top row holds a label, an id field with search, and a name label. The id field is bound to
 * idModel, whose change listener looks up the matching name and shows it. The embedded
 * formReskontrosporring receives the same idModel and, through its overridden addWhere, filters
 * entries by ledger type and the current id. The id lookup, the name display and the query
 * therefore all follow one shared value.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class KundePoster extends dataForm {

    formReskontrosporring reskontroSporring;
    /**
     * 0 means customers. The name lookup and the query filter treat any other value as supplier,
     * while the label and the search target switch only on 1.
     */
    private int type = 0;
    private ValueModel idModel = new ValueHolder(0);
    private ValueModel nameModel = new ValueHolder("");
    private JFormattedTextField idField;

    public KundePoster(int type) 
    {
        super("Spørring kunder", "Spørring kunder");
        this.type = type;
        // build reads type, so it has to run after the assignment.
        build();
    }

    public JFormattedTextField getIdField() {
        return idField;
    }

    public void build() {
        // Runs on every id change. The value is cast to Integer, so the model has to keep holding
        // an Integer, as the initial 0 does.
        idModel.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (type == 0) {
                    String navn = RecordNameUtil.getKundenavn((Integer)idModel.getValue());
                    nameModel.setValue(navn);
                } else {
                    String navn = RecordNameUtil.getLeverandorNavn((Integer)idModel.getValue());
                    nameModel.setValue(navn);
                }
            }
        });
        JPanel north = new JPanel(new BorderLayout());
        JPanel txt = new JPanel(new SpringLayout());
        String resklabel = "Kunde:";
        if (type == 1) {
            resklabel = "Leverandør:";
        }

        JLabel label = new JLabel(resklabel);
        label.setPreferredSize(new Dimension(98,20));
        txt.add(label);

        final JFormattedTextField customerIdField = CustomComponentFactory.createIntegerField(idModel, true);
        idField = customerIdField;

        if (type == 1) {
            customerIdField.setName("leverandorid");
            SearchFieldUtil.addSearch("leverandorObject", customerIdField, idModel);
        } else {
            customerIdField.setName("kundeid");
            SearchFieldUtil.addSearch("kundeObject", customerIdField, idModel);
        }
        
      final JLabel customerNameField = CustomComponentFactory.createJLabel(nameModel );

        customerIdField.setPreferredSize(new Dimension(91,20));
        customerNameField.setPreferredSize(new Dimension(100,20));
        txt.add(customerIdField);
        txt.add(customerNameField);


        // One row of three cells: the label, the id field and the name label.
        SpringUtilities.makeCompactGrid(txt,
                1, 3,//rows, cols
                5, 5,//initX, initY
                15, 5);//xPad, yPad

        north.add(txt, BorderLayout.WEST);
        
        // Shares idModel with the header so that the query follows whatever id is entered.
        reskontroSporring = new formReskontrosporring(idModel) {
        	@Override
            public int getType() 
            {
                return type;
            }
        	@Override
        	public void addWhere(ObjectData d)
        	{
        		if(type==0)
        		{
        			d.addPersistentWhere("reskontrotype", "0","=");
        			// The id is turned into a string when addWhere is called, so each query uses
        			// the current value; for example, id 42 gives reskontronr = "42".
        			d.addPersistentWhere("reskontronr", ""+idModel.getValue(),"=");
        		}
        		else
        		{
        			d.addPersistentWhere("reskontrotype", "1","=");
        			d.addPersistentWhere("reskontronr", ""+idModel.getValue(),"=");
        		}
        	}
        	
        };
        // The header row is handed to the query form to display, and the query form fills the
        // centre of this form.
        reskontroSporring.setKundeSporring(north);
        add(reskontroSporring, BorderLayout.CENTER);
    }



}
