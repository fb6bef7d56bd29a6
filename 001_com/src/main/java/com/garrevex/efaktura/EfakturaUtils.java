package com.garrevex.efaktura;

public class EfakturaUtils {

}
