/*
 * Checks that SdaAccessExceptionMapper.map turns JNDI naming errors, configuration errors and
 * plain runtime errors into the library's SdaException types, keeping the original as cause.
 * assertMapped compares exact classes, so a mapping to a subclass or superclass of the expected
 * type fails.
 */
package pl.cymedor.opl.sda.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.InsufficientResourcesException;
import javax.naming.InterruptedNamingException;
import javax.naming.InvalidNameException;
import javax.naming.LimitExceededException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.PartialResultException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.NoSuchAttributeException;

import org.junit.jupiter.api.Test;

import pl.cymedor.commons.config.ConfigurationException;

class SdaAccessExceptionMapperTest {

	@Test
	void mapsEachErrorToItsSdaExceptionKeepingItAsCause() {
		// Losing the connection and an unavailable service both count as communication errors.
		assertMapped(SdaAccessCommunicationException.class, new CommunicationException());
		assertMapped(SdaAccessCommunicationException.class, new ServiceUnavailableException());
		assertMapped(SdaAccessSecurityException.class, new AuthenticationException());
		assertMapped(SdaAccessCannotCompleteOperationException.class, new InsufficientResourcesException());
		assertMapped(SdaAccessCannotCompleteOperationException.class, new LimitExceededException());
		assertMapped(SdaAccessCannotCompleteOperationException.class, new InterruptedNamingException());
		assertMapped(SdaAccessCannotCompleteOperationException.class, new OperationNotSupportedException());
		// A missing entry becomes SdaAccessRecordNotFoundException, the type LdapProxy.getResult
		// raises for an absent DN.
		assertMapped(SdaAccessRecordNotFoundException.class, new NameNotFoundException());
		assertMapped(SdaAccessDataRetrievalException.class, new NoInitialContextException());
		assertMapped(SdaAccessDataRetrievalException.class, new PartialResultException());
		assertMapped(SdaAccessDataRetrievalException.class, new InvalidNameException());
		assertMapped(SdaAccessDataRetrievalException.class, new InvalidSearchControlsException());
		// A malformed filter is a retrieval error, as the bad search filter in LdapProxyTest
		// shows.
		assertMapped(SdaAccessDataRetrievalException.class, new InvalidSearchFilterException());
		assertMapped(SdaAccessDataRetrievalException.class, new NoSuchAttributeException());
		// A NamingException of no listed kind gets the general SdaAccessException.
		assertMapped(SdaAccessException.class, new NamingException());
		assertMapped(SdaConfigurationException.class, new ConfigurationException("bad"));
		assertMapped(SdaIllegalStateException.class, new IllegalStateException());
		// Any other exception, here IllegalArgumentException, ends as SdaUnclassifiedException.
		assertMapped(SdaUnclassifiedException.class, new IllegalArgumentException());
	}

	private static void assertMapped(Class<? extends SdaException> expected, Exception exc) {
		SdaException mapped = SdaAccessExceptionMapper.map(exc);
		// Exact class equality, not instanceof, so each case pins one type.
		assertEquals(expected, mapped.getClass());
		// The cause must be the very instance passed in, not a copy or a wrapper.
		assertSame(exc, mapped.getCause());
	}
}
