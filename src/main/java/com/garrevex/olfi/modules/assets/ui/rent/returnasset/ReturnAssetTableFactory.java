/*
 * Builds the editable table used when rented assets are returned, with one row per rental record,
 * prefilled with a billing period and amounts taken from the rental and its invoice log in the
 * database. createReturnTable maps each rental through createReturnRow, which reads the last
 * invoiced date and the already billed days and then attaches two listeners. AssetSumListener
 * keeps dates, billing days, day price and amount consistent as cells are edited.
 * AssetSaveListener writes price and note edits back to the rental record and saves it. Both
 * listeners are single static instances shared by every row, so their pause flags are shared too.
 */
package com.garrevex.olfi.modules.assets.ui.rent.returnasset;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReturnAssetTableFactory
{

  public static final PropertyChangeListener returnAssetRowSumListener = new AssetSumListener();
  public static final PropertyChangeListener saveListener = new AssetSaveListener();



  public static GarrevexTable<ReturnAssetRow> createReturnTable(List<anleggsregisterutleieObject> assets)
  {
    List<ReturnAssetRow> rows = new ArrayList<>();
    // A null list gives an empty table instead of an error.
    if (assets!=null)
    {
      for (anleggsregisterutleieObject asset : assets)
      {
        rows.add(createReturnRow(asset));
      }
    }

    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ReturnAssets");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("assetIdAndName", "rentedToIdAndName", "lastInvoiceDate", "fromDate", "toDate", "expectedDays", "billedDays", "billingDays", "rentalDayPrice", "billingAmount", "rentalNote"));
    // Only these columns can be edited, and each edit feeds AssetSumListener's recalculation. Sums
    // are shown only for billingAmount and billingDays.
    garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("fromDate", "toDate", "billingDays",  "rentalDayPrice", "billingAmount", "rentalNote"));
    garrevexTablePersistableRecipe.getColumnSum().put("billingAmount", true);
    garrevexTablePersistableRecipe.getColumnSum().put("billingDays", true);

    GarrevexTable<ReturnAssetRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ReturnAssetRow());

    GarrevexTableHelper.swapEnterAndTabKeys(createTable.getMainTable());


    return createTable;
  }

  public static ReturnAssetRow createReturnRow(anleggsregisterutleieObject parent)
  {
    ReturnAssetRow returnAssetRow = new ReturnAssetRow(parent);
    returnAssetRow.setAssetId(parent.getAnleggsregisterid());
    returnAssetRow.setAssetName(parent.getAnleggsregisternavn());
    returnAssetRow.setAssetIdAndName(returnAssetRow.getAssetId()+" - "+returnAssetRow.getAssetName());
    returnAssetRow.setRentedToId(parent.getUtleidtilid());
    returnAssetRow.setRentedToName(parent.getUtleidtilnavn());
    returnAssetRow.setRentedToIdAndName(returnAssetRow.getRentedToId()+" - "+returnAssetRow.getRentedToName());
    returnAssetRow.setFromDateContract(parent.getFradato());
    returnAssetRow.setToDateContract(parent.getTildato());

    returnAssetRow.setLastInvoiceDate(getLastInvoicedDate(parent.getAnleggsregisterutleieid()));
    // Billing starts the day after the last invoiced period, or at delivery if nothing was invoiced yet
    Date fromDate = returnAssetRow.getLastInvoiceDate()!=null ? returnAssetRow.getLastInvoiceDate() : parent.getUtlevertdato();
    // Example: last invoiced period ending 31 March gives a from date of 1 April.
    if (returnAssetRow.getLastInvoiceDate()!=null)
    {
      Calendar instance = Calendar.getInstance();
      instance.setTime(fromDate);
      instance.add(Calendar.DAY_OF_MONTH, 1);
      fromDate = instance.getTime();
    }
    returnAssetRow.setRentalNote(returnAssetRow.master.getText());
    returnAssetRow.setFromDate(fromDate);
    // The +1 makes the count include both end dates, which matches the DATEDIFF(...)+1 in the
    // billed-days query. A contract from 1 to 10 April counts 10 days.
    returnAssetRow.setExpectedDays(DateUtil.calculateDaysBetween(returnAssetRow.master.getFradato(), returnAssetRow.master.getTildato() ) + 1);

    returnAssetRow.setBilledDays(getBilledDaysForRental(parent.getAnleggsregisterutleieid()));
    // This goes negative when more days were billed than the contract expected.
    returnAssetRow.setRemainingDays(returnAssetRow.getExpectedDays() - returnAssetRow.getBilledDays());

    // The to date defaults to today. From 1 April, returned on 10 April, gives 10 billing days.
    returnAssetRow.setToDate(new Date());
    returnAssetRow.setBillingDays(DateUtil.calculateDaysBetween(returnAssetRow.getFromDate(), returnAssetRow.getToDate() ) + 1);
    returnAssetRow.setDayDifference(returnAssetRow.getRemainingDays() - returnAssetRow.getBillingDays());
    returnAssetRow.addPropertyChangeListener(returnAssetRowSumListener);
    returnAssetRow.addPropertyChangeListener(saveListener);
    // The price is set only after both listeners are attached. If this fires a "RentalDayPrice"
    // change, the sum listener derives the initial amount as price times billing days, and the
    // save listener saves the rental.
    returnAssetRow.setRentalDayPrice(parent.getEnhetspris());

    return returnAssetRow;
  }

  /**
   * Adds up the inclusive length of every logged invoice period for the rental. For example,
   * periods 1–10 and 11–20 give 20. It returns 0 when there are no rows or when the query fails; a
   * SQL NULL sum reads as 0 through getInt.
   */
  private static int getBilledDaysForRental(int anleggsregisterutleieid)
  {
    jData sql = new jData();
    try
    {
      String query = "SELECT sum(DATEDIFF(TILDATO,FRADATO)+1) as days FROM `anleggsregisterfakturalogg`  where ANLEGGSREGISTERUTLEIEID=? ";
      Object[] params = new Object[]{anleggsregisterutleieid};
      ResultSet rs = sql.queryPreparedStatment(query, params);
      if (!rs.first())
      {
        return 0;
      }
      return rs.getInt("days");
    }
    catch (SQLException ex)
    {
      Logger.getLogger("sql").log(Level.SEVERE, null, ex);
    }
    finally
    {
      // Closing in finally releases the connection on the early returns as well.
      sql.close();
    }
    return 0;
  }

  /**
   * Returns the latest invoiced end date, or null when nothing was invoiced or the query failed.
   * The caller then starts billing at the delivery date.
   */
  private static Date getLastInvoicedDate(int anleggsregisterutleieid)
  {
    jData sql = new jData();
    try
    {
      String query = "SELECT TILDATO as lastInvoicedDate FROM `anleggsregisterfakturalogg`  where ANLEGGSREGISTERUTLEIEID=? order by  lastInvoicedDate desc limit 1";
      Object[] params = new Object[]{anleggsregisterutleieid};
      ResultSet rs = sql.queryPreparedStatment(query, params);
      if (!rs.first())
      {
        return null;
      }
      return rs.getDate("lastInvoicedDate");
    }
    catch (SQLException ex)
    {
      Logger.getLogger("sql").log(Level.SEVERE, null, ex);
    }
    finally
    {
      sql.close();
    }
    return null;
  }


  private static class AssetSumListener implements PropertyChangeListener
  {

    public AssetSumListener()
    {
    }

    /**
     * Names are compared with the event property names exactly as written here. Changes to any
     * other property are ignored.
     */
    final List<String> fields = Arrays.asList("BillingDays", "RentalDayPrice", "BillingAmount", "FromDate", "ToDate");
    // Guards against recursion while this listener updates dependent properties
    boolean pause = false;
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      if (pause)
      {
        return;
      }
      String propertyName = evt.getPropertyName();
      if (propertyName != null && fields.contains(propertyName))
      {
        ReturnAssetRow source = (ReturnAssetRow) evt.getSource();
        if ("BillingAmount".equals(propertyName))
        {
          pause = true;
          try
          {
            BigDecimal newAmount = (BigDecimal) evt.getNewValue();
            if (source.getBillingDays() != 0)
            {
              source.setRentalDayPrice(newAmount.divide(new BigDecimal(Integer.toString(source.getBillingDays())), 2, BigDecimal.ROUND_UP));
            }
            else
            {
              source.setRentalDayPrice(BigDecimal.ZERO);
            }
          }
          finally
          {
            pause = false;
          }
        }
        else if ("RentalDayPrice".equals(propertyName))
        {
          pause = true;
          try
          {
            BigDecimal newUnitPrice = (BigDecimal) evt.getNewValue();
            source.setBillingAmount(newUnitPrice.multiply(new BigDecimal(Integer.toString(source.getBillingDays()))));
          }
          finally
          {
            pause = false;
          }
        }
        else if ("FromDate".equals(propertyName))
        {
          Date fromDate = (Date) evt.getNewValue();
          Date toDate = source.getToDate();
          int days = DateUtil.calculateDaysBetween(fromDate, toDate) +1;
          source.setBillingDays(days);
        }
        else if ("ToDate".equals(propertyName))
        {
          Date fromDate = source.getFromDate();
          Date toDate = (Date) evt.getNewValue();
          int days = DateUtil.calculateDaysBetween(fromDate, toDate) +1;
          source.setBillingDays(days);
        }
        else
        {
          // Billing days edited, directly or through a date change: amount = day price × days. The
          // to date then becomes from date + days − 1; for example, 1 April with 10 days gives 10
          // April. With 0 days the to date lands one day before the from date.
          pause = true;
          try
          {
            Integer daysToInvoice = (Integer) evt.getNewValue();
            if (daysToInvoice != 0)
            {
              source.setBillingAmount(source.getRentalDayPrice().multiply(new BigDecimal(Integer.toString(daysToInvoice))));
            }
            else
            {
              source.setBillingAmount(BigDecimal.ZERO);
            }

            Calendar instance = Calendar.getInstance();
            instance.setTime(source.getFromDate());
            instance.add(Calendar.DAY_OF_MONTH, daysToInvoice - 1);
            source.setToDate(instance.getTime());
            // A positive difference means fewer days are billed now than remain on the contract.
            source.setDayDifference(source.getRemainingDays() - daysToInvoice);
          }
          finally
          {
            pause = false;
          }
        }
      }
    }
  }

  /**
   * On a price or note change, it copies both row values into the rental record and saves it at
   * once. A price derived from an amount edit is therefore saved too.
   */
  private static class AssetSaveListener implements PropertyChangeListener
  {

    boolean pause = false;

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      if (pause)
      {
        return;
      }
      String propertyName = evt.getPropertyName();
      if ("RentalDayPrice".equals(propertyName) || "RentalNote".equals(propertyName))
      {
        ReturnAssetRow source = (ReturnAssetRow) evt.getSource();
        // Both values are copied no matter which of the two properties changed.
        source.master.setEnhetspris(source.getRentalDayPrice());
        source.master.setText(source.getRentalNote());
        new DBService<>(anleggsregisterutleieObject.class).lagre(source.master);
      }
    }
  }
}
