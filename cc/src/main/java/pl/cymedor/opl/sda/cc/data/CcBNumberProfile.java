package pl.cymedor.opl.sda.cc.data;

/**
 * B number profile for CC service. This class represent B number profile when
 * used in CC service.
 * 
 * @see CcNumberProfile
 * @see CcANumberProfile
 */
public class CcBNumberProfile extends CcNumberProfile {
    /** List of LDAP attributes which must be read to create this profile instance */
    public static final String[] ATTRIBUTES = { "ptkSCCFlags", "ptkSubscriberCWMSD", "ptkSRestr", "ptkSCCWList", "ptkSCCBList", "ptkCCNumber", "ptkSubscriberPrepaid" };

    /** VPN restriction from VPN to VPN flag */
    public static final int VPN_RESTRICTIONS_TO_VPN_FROM_VPN = 1;

    /** VPN restriction from VPN to all numbers flag */
    public static final int VPN_RESTRICTIONS_TO_ALL_FROM_VPN = 2;

    /** VPN restriction from all numbers to VPN flag */
    public static final int VPN_RESTRICTIONS_TO_VPN_FROM_ALL = 3;

    /** VPN restriction with no limitations flag */
    public static final int VPN_RESTRICTIONS_NO_RESTRICTION = 4;

    /**
     * Generate LDAP entry UID for particular CC list.
     * 
     * @param suffix            LDAP structure suffix
     * @param listName          List name
     * @return                  Generated list entry UID
     */
    public static String createListLdapUid(String suffix, String listName) {
        // The list entry DN is built by plain concatenation under ou=CCLists,ou=sda. Neither
        // listName nor suffix is escaped, and a null is appended as "null".
        StringBuilder sb = new StringBuilder("ptkCCName=").append(listName).append(",ou=CCLists,ou=sda,").append(suffix);
        return sb.toString();
    }

    /**
     * Generate LDAP entry UID for particular CC number.
     * 
     * @param suffix        LDAP structure suffix
     * @param listName      List name
     * @param msisdn        Entry MSISDN
     * @return              Generated MSISDN entry UID
     */
    public static String createListNumberLdapUid(String suffix, String listName, String msisdn) {
        // Builds the DN by plain concatenation, most specific part first. Suffix "dc=x", list "L1"
        // and MSISDN "48600" give "ptkCCNumber=48600,ptkCCName=L1,ou=CCLists,ou=sda,dc=x". Nothing
        // is escaped, so a comma or equals sign in any argument changes the DN structure. A null
        // argument is appended as the text "null".
        StringBuilder sb = new StringBuilder("ptkCCNumber=").append(msisdn).append(",ptkCCName=").append(listName).append(",ou=CCLists,ou=sda,").append(suffix);
        return sb.toString();
    }

    /** Indicates if A party is blacklisted for this profile */
    private final boolean aPartyBlacklisted;

    /** VPN restriction for this profile */
    private final int vpnRestriction;

    /** Indicates if A party is whitelisted for this profile */
    private final boolean aPartyWhitelisted;

    /** Subscriber type for this profile */
    private final int subscriberType;

    /**
     * Creates new B Number profile based on given CC profiles.
     * 
     * @param callWaiting               If call waiting supplementary/emergency service applies for this profile
     * @param cheaperCalls              If cheaper calls supplementary/emergency service applies for this profile
     * @param incomingCcAdminBarring    If incoming CC admin barring supplementary/emergency service applies for this profile
     * @param incomingCcBarring         If incoming CC barring supplementary service applies for this profile
     * @param outgoingCcAdminBarring    If outgoing CC admin barring supplementary/emergency service applies for this profile
     * @param outgoingCcBarring         If outgoing CC barring supplementary service applies for this profile
     * @param aPartyBlacklisted         If A party is black listed for this profile
     * @param aPartyWhitelisted         If A party is white listed for this profile
     * @param vpnRestriction            VPN restriction status
     * @param subscriberType            Subscriber type
     */
    public CcBNumberProfile(boolean callWaiting, boolean cheaperCalls, boolean incomingCcAdminBarring, boolean incomingCcBarring, boolean outgoingCcAdminBarring, boolean outgoingCcBarring, boolean aPartyBlacklisted, boolean aPartyWhitelisted, int vpnRestriction, int subscriberType) {
        super(callWaiting, cheaperCalls, incomingCcAdminBarring, incomingCcBarring, outgoingCcAdminBarring, outgoingCcBarring);
        // Blacklist and whitelist are independent flags, and nothing here stops both being true.
        this.aPartyBlacklisted = aPartyBlacklisted;
        this.aPartyWhitelisted = aPartyWhitelisted;
        // Stored as given. Nothing checks that the value is one of the VPN_RESTRICTIONS_*
        // constants (1 to 4), so any int is kept, including 0 or a negative number.
        this.vpnRestriction = vpnRestriction;
        // Subscriber type is an unrestricted int, and this class gives no meaning to its values.
        this.subscriberType = subscriberType;
    }

    /**
     * Getter for A party blacklist status.
     * @return  If A party is blacklisted
     */
    public boolean isAPartyBlacklisted() {
        return aPartyBlacklisted;
    }

    /**
     * Getter for VPN restriction.
     * @return  VPN restriction status (see VPN_RESTRICTIONS_* constants)
     */
    public int getVpnRestriction() {
        return vpnRestriction;
    }

    /**
     * Getter for A party white list status.
     * @return  If A party is white listed
     */
    public boolean isAPartyWhitelisted() {
        return aPartyWhitelisted;
    }

    /**
     * Getter for subscriber type.
     * @return  Subscriber type
     */
    public int getSubscriberType() {
        return subscriberType;
    }
}
