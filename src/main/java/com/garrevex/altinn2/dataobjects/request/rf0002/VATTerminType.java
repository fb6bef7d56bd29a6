/*
 * Three term kinds, TWO_MONTH, ONE_MONTH and YEARLY, as bare constants.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

public enum VATTerminType {

    TWO_MONTH,
    ONE_MONTH,
    YEARLY;

}
