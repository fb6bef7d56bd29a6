package com.obtenex.comtlb;

public class Alias {

}
