package com.pelderia.emp.exception;

/**
 * Thrown when a key file can't be read or lacks a required entry.
 */
public class ReadConfigException extends Exception {

    public ReadConfigException(String message) {
        super(message);
    }
}
