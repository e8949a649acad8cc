/*
 * Turns a Customer into the key returned by the ContactIndexer's getInitial for its name; a value
 * of any other type fails the cast.
 */
package com.garbera.myinsurecrm.util;

import com.garbera.myinsurecrm.model.Customer;

class CustomerKeyConverter implements ValueConverter {

	final ContactIndexer delegate;
	
	CustomerKeyConverter(ContactIndexer indexer) {
		delegate = indexer;
	}
	
	@Override
	public Object convert(Object value) {
		Customer contact = (Customer) value;
		return convertCustomer(contact);
	}

    public String convertCustomer(Customer contact) {
    	return delegate.getInitial(contact.getName());
    }
}
