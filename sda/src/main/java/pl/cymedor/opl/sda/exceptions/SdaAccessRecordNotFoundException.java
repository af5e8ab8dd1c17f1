/*
 * SdaAccessExceptionMapper.map produces this from a JNDI NameNotFoundException, so callers can
 * tell a missing entry apart from communication or security failures.
 */
package pl.cymedor.opl.sda.exceptions;

public class SdaAccessRecordNotFoundException extends SdaAccessException {

	private static final long serialVersionUID = 3349521862593002177L;

	public SdaAccessRecordNotFoundException() {
		super();
	}

	public SdaAccessRecordNotFoundException(String message) {
		super(message);
	}

	public SdaAccessRecordNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaAccessRecordNotFoundException(Throwable cause) {
		super(cause);
	}


}
