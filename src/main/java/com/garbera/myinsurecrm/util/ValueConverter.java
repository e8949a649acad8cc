/*
 * Single-method contract that maps any object value to another object.
 */
package com.garbera.myinsurecrm.util;

public interface ValueConverter {
	public Object convert(Object value);
}
