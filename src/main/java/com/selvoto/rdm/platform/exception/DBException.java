/*
 * Checked exception that carries only a message string.
 */
package com.selvoto.rdm.platform.exception;

public class DBException extends Exception {

	public DBException(String msg) {
		super(msg);
	}

}
