/*
 * Checks that a bind refused for a wrong password surfaces from LdapFactory.getLdapContext as an
 * SdaAccessException, with the JNDI AuthenticationException kept as its cause.
 */
package pl.cymedor.opl.sda;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.naming.AuthenticationException;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pl.cymedor.opl.sda.exceptions.SdaAccessException;

class LdapFactoryTest {

	@Test
	void aRefusedBindGivesSdaAccessExceptionWithTheJndiCause() throws Exception {
		InMemoryDirectoryServer server = TestDirectory.start();
		try {
			// Only the password differs from the server's credentials, so the bind step alone
			// fails.
			LdapProxy.initialize(TestDirectory.ldapConfiguration(server.getListenPort(), "wrong"),
					TestDirectory.poolConfiguration());

			SdaAccessException exc = assertThrows(SdaAccessException.class, LdapFactory::getLdapContext);
			assertInstanceOf(AuthenticationException.class, exc.getCause());
		} finally {
			server.shutDown(true);
		}
	}
}
