/*
 * Exercises the CC access against the in-process directory loaded from directory.ldif, with the
 * default profiles passed as objects rather than read from a file. One server and one access
 * object serve every test, and the one-connection pool makes a lookup that keeps its context stall
 * the next one. The tests cover A profiles, B profiles with the A number looked up in the B
 * number's lists, flag positions, non-mobile and missing subscribers, defaults for absent
 * attributes, malformed values, swapping the defaults, and the directory name builders.
 */
package pl.cymedor.opl.sda.cc.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pl.cymedor.opl.sda.LdapProxy;
import pl.cymedor.opl.sda.TestDirectory;
import pl.cymedor.opl.sda.cc.ICcSda;
import pl.cymedor.opl.sda.cc.data.CcANumberProfile;
import pl.cymedor.opl.sda.cc.data.CcBNumberProfile;
import pl.cymedor.opl.sda.cc.data.CcNumberProfile;
import pl.cymedor.opl.sda.cc.data.ProfileFields;
import pl.cymedor.opl.sda.exceptions.SdaAccessRecordNotFoundException;
import pl.cymedor.opl.sda.exceptions.SdaValidationException;

class ICcSdaImplTest {

	/**
	 * The absentAttributesTakeTheDefaultProfile test compares against these defaults, so changing
	 * them moves that test's expectations with them.
	 */
	private static final CcANumberProfile DEFAULT_A = new CcANumberProfile(true, false, true, false, false, true, true);

	private static final CcBNumberProfile DEFAULT_B = new CcBNumberProfile(false, true, false, true, true, false,
			false, false, 4, 2);

	private static InMemoryDirectoryServer server;

	/**
	 * Shared by all tests. startDirectory must run before any lookup because the access object has
	 * no connection until then.
	 */
	private static final ICcSda cc = new ICcSdaImpl();

	@BeforeAll
	static void startDirectory() throws Exception {
		server = TestDirectory.start();
		// The defaults go in as objects, so no cc.defaults file is needed here.
		cc.initialize(TestDirectory.ldapConfiguration(server.getListenPort(), TestDirectory.PASSWORD),
				TestDirectory.poolConfiguration(), DEFAULT_A, DEFAULT_B);
	}

	@AfterAll
	static void stopDirectory() {
		server.shutDown(true);
	}

	@Test
	void aPartyProfileTakesItsValuesFromTheDirectory() throws Exception {
		// This entry's ptkSCCFlags value 00011 maps digit by digit onto list positions one to
		// five, giving false, false, false, true, true.
		assertEquals(List.of(true, false, false, false, true, true, true),
				ProfileFields.of(cc.getAPartyProfile("48600100")));
		// Here ptkSCCFlags 01100 gives false, true, true, false, false in the same positions.
		assertEquals(List.of(false, false, true, true, false, false, false),
				ProfileFields.of(cc.getAPartyProfile("48600200")));
	}

	@Test
	void bPartyProfileIsTheBNumbersWithTheANumberLookedUpInItsLists() throws Exception {
		// 48600200 carries list W1, which holds 48600100, and list B1, which does not, so the last
		// two entries are true and false.
		assertEquals(List.of(false, false, true, true, false, false, 2, 1, true, false),
				ProfileFields.of(cc.getBPartyProfile("48600200", "48600100")));
		// 48600400 lacks the CC flag attributes, so its six flags are DEFAULT_B's, while 3 and 0
		// still come from the entry.
		assertEquals(List.of(false, true, false, false, true, true, 3, 0, false, false),
				ProfileFields.of(cc.getBPartyProfile("48600400", "48600200")));
	}

	@Test
	void theANumberInBothListsAndInNeither() throws Exception {
		// Positions eight and nine are whitelisted and blacklisted. 48600100 is in both of
		// 48600300's lists, W1 and B2, so both are true.
		assertEquals(List.of(true, true), ProfileFields.of(cc.getBPartyProfile("48600300", "48600100")).subList(8, 10));
		assertEquals(List.of(false, false), ProfileFields.of(cc.getBPartyProfile("48600300", "48600400")).subList(8, 10));
	}

