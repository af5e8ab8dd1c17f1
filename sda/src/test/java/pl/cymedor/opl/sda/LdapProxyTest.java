/*
 * Exercises LdapProxy against the in-process directory. It covers initialization from objects
 * taking effect once, reinitialize copying values into the existing configuration, single-entry
 * reads, existence checks and searches. The static setup in startDirectory serves every test, and
 * its one-connection pool makes a context that is not returned block the next read.
 */
package pl.cymedor.opl.sda;

import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javax.naming.directory.SearchControls;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;
import pl.cymedor.opl.sda.data.LdapResult;
import pl.cymedor.opl.sda.exceptions.SdaAccessDataRetrievalException;
import pl.cymedor.opl.sda.exceptions.SdaAccessRecordNotFoundException;

class LdapProxyTest {

	/**
	 * Base DN of the subscriber entries, used both for building DNs and as the search base.
	 */
	private static final String SUBSCRIBERS = "ou=Subscribers," + TestDirectory.SUFFIX;

	private static InMemoryDirectoryServer server;

	private final LdapProxy proxy = new LdapProxy();

	@BeforeAll
	static void startDirectory() throws Exception {
		server = TestDirectory.start();
		LdapProxy.initialize(TestDirectory.ldapConfiguration(server.getListenPort(), TestDirectory.PASSWORD),
				TestDirectory.poolConfiguration());
	}

	@AfterAll
	static void stopDirectory() {
		server.shutDown(true);
	}

	/**
	 * Builds a subscriber's DN from its MSISDN under SUBSCRIBERS.
	 */
	private static String subscriber(String msisdn) {
		return "ptkSubscriberMSISDN=" + msisdn + "," + SUBSCRIBERS;
	}

	@Test
	void initializeFromObjectsOnceAndReinitializeCopiesIntoTheSameConfiguration() {
		// A reference to the live configuration, so the test can see it changing in place.
		LdapConfiguration ldap = LdapProxy.getSdaConfiguration().getLdapConfiguration();
		LdapConfiguration other = TestDirectory.ldapConfiguration(server.getListenPort(), TestDirectory.PASSWORD);
		other.setSuffix("dc=other");
		LdapPoolConfiguration otherPool = TestDirectory.poolConfiguration();
		otherPool.setTimeout(5000);

		// A second initialize must change nothing. Suffix, principal, maxSize 1 and timeout 0 all
		// stay as startDirectory set them, and poolConfiguration never sets a timeout.
		LdapProxy.initialize(other, otherPool);
		assertEquals(TestDirectory.SUFFIX, ldap.getSuffix());
		assertEquals(TestDirectory.BIND_DN, ldap.getSecurityPrincipal());
		assertEquals(1, LdapProxy.getSdaConfiguration().getLdapPoolConfiguration().getMaxSize());
		assertEquals(0, LdapProxy.getSdaConfiguration().getLdapPoolConfiguration().getTimeout());

		LdapProxy.reinitialize(other, otherPool);
		// reinitialize keeps the same LdapConfiguration object and copies the new values into it,
		// so the held reference sees dc=other.
		assertSame(ldap, LdapProxy.getSdaConfiguration().getLdapConfiguration());
		assertEquals("dc=other", ldap.getSuffix());
		assertEquals(5000, LdapProxy.getSdaConfiguration().getLdapPoolConfiguration().getTimeout());
	}

	// the pool holds one connection: a context that did not go back would block the next read until
	// the tests' timeout
	@Test
	void getResultGivesTheRequestedAttributesOfEachEntry() throws Exception {
		String[] attributes = { "ptkSINType", "ptkSCCFlags" };
		LdapResult mobile = proxy.getResult(subscriber("48600100"), attributes);
		LdapResult fixed = proxy.getResult(subscriber("48600500"), attributes);

		assertEquals("PTKMobile", mobile.getValue("ptkSINType"));
		assertEquals("00011", mobile.getValue("ptkSCCFlags"));
		// ptkSubscriberCWMSD is not in the requested array, so it reads as null.
		assertNull(mobile.getValue("ptkSubscriberCWMSD"));
		assertEquals("PTKFixed", fixed.getValue("ptkSINType"));
		assertEquals("11111", fixed.getValue("ptkSCCFlags"));
		// the pool sizes join the system properties that were there before
		assertEquals("1", System.getProperties().get("com.sun.jndi.ldap.connect.pool.maxsize"));
		assertNotNull(System.getProperties().get("java.version"));
	}

	@Test
	void existsComparesTheEntryDnIgnoringCase() throws Exception {
		assertTrue(proxy.exists(subscriber("48600100")));
		// Upper case still matches, but an added space after each comma does not. The comparison
		// ignores case on the DN text but does not normalise its spacing.
		assertTrue(proxy.exists(subscriber("48600200").toUpperCase()));
		assertFalse(proxy.exists(subscriber("48600200").replace(",", ", ")));
	}

	@Test
	void aMissingEntryIsNotFoundByGetResultAndDoesNotExist() throws Exception {
		// getResult raises an exception for a missing entry, whereas exists answers false for the
		// same DN.
		assertThrows(SdaAccessRecordNotFoundException.class,
				() -> proxy.getResult(subscriber("48699999"), null));
		assertFalse(proxy.exists(subscriber("48699999")));
	}

	@Test
	void getSearchResultGivesOneResultEachMatchingEntry() throws Exception {
		// A one-level search for entries with list W1, mapping each MSISDN to its ptkSCCBList
		// value.
		Map<Object, Object> blackLists = proxy.getSearchResult(SUBSCRIBERS, SearchControls.ONELEVEL_SCOPE,
				"(ptkSCCWList=W1)", new String[] { "ptkSubscriberMSISDN", "ptkSCCBList" }).getAll().stream()
				.collect(toMap(r -> r.getValue("ptkSubscriberMSISDN"), r -> r.getValue("ptkSCCBList")));

		assertEquals(Map.of("48600200", "B1", "48600300", "B2"), blackLists);
	}

	@Test
	void aSearchMatchingNothingIsEmptyAndABadFilterIsARetrievalError() throws Exception {
		// A filter that matches nothing gives an empty result, not an exception. The second filter
		// lacks its closing parenthesis.
		assertTrue(proxy.getSearchResult(SUBSCRIBERS, SearchControls.SUBTREE_SCOPE, "(ptkSCCWList=W9)", null)
				.getAll().isEmpty());
		assertThrows(SdaAccessDataRetrievalException.class,
				() -> proxy.getSearchResult(SUBSCRIBERS, SearchControls.SUBTREE_SCOPE, "(ptkSCCWList=W1", null));
	}
}
