package pl.cymedor.opl.sda.exceptions;

import javax.naming.CommunicationException;
import javax.naming.InsufficientResourcesException;
import javax.naming.InterruptedNamingException;
import javax.naming.InvalidNameException;
import javax.naming.LimitExceededException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.NoInitialContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.PartialResultException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.NoSuchAttributeException;

import pl.cymedor.commons.config.ConfigurationException;

/**
 * Mapuje wyjatki (glownie wyjatki JNDI) na klasy wyjatkow SDA o konkretnym znaczeniu logicznym.
 */
public class SdaAccessExceptionMapper {

	/**
	 * Zamienia wyjatek na odpowiadajacy mu wyjatek SDA.
	 * @param exc Wyjatek do przetworzenia
	 * @return Dla NamingException zwraca odpowiedni efekt mapowania (klase pochodna SdaAccessException, wzglednie
	 * klase SdaAccessException), dla ConfigurationException - SdaConfigurationException, dla
	 * IllegalStateException - SdaIllegalStateException, a dla innych typow wyjatkow - SdaUnclassifiedException.
	 */
	public static SdaException map(Exception exc) {
		// Each branch tests with instanceof, so a subclass lands in the branch of its nearest
		// listed ancestor. Any new, more specific check must come before the broader one it
		// extends. A null exc fails every test and yields SdaUnclassifiedException with a null
		// cause.
		if (exc instanceof NamingException) {
			if (exc instanceof CommunicationException) {
				return new SdaAccessCommunicationException(exc);
			} else if (exc instanceof ServiceUnavailableException) {
				// TODO: slaba mapping
				return new SdaAccessCommunicationException(exc);
			} else if (exc instanceof NamingSecurityException) {
				// NamingSecurityException is abstract, so this branch receives its concrete
				// subclasses, such as AuthenticationException.
				return new SdaAccessSecurityException(exc);
			} else if (exc instanceof InsufficientResourcesException) {
				// TODO: slaba mapping
				return new SdaAccessCannotCompleteOperationException(exc);
			} else if (exc instanceof LimitExceededException) {
				// TODO: slaba mapping
				return new SdaAccessCannotCompleteOperationException(exc);
			} else if (exc instanceof InterruptedNamingException) {
				// TODO: slaba mapping
				return new SdaAccessCannotCompleteOperationException(exc);
			} else if (exc instanceof OperationNotSupportedException) {
				// TODO: slaba mapping
				return new SdaAccessCannotCompleteOperationException(exc);
			} else if (exc instanceof NameNotFoundException) {
				// Only NameNotFoundException means a missing record; other lookup failures below
				// become retrieval errors.
				return new SdaAccessRecordNotFoundException(exc);
			} else if (exc instanceof NoInitialContextException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else if (exc instanceof PartialResultException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else if (exc instanceof InvalidNameException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else if (exc instanceof InvalidSearchControlsException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else if (exc instanceof InvalidSearchFilterException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else if (exc instanceof NoSuchAttributeException) {
				// TODO: slaba mapping
				return new SdaAccessDataRetrievalException(exc);
			} else {
				// Any other NamingException, e.g. ContextNotEmptyException or a plain
				// NamingException, falls back to the base access type.
				return new SdaAccessException(exc);
			}
		} else if (exc instanceof ConfigurationException) {
			return new SdaConfigurationException(exc);
		} else if (exc instanceof IllegalStateException) {
			return new SdaIllegalStateException(exc);
		} else {
			// Runtime exceptions other than IllegalStateException also end here, so callers always
			// get a checked SdaException.
			return new SdaUnclassifiedException(exc);
		}
	}

}
