/*
 * Parcelable.Creator that rebuilds a HashList by filling a fresh ContactIndexer's index from the
 * parcel: first its items list, then its groups map. Parcels are read in order, so this order must
 * match the order in which the list and map were written.
 */
package com.garbera.myinsurecrm.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbera.myinsurecrm.model.Customer;

final class HashListCreator implements Parcelable.Creator {

	@Override
	public HashList createFromParcel(Parcel source) {
		return this.readHashList(source);
	}
	
	@Override
	public HashList[] newArray(int size) {
		return newHashListArray(size);
	}
	
	public HashList readHashList(Parcel in) {
		ContactIndexer indexer = new ContactIndexer();
		in.readList(indexer.getIndex().items, ClassLoader.getSystemClassLoader());
		in.readMap(indexer.getIndex().groups, Customer.class.getClassLoader());
		return indexer.getIndex();
	}
	
	public HashList[] newHashListArray(int size) {
		return new HashList[size];
	}
}
