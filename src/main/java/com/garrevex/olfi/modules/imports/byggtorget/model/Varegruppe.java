/*
 * Holds one VAGRP record: a numeric Varegruppe and its Navn.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

public class Varegruppe {

    String RecType = "VAGRP";
    int Varegruppe;
    String Navn;
}
