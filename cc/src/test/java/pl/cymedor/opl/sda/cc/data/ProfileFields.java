package pl.cymedor.opl.sda.cc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a profile as one list, for the tests to compare.
 */
public final class ProfileFields {

    /** The nine cc.defaults keys: call waiting, flags 01001, theft barring, VPN restriction 4, subscriber type 2. */
    public static final String DEFAULTS = "cc.defaults.callWaiting=true\n"
            + "cc.defaults.incomingCcBarring=false\n"
            + "cc.defaults.outgoingCcBarring=TRUE\n"
            + "cc.defaults.incomingCcAdminBarring=false\n"
            + "cc.defaults.outgoingCcAdminBarring=False\n"
            + "cc.defaults.cheaperCalls=true\n"
            + "cc.defaults.theftBarring=true\n"
            + "cc.defaults.vpnRestriction=4\n"
            + "cc.defaults.subscriberType=2\n";

    /** Call waiting, the five flags in the order of ptkSCCFlags, theft barring. */
    public static List<Object> of(CcANumberProfile profile) {
        List<Object> fields = common(profile);
        fields.add(profile.getTheftBarring());
        return fields;
    }

    /** Call waiting, the five flags in the order of ptkSCCFlags, VPN restriction, subscriber type, white listed, black listed. */
    public static List<Object> of(CcBNumberProfile profile) {
        List<Object> fields = common(profile);
        fields.addAll(List.of(profile.getVpnRestriction(), profile.getSubscriberType(), profile.isAPartyWhitelisted(),
                profile.isAPartyBlacklisted()));
        return fields;
    }

    private static List<Object> common(CcNumberProfile profile) {
        return new ArrayList<>(List.of(profile.getCallWaiting(), profile.getIncomingCcBarring(),
                profile.getOutgoingCcBarring(), profile.getIncomingCcAdminBarring(), profile.getOutgoingCCAdminBarring(),
                profile.getCheaperCalls()));
    }
}
