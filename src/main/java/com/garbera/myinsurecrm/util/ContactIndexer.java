/*
 * Groups contacts under index letters. The HashList is built with a CustomerKeyConverter that
 * holds this indexer. getInitial maps the first character of a name to an upper-case letter, to
 * "#" or to "?".
 */
package com.garbera.myinsurecrm.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ContactIndexer {
	private HashList index = new HashList(new CustomerKeyConverter(this));

	public HashList getIndex() {
		return index;
	}

	public String getInitial(String value) {
        String initial = null;
        if (value != null && !value.isEmpty())
        {
            char ch = value.charAt(0);
            // pinyin4j returns null for a character that has no Hanyu Pinyin reading, such as a
            // Latin letter or a digit. For a Chinese character it returns readings such as
            // "zhang1", and the first letter of the first reading is used.
            String array[] = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (array == null)
            {
                // With no pinyin reading, ASCII lower case is raised by subtracting 32, e.g. 'b'
                // (98) becomes 'B' (66).
                if (ch >= 97 && ch <= 122)
                {
                    ch -= 32;
                }
                if (ch >= 65 && ch <= 90)
                {
                    initial = String.valueOf(ch);
                } else
                {
                    initial = "#";
                }
            } else
            {
                // Pinyin readings are lower case, so subtracting 32 gives the upper-case initial,
                // e.g. 'z' (122) becomes 'Z' (90).
                initial = String.valueOf((char)(array[0].charAt(0) - 32));
            }
            if (initial == null)
            {
                initial = "?";
            }
        } else
        {
            // Null or empty input gives "?", while a non-letter character with no reading gives
            // "#".
            initial = "?";
        }
        return initial;
	}

}
