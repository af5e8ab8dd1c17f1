/*
 * Reads call-control profiles for a calling (A) and a called (B) subscriber from LDAP through an
 * LdapProxy, starting from configured default values and overriding them with attributes found in
 * the subscriber's entry. Both lookups build the entry DN from the configured suffix and the
 * number, then read the ptkSINType attribute, and return null unless it equals "PTKMobile"
 * ignoring case. The B-party lookup also checks whether the A number has an entry under the white
 * list and black list whose ids are stored in the B entry. One of the initialize methods must run
 * before any lookup, because they create proxy and set dpc, which every lookup uses.
 */
package pl.cymedor.opl.sda.cc.impl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.opl.sda.LdapProxy;
import pl.cymedor.opl.sda.cc.ICcSda;
import pl.cymedor.opl.sda.cc.data.CcANumberProfile;
import pl.cymedor.opl.sda.cc.data.CcBNumberProfile;
import pl.cymedor.opl.sda.cc.data.CcNumberProfile;
import pl.cymedor.opl.sda.cc.data.DefaultCcProfileConfiguration;
import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;
import pl.cymedor.opl.sda.data.LdapResult;
import pl.cymedor.opl.sda.exceptions.SdaAccessRecordNotFoundException;
import pl.cymedor.opl.sda.exceptions.SdaConfigurationException;
import pl.cymedor.opl.sda.exceptions.SdaException;
import pl.cymedor.opl.sda.exceptions.SdaValidationException;

public class ICcSdaImpl implements ICcSda {

	private static final Log logger = LogFactory.getLog(ICcSdaImpl.class);

	/**
	 * Expected ptkSINType value; only entries carrying it, compared ignoring case, get a profile.
	 */
	private static final String PTK_SPECIAL_NUMBER_VALUE = "PTKMobile";

	private static final String PTK_SPECIAL_NUMBER_NAME = "ptkSINType";

	/**
	 * Created by either initialize method and kept by reinitialize; it stays null until initialize
	 * runs.
	 */
	private LdapProxy proxy;

	/**
	 * Shared singleton holding the default A and B profiles used when an entry lacks an attribute.
	 */
	private DefaultCcProfileConfiguration dpc;

	public CcANumberProfile getAPartyProfile(String aPartyNumber)
			throws SdaException {
		if (logger.isDebugEnabled()) {
			logger.debug("getAPartyProfile(String) - start");
		}

		// The suffix is read from the static configuration on every call rather than cached, so a
		// configuration swapped by reinitialize applies to the next lookup.
		String suffix = LdapProxy.getSdaConfiguration().getLdapConfiguration()
				.getSuffix();
		if (suffix == null) {
			throw new SdaConfigurationException(
					"SDA Configuration SUFFIX parameter not confgured - null!");
		}

		String ldapDn = CcNumberProfile.createLdapUid(suffix, aPartyNumber);

		// getSpecialNumberValue is called twice here, so two LDAP reads are made; a null value or
		// any value other than PTKMobile ends the lookup with null.
		if (getSpecialNumberValue(ldapDn) != null) {
			if (getSpecialNumberValue(ldapDn).equalsIgnoreCase(
					PTK_SPECIAL_NUMBER_VALUE)) {
				// ok we can get profile
			} else {
				return null;
			}
		} else {
			return null;
		}

		LdapResult profile = null;

		try {
			// A missing entry at this point is logged and reported as null rather than as an
			// exception.
			profile = proxy.getResult(ldapDn, CcANumberProfile.ATTRIBUTES);
		} catch (SdaAccessRecordNotFoundException exc) {
			if (logger.isInfoEnabled()) {
				logger.info("getAPartyProfile(String) - subsriber profile with number "
						+ aPartyNumber + " not exists");
			}
			return null;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getAPartyProfile(String) - end");
		}

		return makeApartyProfile(profile);
	}

