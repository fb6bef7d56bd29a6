package com.garrevex.frakt;

public class KghPanel900Layout {

}
