/*
 * Builds the bottom action bar of a KlargjoringForm from a designed form layout, swapping in a
 * group combo, an invoice-date picker and a target-status dropdown, and wiring the OK button to a
 * listener owned by the form. The constructor runs buildForeground, which creates these widgets
 * and ends by calling updateOverforDropdown. That method relies on those fields being set, and it
 * reshapes the bar and the dropdown choices for the form's active status. The dropdown's listener
 * stores the chosen status id, which getOverforTilStatus hands back.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.abo.AboUtil;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class KlargjoringBottom extends GradientBackgroundPanel
{

  private JPanel panel;

  private KlargjoringForm kf = null;
  /**
   * Target status id chosen in the dropdown; stays 0 until OverforeListener has handled a
   * selection.
   */
  private int overforTilStatus = 0;
  private JLabel fakturadatolabel = null;
  private JDatePicker fakturadato = null;
  private JComboBox overforBox = null;
  private ValueModel abogruppeid = null;

  public AbstractButton okbutt = null;
  public AbstractButton abo = null;
  private zCombo aboGruppeCombo;
  private ValueHolder fakturadatoholder = null;

  /**
   * Field initializers run before the constructor body, so the form panel already exists when
   * buildForeground looks up its accessor.
   */
  final FormPanel fpanel = new FormPanel(forms_2.getForm(forms_2.form_klargjoringhandling));

  public KlargjoringBottom(KlargjoringForm kf)
  {

    this.kf = kf;

    // buildForeground catches its own exceptions, so a failed step still adds the panel, possibly
    // with only part of its widgets in place.
    add(buildForeground());

  }

  public int getOverforTilStatus()
  {
    return this.overforTilStatus;
  }

  private JComponent buildForeground()
  {
    try
    {
      abogruppeid = new ValueHolder(new Integer(0));

      panel = new JPanel();
      panel.setLayout(new BorderLayout());

      panel.add(fpanel, BorderLayout.CENTER);

      FormAccessor top_accessor = fpanel.getFormAccessor("HANDLING");

      // The combo writes the picked group id into abogruppeid, which both the progress action and
      // AboAction read back as an Integer.
      aboGruppeCombo = new zCombo(abogruppeid, zCombo.abogruppe, null, true);
      aboGruppeCombo.setNullValue("Alle");
      top_accessor.replaceBean("ABOTYPE", aboGruppeCombo);
      aboGruppeCombo.setVisible(false);

      aboGruppeCombo.setSelectedIndex(0);

      okbutt = (JButton) top_accessor.getButton("OK");
      abo = (JButton) top_accessor.getButton("ABO");
      abo.setVisible(false);
      abo.setAction(new AbstractSimpleProgressAction("Nytt grunnlag")
      {
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
        {
          // The regeneration runs as a progress runnable tied to the dialog, and the table and tab
          // counts are refreshed only after generateAbo returns.
          return new ProgressRunnable(new ProgressWorker[]{dialog})
          {
            @Override
            public void run()
            {
              setProgressText("Generer nytt grunnlag");
              int i = (Integer) abogruppeid.getValue();
              AboUtil.generateAbo(i);
              kf.updateTable(kf.tabPanel);
              kf.updateCountOnTab();
            }
          };
        }
      });

      // The listener is an inner class of the given form instance, so the button acts on that
      // form's state.
      okbutt.addActionListener(kf.new OverforeButtonListener());

      fakturadatolabel = top_accessor.getLabel("FAKTURADATOLABEL");
      fakturadatolabel.setVisible(false);

      fakturadatoholder = new ValueHolder(new Date());
      fakturadato = new JDatePicker(true);
      fakturadato.setName("FAKTURADATO");
      fakturadato.setVisible(false);
      // The picker is bound to fakturadatoholder, and getFakturadato reads the holder rather than
      // the widget.
      DateEditComponentAdapter.bind(fakturadato, fakturadatoholder);
      fakturadato.setDateFormat("dd-MM-yyyy");

      top_accessor.replaceBean("FAKTURADATO", fakturadato);

      // Called before OVERFORUTVALG is replaced, because this call is what first creates
      // overforBox.
      updateOverforDropdown();

      top_accessor.replaceBean("OVERFORUTVALG", overforBox);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return panel;

  }

  public Date getFakturadato()
  {
    return (Date) fakturadatoholder.getValue();
  }

  public void updateOverforDropdown()
  {
    try
    {
      // The box and its listener are made once and reused on later calls, so the listener is never
      // added twice.
      if (overforBox == null)
      {
        overforBox = new JComboBox();
        overforBox.addActionListener(new OverforeListener());
      }

      if (kf.getActiveStatus() == 160)
      {
        abo.setVisible(true);
        if (aboGruppeCombo != null)
        {
          aboGruppeCombo.setVisible(true);
        }
      }
      else
      {
        abo.setVisible(false);
        if (aboGruppeCombo != null)
        {
          aboGruppeCombo.setVisible(false);
        }
      }

      if (kf.getActiveStatus() == 700 || kf.getActiveStatus() == 800)
      {
        fakturadato.setVisible(true);
        fakturadatolabel.setVisible(true);
      }
      else
      {
        fakturadato.setVisible(false);
        fakturadatolabel.setVisible(false);
      }

      // At status 900 or higher the box holds only a blank placeholder with value -1, and both the
      // box and the button are hidden.
      if (kf.getActiveStatus() >= 900)
      {
        overforBox.removeAllItems();
        overforBox.addItem(new ValueObject("", -1));
        okbutt.setText("Skriv ut");

        // Vi gider ikke vise overfør dropdownen her..
        okbutt.setVisible(false);
        overforBox.setVisible(false);

        return;
      }

      okbutt.setText("Utfør");
      okbutt.setVisible(true);
      overforBox.setVisible(true);

      List<Ordretype> tabs = kf.getOrdretypeTabs();

      List<ValueObject> stats = new Vector<>();

      // Forhåndsvelg neste status; er den ikke synlig, brukes dens neste status
      int selIndex = 0;
      for (int i = 0; i < tabs.size(); i++)
      {
        Ordretype ot = tabs.get(i);

        if (ot.getOrdretypeid() != kf.getActiveStatus())
        {
          if (ot.isSynlig() && !ot.isIs_group())
          {
            stats.add(new ValueObject(ot.getNavn(), ot.getOrdretypeid()));
          }
        }
        else
        {
          selIndex = ot.getNesteid();
        }
        if (selIndex > 0 && ot.getOrdretypeid() == selIndex && !ot.isSynlig())
        {
          selIndex = ot.getNesteid();
        }
      }

      // If no listed status matches selIndex, the first entry stays preselected.
      int tmpRef = 0;
      for (int i = 0; i < stats.size(); i++)
      {
        ValueObject vo = stats.get(i);
        if (vo.getValue() == selIndex)
        {
          tmpRef = i;
          break;
        }
      }

      // The cast holds because stats was created as a Vector.
      overforBox.setModel(new DefaultComboBoxModel<>((Vector<ValueObject>) stats));
      // Changing the selection fires an action event, so OverforeListener records the preselected
      // status without any user click.
      overforBox.setSelectedIndex(tmpRef);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void addTotalSum()
  {
    // Each call replaces the orderSum bean with a new panel, which reads the current page sum.
    fpanel.getFormAccessor().replaceBean("orderSum", new OrderSumPanel());
  }

  class OverforeListener implements ActionListener
  {

    @Override
    public void actionPerformed(ActionEvent evt)
    {
      ValueObject obj = (ValueObject) ((JComboBox) evt.getSource()).getSelectedItem();
      if (obj != null)
      {
        // A null selection leaves the earlier target status in place.
        overforTilStatus = obj.getValue();
      }
    }
  }

  class AboAction implements ActionListener
  {
    /**
     * Does the same regeneration and refresh as the ABO progress action, but runs directly in the
     * listener thread with no progress dialog.
     */
    public void actionPerformed(ActionEvent evt)
    {
      int i = (Integer) abogruppeid.getValue();
      AboUtil.generateAbo(i);
      kf.updateTable(kf.tabPanel);
      kf.updateCountOnTab();
    }
  }

  class OrderSumPanel extends ZPanel
  {
    public OrderSumPanel()
    {
      super(new FlowLayout(FlowLayout.RIGHT));
      // The sum is read once here; the read-only field does not follow later changes until
      // addTotalSum builds a new panel.
      JTextField field = CustomComponentFactory.createBigDecimalField(kf.getPageSum());

      add(new JLabel("Total sum:"));
      add(field);
      field.setEditable(false);
      field.setPreferredSize(new Dimension(100, 20));

    }
  }

  /**
   * Pairs a display name with a status id; toString returns the name, which is what the combo box
   * shows.
   */
  class ValueObject
  {
    private int value;
    private String key;

    public ValueObject(String key, int value)
    {
      this.key = key;
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }

    public String toString()
    {
      return key;
    }
  }

}
