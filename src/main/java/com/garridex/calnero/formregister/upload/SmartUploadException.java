/*
 * Checked exception that carries a text message; only code in the same package can construct it.
 */
package com.garridex.calnero.formregister.upload;

public class SmartUploadException extends Exception{
    SmartUploadException(String desc)
    {
        super(desc);
    }
}
