/*
 * Holds the fixed list of accounting types and the static helpers that resolve a rule's type,
 * clear its type fields and apply a rule to a post. Every caller shares the same type instances
 * through getSupportedTypes.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;

import java.util.Arrays;
import java.util.List;

public class AccountingTypeService {
    /**
     * The order matters: guessAccountingType picks by index, so indexes 0, 1 and 2 must stay the
     * supplier, customer and account types.
     */
    private static final List<AccountingType> types = Arrays.asList(
            new SupplierAccountingType(),
            new CustomerAccountingType(),
            new AccountAccountingType(),
            new DinersAccountingType(),
            new TellerAccountingType()
    );

    public static List<AccountingType> getSupportedTypes() {
        return types;
    }

    /**
     * Checks leverandorid, reskontronr and hovedbokskonto in that order. For example, leverandorid
     * 0 with reskontronr 15 gives the customer type. When all three are zero it falls back to the
     * first type, so the last two types are never guessed.
     */
    public static AccountingType guessAccountingType(ocr_trans_regelObject rule) {
        if (rule.getLeverandorid() != 0) {
            return types.get(0);
        } else if (rule.getReskontronr() != 0) {
            return types.get(1);
        } else if (rule.getHovedbokskonto() != 0) {
            return types.get(2);
        } else {
            return types.get(0);
        }
    }

    public static void resetRuleFields(ocr_trans_regelObject rule) {
        rule.setReskontronr(0);
        rule.setHovedbokskonto(0);
        rule.setLeverandorid(0);
    }

    public static AccountingType getAccountingType(ocr_trans_regelObject rule) {
        for (AccountingType type : types) {
            if (type.getId() == rule.getOcr_regel_type()) {
                return type;
            }
        }

        // returnerer gjettet type
        return AccountingTypeService.guessAccountingType(rule);
    }

    /**
     * Copies the rule's three booking fields onto the post and sets the invoice amount to the post
     * amount. With rule id 12 named "Husleie", the status text reads "Brukte behandlingsregel12
     * Husleie".
     */
    public static void useRule(AccountingType type, ocr_transObject post, ocr_trans_regelObject rule) {
        post.setHovedbokskonto(rule.getHovedbokskonto());
        post.setKundeid(rule.getReskontronr());
        post.setLeverandorid(rule.getLeverandorid());

        post.setInvoice_amount(post.getAmount());
        post.setOcr_trans_regel_id(rule.getOcr_trans_regel_id());
        post.setStatus(true);
        post.setStatus_text("Brukte behandlingsregel" + rule.getOcr_trans_regel_id() + " " + rule.getNavn());
    }
}
