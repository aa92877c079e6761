/*
 * Mutable holder of a split number and a row flag; both fields are package-private, so only code
 * in this package reads or sets them directly.
 */
package com.garridex.calnero.form.gui.controller;

public class SplitCellInfo
{

    public SplitCellInfo()
    {
    }

    int splitNum;
    boolean isSplitRow;
}
