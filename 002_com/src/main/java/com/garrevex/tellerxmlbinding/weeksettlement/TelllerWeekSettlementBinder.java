package com.garrevex.tellerxmlbinding.weeksettlement;

public class TelllerWeekSettlementBinder {

}
