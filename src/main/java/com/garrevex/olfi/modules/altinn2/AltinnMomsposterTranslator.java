/*
 * Copies a stored VAT report record into an Altinn VATWSData shipment: the bank account of the
 * company's tax account, the posted amounts, year, term, term type and report type. fillPosts is
 * the entry point; createPosts maps the numbered amount fields to VATPosts, and getTermType reads
 * the company's VAT term setting through Workbench. A missing bank account record is printed and
 * skipped. An unsupported term setting throws AltinnException out of fillPosts, leaving the
 * shipment with posts and year but no term, term type or report type.
 */
package com.garrevex.olfi.modules.altinn2;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATInfo;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATPosts;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATReportType;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATTerminType;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.db.DatabaseServiceImplementation;

import java.math.BigDecimal;

public class AltinnMomsposterTranslator {
    
    public static void fillPosts(VATWSData shipment, momsposterObject mva) throws AltinnException {
        int bankkontoidskatt = Workbench.getFirma().getBankkontoidskatt();
        // Only a positive account ID triggers the lookup; otherwise the shipment gets no bank
        // account.
        if (bankkontoidskatt > 0) {
            try {
                bankkontoObject get = (bankkontoObject) new DatabaseServiceImplementation(bankkontoObject.class).get(bankkontoidskatt);
                // Keeps digits only, so "1234.56.78903" becomes "12345678903".
                shipment.setBankAccount(get.getBankkontonr().replaceAll("[^0-9]", ""));
            } catch (NotFoundException ex) {
                // A missing account record is only printed; the rest of the shipment is still
                // filled.
                ex.printStackTrace();
            }
        }
        
        shipment.setVatInfo(new VATInfo());
        shipment.getVatInfo().setPosts(createPosts(mva));
        
        shipment.getVatInfo().setReportYear(mva.getAar());
        
        shipment.getVatInfo().setTermType(getTermType());
        shipment.getVatInfo().setReportTerm(mva.getTermin());
        
        // A teller of zero gives STANDARD, any other value EXTRA.
        shipment.getVatInfo().setReportType(mva.getTeller() == 0 ? VATReportType.STANDARD : VATReportType.EXTRA);
    }
    
    private static VATPosts createPosts(momsposterObject mva) {
        VATPosts vatPosts = new VATPosts();
        
        // Each missing amount becomes zero. Grunnlag 1 to 7 are the bases; beregnet 4 to 7 are the
        // computed taxes and beregnet 8 to 10 the deductions.
        vatPosts.setTotalBasis(mva.getGrunnlag1() == null ? BigDecimal.ZERO : mva.getGrunnlag1());
        vatPosts.setTotalSalesTax(mva.getGrunnlag2() == null ? BigDecimal.ZERO : mva.getGrunnlag2());
        vatPosts.setTotalDeductables(mva.getGrunnlag3() == null ? BigDecimal.ZERO : mva.getGrunnlag3());
        vatPosts.setStandardTaxBase(mva.getGrunnlag4() == null ? BigDecimal.ZERO : mva.getGrunnlag4());
        vatPosts.setMediumTaxBase(mva.getGrunnlag5() == null ? BigDecimal.ZERO : mva.getGrunnlag5());
        vatPosts.setLowTaxBase(mva.getGrunnlag6() == null ? BigDecimal.ZERO : mva.getGrunnlag6());
        vatPosts.setForeignTaxBase(mva.getGrunnlag7() == null ? BigDecimal.ZERO : mva.getGrunnlag7());
        
        vatPosts.setStandardTax(mva.getBeregnet4() == null ? BigDecimal.ZERO : mva.getBeregnet4());
        vatPosts.setMediumTax(mva.getBeregnet5() == null ? BigDecimal.ZERO : mva.getBeregnet5());
        vatPosts.setLowTax(mva.getBeregnet6() == null ? BigDecimal.ZERO : mva.getBeregnet6());
        vatPosts.setForeignTax(mva.getBeregnet7() == null ? BigDecimal.ZERO : mva.getBeregnet7());
        
        vatPosts.setStandardDeductable(mva.getBeregnet8() == null ? BigDecimal.ZERO : mva.getBeregnet8());
        vatPosts.setMediumDeductable(mva.getBeregnet9() == null ? BigDecimal.ZERO : mva.getBeregnet9());
        vatPosts.setLowDeductable(mva.getBeregnet10() == null ? BigDecimal.ZERO : mva.getBeregnet10());
        
        // Beregnet11 decides the direction. Above zero it goes to toPay with toRecieve zero; at
        // zero or below it goes to toRecieve unchanged, so -500 gives toPay 0 and toRecieve -500.
        if (mva.getBeregnet11().compareTo(BigDecimal.ZERO) > 0) {
            vatPosts.setToPay(mva.getBeregnet11());
            vatPosts.setToRecieve(BigDecimal.ZERO);
        } else {
            vatPosts.setToPay(BigDecimal.ZERO);
            vatPosts.setToRecieve(mva.getBeregnet11());
        }
        
        return vatPosts;
    }
    
    private static VATTerminType getTermType() throws AltinnException {
        // Maps mvatermin 1, 2 and 12 to monthly, two-monthly and yearly; any other value throws an
        // AltinnException created with true.
        if (Workbench.getFirma().getMvatermin() == 2) {
            return VATTerminType.TWO_MONTH;
        } else if (Workbench.getFirma().getMvatermin() == 1) {
            return VATTerminType.ONE_MONTH;
        } else if (Workbench.getFirma().getMvatermin() == 12) {
            return VATTerminType.YEARLY;
        } else {
            throw new AltinnException("TerminTypen din støttes ikke for altinn automatisk innsendelse", true);
        }
    }
}