	public CcBNumberProfile getBPartyProfile(String bPartyNumber,
			String aPartyNumber) throws SdaException {
		boolean isOnWhiteList = false;
		boolean isOnBlackList = false;
		if (logger.isDebugEnabled()) {
			logger.debug("getBPartyProfile(String) - start");
		}
		String suffix = LdapProxy.getSdaConfiguration().getLdapConfiguration()
				.getSuffix();
		if (suffix == null) {
			throw new SdaConfigurationException(
					"SDA Configuration SUFFIX parameter not confgured - null!");
		}

		String ldapDn = CcNumberProfile.createLdapUid(suffix, bPartyNumber);

		if (getSpecialNumberValue(ldapDn) != null) {
			if (getSpecialNumberValue(ldapDn).equalsIgnoreCase(
					PTK_SPECIAL_NUMBER_VALUE)) {
				// ok we can get profile
			} else {
				return null;
			}
		} else {
			return null;
		}

		LdapResult result = null;

		try {
			// Attributes at indexes 0 to 4 and 6 are requested; index 5 is left out. Indexes 3 and
			// 4 hold the list ids, 2 the VPN restriction and 6 the subscriber type read in
			// makeBpartyProfile.
			result = proxy.getResult(ldapDn, new String[] {
					CcBNumberProfile.ATTRIBUTES[0],
					CcBNumberProfile.ATTRIBUTES[1],
					CcBNumberProfile.ATTRIBUTES[2],
					CcBNumberProfile.ATTRIBUTES[3],
					CcBNumberProfile.ATTRIBUTES[4],
					CcBNumberProfile.ATTRIBUTES[6] });
		} catch (SdaAccessRecordNotFoundException e) {
			if (logger.isInfoEnabled()) {
				logger
						.info("getBPartyProfile(String, String) - subsriber profile with number "
								+ bPartyNumber + " not exists");
			}
			return null;
		}

		String whiteListId = (String) result
				.getValue(CcBNumberProfile.ATTRIBUTES[3]);
		String blackListId = (String) result
				.getValue(CcBNumberProfile.ATTRIBUTES[4]);

		// The list entry DN combines the suffix, the list id and the A number, so exists tells
		// whether the caller is on that list; with no list id the flag stays false.
		if (whiteListId != null) {
			String whiteListNumberUid = CcBNumberProfile.createListNumberLdapUid(
					suffix, whiteListId, aPartyNumber);
			isOnWhiteList = proxy.exists(whiteListNumberUid);
		}

		if (blackListId != null) {
			String blackListNumberUid = CcBNumberProfile.createListNumberLdapUid(
					suffix, blackListId, aPartyNumber);
			isOnBlackList = proxy.exists(blackListNumberUid);
		}

		CcBNumberProfile profile = makeBpartyProfile(result, isOnWhiteList,
				isOnBlackList);

		if (logger.isDebugEnabled()) {
			logger.debug("getBPartyProfile(String) - end");
		}

		return profile;
	}

	@Override
	public void initialize() {
		// LdapProxy.initialize is static, so the pool and configuration it sets up are shared by
		// all proxies, not owned by this instance.
		this.proxy = new LdapProxy();
		LdapProxy.initialize();

		this.dpc = DefaultCcProfileConfiguration.getInstance();
		dpc.initialize();

	}

	@Override
	public void initialize(LdapConfiguration ldapConfig,
			LdapPoolConfiguration ldapPoolConfig,
			CcANumberProfile ccAConfig, CcBNumberProfile ccBConfig) {
		this.proxy = new LdapProxy();

		// Same as the no-argument form, but LDAP and pool settings and the default profiles come
		// from the arguments instead of being loaded by the called classes.
		LdapProxy.initialize(ldapConfig, ldapPoolConfig);

		this.dpc = DefaultCcProfileConfiguration.getInstance();
		dpc.initialize(ccAConfig, ccBConfig);

	}
	
	@Override
	public void reinitialize(LdapConfiguration ldapConfig,
			LdapPoolConfiguration ldapPoolConfig,
			CcANumberProfile ccAConfig, CcBNumberProfile ccBConfig) {
		// Only the static proxy state and the defaults are replaced; the existing proxy instance
		// is kept, so this assumes an earlier initialize call.
		LdapProxy.reinitialize(ldapConfig, ldapPoolConfig);
		this.dpc = DefaultCcProfileConfiguration.getInstance();
		dpc.initialize(ccAConfig, ccBConfig);
	}

	/**
	 * Maps char value {@code ch} to boolean. {@code 'Y'} or {@code 'y'} maps
	 * to {@code true}, {@code 'N'} or {@code 'n'} maps to {@code false}.
	 * 
	 * @param ch
	 *            the value to map
	 * @return boolean value mapped from {@code ch}
	 */
	private boolean map(char ch) throws SdaValidationException {
		boolean flag = false;

		// Any other character, digits included, is logged and rejected.
		switch (ch) {
		case 'N':
		case 'n':
			flag = false;
			break;
		case 'Y':
		case 'y':
			flag = true;
			break;
		default:
			if (logger.isErrorEnabled()) {
				logger
						.error("Value to be mapped other than 'Y|y' or 'N|n': "
								+ ch);
			}
			throw new SdaValidationException("char value: " + ch
					+ " not expected");
		}

		return flag;
	}

