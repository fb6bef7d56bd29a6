/*
 * Builds the single "Ikke mottatt, men solgt" row: takes the sold-but-not-received quantity from
 * the factory and attaches it to the root node as a row with no status, keeping it even when the
 * quantity is zero.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;

public class StorageStatusIkkeMottattMenSolgt {

    public static final String ikkeMottatMenSolgt = "Ikke mottatt, men solgt";

    public static StorageStatusMultiRow createIkkeMottattMenSolgtRow(
            StorageStatusMultiRow rootNode, StorageStatusFactory factory,
            StorageStatusConfiguration config) {

        BigDecimal soldButNotReceived = factory.getSoldButNotReceived();

        return StorageStatusRowsUtil.createStorageStatusRowParent(
                rootNode, ikkeMottatMenSolgt, soldButNotReceived);
    }

}
