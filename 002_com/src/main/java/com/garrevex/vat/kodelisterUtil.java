package com.garrevex.vat;

public class kodelisterUtil {

}
