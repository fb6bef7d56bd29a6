/*
 * Contract for the selectable accounting types. Each type gives a numeric id that is matched
 * against a rule's stored type, a display name, a per-post check, and a factory for an editor.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;

import java.awt.Component;

public interface AccountingType {
    int getId();

    String getName();

    boolean isRuleValidForPost(ocr_transObject post);

    AccountingUICtor createUICtor();

    /**
     * getUI builds an editor prefilled from a rule. save reads that editor's values back into a
     * rule and reports bad input as AccountingTypeExcption.
     */
    public static interface AccountingUICtor {
        Component getUI(ocr_trans_regelObject rule);

        void save(Component ui, ocr_trans_regelObject rule) throws AccountingTypeExcption;
    }

    public static class AccountingTypeExcption extends Exception {
        public AccountingTypeExcption() {
        }

        public AccountingTypeExcption(String message) {
            super(message);
        }

        public AccountingTypeExcption(String message, Throwable cause) {
            super(message, cause);
        }

        public AccountingTypeExcption(Throwable cause) {
            super(cause);
        }

        public AccountingTypeExcption(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }
}
