package com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garrevex.client.bag.CustomerDTO;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FakturaSync;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.web.client.invoice.InvoiceDTO;

import java.io.StringReader;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The customer part of the portal (FakturaWeb) sync: a customer read from the portal becomes a
 * local customer through KundeSyncHandler/KundeConverter, and a local customer sent while the
 * portal cannot be reached comes back as a failed batch. The portal itself is not here.
 */
class KundeSyncHandlerTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void customerFromThePortalBecomesALocalCustomer() throws Exception {
        // a customer as the portal's getCustomer answers it (read with JAXB as the portal client does)
        String xml = "<return><customerId>777001</customerId><customerNo>20500</customerNo><version>3</version>"
                + "<customerName>Portalkunde AS</customerName><organisationNo>915000111</organisationNo><taxTypeId>1</taxTypeId>"
                + "<isActive>true</isActive><email><email>post@portalkunde.example</email></email>"
                + "<address><address1>Portveien 3</address1><postalCode>7010</postalCode><city>Trondheim</city><country>norway</country></address>"
                + "</return>";
        // The declared-type overload of unmarshal is used, so the <return> root element need not
        // be the element CustomerDTO maps to.
        CustomerDTO dto = JAXBContext.newInstance(CustomerDTO.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), CustomerDTO.class).getValue();

        // The portal's customerNo becomes the local customer id: the customer is read back below
        // as 20500, not as the portal's customerId 777001.
        new KundeSyncHandler().insert(dto, new SyncHandlerReceipt());

        kundeObject k = EntityService.get(kundeObject.class, 20500);
        assertEquals("Portalkunde AS", k.getNavn());
        assertEquals("915000111", k.getOrgnr());
        // The portal's taxTypeId 1 is stored as momskode 0, so the converter maps the code rather
        // than copying the number.
        assertEquals(0, k.getMomskode());
        assertEquals("post@portalkunde.example", k.getEmail());
        assertFalse(k.getPassiv());
        assertEquals("Portveien 3", k.getAdresse1());
        // The one portal address fills both the street address and the postal address.
        assertEquals("Portveien 3", k.getPadresse1());
        assertEquals("7010", k.getPostnrid());
        // The portal's country name "norway" is stored as the country code "NO".
        assertEquals("NO", k.getLand_kode());
        FakturawebSyncIdCacher ids = FakturawebSyncIdCacher.getInstance();
        // The portal's customerId 777001 is kept as the external key of local customer 20500, and
        // later syncs use it to find that customer.
        assertEquals(Long.valueOf(777001L), ids.getExternalKey("kunde", 20500));

        // The cacher writes through the settings store and reads conf_props itself: a new portal
        // id replaces the stored one, is found both ways, and clearing it removes it.
        ids.setExternalKey("kunde", 20500, 777002L);
        // Setting a second id replaces the first, so the lookup gives 777002 and not 777001.
        assertEquals(Long.valueOf(777002L), ids.getExternalKey("kunde", 20500));
        assertEquals("20500", ids.getPrimaryKeyFromSyncKey("kunde", 777002L));
        // Passing null clears the mapping instead of storing a null value.
        ids.setExternalKey("kunde", 20500, null);
        assertNull(ids.getExternalKey("kunde", 20500));
    }

    @Test
    void portalIdMovedToAnotherCustomerMapsOnlyToThatCustomer() throws Exception {
        FakturawebSyncIdCacher ids = FakturawebSyncIdCacher.getInstance();
        // Giving the same portal id to a second customer takes it from the first: one portal id
        // maps to one local customer only, in both directions.
        ids.setExternalKey("kunde", 20601, 777101L);
        ids.setExternalKey("kunde", 20602, 777101L);
        assertNull(ids.getExternalKey("kunde", 20601));
        assertEquals("20602", ids.getPrimaryKeyFromSyncKey("kunde", 777101L));
    }

    @Test
    void localCustomerSentWhileThePortalIsUnreachableFailsTheBatch() throws Exception {
        kundeObject k = new kundeObject();
        k.setNavn("Lokal Kunde AS");
        k.setOrgnr("915000222");
        EntityService.save(k);
        String id = Integer.toString(k.getKundeid());

        // The portal cannot be reached, so the send fails. The failure is collected in the receipt
        // rather than thrown.
        BatchReceipt receipt = new KundeSyncHandler().batchSend(Collections.singletonList(id), false, new SyncHandlerReceipt());

        // The exception list is the failure message, so a wrong count shows what went wrong.
        assertEquals(1, receipt.getExceptionThatOccured().size(), receipt.getExceptionThatOccured().toString());
        // A failed send stores no portal id, so the next sync sends the customer again.
        assertNull(FakturawebSyncIdCacher.getInstance().getExternalKey("kunde", k.getKundeid()));
    }

    @Test
    void syncWhileThePortalIsUnreachableKeepsBothSyncStamps() throws Exception {
        // Both stamps are read before the sync so they can be compared with the stamps after it.
        String local = SyncUtils.getLastSync("kunde");
        String server = SyncUtils.getLastSyncServer("kunde");

        SyncReceipt receipt = new SyncReceipt();
        FWSyncer2.sync(receipt, false, null, KundeSyncHandlerProvider.getInstance());

        // the failed search is reported, and the next sync asks again from the same stamps
        assertFalse(receipt.getError("Kunde", ReceiptType.unspecified).isEmpty());
        // Neither stamp moves on a failed sync. If one moved, changes made between the old and new
        // stamp would never be fetched.
        assertEquals(local, SyncUtils.getLastSync("kunde"));
        assertEquals(server, SyncUtils.getLastSyncServer("kunde"));
    }

    @Test
    void anOrderConfirmationOfferedAgainIsImportedOnce() throws Exception {
        kundeObject k = new kundeObject();
        k.setNavn("Ordrekunde AS");
        EntityService.save(k);
        // This mapping lets the order's portal customerId 777301 resolve to the local customer.
        FakturawebSyncIdCacher.getInstance().setExternalKey("kunde", k.getKundeid(), 777301L);
        // an order confirmation (status 8, no invoice number) as the portal's getInvoiceDetails answers it
        String xml = "<return><invoiceId>888001</invoiceId><invoiceStatusId>8</invoiceStatusId><customerId>777301</customerId>"
                + "<currencyCode>NOK</currencyCode><currencyPrice>1</currencyPrice>"
                + "<invoiceDate>2026-03-02T00:00:00</invoiceDate><invoiceDueDate>2026-03-16T00:00:00</invoiceDueDate></return>";
        InvoiceDTO d = JAXBContext.newInstance(InvoiceDTO.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), InvoiceDTO.class).getValue();

        // the portal cannot be told the order is synced, so the next sync offers it again
        assertThrows(Exception.class, () -> new FakturaSync().insert(d, new SyncHandlerReceipt()));
        // Insert throws both times, yet the second attempt must not add a second hode row.
        assertThrows(Exception.class, () -> new FakturaSync().insert(d, new SyncHandlerReceipt()));

        // The portal invoiceId 888001 is stored in hode.workstationid, and that column is what
        // makes a repeated offer recognisable.
        assertEquals(1, SqlUtil.getIntFromFirstColumn("select count(*) from hode where workstationid = ?", "888001"));
    }
}
