/*
 * Checked SDA access exception that SdaAccessExceptionMapper.map returns for NoInitialContext,
 * PartialResult, InvalidName, InvalidSearchControls, InvalidSearchFilter and NoSuchAttribute
 * naming exceptions.
 */
package pl.cymedor.opl.sda.exceptions;

public class SdaAccessDataRetrievalException extends SdaAccessException {

	private static final long serialVersionUID = -7202729903219766220L;

	public SdaAccessDataRetrievalException() {
		super();
	}

	public SdaAccessDataRetrievalException(String message) {
		super(message);
	}

	public SdaAccessDataRetrievalException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaAccessDataRetrievalException(Throwable cause) {
		super(cause);
	}


}
