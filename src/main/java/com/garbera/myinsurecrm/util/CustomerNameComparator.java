/*
 * Orders customers by their spell field, with null treated as empty, comparing UTF-16 char values
 * position by position; when one is a prefix of the other the shorter comes first, so "ab"
 * precedes "abc" because 2 - 3 is negative.
 */
package com.garbera.myinsurecrm.util;

import com.garbera.myinsurecrm.model.Customer;

import java.util.Comparator;

public class CustomerNameComparator implements Comparator {

	public int compareNames(Customer o1, Customer o2) {
		String name1 = o1.getSpell();
		String name2 = o2.getSpell();
		if (name1 == null) name1 = "";
		if (name2 == null) name2 = "";

		for (int i = 0; i < name1.length() && i < name2.length(); i++) {
			char c1 = name1.charAt(i);
			char c2 = name2.charAt(i);
			if (Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
				i++;
			}
			if (c1 != c2) {
				return c1 - c2;
			}
		}
		return name1.length() - name2.length();
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareNames((Customer)o1, (Customer)o2);
	}

}
