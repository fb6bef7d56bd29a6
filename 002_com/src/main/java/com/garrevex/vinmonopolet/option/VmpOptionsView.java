package com.garrevex.vinmonopolet.option;

public class VmpOptionsView {

}
