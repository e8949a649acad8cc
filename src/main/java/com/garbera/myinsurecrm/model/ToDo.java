/*
 * Holds one to-do entry and carries it as JSON under the keys tdid, content, doTime, needHint and
 * createTime, or through an Android Parcel.
 */
package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ToDo implements Parcelable {

    int id;

    String content;

    String doTime;

    /**
     * Stored and forwarded as a plain int; defaults to 0.
     */
    int needHint = 0;

    String createTime;

    public ToDo() {
    }

    public ToDo(JSONObject json) {
        // The first missing or mistyped key throws, and the catch leaves it and all later fields
        // unset, so a missing tdid leaves the whole item at its defaults.
        try {
            id = json.getInt("tdid");
            content = json.getString("content");
            doTime = json.getString("doTime");
            needHint = json.getInt("needHint");
            createTime = json.getString("createTime");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getTodoId() {
        return this.id;
    }

    public void setTodoId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public void setNeedHint(int needHint) {
        this.needHint = needHint;
    }

    public String getDoTime() {
        return this.doTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNeedHint() {
        return this.needHint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Uses the keys the constructor reads, so a round trip restores the item when no string is
     * null; a null drops its key and the constructor stops there.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("tdid", getTodoId());
            json.put("content", getContent());
            json.put("doTime", getDoTime());
            json.put("needHint", getNeedHint());
            json.put("createTime", getCreateTime());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This order (id, content, doTime, needHint, createTime) is the format the creator must read
     * back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(content);
        out.writeString(doTime);
        out.writeInt(needHint);
        out.writeString(createTime);
    }

    public static final Parcelable.Creator CREATOR = new ToDoCreator();
}
