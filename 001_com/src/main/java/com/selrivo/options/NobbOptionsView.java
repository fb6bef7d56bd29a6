package com.selrivo.options;

public class NobbOptionsView {

}
