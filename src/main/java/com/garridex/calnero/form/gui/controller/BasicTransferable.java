package com.garridex.calnero.form.gui.controller;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Clipboard content of a copy or cut in the designer: the selection as HTML and as plain text.
 */
public class BasicTransferable implements Transferable {

    private static DataFlavor[] htmlFlavors;

    private static DataFlavor[] plainFlavors;

    static {
        try {
            htmlFlavors = new DataFlavor[] {
                new DataFlavor("text/html;class=java.lang.String"),
                new DataFlavor("text/html;class=java.io.Reader")};
            plainFlavors = new DataFlavor[] {
                new DataFlavor("text/plain;class=java.lang.String"),
                new DataFlavor("text/plain;class=java.io.Reader"),
                DataFlavor.stringFlavor};
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private String plainData;

    private String htmlData;

    public BasicTransferable(String plainData, String htmlData) {
        this.plainData = plainData;
        this.htmlData = htmlData;
    }

    public DataFlavor[] getTransferDataFlavors() {
        // HTML flavors come first, so a receiver taking the first flavor gets HTML. A null text
        // omits its flavors; both null gives an empty array.
        int n = (htmlData != null ? htmlFlavors.length : 0) + (plainData != null ? plainFlavors.length : 0);
        DataFlavor[] flavors = new DataFlavor[n];
        int i = 0;
        if (htmlData != null) {
            System.arraycopy(htmlFlavors, 0, flavors, i, htmlFlavors.length);
            i += htmlFlavors.length;
        }
        if (plainData != null) {
            System.arraycopy(plainFlavors, 0, flavors, i, plainFlavors.length);
        }
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        DataFlavor[] flavors = getTransferDataFlavors();
        for (int i = 0; i < flavors.length; i++) {
            if (flavors[i].equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        String data;
        // Only the html subtype yields htmlData. Every other supported flavor, stringFlavor
        // included, yields plainData.
        if (htmlData != null && "html".equals(flavor.getSubType()) && isDataFlavorSupported(flavor)) {
            data = htmlData;
        } else if (plainData != null && isDataFlavorSupported(flavor)) {
            data = plainData;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
        // Reader flavors get a new StringReader on each call; the others get the String itself.
        if (Reader.class.equals(flavor.getRepresentationClass())) {
            return new StringReader(data);
        }
        return data;
    }
}
