/*
 * Modal input dialog that creates or edits one variantdimensjonObject belonging to a
 * variantObject. Both one-argument constructors delegate to the two-argument one. When only a
 * dimension is given, its variant is looked up through VariantUtil, and the dimension's stored
 * name and vareidprefix seed two ValueHolders bound to text fields. A combo box lists the
 * variant's two dimension names, and its selected index is the dimension type. Ok copies the bound
 * values onto the existing dimension, or onto a new one tied to the variant, saves it through
 * DBService and closes. getVariantDimensjon then returns that object, or null if a new dimension
 * was cancelled.
 */
package com.garrevex.olfi.modules.varer.variant.dialog;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.variantObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class AddDimensionDialog extends InputDialog
{

    private variantObject variant;
    private JComboBox type;
    private ValueModel value;
    private JTextField valueField;
    private ValueModel merchIdPrefix;
    /**
     * Null in create mode until Ok builds one; in edit mode it is the object passed in, changed in
     * place and saved.
     */
    private variantdimensjonObject variantDimensjon;

    public AddDimensionDialog( variantObject variant, variantdimensjonObject variantDimensjon )
    {
        super( new Frame() );

        setTitleAndIcons(
                        variantDimensjon == null ? "Ny Dimensjon" : "Endre dimensjon",
                        "Fyll inn...",
                        "images/16/package_add.png",
                        "images/32/package_add.png" );
        setColumnWidth( 256 );
        this.variant = variant;
        // Callers must supply a variant or a dimension, because this.variant is dereferenced below
        // when the combo box is built.
        if ( variant == null && variantDimensjon != null )
        {
            this.variant = VariantUtil.getVariant( variantDimensjon );
        }
        this.variantDimensjon = variantDimensjon;
        // Create mode starts with an empty name and prefix, while edit mode preloads the stored
        // values so Ok rewrites them.
        this.value = new ValueHolder( variantDimensjon != null ? variantDimensjon.getNavn() : "" );
        this.merchIdPrefix = new ValueHolder( variantDimensjon != null ? variantDimensjon.getVareidprefix() : "" );

        type = new JComboBox( new String[]
                {
                        this.variant.getDimensjon1navn(), this.variant.getDimensjon2navn()
                } );
        // Index 0 is the first dimension name and 1 the second, so a stored dimensjontype is used
        // directly as the index and must be 0 or 1; the combo is locked in edit mode, so an
        // existing dimension keeps its type.
        type.setSelectedIndex( variantDimensjon != null ? variantDimensjon.getDimensjontype() : 0 );
        type.setEnabled( variantDimensjon == null );

        addInputFields();
        addButtons();
    }

    public AddDimensionDialog( variantObject variant )
    {
        this( variant, null );
    }

    public AddDimensionDialog( variantdimensjonObject variantDim )
    {
        this( null, variantDim );

    }

    private void addInputFields()
    {
        addInputField( "Type:          ", type );
        // The text field is bound to value, so typing updates the ValueHolder that the Ok action
        // reads.
        addInputField( "Verdi:         ", valueField = CustomComponentFactory.createTextField( value ) );
        addInputField( "Vareid prefix: ", CustomComponentFactory.createTextField( merchIdPrefix, true, 10,
                        true ) );
    }

    private void addButtons()
    {
        addCancelButton();
        addDefaultButton( new AbstractAction( "Ok" )
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // The OK result is set before saving, so the caller sees OK even when it reads the
                // result right after dispose.
                setResult( ZDialog.OK );
                String variantId = variant.getId();
                String name = (String) value.getValue();
                int dimType = type.getSelectedIndex();
                DBService service = new DBService( variantdimensjonObject.class );

                // Only a new dimension gets the variant id and the selected type; for an existing
                // one just the name and prefix below are overwritten.
                if ( variantDimensjon == null )
                {
                    variantDimensjon = new variantdimensjonObject();
                    variantDimensjon.setVariantid( variantId );
                    variantDimensjon.setDimensjontype( dimType );
                }

                variantDimensjon.setNavn( name );
                variantDimensjon.setVareidprefix( (String) merchIdPrefix.getValue() );
                // The save happens before dispose, so getVariantDimensjon returns an object that
                // has already been stored.
                service.lagre( variantDimensjon );

                dispose();
            }
        }, "AFFIRMATIVE" );
    }

    /**
     * @return the variantDimensjon
     */
    public variantdimensjonObject getVariantDimensjon()
    {
        return variantDimensjon;
    }
}
