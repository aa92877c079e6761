/*
 * Inherits the stored-credential login unchanged, adding no members of its own.
 */
package com.garridex.calnero.message.mail.mailkit;

public class SmtpAuthenticator extends PopAuthenticator{
}
