package com.garrevex.vinmonopolet.order;

public class ContactPersonType {

}
