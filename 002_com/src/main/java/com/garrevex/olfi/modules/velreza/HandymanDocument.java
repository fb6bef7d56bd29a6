package com.garrevex.olfi.modules.velreza;

public class HandymanDocument {

}
