/*
 * Builds the product detail subform: it registers name lookups for the tariff and agreement-group
 * ids, then replaces placeholder components by key with unit combos, a volume button, a commission
 * combo, an image-URL button and an order-line text button. Each button action fetches the current
 * varerObject from the DBService presentation at click time, not at construction, so it always
 * acts on the record being shown. The two unit combos are kept in two-way sync with their bound
 * properties through setUnitToComboFromMerchandise and a combo action listener.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.provisjonObject;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.unit.UnitConversion;
import com.garrevex.olfi.modules.varer.unit.UnitConversionCache;
import com.garrevex.olfi.modules.varer.unit.UnitRenderer;
import com.garrevex.olfi.modules.varer.unit.UnitType;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class subformVareopplysning extends dataForm
{

  public subformVareopplysning(final DBService data)
  {
    super(forms_2.getForm(forms_2.form_vareopplysning), data, forms_2.form_vareopplysning,
        forms_2.form_vareopplysning, false);
    super.Gridformat = "bredde";

    // Each lookup runs its query with the record's id column as the single parameter and shows the
    // returned name under the given key.
    this.putDataField("SELECT navn FROM varer_tolltariff where varer_tolltariff_id= ?", "VARER_TOLLTARIFF_NAVN",
        "varer_tolltariff_id", false);
    this.putDataField(
        "SELECT navn FROM kunde_hierarki_avtale_gruppe where kunde_hierarki_avtale_gruppe_id= ?",
        "KUNDE_HIERARKI_AVTALE_GRUPPE_NAVN", "kunde_hierarki_avtale_gruppe_id", false);

    // Length and weight each get the cached conversion for their UnitType and bind to the
    // lower-case property of the same meaning.
    this.replaceComponent("LENGTH_TYPE", createUnitCombo(UnitConversionCache.getInstance().get(UnitType.LENGTH),
        "length_type", UnitType.LENGTH, data));
    this.replaceComponent("WEIGHT_TYPE", createUnitCombo(UnitConversionCache.getInstance().get(UnitType.WEIGHT),
        "weight_type", UnitType.WEIGHT, data));

    final JButton jButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) //NOI18N
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        ((JComponent) e.getSource()).transferFocus();
        final varerObject v = (varerObject) data.getPresentation().getBean();
        // The selector remembers its last entry per product through the key built from the product
        // id, and it starts at zero; getFirst() is true only when the user confirms.
        final Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(subformVareopplysning.this, "Volumpåslag", null,
            "Fyll inn eventuelt volumpåslag", false, false, false, "merchVAdd" + v.getVareid(), BigDecimal.ZERO);
        if (showAmountSelector.getFirst())
        {
          // Volume is height times width times depth plus the surcharge, e.g. 2 × 3 × 4 with 1
          // added gives 25; all three dimensions must be set, since each is used directly as a
          // BigDecimal.
          final BigDecimal volume = v.getHoyde_c().multiply(v.getBredde_c()).multiply(v.getDybde_c()).
              add(showAmountSelector.getSecond());
          v.setVolum_c(volume);
        }
      }
    });
    jButton.setFocusable(false);

    this.replaceComponent("CALCVOLUME", jButton);
    this.putIntCombo(zCombo.provisjon, "PROVISJONSID_SELGER", "provisjonsid_selger", true, "Ingen", provisjonObject.class);

    final JButton imageUrlAction = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/url.png")) //NOI18N
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        final varerObject v = (varerObject) data.getPresentation().getBean();
        String url = v.getImageurl();
        // A click does nothing when the URL is null or empty or the platform cannot open a
        // browser.
        if (url != null && !url.isEmpty() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
          try
          {
            // A malformed URL or a failed launch is only logged at SEVERE; the user sees no
            // message.
            Desktop.getDesktop().browse(new URI(url));
          } catch (URISyntaxException ex)
          {
            Logger.getLogger(subformVareopplysning.class.getName()).log(Level.SEVERE, null, ex);
          } catch (IOException ex)
          {
            Logger.getLogger(subformVareopplysning.class.getName()).log(Level.SEVERE, null, ex);
          }
        }

      }
    });
    imageUrlAction.setFocusable(false);
    this.replaceComponent("IMAGEURLACTION", imageUrlAction);

    final JideButton ordrenotat = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) //NOI18N
    {
      {
        this.putValue(SHORT_DESCRIPTION, "Ordrelinje varetekst");
      }

      @Override
      public void actionPerformed(final ActionEvent e)
      {
        final varerObject v = (varerObject) data.getPresentation().getBean();
        // Order text is stored by product id, so an unsaved product (no dbkey) gets a message and
        // the dialog is not opened.
        if (v.getDbkey() == null)
        {
          MessageBox.showMessageBox(subformVareopplysning.this, "Lagre", "Varen må lagres");
          return;
        }
        final StandardDialog standardDialog = new StandardDialog(subformVareopplysning.this,
            "Ordrelinje varetekst", "Vedlikehold ordrelinje varetekst", GarrevexIcons.getIcon("images/16/note.png"), true);
        String vareOrdreText = vareUtil.getVareOrdreText(v.getVareid());
        // Null text from storage becomes an empty string so the text area starts with a String
        // value.
        if (vareOrdreText == null)
        {
          vareOrdreText = "";
        }
        // The holder is separate from the product bean; edits reach storage only through the save
        // action, and aborting the dialog discards them.
        final ValueModel m = new ValueHolder(vareOrdreText);

        final JTextArea jt = CustomComponentFactory.createTextArea(m);
        jt.setRows(15);
        jt.setColumns(70);
        final JScrollPane sc = new JScrollPane(jt);
        standardDialog.setView(sc);
        standardDialog.addDefaultAbortButton();
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction()
        {
          @Override
          public void actionPerformed(final ActionEvent e)
          {
            // Saves whatever the holder holds, keyed by product id, then closes the dialog.
            vareUtil.saveVareOrdreText(v.getVareid(), (String) m.getValue());
            standardDialog.dispose();
          }
        });
        standardDialog.setPreferredSize(new Dimension(640, 480));
        standardDialog.showDialogInCenter();
      }
    });
    ordrenotat.setButtonStyle(JideButton.TOOLBAR_STYLE);
    ordrenotat.setFocusable(false);
    this.replaceComponent("notat", ordrenotat);
  }

  /**
   * Resolves the model's unit id (null treated as "") to a unit; if it is unknown, the unit type's
   * default is used instead, and the method throws when that default is also missing from the
   * conversion.
   */
  public static void setUnitToComboFromMerchandise(JComboBox jComboBox, AbstractValueModel model,
      UnitConversion conversion, UnitType unitType, DBService data)
  {
    final unitObject fromString = conversion
        .fromString(NotNull.notNull(model.getValue(), "").toString());
    if (fromString == null)
    {
      final unitObject defaultUnit = conversion.fromString(unitType.getDefaultUnitId());
      if (defaultUnit == null)
      {
        throw new RuntimeException("default unit '" + unitType.getDefaultUnitId() + " is not in cache!");
      } else
      {
        if (data.isHentet())
        {
          // The default id is written back only when data.isHentet() is true; that write fires the
          // model listener added in createUnitCombo, which calls this method again, and the second
          // pass finds the unit and just selects it.
          model.setValue(defaultUnit.getUnitid());
        }
        jComboBox.setSelectedItem(defaultUnit);
      }
    } else
    {
      jComboBox.setSelectedItem(fromString);
    }
  }

  /**
   * The combo offers exactly the conversion's supported units, takes its first selection from the
   * model, then follows later model changes, and writes the chosen unit's id back to the model
   * whenever its own action fires.
   */
  public static JComboBox createUnitCombo(final UnitConversion conversion, final String propertyName, final UnitType lengthType, final DBService data)
  {

    final JComboBox combo = new JComboBox(conversion.getSupportedUnits().toArray());
    combo.setRenderer(new UnitRenderer());

    final AbstractValueModel lengthValueModel = data.getPresentation().getModel(propertyName);
    setUnitToComboFromMerchandise(combo, lengthValueModel, conversion, lengthType, data);

    lengthValueModel.addPropertyChangeListener(new PropertyChangeListener()
    {
      @Override
      public void propertyChange(final PropertyChangeEvent evt)
      {
        setUnitToComboFromMerchandise(combo, lengthValueModel, conversion, lengthType, data);
      }
    });

    combo.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        // The property stores the unit id string, not the unit object, so the selection is
        // converted before writing.
        final unitObject selectedItem = (unitObject) combo.getSelectedItem();
        lengthValueModel.setValue(selectedItem.getUnitid());
      }
    });

    combo.setFocusable(false);
    return combo;
  }

}
