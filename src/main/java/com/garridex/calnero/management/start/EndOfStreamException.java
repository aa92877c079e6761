package com.garridex.calnero.management.start;

import java.io.IOException;

/**
 * Thrown by StreamTransformer to indicate there is no more data in the
 * stream
 *
 *
 */
public class EndOfStreamException extends IOException {
}
