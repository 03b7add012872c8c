package com.torritra.interfaces;

/**
 * Hands a picker's choice back to the form row at position.
 */
public interface DropDownCallBack {
    void selectedValueCallBack(int position, String value);
}