	/**
	 * Maps byte value {@code b} to boolean. {@code '1'} to {@code true}.
	 * {@code '0'} value maps to {@code false}.
	 * 
	 * @param b
	 *            the value to map
	 * @return boolean value mapped from {@code b}
	 */
	private boolean map(byte b) throws SdaValidationException {
		boolean flag = false;
		// The cases compare against the character codes of '0' and '1' (48 and 49), so the byte
		// must be a digit character, not the numeric value 0 or 1.
		switch (b) {
		case '0':
			flag = false;
			break;
		case '1':
			flag = true;
			break;
		default:
			if (logger.isErrorEnabled()) {
				logger.error("Value to be mapped other than '0|1': "
						+ (char) b);
			}
			throw new SdaValidationException("Byte value: " + b
					+ " not expected");
		}

		return flag;
	}

	/**
	 * Maps "true" or "false", ignoring case, to the matching boolean; any other text is logged and
	 * rejected with SdaValidationException.
	 */
	private boolean map(String value) throws SdaValidationException {
		boolean flag = false;
		if (value.equalsIgnoreCase("true")) {
			flag = true;
		} else if (value.equalsIgnoreCase("false")) {
			flag = false;
		} else {
			if (logger.isErrorEnabled()) {
				logger
						.error("String value to be mapped other than 'true|false': "
								+ value);
			}
			throw new SdaValidationException("String value: " + value
					+ " not expected");
		}

		return flag;
	}

	private CcANumberProfile makeApartyProfile(LdapResult result)
			throws SdaValidationException {

		// Every field starts at the configured A default and changes only when the matching
		// attribute is present in the result.
		boolean callWaiting = dpc.getDefaultCcANumberProfile().getCallWaiting();
		boolean cheaperCalls = dpc.getDefaultCcANumberProfile()
				.getCheaperCalls();
		boolean incomingCcAdminBarring = dpc.getDefaultCcANumberProfile()
				.getIncomingCcAdminBarring();
		boolean incomingCcBarring = dpc.getDefaultCcANumberProfile()
				.getIncomingCcBarring();
		boolean outgoingCcAdminBarring = dpc.getDefaultCcANumberProfile()
				.getOutgoingCCAdminBarring();
		boolean outgoingCcBarring = dpc.getDefaultCcANumberProfile()
				.getOutgoingCcBarring();
		boolean theftBarring = dpc.getDefaultCcANumberProfile()
				.getTheftBarring();

		String scw = (String) result.getValue(CcANumberProfile.ATTRIBUTES[1]);

		if (scw != null) {
			try {
				// Only the first character counts, so "Yes" gives true; an empty string makes
				// charAt throw StringIndexOutOfBoundsException, which is not caught here.
				callWaiting = map(scw.charAt(0));
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for Call Waiting parameter: " + scw);
			}
		}

		String sf = (String) result.getValue(CcANumberProfile.ATTRIBUTES[0]);

		if (sf != null) {
			// The flags are positional: byte 0 incoming barring, 1 outgoing barring, 2 incoming
			// admin barring, 3 outgoing admin barring, 4 cheaper calls. For "10011" these become
			// true, false, false, true, true. A value shorter than five bytes throws
			// ArrayIndexOutOfBoundsException.
			byte[] flags = sf.getBytes();
			try {
				incomingCcBarring = map(flags[0]);
			} catch (SdaValidationException e) {
				// The message shows the byte as a number, so an 'X' appears as 88.
				throw new SdaValidationException(
						"Incorrect value for incomingCcBarring parameter: "
								+ flags[0], e);
			}
			try {
				outgoingCcBarring = map(flags[1]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for outgoingCcBarring parameter: "
								+ flags[1], e);
			}
			try {
				incomingCcAdminBarring = map(flags[2]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for incomingCcAdminBarring parameter: "
								+ flags[2], e);
			}
			try {
				outgoingCcAdminBarring = map(flags[3]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for outgoingCcAdminBarring parameter: "
								+ flags[3], e);
			}
			try {
				cheaperCalls = map(flags[4]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for cheaperCalls parameter: " + flags[4],
						e);
			}

		}
		String stb = (String) result.getValue(CcANumberProfile.ATTRIBUTES[2]);

		if (stb != null) {
			try {
				// Theft barring uses the textual form, so the attribute must read "true" or
				// "false" rather than Y/N or 0/1.
				theftBarring = map(stb);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for Theft Barring parameter: " + stb, e);
			}
		}

		// Arguments follow the constructor order: call waiting, cheaper calls, incoming admin,
		// incoming, outgoing admin, outgoing, theft barring.
		return new CcANumberProfile(callWaiting, cheaperCalls,
				incomingCcAdminBarring, incomingCcBarring,
				outgoingCcAdminBarring, outgoingCcBarring, theftBarring);
	}

