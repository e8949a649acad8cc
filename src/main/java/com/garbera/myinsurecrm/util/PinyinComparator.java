/*
 * Compares strings character by character, ordering differing characters by their first Hanyu
 * Pinyin reading from pinyin4j. It falls back to the raw char difference when either character has
 * no reading. When all compared positions tie, the shorter string sorts first.
 */
package com.garbera.myinsurecrm.util;

import java.util.Comparator;

public class PinyinComparator implements Comparator {
	
	/**
	 * A character with several readings uses only the first, so it may sort by a reading other
	 * than the one meant in context.
	 */
	private String getPinyin(char c) {
	      String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);      
	      if (pinyin == null) return null;      
	      // just return the first one    
	      return pinyin[0];
	 }
	
	public  int comparePinyin(String one,String another) {
		      int len1 = one.length();
		      int len2 = another.length();
		      int n = Math.min(len1, len2);
		      for (int i = 0; i < n && i < len2; i++) {
		         char c1 = one.charAt(i);
		         char c2 = another.charAt(i);
		         if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)){
		        	 i = i + 1;
		         }
		         // Equal characters, or different ones sharing a first reading, go on to the next
		         // position; otherwise readings compare as plain strings, so 李 (li) sorts before 张
		         // (zhang).
		         if (c1 != c2) {
		        	 if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2))
		        		 return c1 - c2;
		        	 
		        	 String chr1 = getPinyin(c1);
		        	 String chr2 = getPinyin(c2);
		            if(chr1 == null || chr2 == null)return c1 - c2;
		            if (!chr1.equals(chr2)) {
		               return chr1.compareTo(chr2);
		            }
		         }
		      }
		      // Reached when all compared positions tie: "ab" against "abc" gives -1.
		      return one.length() - another.length();
		   }

	@Override
	public int compare(Object arg0, Object arg1) {
		// Both arguments must be Strings; anything else throws ClassCastException.
		return comparePinyin((String)arg0, (String)arg1);
	}
		   
}
