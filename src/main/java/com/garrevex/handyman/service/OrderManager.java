package com.garrevex.handyman.service;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.handyman.dao.Dao;
import com.garrevex.handyman.dao.DaoImpl;
import com.garrevex.handyman.exception.DataAccessException;
import com.garrevex.handyman.exception.GarrevexHandymanException;
import com.garrevex.handyman.mapping.XMLBeanMapper;
import com.garrevex.handyman.model.Address;
import com.garrevex.handyman.model.Customer;
import com.garrevex.handyman.model.EmployeeList;
import com.garrevex.handyman.model.GroupList;
import com.garrevex.handyman.model.HandymanXML;
import com.garrevex.handyman.model.Location;
import com.garrevex.handyman.model.Material;
import com.garrevex.handyman.model.Order;
import com.garrevex.handyman.model.OrderDescriptionList;
import com.garrevex.handyman.model.OrderHead;
import com.garrevex.handyman.model.OrderList;
import com.garrevex.handyman.model.Participant;
import com.garrevex.handyman.model.ParticipantList;
import com.garrevex.handyman.model.SalaryCodeItemList;
import com.garrevex.handyman.model.SalaryCodeRegistration;
import com.garrevex.handyman.model.SalaryCodeRegistrationList;
import com.garrevex.handyman.model.StoreList;
import com.garrevex.handyman.model.WholesalerList;
import com.garrevex.handyman.model.checklist.order.ChecklistList;
import com.garrevex.handyman.service.impl.ExporterJacoZoomImpl;
import com.garrevex.handyman.service.impl.ImporterJacoZoomImpl;
import com.garrevex.handyman.util.DateFormatter;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class contain methods for transferring orders between the application
 * server and a local database on the client.
 */
public class OrderManager
{
  private XMLBeanMapper xmlBeanMapper;
  public final static String MAX_RECORDS_EXPORT = "1000";
  private int counter = 0;
  private Dao dao;
  private AbstractExporter exporter;
  private AbstractImporter importer;

  public OrderManager(String clientid)
  {
    this.dao = new DaoImpl();
    exporter = new ExporterJacoZoomImpl(clientid);
    importer = new ImporterJacoZoomImpl(clientid);
  }

  public OrderManager(String connectionString, String clientid)
  {
    this.dao = new DaoImpl();
    exporter = new ExporterJacoZoomImpl(clientid);
    importer = new ImporterJacoZoomImpl(clientid);
  }

  /**
   * Imort orders from Handyman.
   * 
   * @return
   */
  public boolean imortOrdersToGarrevex()
  {
    // Reset so getLastCount reports only the orders inserted by this run.
    counter = 0;
    HandymanXML handymanXML = importer.doImort();
    boolean dataInserted = false;
    if (handymanXML != null)
    {
      xmlBeanMapper = new XMLBeanMapper();
      /* begin orders */
      String orderListXml = handymanXML.getOrderListXML();
      // "empty" and "" both mean there is nothing to import. In that case neither importComplete
      // nor importInComplete is called, and the method returns false.
      if (orderListXml != null && !orderListXml.equals("empty") && !orderListXml.equals(""))
      {
        OrderList orderList = (OrderList) xmlBeanMapper.createObject(orderListXml, OrderList.class);
        dataInserted = insertOrders(orderList);
        if (dataInserted)
        {
          // The importer is told the run is complete only when insertOrders reports success. An
          // exception from insertOrders skips both calls.
          importer.importComplete();
        }
        else
        {
          importer.importInComplete();
        }
      }

      /* end orders */
    }
    return dataInserted;
  }

  /**
   * Export orders that are not synchronized from the local database.
   * 
   * @return
   */
  public boolean exportOrdersFromZiriuz()
  {
    HandymanXML handymanXML = null;
    String orderListXml = null;
    boolean success = false;
    counter = 0;
    // Selects only rows flagged SYNKES = 1 and SYNKET = 0, with order type up to 600 or exactly
    // 20000. The same type rule decides elsewhere whether an imported order reuses an existing
    // head.
    String query = "SELECT * FROM hode WHERE SYNKES = 1 AND SYNKET = 0 AND (ORDRETYPEID <= 600 or ORDRETYPEID = 20000)";
    // Sends one order per round, since maxRows is 1. The loop ends when writeXML returns null,
    // which happens when the fetch yields no list, or when an export fails and the XML is cleared.
    // The result is the status of the last round only.
    do
    {
      orderListXml = writeXML(fetchUnsynchronizedOrders(query, 1));
      if (orderListXml != null)
      {
        success = false;
        handymanXML = new HandymanXML();
        handymanXML.setOrderListXML(orderListXml);
        success = exporter.export(handymanXML);
        System.out.println("Ordre export status: " + success);
        if (success)
        {
          exporter.exportComplete();
          counter++;
        }
        else
        {
          // Clearing the XML ends the do-while, so one failed order stops the whole run. Orders
          // already sent stay counted in counter.
          orderListXml = null;
          exporter.exportInComplete();
        }
      }
    }
    while (orderListXml != null);
    return success;
  }

