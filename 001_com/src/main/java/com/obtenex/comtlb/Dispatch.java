package com.obtenex.comtlb;

public class Dispatch {

}
