/*
 * Checks that the no-argument initialize of the CC access reads both the directory and pool keys
 * and the nine cc.defaults keys from one properties file, by looking up a subscriber against a
 * live in-process server.
 */
package pl.cymedor.opl.sda.cc.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pl.cymedor.opl.sda.TestDirectory;
import pl.cymedor.opl.sda.cc.ICcSda;
import pl.cymedor.opl.sda.cc.data.ProfileFields;

class ICcSdaImplConfigurationTest {

	@Test
	void initializeReadsTheDirectoryAndTheDefaultProfilesFromTheConfigurationStorage() throws Exception {
		InMemoryDirectoryServer server = TestDirectory.start();
		try {
			TestDirectory.configure(TestDirectory.properties(server.getListenPort()) + ProfileFields.DEFAULTS);
			ICcSda cc = new ICcSdaImpl();
			cc.initialize();

			assertEquals(List.of(true, false, true, false, false, true, true),
					ProfileFields.of(cc.getAPartyProfile("48600400")));
			// The six flags equal the file's defaults, but 3 and 0 differ from the file's 4 and 2,
			// so those two come from the directory entry.
			assertEquals(List.of(true, false, true, false, false, true, 3, 0, false, false),
					ProfileFields.of(cc.getBPartyProfile("48600400", "48600100")));
		} finally {
			// shutDown sits in finally so the server stops even when an assertion fails.
			server.shutDown(true);
		}
	}
}