  public boolean exportOrder(int hodeId)
  {
    HandymanXML handymanXML = null;
    boolean success = false;
    String orderListXml = null;
    counter = 0;
    orderListXml = writeXML(dao.getOrder(hodeId));
    if (orderListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setOrderListXML(orderListXml);
      success = exporter.export(handymanXML);
      System.out.println("Ordre export status: " + success);
      if (success)
      {
        exporter.exportComplete();
        counter++;
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  public boolean exportOrder(int hodeId, ChecklistList checklistList)
  {
    HandymanXML handymanXML = null;
    boolean success = false;
    String orderListXml = null;
    counter = 0;
    orderListXml = writeXML(dao.getOrder(hodeId, checklistList));
    if (orderListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setOrderListXML(orderListXml);
      success = exporter.export(handymanXML);
      System.out.println("Ordre export status: " + success);
      if (success)
      {
        exporter.exportComplete();
        counter++;
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  /**
   * Export the customers that are not in Handyman from the local database on
   * the client.
   * 
   * @return
   */
  public boolean exportCustomersFromGarrevex()
  {
    HandymanXML handymanXML = null;
    boolean success = false;
    String customerListXml = null;
    // MAX_RECORDS_EXPORT is a String, so it is parsed here. A non-numeric value would throw
    // NumberFormatException.
    Integer maxRows = new Integer(MAX_RECORDS_EXPORT);
    counter = 0;
    // Repeats until the DAO returns no customer list or an export fails. A failure clears
    // customerListXml so the loop ends.
    do
    {
      customerListXml = writeXML(dao.getUnsynchronizedCustomers(maxRows));
      if (customerListXml != null)
      {
        handymanXML = new HandymanXML();
        handymanXML.setCustomerListXML(customerListXml);
        success = exporter.export(handymanXML);
        if (success)
        {
          exporter.exportComplete();
        }
        else
        {
          customerListXml = null;
          exporter.exportInComplete();
        }
      }
    }
    while (customerListXml != null);
    return success;
  }

  /**
   * Export the customers that are not in Handyman, at most maxRows per
   * round.
   * 
   * @param maxRows
   * @return
   */
  public boolean exportCustomersFromGarrevex(int maxRows)
  {
    boolean success = false;
    String customerListXml = null;
    HandymanXML handymanXML = null;
    counter = 0;
    // Same paging as the no-argument version, but the caller chooses the batch size.
    do
    {
      customerListXml = writeXML(dao.getUnsynchronizedCustomers(maxRows));
      if (customerListXml != null)
      {
        handymanXML = new HandymanXML();
        handymanXML.setCustomerListXML(customerListXml);
        success = exporter.export(handymanXML);
        if (success)
        {
          exporter.exportComplete();
        }
        else
        {
          customerListXml = null;
          exporter.exportInComplete();
        }
      }
    }
    while (customerListXml != null);
    return success;
  }

  /**
   * Export employees that are not synchronized in Handyman from the local
   * database on the client.
   * 
   * @return
   */
  public boolean exportEmployeesFromGarrevex()
  {

    boolean success = false;
    String empoyeeListXml = null;
    HandymanXML handymanXML = null;

    empoyeeListXml = writeXML(fetchUnsynchronizedEmployees());
    if (empoyeeListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setEmployeeListXML(empoyeeListXml);
      success = exporter.export(handymanXML);
      if (success)
      {
        exporter.exportComplete();
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  /**
   * Export departments that are not synchronized in Handyman from the local
   * database on the client.
   * 
   * @return
   */
  public boolean exportDepartmentsFromGarrevex()
  {
    boolean success = false;
    String departmentListXml = null;
    HandymanXML handymanXML = null;
    counter = 0;
    departmentListXml = writeXML(dao.getUnsynchronizedDepartments());
    if (departmentListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setDepartmentListXML(departmentListXml);
      success = exporter.export(handymanXML);
      if (success)
      {
        exporter.exportComplete();
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  /**
   * Export groups that are not synchronized in Handyman from the local
   * database on the client.
   * 
   * @return
   */
  public boolean exportGroupsFromGarrevex()
  {
    boolean success = false;
    String groupListXml = null;
    HandymanXML handymanXML = null;

    groupListXml = writeXML(fetchUnsynchronizedGroups());
    if (groupListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setGroupListXML(groupListXml);
      success = exporter.export(handymanXML);
      if (success)
      {
        exporter.exportComplete();
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  /**
   * Export warehouses.
   * 
   * @return
   */
  public boolean exportStoresFromGarrevex()
  {
    boolean success = false;
    HandymanXML handymanXML = null;
    String storeListXml = null;
    counter = 0;
    storeListXml = writeXML(fetchUnsynchronizedStores());
    if (storeListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setStoreListXML(storeListXml);
      success = exporter.export(handymanXML);
      if (success)
      {
        exporter.exportComplete();
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  public boolean exportSalaryCodes()
  {
    boolean success = false;
    HandymanXML handymanXML = null;
    String salaryCodesListXml = null;
    counter = 0;
    salaryCodesListXml = writeXML(fetchUnsynchronizedSalaryCodes());
    if (salaryCodesListXml != null)
    {
      handymanXML = new HandymanXML();
      handymanXML.setSalaryCodeListXML(salaryCodesListXml);
      success = exporter.export(handymanXML);
      if (success)
      {
        exporter.exportComplete();
      }
      else
      {
        exporter.exportInComplete();
      }
    }
    return success;
  }

  /**
   * Export items that are not synchronized from the local database on the
   * client, in batches of MAX_RECORDS_EXPORT.
   * 
   * @return true if the method is successful and false otherwise.
   */
  public boolean exportItemsFromGarrevex()
  {
    boolean success = false;
    HandymanXML handymanXML = null;
    String itemListXml = null;
    Integer maxRecords = new Integer(MAX_RECORDS_EXPORT);
    counter = 0;
    WholesalerList wh = null;
    // Pages through items MAX_RECORDS_EXPORT at a time. A page smaller than maxRecords counts as
    // the last one. For example, with pages of 1000, 1000 and 340 rows there are three rounds, and
    // the loop stops after the 340-row page.
    do
    {
      wh = null;
      wh = fetchUnsynchronizedItems(maxRecords);
      itemListXml = writeXML(wh);
      if (itemListXml != null)
      {
        handymanXML = new HandymanXML();
        handymanXML.setWholesalerListXML(itemListXml);
        success = exporter.export(handymanXML);
        if (success)
        {
          exporter.exportComplete();
        }
        else
        {
          itemListXml = null;
          exporter.exportInComplete();
        }// end if - else
      }// end if
      // Runs even when the export failed, so wh must be non-null here and in the loop condition
      // below.
      System.out.println("Antall i lista: " + wh.getWholesalers().size());
    }
    while (itemListXml != null && wh.getWholesalers().size() >= maxRecords.intValue());
    return success;
  }

  /**
   * Insert orders imported from Handyman.
   * 
   * @param orderList
   * @return
   */
  private boolean insertOrders(OrderList orderList)
  {
    boolean success = false;
    hodeObject hode = null;
    jData jdata = null;
    // The cast requires getOrders to return an ArrayList. Any other List type fails with
    // ClassCastException.
    ArrayList orders = (ArrayList) orderList.getOrders();
    Iterator iter = orders.iterator();
    counter = 0;
    // Any exception while handling one order aborts the remaining orders and is rethrown as
    // DataAccessException. The returned success reflects only the last order processed.
    try
    {
      jdata = new jData();
      while (iter.hasNext())
      {

        Order order = (Order) iter.next();
        OrderHead orderHead = order.getOrderHead();
        Customer customer = order.getCustomer();
        OrdreDAO ordreDao = new OrdreDAO();
        // A fresh head from OrdreDAO is the default target. It is kept only when no stored head
        // matches the order number.
        ordreDao.ny();
        hode = ordreDao.getHodeModel();

        // Now check for order number!
        String orderNo = order.getOrderNo();

        /**
         * If OrderNo from Handyman (Ziriuz order no) is not null or 0, this
         * means that there has been a previous export of this order to
         * Handyman. We need to retrieve the right order(which one?). To do
         * this, handyman's predefined field HSORDRENR which is supposed to
         * contain Ziriuz's OrderNo.
         */
        if (orderNo != null && !orderNo.equals("0"))
        {
          // trim is applied before parsing. A non-numeric number throws, which aborts the whole
          // import through the outer catch.
          List orderHeads = dao.getOrderHead(Integer.valueOf(orderNo.trim()));
          if (orderHeads.size() == 1)
          {
            hode = (hodeObject) orderHeads.get(0);
            hode = populateHodeProperties(hode, orderHead, customer, order);
            // Types above 600, other than 20000, are never updated in place. A new head is created
            // that shares the stored order number, so both rows join as one order.
            if (hode.getOrdretypeid() > 600 && hode.getOrdretypeid() != 20000)
            {
              int ordrenr = hode.getOrdrenr();
              hode = dao.getNewOrderHead();

              /*
               * Set OrderNo so at to join the same orders from Handyman
               * to Ziriuz.
               */
              hode.setOrdrenr(ordrenr);
              hode = populateHodeProperties(hode, orderHead, customer, order);
              success = dao.saveOrderHead(hode);
            }
            else
            {
              // Types up to 600, or 20000, keep the stored head as it is. It is saved later, after
              // its lines have been rebuilt.
              System.out.println("Kjører her: " + hode.getHodeid());
              if (hode.getOrdretypeid() != 20000)
              {

              }
              success = true;
            }
          }
          else if (orderHeads.size() > 1)
          {
            boolean orderFound = false;
            // Only the first stored head is used. A type below 600 is switched to the Handyman
            // type. Otherwise the head's identity is cleared and the head is saved at once as a
            // new row, so that no save targets the stored row.
            for (Iterator iterator = orderHeads.iterator(); iterator.hasNext() && !orderFound;)
            {
              hode = (hodeObject) iterator.next();
              if (hode.getOrdretypeid() < 600)
              {
                hode.setOrdretypeid(OrderVisualController.getHandymanOrderType());
                hode = populateHodeProperties(hode, orderHead, customer, order);
                orderFound = true;
                success = true;
              }
              else
              {
                int ordrenr = hode.getOrdrenr();
                hode.setDbkey(null);
                hode.setHodeid(0);
                hode.setOrdretypeid(OrderVisualController.getHandymanOrderType());
                hode = populateHodeProperties(hode, orderHead, customer, order);

                /*
                 * Set OrderNo so at to join the same orders from Handyman
                 * to Ziriuz.
                 */
                hode.setOrdrenr(ordrenr);
                orderFound = true;
                success = dao.saveOrderHead(hode);
              }
            }

            // Reached only when the iteration found no head. In that case hode is the last element
            // visited.
            if (!orderFound)
            {
              int ordrenr = hode.getOrdrenr();
              hode = dao.getNewOrderHead();

              /*
               * Set the Handyman order type and keep the order number
               */
              hode.setOrdretypeid(OrderVisualController.getHandymanOrderType());
              hode.setOrdrenr(ordrenr);
              hode = populateHodeProperties(hode, orderHead, customer, order);
              success = dao.saveOrderHead(hode);
            }
          }
          else
          {
            // As in the lookup above, the number is trimmed before parsing.
            hode.setOrdrenr(Integer.parseInt(orderNo.trim()));
            System.err.println("Her setter vi ordretypeid fra " + hode.getOrdretypeid() + " til " + OrderVisualController.getHandymanOrderType());
            hode = populateHodeProperties(hode, orderHead, customer, order);
            // The type is set after populateHodeProperties. Fakturatype is therefore chosen from
            // the type the head had before this line, not from the Handyman type.
            hode.setOrdretypeid(OrderVisualController.getHandymanOrderType());
            success = dao.saveOrderHead(hode);
          }
        }
        else
        {
          /* Generate a Ziriuz order number */
          System.out.println("Oppretter en ny ordre.");
          // Takes a new number from IDBroker for each order that arrives without a number.
          hode.setOrdrenr(IDBroker.getInstance().getNextOrdreID());

          // populate properties of the order head
          hode = populateHodeProperties(hode, orderHead, customer, order);
          hode.setOrdretypeid(OrderVisualController.getHandymanOrderType());
          // Falls back to "0" when neither a main participant nor the manager supplied a seller.
          if (hode.getSelgerid() == null)
          {
            hode.setSelgerid("0");
          }
          success = dao.saveOrderHead(hode);
        }

        if (success)
        {
          String sql;
          // Read before the head is saved again below. A head whose id was cleared has already
          // been saved as a new row, so the deletes and child rows below use its new id.
          int hodeId = hode.getHodeid();
          jData deltagerJData = new jData();
          try
          {
            // Participants are deleted first, so that saveParticipants below rebuilds them rather
            // than adding duplicates.
            sql = "delete from deltager where deltager.HODEID=" + hodeId + " ";
            deltagerJData.queryUpdateIntNoWarning(sql);
          }
          finally
          {
            deltagerJData.close();
          }
          /*
           * |=====================================================================
           * =======|
           * 
           * Oppdrag er importert, nå blir alle beskrivelseslinjer for
           * orderOrdrelinjer som finnes for ordreobjektet laget.
           * 
           * |=====================================================================
           * =======|
           */
          OrderDescriptionList orderDescriptionList = order.getOrderDescriptionList();
          if (orderDescriptionList != null)
          {
            saveOrUpdateMessages(orderDescriptionList, hodeId);
          }
          // Price agreement and discounts come from the customer and must be on the head before
          // saveOrderLines, which receives the head.
          hode.setPrisavtaleid(dao.getPriceAgreementId(hode.getKundeid()));
          hode.setLinjerabatt(dao.getOrderLineDiscount(hode.getKundeid()));
          hode.setRabattprosent(dao.getInvoiceDiscount(hode.getKundeid()));

          dao.saveOrderLines(hode, order);
          /*
           * |=====================================================================
           * =======|
           * 
           * Lønnskode importert, linje for linje.
           * 
           * |=====================================================================
           * =======|
           */

          SalaryCodeRegistrationList salaryCodes = order.getSalaryCodeRegistrationList();
          if (salaryCodes != null)
          {
            // When the order has no number, the generated one is copied onto it before salary
            // codes are saved.
            if (order.getOrderNo() == null)
            {
              Object x[] = salaryCodes.getSalaryCodeRegistrations().toArray();
              for (Object obj : x)
              {
                SalaryCodeRegistration sal = (SalaryCodeRegistration) obj;
                System.out.println("SalarycodeId: " + sal.getSalaryCodeID());
              }
              order.setOrderNo(hode.getOrdrenr() + "");
            }
            // A salary code failure is only printed. The order still completes and is saved.
            try
            {
              dao.saveSalaryCodeRegistrations(hode, order);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          // Totals are computed after lines and salary codes are saved, and then stored with the
          // head.
          OrdreUtils.calcOrdreSummer(hode);
          if (!hasLocationAddress(hode))
          {
            hode = populateLocationAddress(hode, orderHead.getLocation());
          }
          // This save overwrites the success of the first save, so the method's result is the
          // outcome of the final save.
          success = dao.saveOrderHead(hode);
          /*
           * Participants
           */
          ParticipantList participants = order.getParticipantList();
          if (participants != null)
          {
            dao.saveParticipants(hodeId, participants);
          }
        }
        
        

        // order imported.
        counter++;
      } /* end while */
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new DataAccessException("Exception in OrderManager.insertOrders: " + e.getMessage(), e);
    }
    finally
    {
      if (jdata != null)
      {
        try
        {
          jdata.close();
        }
        catch (Exception ignore)
        {
        }
      }
    }
    return success;
  }

  // Always reports no location address, so the location is always copied.
  private boolean hasLocationAddress(hodeObject hode)
  {
    return false;
  }

  /**
   * Empty or null location fields leave the existing delivery values untouched.
   */
  private hodeObject populateLocationAddress(hodeObject hode, Location location)
  {
    if (location != null)
    {
      if (location.getAddress1() != null && !location.getAddress1().equals(""))
      {
        hode.setLevertadresse1(location.getAddress1());
      }
      if (location.getAddress2() != null && !location.getAddress2().equals(""))
      {
        hode.setLevertadresse2(location.getAddress2());
      }
      if (location.getStreetNo() != null && !location.getStreetNo().equals(""))
      {
        hode.setLevertadresse3(location.getStreetNo());
      }
      if (location.getPostalCode() != null && !location.getPostalCode().equals(""))
      {
        hode.setLevertpostnrid(location.getPostalCode());
      }
      if (location.getPostalArea() != null && !location.getPostalArea().equals(""))
      {
        hode.setLevertpoststed(location.getPostalArea());
      }
      if (location.getAddressName() != null && !location.getAddressName().equals(""))
      {
        hode.setLevertnavn(location.getAddressName());
      }
      // The street number goes into address line 3 and is also appended to line 1. For example,
      // "Storgata" with street number "5" gives "Storgata 5".
      if (location.getStreetNo() != null && !location.getStreetNo().equals(""))
      {
        hode.setLevertadresse1(hode.getLevertadresse1() + " " + location.getStreetNo());
      }

    }
    return hode;
  }

  /**
   * Popule properties of a Ziriuz order from an order imported from Handyman
   * in XML format.
   * 
   * @param hode
   * @param orderHead
   * @param customer
   * @param order
   * @return
   */
  private hodeObject populateHodeProperties(hodeObject hode, OrderHead orderHead, Customer customer, Order order)
  {
    // Keeps only the digits of the customer number. When parsing fails, kundeid keeps its previous
    // value.
    String custid = StringUtils.extractNumbers(customer.getCustomerNo());
    try
    {
      hode.setKundeid(Integer.parseInt(custid));
    }
    catch (Exception e)
    {
      System.err.println("Kundeid er ugyldig: " + customer.getCustomerNo());
    }
    // An order date that cannot be formatted leaves the stored date unchanged.
    if (DateFormatter.format(orderHead.getOrderDate()) != null)
    {
      hode.setOrdredato(DateFormatter.format(orderHead.getOrderDate()));
    }
    // The ordering address is filled from the customer's first address only when bestiltavid is 0.
    if (hode.getBestiltavid() == 0)
    {
      ArrayList addressList = (ArrayList) customer.getAddressList().getAddresses();
      Address address = null;
      if (addressList != null && addressList.size() > 0)
      {
        address = (Address) addressList.iterator().next();
        hode.setAdresse1(removeNullString(address.getAddress1()) + " " + removeNullString(address.getStreetNo()));
        hode.setAdresse2(removeNullString(address.getAddress2()));
        hode.setPoststed(removeNullString(address.getPostalArea()));
        hode.setPostnrid(removeNullString(address.getPostalCode()));
      }
    }
    else
    {
      System.out.println("Bestiltavid er ikke 0 " + hode.getBestiltavid());
    }
    int i = orderHead.getInternalOrder();
    if (i == 1)
    {
      hode.setInternkunde(true);
    }
    else
    {
      hode.setInternkunde(false);
    }
    if (hode.getNavn() == null || hode.getNavn().length() == 0)
    {
      hode.setNavn(customer.getCustomerName());
    }
    /* setting foreign reference */
    hode.setFremmedref(order.getHSOrderNumber());
    hode.setKundensref(orderHead.getContactName());
    hode.setTelefon(orderHead.getTelephone1());
    hode.setMobil(orderHead.getTelephone2());
    // getFixedPrice is passed straight to the BigDecimal constructor.
    hode.setFastpris(new BigDecimal(orderHead.getFixedPrice()));
    hode.setAvsluttet(intBooleanValue(orderHead.getCompleted()));
    hode.setEstimerttid(new Double(orderHead.getEstimatedHours()).intValue());
    hode.setPrioritetskode(orderHead.getPriority());
    hode.setSaksbehandler(orderHead.getManager());
    // getParticipantList must not be null here, even though insertOrders checks it for null.
    Collection participantList = order.getParticipantList().getParticipants();
    Iterator iterator = null;
    boolean ok = false;
    if (participantList.size() > 0)
    {
      iterator = participantList.iterator();
      // When the current seller is known, it is kept. Otherwise the last participant with
      // getMainParticipant() == 1 becomes the seller.
      if (!UserUtil.doSelgerExist(hode.getSelgerid()))
      {
        while (iterator.hasNext())
        {
          Participant participant = (Participant) iterator.next();
          int u = participant.getMainParticipant();
          if (u == 1)
          {
            ok = true;
            hode.setSelgerid(participant.getEmployeeNo());
          }
        }
      }
      else
      {
        System.out.println("Setter ikke default selger!!");
      }
    }
    // The manager becomes the seller only when no main participant was found and the current
    // seller is unknown.
    if (!ok && !UserUtil.doSelgerExist(hode.getSelgerid()))
    {
      hode.setSelgerid(order.getOrderHead().getManager());
    }

    // Fakturatype is "P" for type 20000 and "F" for every other type. It depends on the type at
    // the time of this call.
    if (hode.getOrdretypeid() != 20000)
    {
      hode.setFakturatype("F");
    }
    else
    {
      hode.setFakturatype("P");
    }
    hode.setSynkes(true);
    // Lagerid
    int orderHeadStoreId = dao.getStoreIdByOrderHead(hode.getHodeid());
    if (orderHeadStoreId == -1)
    {
      int storeId = -1;
      String employeeId = "";

      if (!order.getMaterialList().getMateriales().isEmpty())
      {
        employeeId = ((Material) order.getMaterialList().getMateriales().iterator().next()).getEmployeeNo();
        if (employeeId != null && !employeeId.equals(""))
        {
          storeId = dao.getEployeeStoreId(employeeId);
          if (storeId > 0)
          {
            hode.setLagerid(storeId);
          }
        }
      }
      else if (!order.getSalaryCodeRegistrationList().getSalaryCodeRegistrations().isEmpty())
      {
        employeeId = ((SalaryCodeRegistration) order.getSalaryCodeRegistrationList().getSalaryCodeRegistrations().iterator().next()).getEmployeeNo();
        if (employeeId != null && !employeeId.equals(""))
        {
          storeId = dao.getEployeeStoreId(employeeId);
          if (storeId > 0)
          {
            hode.setLagerid(storeId);
          }
        }
      }
      else if (!order.getParticipantList().getParticipants().isEmpty())
      {
        employeeId = ((Participant) order.getParticipantList().getParticipants().iterator().next()).getEmployeeNo();
        if (employeeId != null && !employeeId.equals(""))
        {
          storeId = dao.getEployeeStoreId(employeeId);
          if (storeId > 0)
          {
            hode.setLagerid(storeId);
          }
        }
      }
      // When no employee store is positive, the company's default store is used.
      if (storeId <= 0)
      {
        hode.setLagerid(getDefaultStorageId());
      }
    }
    // Overrides the value set above with the same truncation, so 2.7 hours becomes 2.
    hode.setEstimerttid((int) orderHead.getEstimatedHours());
    if (DateFormatter.format(orderHead.getStartDate()) != null)
    {
      hode.setStartdato(new Timestamp(DateFormatter.format(orderHead.getStartDate()).getTime()));
    }
    if (DateFormatter.format(orderHead.getFinishDate()) != null)
    {
      hode.setSluttdato(new Timestamp(DateFormatter.format(orderHead.getFinishDate()).getTime()));
    }
    /* Prosjektmodelltilpasning */
    if (orderHead.getDef_KB1() != null)
    {
      hode.setAvdelingid(orderHead.getDef_KB1());
    }
    if (orderHead.getDef_KB2() != null)
    {
      hode.setProsjektid(orderHead.getDef_KB2());
    }
    if (orderHead.getDef_Phase() != null)
    {
      hode.setDimensjon1id(orderHead.getDef_Phase());
    }
    System.out.println("99. FERDIG: " + hode.getNavn());

    return hode;
  }

  /**
   * Saves or updates the messages of an order.
   * 
   * @param orderDescriptionList
   * @param hodeid
   */
  private void saveOrUpdateMessages(OrderDescriptionList orderDescriptionList, int hodeid)
  {
    dao.saveOrderDescriptions(hodeid, orderDescriptionList);
  }

  /**
   * Get the unsynchronized orders from a local database on the client.
   * 
   * @param query
   * @param maxRows
   * 
   * @return
   */
  private OrderList fetchUnsynchronizedOrders(String query, int maxRows)
  {
    return dao.getUnsynchronizedOrders(query, maxRows);
  }

  /**
   * Get groups that are not synchronized from the local database on the client.
   * 
   * @return
   */
  private GroupList fetchUnsynchronizedGroups()
  {
    return dao.getUnsynchronizedGroups();
  }

  /**
   * Get the employees that are not synchronized from the local database on the
   * client.
   * 
   * @return
   */
  private EmployeeList fetchUnsynchronizedEmployees()
  {
    return dao.getUnsynchronizedEmployees();
  }

  private SalaryCodeItemList fetchUnsynchronizedSalaryCodes()
  {
    return dao.getUnsynchronizedSalaryCodes();
  }

  private SalaryCodeRegistrationList fetchUnsynchronizedSalaryCodeRegistrations(int hodeid)
  {
    return dao.getSalaryCodeRegistrationList(hodeid);
  }

  /**
   * Get stores that are not synchronized from the local database on the client.
   * 
   * @return
   */
  private StoreList fetchUnsynchronizedStores()
  {
    return dao.getUnsynchronizedStores();
  }

  /**
   * Get items that are not synchronized from the local database on the client.
   * 
   * @return WholesalerList containing items that are not synchronized.
   */
  private WholesalerList fetchUnsynchronizedItems(int maxRows)
  {
    return dao.getUnsynchronizedItems(maxRows);
  }

  /**
   * Converts an object to XML format.
   * 
   * @param object
   * @return
   */
  private String writeXML(Object object)
  {
    String xml = null;
    try
    {
      // A null object gives null XML, which the export loops treat as the end.
      if (object != null)
      {
        xmlBeanMapper = new XMLBeanMapper();
        xml = xmlBeanMapper.writeXML(object);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Mapping failures are wrapped as an unchecked GarrevexHandymanException, which ends any
      // export loop.
      throw new GarrevexHandymanException("Exception in OrderManager.writeXML: " + e.getMessage(), e);
    }
    return xml;
  }

  /**
   * Standard storage id of a company. Convinence method.
   * 
   * @return the storage id.
   */
  private int getDefaultStorageId()
  {
    return Workbench.getFirma().getLagerid();
  }

  /**
   * Standard storage id of a user
   * 
   * @return the storage id.
   */
  private int getUserStorageId()
  {
    return Workbench.getUser().getLagerid();
  }

  /**
   * Check if the given configuration of the customer can connect to his
   * database in Handyman.
   * 
   * @param clientid
   * @return has access yes/no.
   */
  public static int isConnectedToHandyman(String clientid)
  {
    return new ImporterJacoZoomImpl(clientid).isConnectedToDatabase(clientid);
  }

  /**
   * Check if there is import data in database.
   * 
   * @return
   */
  public int importDataReady(String clientid)
  {
    return importer.hasNewImportData(clientid);
  }

  /**
   * Get number of carried out items since the last run of one of the
   * methods in this class.
   * 
   * @return
   */
  public int getLastCount()
  {
    return counter;
  }

  private boolean isNumeric(String value)
  {
    boolean numeric = true;
    try
    {
      Integer.valueOf(value);
    }
    catch (NumberFormatException e)
    {
      numeric = false;
    }
    return numeric;
  }

  private String removeNullString(String value)
  {
    // The literal text "null", in any case, is treated like a missing value, so it never ends up
    // in an address.
    if (value == null || value.toLowerCase().equals("null"))
    {
      return "";
    }
    return value;
  }

  private boolean intBooleanValue(int value)
  {
    // Only 1 means true. Any other value, including 2 or -1, is false.
    if (value == 1)
    {
      return true;
    }
    return false;
  }

  public com.garrevex.handyman.model.checklist.ChecklistList getAllCheckLists()
  {

    String checkListXML = importer.getCheckLists();
    xmlBeanMapper = new XMLBeanMapper();

    return (com.garrevex.handyman.model.checklist.ChecklistList) xmlBeanMapper.createObject(checkListXML, com.garrevex.handyman.model.checklist.ChecklistList.class);
  }

  /**
   * Get the Handyman order no from a Ziriuz order no.
   * 
   * @param garrevexOrderId
   * @return the handyman order no or -1
   */
  public int getHandymanOrderNo(int garrevexOrderId)
  {
    // -1 is returned when Handyman answers "error" or "empty", when no order is found, or when a
    // RuntimeException occurs.
    int handymanOrderNo = -1;
    String orderXml = "";

    try
    {
      orderXml = importer.getOrderFromHandyman(garrevexOrderId, false, false, false, false, false, false);
      if (orderXml != null && !orderXml.equals("error") && !orderXml.equals("empty"))
      {
        xmlBeanMapper = new XMLBeanMapper();
        OrderList orderList = (OrderList) xmlBeanMapper.createObject(orderXml, OrderList.class);
        if (orderList != null && orderList.getOrders() != null && !orderList.getOrders().isEmpty())
        {
          Order order = (Order) orderList.getOrders().iterator().next();
          handymanOrderNo = order.getHSOrderNumber();
        }
      }
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
    }
    return handymanOrderNo;
  }

  /**
   * Imort an order retrieved from Handyman.
   * 
   * @param orderListXml
   * @return
   */
  public boolean importHandymanOrder(String orderListXml)
  {
    counter = 0;
    boolean dataInserted = false;
    xmlBeanMapper = new XMLBeanMapper();
    // Uses the same empty markers as imortOrdersToGarrevex, but never calls importComplete or
    // importInComplete.
    if (orderListXml != null && !orderListXml.equals("empty") && !orderListXml.equals(""))
    {
      OrderList orderList = (OrderList) xmlBeanMapper.createObject(orderListXml, OrderList.class);
      dataInserted = insertOrders(orderList);
    }
    return dataInserted;
  }

  /**
   * Get unsynchronized items in XML format.
   * 
   * @return
   */
  public String getItemsXML(int numberOfRows)
  {
    return writeXML(fetchUnsynchronizedItems(10));
  }

  /**
   * Get an order from Ziriuz database according to its order id.
   * 
   * @param hodeid
   * @return
   */
  public String getOrderXML(int hodeid)
  {
    // hodeid is an int, so the concatenated query can only carry a number.
    String query = "SELECT * FROM hode WHERE HODEID = " + hodeid;
    return writeXML(fetchUnsynchronizedOrders(query, 1));
  }

  public String getSalaryCodeXML()
  {
    return writeXML(fetchUnsynchronizedSalaryCodes());
  }

  public String getSalaryCodeRegistrationXML(int hodeid)
  {
    return writeXML(fetchUnsynchronizedSalaryCodeRegistrations(hodeid));
  }

}
