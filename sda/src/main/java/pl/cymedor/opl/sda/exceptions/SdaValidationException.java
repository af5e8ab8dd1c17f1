/*
 * Checked SDA exception extending SdaException directly; SdaAccessExceptionMapper.map never
 * returns it, so any instance is created explicitly by its caller.
 */
package pl.cymedor.opl.sda.exceptions;

public class SdaValidationException extends SdaException {

	private static final long serialVersionUID = -3710038190413255010L;

	public SdaValidationException() {
		super();
	}

	public SdaValidationException(String message) {
		super(message);
	}

	public SdaValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaValidationException(Throwable cause) {
		super(cause);
	}

}