	private CcBNumberProfile makeBpartyProfile(LdapResult result,
			boolean isOnWhiteList, boolean isOnBlackList)
			throws SdaValidationException {

		// Same override pattern as makeApartyProfile, using the B defaults, which add VPN
		// restriction and subscriber type.
		boolean callWaiting = dpc.getDefaultCcBNumberProfile()
				.getCallWaiting();
		boolean cheaperCalls = dpc.getDefaultCcBNumberProfile()
				.getCheaperCalls();
		boolean incomingCcAdminBarring = dpc.getDefaultCcBNumberProfile()
				.getIncomingCcAdminBarring();
		boolean incomingCcBarring = dpc.getDefaultCcBNumberProfile()
				.getIncomingCcBarring();
		boolean outgoingCcAdminBarring = dpc.getDefaultCcBNumberProfile()
				.getOutgoingCCAdminBarring();
		boolean outgoingCcBarring = dpc.getDefaultCcBNumberProfile()
				.getOutgoingCcBarring();
		int vpnRestriction = dpc.getDefaultCcBNumberProfile().getVpnRestriction();
		int subscriberType = dpc.getDefaultCcBNumberProfile().getSubscriberType();
		
		String scw = (String) result.getValue(CcBNumberProfile.ATTRIBUTES[1]);

		// Call waiting and the flag string are decoded exactly as for the A party, with the same
		// first-character and five-byte rules.
		if (scw != null) {
			try {
				callWaiting = map(scw.charAt(0));
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for Call Waiting parameter: " + scw);
			}
		}

		String sf = (String) result.getValue(CcBNumberProfile.ATTRIBUTES[0]);

		if (sf != null) {
			byte[] flags = sf.getBytes();
			try {
				incomingCcBarring = map(flags[0]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for incomingCcBarring parameter: "
								+ flags[0], e);
			}
			try {
				outgoingCcBarring = map(flags[1]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for outgoingCcBarring parameter: "
								+ flags[1], e);
			}
			try {
				incomingCcAdminBarring = map(flags[2]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for incomingCcAdminBarring parameter: "
								+ flags[2], e);
			}
			try {
				outgoingCcAdminBarring = map(flags[3]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for outgoingCcAdminBarring parameter: "
								+ flags[3], e);
			}
			try {
				cheaperCalls = map(flags[4]);
			} catch (SdaValidationException e) {
				throw new SdaValidationException(
						"Incorrect value for cheaperCalls parameter: " + flags[4],
						e);
			}

		}
		// There is no null check here: an absent attribute reaches parseInt as null, which throws
		// NumberFormatException and becomes SdaValidationException, so the configured default is
		// replaced or an exception is thrown.
		try {
			vpnRestriction = Integer
					.parseInt((String) result
							.getValue(CcBNumberProfile.ATTRIBUTES[2]));
		} catch (NumberFormatException e) {
			throw new SdaValidationException(
					"Incorrect value for vpnRestriction parameter: "
							+ result.getValue(CcBNumberProfile.ATTRIBUTES[2]), e);

		}
		
		// Same handling as vpnRestriction; for example "3" gives 3, while "x" or an absent value
		// throws SdaValidationException.
		try {
			subscriberType = Integer
					.parseInt((String) result
							.getValue(CcBNumberProfile.ATTRIBUTES[6]));
		} catch (NumberFormatException e) {
			throw new SdaValidationException(
					"Incorrect value for subscriberType parameter: "
							+ result.getValue(CcBNumberProfile.ATTRIBUTES[6]), e);

		}

		// The constructor takes the black-list flag before the white-list flag, the reverse of
		// this method's parameters.
		return new CcBNumberProfile(callWaiting,
				cheaperCalls, incomingCcAdminBarring, incomingCcBarring,
				outgoingCcAdminBarring, outgoingCcBarring, isOnBlackList,
				isOnWhiteList,vpnRestriction,subscriberType);
	}

	/**
	 * Gets ptkSINType value of subscriber defined by argument
	 * {@code subscriberDn}
	 * 
	 * @return ptkSINType value of subscriber defined by argument
	 *         {@code subscriberDn}
	 */
	private String getSpecialNumberValue(String subscriberDn)
			throws SdaException {

		// Only the ptkSINType attribute is requested; callers treat a null result as meaning the
		// subscriber gets no profile.
		LdapResult sn = proxy.getResult(subscriberDn,
				new String[] { PTK_SPECIAL_NUMBER_NAME });

		return (String) sn.getValue(PTK_SPECIAL_NUMBER_NAME);
	}

}
