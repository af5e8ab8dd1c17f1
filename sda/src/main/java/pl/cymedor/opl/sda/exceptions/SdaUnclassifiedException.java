/*
 * Fallback that SdaAccessExceptionMapper.map returns for any exception outside its other cases; it
 * extends SdaAccessException, so a catch of SdaAccessException also receives it.
 */
package pl.cymedor.opl.sda.exceptions;

/**
 * Wyjatek dla pozostalych, niesklasyfikowanych przypadkow wyjatkowych.
 */
public class SdaUnclassifiedException extends SdaAccessException {

	private static final long serialVersionUID = -8489436203599613327L;

	public SdaUnclassifiedException() {
		super();
	}

	public SdaUnclassifiedException(String message) {
		super(message);
	}

	public SdaUnclassifiedException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaUnclassifiedException(Throwable cause) {
		super(cause);
	}

}
