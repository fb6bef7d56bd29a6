/*
 * Address type codes, each written by its constant name, ADDR or MLTO.
 */
package com.garrevex.iso20022.pain_001_001_03;

public enum AddressType2Code {

    ADDR,
    MLTO;

}
