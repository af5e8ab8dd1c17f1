/*
 * Checked SDA access exception that SdaAccessExceptionMapper.map returns for
 * InsufficientResources, LimitExceeded, InterruptedNaming and OperationNotSupported naming
 * exceptions, with the original kept as the cause.
 */
package pl.cymedor.opl.sda.exceptions;

public class SdaAccessCannotCompleteOperationException extends SdaAccessException {

	private static final long serialVersionUID = 6467848379273963686L;

	public SdaAccessCannotCompleteOperationException() {
		super();
	}

	public SdaAccessCannotCompleteOperationException(String message) {
		super(message);
	}

	public SdaAccessCannotCompleteOperationException(String message,
			Throwable cause) {
		super(message, cause);
	}

	/**
	 * The mapper uses this form; the detail message becomes the cause's toString.
	 */
	public SdaAccessCannotCompleteOperationException(Throwable cause) {
		super(cause);
	}


}
