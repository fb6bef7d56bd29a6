package com.obtenex.comtlb;

public class JTypeVariant {

}
