/*
 * Holds one LDAP entry as attribute-name-to-value pairs in a HashMap, filled by addValue and read
 * by getValue.
 */
package pl.cymedor.opl.sda.data;

import java.util.HashMap;

public class LdapResult {
	private HashMap<String, Object> result;
	
	public LdapResult() {
		result = new HashMap<String, Object>();
	}

	/**
	 * A second call with the same name replaces the earlier value.
	 */
	public void addValue(String name, String value) {
		result.put(name, value);
	}
	
	/**
	 * Returns null for a name that was never added.
	 */
	public Object getValue(String name) {
		return result.get(name);
	}
}
