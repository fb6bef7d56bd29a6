/*
 * Static helpers that turn an imported EdiOrder into stored data. checkVarer prepares each order
 * line's quantities and resolves its item id, and returns the lines it could not resolve.
 * updateContactPerson and updateCustomer bring the customer record identified by the order's
 * kundeid in line with the order. findCustomerByOrganizationNumber looks up a customer id from the
 * buyer's organization number, and saveOrder builds and stores an order head through OrdreDAO. The
 * methods keep no shared state; each one works only on the EdiOrder it is given.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EDIUtil {

    /**
     * Changes the order's lines in place. A line with all four identifiers empty gets behandling
     * 99, is skipped, and is not reported. Every other line gets its quantities set and its item
     * id looked up. The returned list holds only the lines whose lookup threw NotFoundException,
     * so an empty list means every identifiable line was resolved.
     */
    public static List<EanLineObject> checkVarer(EdiOrder ediOrder) {
        List<EanLineObject> error = new ArrayList<>();
        for (int i = 0; i < ediOrder.getOrderLines().size(); i++) {
            EanLineObject line = ediOrder.getOrderLines().get(i);
            if ((line.getVareid() == null || line.getVareid().length() == 0)
                    && (line.getNobbNr() == null || line.getNobbNr().length() == 0)
                    && (line.getEanID() == null || line.getEanID().length() == 0)
                    && (line.getLeverandorvareid() == null || line.getLeverandorvareid().length() == 0)) {
                line.setBehandling(99);
            } else {

                // A negative unit price marks a credit line. Its sign moves to the quantity: price
                // -50 with quantity 2 becomes price 50 with quantity -2. Because the price is
                // positive after this, running checkVarer again on the same lines does not flip
                // the sign back.
                if (line.getEnhetspris() != null
                        && (line.getEnhetspris().compareTo(BigDecimal.ZERO) == -1)) {
                    line.setAntallbestilt(line.getAntallbestilt().negate());
                    line.setEnhetspris(line.getEnhetspris().abs());
                }
                // These run after the sign swap, so a credit quantity stays negative in Antall_1,
                // Antall, delivered and original ordered. Antall_2 and Antall_3 are fixed at one.
                line.setAntall_1(line.getAntallbestilt());
                line.setAntall_2(BigDecimal.ONE);
                line.setAntall_3(BigDecimal.ONE);
                line.setAntall(line.getAntall_1());
                line.setAntalllevert(line.getAntallbestilt());
                line.setAntallbestiltopr(line.getAntallbestilt());

                try {
                    // On success the resolved number replaces the line's vareid. On failure the
                    // line is added to the error list with its quantity fields already filled in.
                    String vnr = vareUtil.getVareid(line.getVareid(), line.getLeverandorvareid(), line.getEanID(), line.getNobbNr());
                    line.setVareid(vnr);
                } catch (NotFoundException e) {
                    error.add(line);
                }
            }
        }
        return error;
    }

    /**
     * Does something only when the customer row exists and the order carries a non-empty
     * reference. The match uses LIKE with wildcards on both sides, so a stored name "Ola Nordmann"
     * counts as present for the reference "Ola", and no contact is created.
     */
    public static void updateContactPerson(EdiOrder edi) {
        System.out.println("updateContactPerson()");
        if (ExistUtils.doRecordExist(edi.getKundeid(), "kunde")) {
            System.out.println("kunde finnes");
            if (edi.getVaaresref() != null && !edi.getVaaresref().isEmpty()) {
                System.out.println("våres ref: " + edi.getVaaresref());
                // Escape the reference before it is put into the SQL string literal
                String ref = edi.getVaaresref().replace("\\", "\\\\").replace("'", "''");
                jData sql = new jData();
                try {
                    // LIMIT 1 is used because only the existence of a row matters. The escaped
                    // copy is used only in the query. The contact is saved with the original,
                    // unescaped reference.
                    sql.query("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + edi.getKundeid() + " AND `NAVN` LIKE '%" + ref + "%' LIMIT 1");
                    System.out.println("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + edi.getKundeid() + " AND `NAVN` LIKE '%" + ref + "%' LIMIT 1");
                    if (!sql.gotoFirst()) {
                        System.out.println("ingen resultat oppretter kontaktperson");
                        kontaktpersObject kontaktperson = new kontaktpersObject();
                        kontaktperson.setKundeid(edi.getKundeid());
                        kontaktperson.setNavn(edi.getVaaresref());
                        new DBService<>(kontaktpersObject.class).lagre(kontaktperson);
                    }
                } finally {
                    // Closing in finally releases the query object even when the query or the save
                    // throws.
                    sql.close();
                }
            }
        }
    }

    /**
     * If no customer is stored under the order's kundeid, nothing happens. Otherwise the name,
     * address, country, e-mail, phone and fax are overwritten with the order's values, with no
     * check for empty fields, and then saved.
     */
    public static void updateCustomer(EdiOrder e) {
        DBService<kundeObject> dbService = new DBService<>(kundeObject.class);
        kundeObject objectbyId = dbService.getObjectbyId(e.getKundeid());

        if (objectbyId != null) {
            objectbyId.setNavn(e.getNavn());
            objectbyId.setAdresse1(e.getAdresse1());
            objectbyId.setAdresse2(e.getAdresse2());
            objectbyId.setAdresse3(e.getAdresse3());
            objectbyId.setPostnrid(e.getPostnrid());
            objectbyId.setPoststed(e.getPoststed());
            System.out.println("e.getLand(): " + e.getLand());
            System.out.println("e.getLand(): " + e.getLand_kode());
            objectbyId.setLand_kode(e.getLand_kode());
            objectbyId.setLand(e.getLand());
            objectbyId.setEmail(e.getEpost());
            objectbyId.setTelefon(e.getTelefon());
            objectbyId.setTelefax(e.getFax());

            dbService.lagre(objectbyId);
        }
    }

    /**
     * Returns the first id from the lookup. If the lookup returns an empty list, get(0) throws
     * IndexOutOfBoundsException instead of NotFoundException.
     */
    public static int findCustomerByOrganizationNumber(EdiOrder edi) throws NotFoundException {

        List<Integer> ids = KundeUtils.deepGetCustomerByOrganizationNumber(edi.getBuyerOrganizationNumber(), 1);
        return ids.get(0);
    }

    /**
     * setEdiOrder must come first, because the head model it fills is then given the order type
     * and the source "EDI". calculateOrdre runs before lagre, so the stored head holds the
     * calculated state.
     */
    public static void saveOrder(EdiOrder edi, int ordreType) {
        OrdreDAO dao = new OrdreDAO();
        dao.setEdiOrder(edi);
        dao.getHodeModel().setOrdretypeid(ordreType);
        dao.getHodeModel().setKilde("EDI");
        dao.calculateOrdre();
        dao.lagre(dao.getHodeModel());
    }
}
