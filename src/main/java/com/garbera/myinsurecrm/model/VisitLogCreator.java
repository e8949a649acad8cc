/*
 * Rebuilds a VisitLog from a Parcel. createFromParcel delegates to readVisitLog, and newArray
 * delegates to newVisitLogArray for typed arrays.
 */
package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel中恢复VisitLog对象
 */
final class VisitLogCreator implements Parcelable.Creator {

	public VisitLog readVisitLog(Parcel source) {
		// Nine values are read in sequence, and any mismatch with the writer's order or types puts
		// values into the wrong fields.
		VisitLog p = new VisitLog();
		p.visitLogId = source.readInt();
		p.customerId = source.readInt();
		p.visitTime = source.readString();
		p.mainPoint = source.readString();
		p.stage = source.readInt();
		p.visitWay = source.readInt();
		p.nextPoint = source.readString();
		p.nextTime = source.readString();
		p.createTime = source.readString();
		return p;
	}

	public VisitLog[] newVisitLogArray(int size) {
		return new VisitLog[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readVisitLog(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newVisitLogArray(size);
	}
}
