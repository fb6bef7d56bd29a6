package com.garrevex.skattemelding.Skattemelding;

public class PeriodeBeskrivelse {

}
