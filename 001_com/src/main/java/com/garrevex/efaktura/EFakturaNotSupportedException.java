package com.garrevex.efaktura;

public class EFakturaNotSupportedException extends Exception {

}
