package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel中恢复ToDo对象
 */
final class ToDoCreator implements Parcelable.Creator {

	/**
	 * Reads must match the write order and types exactly: int id, string content, string doTime,
	 * int needHint, string createTime.
	 */
	public ToDo readToDo(Parcel source) {
		ToDo p = new ToDo();
		p.id = source.readInt();
		p.content = source.readString();
		p.doTime = source.readString();
		p.needHint = source.readInt();
		p.createTime = source.readString();
		return p;
	}

	public ToDo[] newToDoArray(int size) {
		return new ToDo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readToDo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newToDoArray(size);
	}
}
