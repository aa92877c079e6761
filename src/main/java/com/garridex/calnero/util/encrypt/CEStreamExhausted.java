/*
 * Checked IOException subtype with no message, built only through its implicit no-argument
 * constructor.
 */
package com.garridex.calnero.util.encrypt;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
