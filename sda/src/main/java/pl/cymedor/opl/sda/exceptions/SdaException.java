/*
 * Root checked exception of the sda module; each exception class here extends it, directly or
 * through SdaAccessException, so one catch covers them all.
 */
package pl.cymedor.opl.sda.exceptions;

/**
 * Podstawowa klasa wyjatkow zglaszanych przez modul sda.
 */
public class SdaException extends Exception {

	private static final long serialVersionUID = 320108940911457058L;

	public SdaException() {
		super();
	}

	public SdaException(String message) {
		super(message);
	}

	public SdaException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaException(Throwable cause) {
		super(cause);
	}

}
