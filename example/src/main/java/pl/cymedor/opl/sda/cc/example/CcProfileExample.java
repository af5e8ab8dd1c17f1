package pl.cymedor.opl.sda.cc.example;

import pl.cymedor.opl.sda.cc.ICcSda;
import pl.cymedor.opl.sda.cc.data.CcANumberProfile;
import pl.cymedor.opl.sda.cc.data.CcBNumberProfile;
import pl.cymedor.opl.sda.cc.data.CcNumberProfile;
import pl.cymedor.opl.sda.cc.impl.ICcSdaImpl;
import pl.cymedor.opl.sda.exceptions.SdaException;

/**
 * A caller of the library: prints the CC profiles of an A number and a B number, read as the file
 * that the system property sda.configuration names configures.
 */
public class CcProfileExample {

	/**
	 * Prints the A number's profile and the B number's profile for the A number.
	 * 
	 * @param args the A number and the B number
	 */
	public static void main(String[] args) {
		String aNumber = args[0];
		String bNumber = args[1];
		ICcSda cc = new ICcSdaImpl();
		cc.initialize();
		try {
			CcANumberProfile aProfile = cc.getAPartyProfile(aNumber);
			System.out.println("A-number profile of " + aNumber + ":");
			if (aProfile == null) {
				System.out.println("  no profile");
			} else {
				print(aProfile);
				System.out.println("  theftBarring: " + aProfile.getTheftBarring());
			}
			CcBNumberProfile bProfile = cc.getBPartyProfile(bNumber, aNumber);
			System.out.println("B-number profile of " + bNumber + " for A-number " + aNumber + ":");
			if (bProfile == null) {
				System.out.println("  no profile");
			} else {
				print(bProfile);
				System.out.println("  vpnRestriction: " + bProfile.getVpnRestriction());
				System.out.println("  subscriberType: " + bProfile.getSubscriberType());
				System.out.println("  aPartyWhitelisted: " + bProfile.isAPartyWhitelisted());
				System.out.println("  aPartyBlacklisted: " + bProfile.isAPartyBlacklisted());
			}
		} catch (SdaException exc) {
			System.err.println("SDA error: " + exc.getMessage());
			System.exit(1);
		}
	}

	private static void print(CcNumberProfile profile) {
		System.out.println("  callWaiting: " + profile.getCallWaiting());
		System.out.println("  incomingCcBarring: " + profile.getIncomingCcBarring());
		System.out.println("  outgoingCcBarring: " + profile.getOutgoingCcBarring());
		System.out.println("  incomingCcAdminBarring: " + profile.getIncomingCcAdminBarring());
		System.out.println("  outgoingCcAdminBarring: " + profile.getOutgoingCCAdminBarring());
		System.out.println("  cheaperCalls: " + profile.getCheaperCalls());
	}
}
