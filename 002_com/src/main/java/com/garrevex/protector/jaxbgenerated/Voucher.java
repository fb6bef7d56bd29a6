package com.garrevex.protector.jaxbgenerated;

public class Voucher {

}
