/*
 * Collects LdapResult entries in the order they were added; getAll returns the backing list
 * itself, so changes made through it change this object.
 */
package pl.cymedor.opl.sda.data;

import java.util.ArrayList;
import java.util.List;

public class LdapSearchResult {
	private List<LdapResult> searchResult;
	
	public LdapSearchResult() {
		searchResult = new ArrayList<LdapResult>();
	}

	public void addResult(LdapResult result) {
		searchResult.add(result);
	}
	
	public List<LdapResult> getAll() {
		return searchResult;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when i is outside zero to size minus one.
	 */
	public LdapResult getResult(int i) {
		return searchResult.get(i);
	}
}
