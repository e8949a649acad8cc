/*
 * Rebuilds a Customer from a Parcel for Android's Parcelable mechanism. createFromParcel hands off
 * to readCustomer, which creates an empty Customer and fills its fields by assigning them
 * directly, so this class must stay in the same package as Customer. newArray hands off to
 * newCustomerArray to give typed arrays.
 */
package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel中恢复Customer对象
 */
final class CustomerCreator implements Parcelable.Creator {

	public Customer readCustomer(Parcel source) {
		Customer p = new Customer();
		// A Parcel stores values without field names, so each readInt or readString takes the next
		// value in sequence. This order and these types must match the writing side exactly, and
		// adding, removing or reordering one read shifts every later field.
		p.cid = source.readInt();
		p.tid = source.readInt();
		p.customerType = source.readInt();
		p.name = source.readString();
		p.spell = source.readString();
		p.sex = source.readInt();
		p.birthday = source.readString();
		p.bornMonthDay = source.readInt();
		p.idCode = source.readString();
		p.marriageStatus = source.readInt();
		p.telephone = source.readString();
		p.mobile = source.readString();
		p.homeAddress = source.readString();
		p.homeLatlon = source.readString();
		p.postCode = source.readString();
		p.email = source.readString();
		p.qq = source.readString();
		p.company = source.readString();
		p.officeAddress = source.readString();
		p.officeLatlon = source.readString();
		p.position = source.readString();
		p.transport = source.readString();
		p.revenue = source.readInt();
		p.interest = source.readString();
		p.level = source.readInt();
		p.buyScore = source.readInt();
		p.acceptScore = source.readInt();
		p.intentScore = source.readInt();
		p.familyScore = source.readInt();
		p.require = source.readString();
		p.refuseRisk = source.readString();
		p.fromId = source.readInt();
		p.fromBrief = source.readString();
		p.imageList = source.readString();
		p.content = source.readString();
		p.contactId = source.readInt();
		p.stage = source.readInt();
		p.createTime = source.readString();
		return p;
	}

	public Customer[] newCustomerArray(int size) {
		return new Customer[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		// Returns Object because the raw Creator type is implemented, so callers cast the result
		// to Customer.
		return readCustomer(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCustomerArray(size);
	}
}
