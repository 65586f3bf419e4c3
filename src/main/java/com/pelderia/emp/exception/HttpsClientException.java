package com.pelderia.emp.exception;

/**
 * Thrown when a request to the gate server can't be built, sent or read.
 */
public class HttpsClientException extends Exception {

    public HttpsClientException(String message) {
        super(message);
    }
}
