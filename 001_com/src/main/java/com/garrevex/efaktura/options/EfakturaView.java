package com.garrevex.efaktura.options;

public class EfakturaView {

}
