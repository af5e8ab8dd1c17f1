/*
 * Checks how the LDAP and pool settings are loaded from the file. LdapProxy.initialize takes its
 * settings only on the first call, whether they come from the file or from objects. The
 * configurationChanged methods of LdapConfiguration and LdapPoolConfiguration re-read only the
 * keys they are given.
 */
package pl.cymedor.opl.sda;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;

class LdapProxyConfigurationTest {

	@Test
	void initializeReadsTheConfigurationStorageOnce() throws Exception {
		InMemoryDirectoryServer server = TestDirectory.start();
		try {
			String url = "ldap://127.0.0.1:" + server.getListenPort();
			Path file = TestDirectory.configure(TestDirectory.properties(server.getListenPort()));
			LdapProxy.initialize();
			// The rewritten file points at port 1 with maxSize 9. The second initialize and the
			// object-based one after it must both leave the first settings in place.
			Files.writeString(file, TestDirectory.properties(1).replace("maxSize=3", "maxSize=9"));
			LdapProxy.initialize();
			LdapProxy.initialize(new LdapConfiguration(), new LdapPoolConfiguration());

			LdapConfiguration ldap = LdapProxy.getSdaConfiguration().getLdapConfiguration();
			LdapPoolConfiguration pool = LdapProxy.getSdaConfiguration().getLdapPoolConfiguration();
			// Every value matches the first file, not the rewritten one or the empty objects.
			assertEquals(List.of(url, "simple", TestDirectory.BIND_DN, TestDirectory.PASSWORD, TestDirectory.SUFFIX,
					"com.sun.jndi.ldap.LdapCtxFactory"), List.of(ldap.getServiceProviderUrl(),
					ldap.getAuthenticationLevel(), ldap.getSecurityPrincipal(), ldap.getSecurityCredentials(),
					ldap.getSuffix(), ldap.getContextFactory()));
			assertEquals(List.of(3, 1, 2, 60000),
					List.of(pool.getMaxSize(), pool.getInitSize(), pool.getPrefSize(), pool.getTimeout()));
			// A real read through the proxy shows that the connection still uses the first file's
			// port.
			assertEquals("PTKMobile", new LdapProxy().getResult(
					"ptkSubscriberMSISDN=48600100,ou=Subscribers," + TestDirectory.SUFFIX, null).getValue("ptkSINType"));
		} finally {
			server.shutDown(true);
		}
	}

	@Test
	void configurationChangedReReadsOnlyTheNamedKeys() throws Exception {
		// Port 1 is never contacted here, since only configuration objects are built.
		Path file = TestDirectory.configure(TestDirectory.properties(1));
		LdapConfiguration ldap = new LdapConfiguration();
		ldap.initialize();
		LdapPoolConfiguration pool = new LdapPoolConfiguration();
		pool.initialize();
		// Four values change in the file: the port, the authentication level, maxSize and timeout.
		Files.writeString(file, TestDirectory.properties(2).replace("simple", "none")
				.replace("maxSize=3", "maxSize=9").replace("timeout=60000", "timeout=5"));

		ldap.configurationChanged(Set.of("java.naming.provider.url"));
		pool.configurationChanged(Set.of("maxSize"));

		// The named url and maxSize take the new values, while the authentication level and
		// timeout keep the old ones.
		assertEquals("ldap://127.0.0.1:2", ldap.getServiceProviderUrl());
		assertEquals("simple", ldap.getAuthenticationLevel());
		assertEquals(9, pool.getMaxSize());
		assertEquals(60000, pool.getTimeout());
	}
}
