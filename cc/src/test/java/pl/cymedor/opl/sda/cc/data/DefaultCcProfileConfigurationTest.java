/*
 * Checks the one shared holder of the default CC profiles. It can load its nine cc.defaults keys
 * from the properties file, be set from nine plain values or from two ready profiles, re-read only
 * the keys it is told have changed, and reject a malformed boolean. Each file-based test first
 * calls TestDirectory.configure, which points the file system property at a fresh file, and only
 * then calls initialize. The holder reads whichever file that property names at the time of the
 * call.
 */
package pl.cymedor.opl.sda.cc.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.opl.sda.TestDirectory;

class DefaultCcProfileConfigurationTest {

    /**
     * getInstance hands every test the same object, so state from one test carries into the next.
     * Each test therefore initializes before it asserts.
     */
    private final DefaultCcProfileConfiguration dpc = DefaultCcProfileConfiguration.getInstance();

    @Test
    void initializeReadsTheNineKeys() throws Exception {
        TestDirectory.configure(ProfileFields.DEFAULTS);
        dpc.initialize();

        // DEFAULTS spells outgoingCcBarring as TRUE and outgoingCcAdminBarring as False, and they
        // come back as true and false, so case does not matter. The B list repeats the six shared
        // flags, then vpnRestriction 4, subscriberType 2 and two false list flags.
        assertEquals(List.of(true, false, true, false, false, true, true), ProfileFields.of(dpc.getDefaultCcANumberProfile()));
        assertEquals(List.of(true, false, true, false, false, true, 4, 2, false, false),
                ProfileFields.of(dpc.getDefaultCcBNumberProfile()));
    }

    @Test
    void initializeFromValuesAndFromProfiles() {
        // The last two arguments, 3 and 1, become the B profile's vpnRestriction and
        // subscriberType.
        dpc.initialize(true, false, false, true, true, false, true, 3, 1);
        assertEquals(List.of(true, true, false, false, true, false, true), ProfileFields.of(dpc.getDefaultCcANumberProfile()));
        assertEquals(List.of(true, true, false, false, true, false, 3, 1, false, false),
                ProfileFields.of(dpc.getDefaultCcBNumberProfile()));

        dpc.initialize(new CcANumberProfile(false, true, false, false, false, false, false),
                new CcBNumberProfile(false, false, false, false, false, true, true, false, 2, 0));
        // The only true argument given to the A constructor is the second, yet it comes back as
        // cheaperCalls, the sixth list entry. The constructor's argument order is therefore not
        // the list order.
        assertEquals(List.of(false, false, false, false, false, true, false), ProfileFields.of(dpc.getDefaultCcANumberProfile()));
        assertEquals(List.of(false, false, true, false, false, false, 2, 0, false, true),
                ProfileFields.of(dpc.getDefaultCcBNumberProfile()));
    }

    @Test
    void configurationChangedReReadsOnlyTheNamedKeys() throws Exception {
        Path file = TestDirectory.configure(ProfileFields.DEFAULTS);
        dpc.initialize();
        Files.writeString(file, ProfileFields.DEFAULTS.replace("callWaiting=true", "callWaiting=false")
                .replace("cheaperCalls=true", "cheaperCalls=false").replace("vpnRestriction=4", "vpnRestriction=1"));

        // cheaperCalls also changed in the file but is not named here, so it keeps true, while
        // callWaiting turns false and vpnRestriction turns 1.
        dpc.configurationChanged(Set.of("cc.defaults.callWaiting", "cc.defaults.vpnRestriction"));

        assertEquals(List.of(false, false, true, false, false, true, true), ProfileFields.of(dpc.getDefaultCcANumberProfile()));
        assertEquals(List.of(false, false, true, false, false, true, 1, 2, false, false),
                ProfileFields.of(dpc.getDefaultCcBNumberProfile()));
    }

    @Test
    void aBooleanThatIsNeitherTrueNorFalseIsAConfigurationErrorAndChangesNothing() throws Exception {
        TestDirectory.configure(ProfileFields.DEFAULTS);
        dpc.initialize();
        // The new file differs only in theftBarring=yes, which is neither form of a boolean.
        TestDirectory.configure(ProfileFields.DEFAULTS.replace("theftBarring=true", "theftBarring=yes"));

        assertThrows(ConfigurationException.class, dpc::initialize);
        // The failed initialize left the earlier profile in place, theftBarring true included.
        assertEquals(List.of(true, false, true, false, false, true, true), ProfileFields.of(dpc.getDefaultCcANumberProfile()));
    }
}
