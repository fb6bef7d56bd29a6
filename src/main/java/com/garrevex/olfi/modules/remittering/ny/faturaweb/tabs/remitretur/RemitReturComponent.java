/*
 * Builds a Swing panel for one remittance return: a banner with the return date, file type and
 * source text on top, a tabbed pane in the centre and a button panel below. All the work happens
 * once, in the constructor. It first adds one error tab per exception the source reports, then the
 * table tabs. An AVREGNINGSRETUR file gets five table tabs ("Betalinger", "Dagbok", "Kontoposter",
 * "Reskontro" and "Telepay"); any other file type gets only "Betalinger". Each table tab is a
 * named GarrevexTablePersistableRecipe listing visible columns in order, passed with one of the
 * source's lists to GarrevexTableFactory, and added under a title that carries the list's size.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.remitretur;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JPanel;

public class RemitReturComponent extends JPanel {
  private final RemitReturnClass source;
  private final TabbedPane pane = new TabbedPane("remitReturPane");
  private final ZButtonPanel buttonPanel = new ZButtonPanel();

  /**
   * sourceSource is shown only in the banner, after "Kilde: ".
   */
  public RemitReturComponent(RemitReturnClass source, String sourceSource) {
    super(new BorderLayout());
    this.source = source;

    // new Date() is given to NotNull.notNull as the alternative to the source's remit date, which
    // may be null.
    add(new ZBanner("Returdato: " + FormatHelper
            .formatDateAsDateTime(
                    NotNull.notNull(source.getRemitDate(), new Date())),
            "Type: " + source.getFileType().getNavn() + "\nKilde: " + sourceSource),
            BorderLayout.NORTH);
    // Added without a constraint, so BorderLayout places the pane in the centre.
    add(pane);
    add(buttonPanel, BorderLayout.SOUTH);

    // Error tabs are added before any table tab, so they come first in the pane.
    if (!source.getErrors().isEmpty()) {
      for (Exception e : source.getErrors()) {
        addErrorTab(e);
      }
    }

    // Tab order in the pane follows the order of these calls, and "Betalinger" is added for every
    // file type.
    if (source.getFileType() == RemitUtil.TelepayFileType.AVREGNINGSRETUR) {
      addTelepayTab();
      addDiaryTab();
      addAccountPostTab();
      addReskoTab();
      addBf23Tab();
    } else {
      addTelepayTab();
    }


  }

  /**
   * @return the source
   */
  public RemitReturnClass getSource() {
    return source;
  }

  /**
   * @return the pane
   */
  public TabbedPane getPane() {
    return pane;
  }

  /**
   * @return the buttonPanel
   */
  public ZButtonPanel getButtonPanel() {
    return buttonPanel;
  }

  /**
   * Builds the "Dagbok" tab from source.getDagbok(); the count in the title is the list size when
   * the tab is built and is not updated afterwards.
   */
  private void addDiaryTab() {
    // build base table recipe for overview fields
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
            "remitDagboksposter");
    // The order of these adds is the left-to-right order of the visible columns.
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("art");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("referansenr");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("bilagsdato");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("debet");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("debetreskontronavn");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kredit");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kreditreskontronavn");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("belop");

    // add summable columns
    GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe,
            dagbokObject.class);

    // As in every tab method here, an empty instance of the row type is passed along with the
    // rows.
    GarrevexTable<dagbokObject> garrevexTable = GarrevexTableFactory.createTable(
            garrevexTablePersistableRecipe,
            source.getDagbok(),
            new dagbokObject());
    pane.addTab("Dagbok (" + source.getDagbok().size() + ")", garrevexTable.getView());
  }

  /**
   * Builds the "Kontoposter" tab from source.getKontoposter() under the recipe name
   * "remitReturKontoposter".
   */
  private void addAccountPostTab() {
    // build base table recipe for overview fields
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
            "remitReturKontoposter");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("art");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kontoid");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("foringsdato");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("debetbelop");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kreditbelop");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("bilagsnr");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("tekst");

    // add summable columns
    for (String bigDecimalField : GarrevexTableHelper.listAllBigDecimalFields(
            kontoposterObject.class)) {
      garrevexTablePersistableRecipe.getColumnSum().put(bigDecimalField, Boolean.TRUE);
    }

    // create table
    GarrevexTable<kontoposterObject> garrevexTable = GarrevexTableFactory.createTable(
            garrevexTablePersistableRecipe,
            source.getKontoposter(),
            new kontoposterObject());
    pane.addTab("Kontoposter (" + source.getKontoposter().size() + ")", garrevexTable.getView());
  }

  /**
   * Builds the "Reskontro" tab from source.getReskoposter(), showing account number, text,
   * reference, due date and amount.
   */
  private void addReskoTab() {
    // build base table recipe for overview fields
    GarrevexTablePersistableRecipe reskoPosterTable = new GarrevexTablePersistableRecipe(
            "remitReskontroposter");
    reskoPosterTable.getVisibleColumnsInOrder().add("reskontronr");
    reskoPosterTable.getVisibleColumnsInOrder().add("tekst");
    reskoPosterTable.getVisibleColumnsInOrder().add("referansenr");
    reskoPosterTable.getVisibleColumnsInOrder().add("forfallsdato");
    reskoPosterTable.getVisibleColumnsInOrder().add("belop");

    // Same summing approach as the "Dagbok" tab, applied to reskontroposterObject.
    GarrevexTableHelper
            .setAllBigDecimalFieldsSummable(reskoPosterTable, reskontroposterObject.class);

    GarrevexTable<reskontroposterObject> reskoPosterGarrevexTable = GarrevexTableFactory.createTable(
            reskoPosterTable,
            source.getReskoposter(),
            new reskontroposterObject());
    pane.addTab("Reskontro (" + source.getReskoposter().size() + ")",
            reskoPosterGarrevexTable.getView());
  }

  /**
   * The only table tab built for every file type, so a non-AVREGNINGSRETUR return shows just this
   * table plus any error tabs.
   */
  private void addTelepayTab() {
    // build table with base columns
    GarrevexTablePersistableRecipe telepayRecipe = new GarrevexTablePersistableRecipe(
            "remitReturTelepay");
    // feilmelding comes last, so any per-payment error text appears to the right of the amount.
    telepayRecipe.getVisibleColumnsInOrder()
            .addAll(Arrays.asList("fakturanr",
                    "forfallsdato",
                    "leverandorid", "navn",
                    "kontomottaker",
                    "belop",
                    "feilmelding"));

    GarrevexTable<telepayObject> telepayTable =
            GarrevexTableFactory.createTable(telepayRecipe, source.getTelepay(), new telepayObject());

    pane.addTab("Betalinger (" + source.getTelepay().size() + ")", telepayTable.getView());
  }

  /**
   * Builds a tab for the BF23Record list from source.getBetfor23(); it is titled "Telepay", while
   * the telepayObject list's tab is titled "Betalinger".
   */
  private void addBf23Tab() {
    // build table with base columns
    GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe(
            "remitReturBf23");
    // No summable columns are set for this table or the "Betalinger" table.
    recipe.getVisibleColumnsInOrder()
            .addAll(Arrays.asList("transaksjonskode",
                    "ahSekvensnr",
                    "lopenummer",
                    "kontonummer",
                    "kidfelt",
                    "fakturabelop",
                    "melding1"));

    GarrevexTable<BF23Record> bf23Table =
            GarrevexTableFactory.createTable(recipe, source.getBetfor23(), new BF23Record());

    pane.addTab("Telepay (" + source.getBetfor23().size() + ")", bf23Table.getView());
  }

  /**
   * Every error tab has the same title, "Feil", so several exceptions give several tabs with that
   * name.
   */
  private void addErrorTab(Exception e) {
    pane.addTab("Feil", new ErrorPanel(e));
  }
}
