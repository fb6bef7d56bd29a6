package com.garrevex.tellerxmlbinding.settlement;

public class TelllerSettlementBinder {

}
