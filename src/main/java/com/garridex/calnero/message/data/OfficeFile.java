package com.garridex.calnero.message.data;

import java.io.Serializable;

/**
 * An office file of the IM server; OfficeFileManager keeps none yet, so it has no fields.
 */
public class OfficeFile implements Serializable {
}