	// with 00011 and 01100 above, 10101 gives each position a pattern of its own
	@Test
	void eachPositionOfTheFlagsLandsOnItsOwnFlag() throws Exception {
		// The pattern 10101 is read through both the A lookup and the B lookup, so a swap of any
		// two flag positions in either path would show.
		assertEquals(List.of(true, false, true, false, true), ProfileFields.of(cc.getAPartyProfile("48600300")).subList(1, 6));
		assertEquals(List.of(true, false, true, false, true),
				ProfileFields.of(cc.getBPartyProfile("48600300", "48600100")).subList(1, 6));
	}

	@Test
	void onlyPtkMobileSubscribersHaveProfilesAndAMissingOneIsNotFound() throws Exception {
		// 48600500 exists but is not a PTKMobile subscriber, so the result is null rather than an
		// exception.
		assertNull(cc.getAPartyProfile("48600500"));
		assertNull(cc.getBPartyProfile("48600500", "48600100"));
		assertNull(cc.getAPartyProfile("48600600"));
		// An entry missing from the directory raises an exception, unlike a non-mobile one, which
		// gives null.
		assertThrows(SdaAccessRecordNotFoundException.class, () -> cc.getAPartyProfile("48699999"));
	}

	@Test
	void absentAttributesTakeTheDefaultProfile() throws Exception {
		assertEquals(ProfileFields.of(DEFAULT_A), ProfileFields.of(cc.getAPartyProfile("48600400")));
		// Only the six flags are compared, because vpnRestriction, subscriberType and the list
		// flags come from the entry and its lists, not from the defaults.
		assertEquals(ProfileFields.of(DEFAULT_B).subList(0, 6),
				ProfileFields.of(cc.getBPartyProfile("48600400", "48600100")).subList(0, 6));
	}

	@Test
	void aValueOfAnotherFormIsAValidationError() {
		assertThrows(SdaValidationException.class, () -> cc.getAPartyProfile("48600700"));
		assertThrows(SdaValidationException.class, () -> cc.getAPartyProfile("48600800"));
		assertThrows(SdaValidationException.class, () -> cc.getAPartyProfile("48600900"));
		assertThrows(SdaValidationException.class, () -> cc.getBPartyProfile("48600700", "48600100"));
		// 48600100 yields a valid A profile above, so this failure arises only in the B lookup
		// with 48600200 as the A number.
		assertThrows(SdaValidationException.class, () -> cc.getBPartyProfile("48600100", "48600200"));
	}

	@Test
	void reinitializedDefaultProfilesServeTheNextLookup() throws Exception {
		CcANumberProfile newA = new CcANumberProfile(false, true, false, true, true, false, false);
		CcBNumberProfile newB = new CcBNumberProfile(true, false, true, false, false, true, false, false, 1, 1);
		// cc is shared, so the finally block restores DEFAULT_A and DEFAULT_B for the tests that
		// expect them.
		try {
			cc.reinitialize(TestDirectory.ldapConfiguration(server.getListenPort(), TestDirectory.PASSWORD),
					TestDirectory.poolConfiguration(), newA, newB);
			assertEquals(ProfileFields.of(newA), ProfileFields.of(cc.getAPartyProfile("48600400")));
			assertEquals(ProfileFields.of(newB).subList(0, 6),
					ProfileFields.of(cc.getBPartyProfile("48600400", "48600100")).subList(0, 6));
		} finally {
			cc.reinitialize(TestDirectory.ldapConfiguration(server.getListenPort(), TestDirectory.PASSWORD),
					TestDirectory.poolConfiguration(), DEFAULT_A, DEFAULT_B);
		}
	}

	@Test
	void directoryNamesNameTheEntries() throws Exception {
		// The fresh proxy relies on the connection settings that cc.initialize left in place in
		// startDirectory.
		LdapProxy proxy = new LdapProxy();
		// Each name builder must yield a DN that exists in directory.ldif.
		assertTrue(proxy.exists(CcNumberProfile.createLdapUid(TestDirectory.SUFFIX, "48600100")));
		assertTrue(proxy.exists(CcBNumberProfile.createListLdapUid(TestDirectory.SUFFIX, "W1")));
		assertTrue(proxy.exists(CcBNumberProfile.createListNumberLdapUid(TestDirectory.SUFFIX, "W1", "48600100")));
	}
}
