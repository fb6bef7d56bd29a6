package com.garrevex.skattemelding.betalingsinformasjon;

public class Betalingsinformasjon {

}
