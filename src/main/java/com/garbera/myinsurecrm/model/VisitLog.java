/*
 * Holds one visit record for a customer: its time, text points, visit way, sales stages as a bit
 * set, and a next step with its time. It converts to and from JSON under the keys vlid, cid,
 * visitTime, mainPoint, visitWay, stage, nextPoint, nextTime and createTime, running the three
 * time fields through CommonUtils.normalizeDateTime in both directions, and parcels itself for
 * Android. visitWay is kept 1-based and read back as a 0-based index into VISIT_WAY_NAMES;
 * getStageLabels turns the stage bits into text.
 */
package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbera.myinsurecrm.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitLog implements Parcelable {

    int visitLogId;

    int customerId;

    String visitTime;

    String mainPoint;

    /**
     * 1-based code; 1 to 5 name the first five ways, and any other value, such as the 10 stored by
     * setVisitWayFromIndex, reads as the last entry.
     */
    int visitWay;

    public static final String[] VISIT_WAY_NAMES = new String[]{"面谈", "电话沟通", "微信", "QQ", "邮件", "其他"};

    String nextPoint;

    String nextTime;

    /**
     * Bit set: bit i marks STAGE_NAMES[i], for bits 0 to 5.
     */
    int stage;

    String createTime;

    /**
     * Same names and order as Customer.STAGES, but getStageLabels lists every set bit, not only
     * the highest.
     */
    public static final String[] STAGE_NAMES = new String[]{"初面", "需求分析", "出计划书", "促成", "签单", "送合同书"};

    public VisitLog() {
    }

    public VisitLog(JSONObject json) {
        // The first missing or mistyped key throws, and the catch leaves that field and those
        // after it unset; stage is read before nextPoint, nextTime and createTime, so a missing
        // stage leaves those three null.
        try {
            visitLogId = json.getInt("vlid");
            customerId = json.getInt("cid");
            visitTime = CommonUtils.normalizeDateTime(json.getString("visitTime"));
            mainPoint = json.getString("mainPoint");
            visitWay = json.getInt("visitWay");
            stage = json.getInt("stage");
            nextPoint = json.getString("nextPoint");
            nextTime = CommonUtils.normalizeDateTime(json.getString("nextTime"));
            createTime = CommonUtils.normalizeDateTime(json.getString("createTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVisitLogId() {
        return this.visitLogId;
    }

    public void setVisitLogId(int visitLogId) {
        this.visitLogId = visitLogId;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMainPoint(String mainPoint) {
        this.mainPoint = mainPoint;
    }

    public String getVisitTime() {
        return this.visitTime;
    }

    public void setNextPoint(String nextPoint) {
        this.nextPoint = nextPoint;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getMainPoint() {
        return this.mainPoint;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setVisitWay(int visitWay) {
        this.visitWay = visitWay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStage() {
        return this.stage;
    }

    /**
     * Only indices 0 to 4 map to a code; index 5, the last name, is stored as 10, which
     * getVisitWayIndex still maps back to 5.
     */
    public void setVisitWayFromIndex(int index) {
        // visitWay is the 1-based index; anything out of range is stored as 10
        if (index >= 0 && index < 5)
            setVisitWay(index + 1);
        else
            setVisitWay(10);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVisitWay() {
        return this.visitWay;
    }

    public String getNextPoint() {
        return this.nextPoint;
    }

    public String getNextTime() {
        return this.nextTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getStageLabels() {
        // Each of the low six bits adds its name, with a slash between names. Example: stage
        // 0x0005 gives STAGE_NAMES[0], a slash, then STAGE_NAMES[2]; stage 0 gives an empty
        // string, and bits above 0x20 are ignored.
        String labels = "";
        if ((stage & 0x0001) > 0) {
            labels += STAGE_NAMES[0];
        }
        if ((stage & 0x0002) > 0) {
            if (!labels.isEmpty()) {
                labels += "/";
            }
            labels += STAGE_NAMES[1];
        }
        if ((stage & 0x0004) > 0) {
            if (!labels.isEmpty()) {
                labels += "/";
            }
            labels += STAGE_NAMES[2];
        }
        if ((stage & 0x0008) > 0) {
            if (!labels.isEmpty()) {
                labels += "/";
            }
            labels += STAGE_NAMES[3];
        }
        if ((stage & 0x0010) > 0) {
            if (!labels.isEmpty()) {
                labels += "/";
            }
            labels += STAGE_NAMES[4];
        }
        if ((stage & 0x0020) > 0) {
            if (!labels.isEmpty()) {
                labels += "/";
            }
            labels += STAGE_NAMES[5];
        }
        return labels;
    }

    public String getVisitWayLabel() {
        // Stays in range, since getVisitWayIndex returns only 0 to 5.
        return VISIT_WAY_NAMES[getVisitWayIndex()];
    }

    public int getVisitWayIndex() {
        if (visitWay <= 0 || visitWay > 5)
            return 5; // other
        return visitWay - 1;
    }

    /**
     * Writes the keys the constructor reads; a null string drops its key, which makes the strict
     * constructor stop at that key on the way back.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("vlid", getVisitLogId());
            json.put("cid", getCustomerId());
            json.put("visitTime", CommonUtils.normalizeDateTime(getVisitTime()));
            json.put("mainPoint", getMainPoint());
            json.put("visitWay", getVisitWay());
            json.put("stage", getStage());
            json.put("nextPoint", getNextPoint());
            json.put("nextTime", CommonUtils.normalizeDateTime(getNextTime()));
            json.put("createTime", CommonUtils.normalizeDateTime(getCreateTime()));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * stage is written before visitWay, unlike the field order above; the creator must read the
     * two ints in this same order or their values swap.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(visitLogId);
        out.writeInt(customerId);
        out.writeString(visitTime);
        out.writeString(mainPoint);
        out.writeInt(stage);
        out.writeInt(visitWay);
        out.writeString(nextPoint);
        out.writeString(nextTime);
        out.writeString(createTime);
    }

    public static final Parcelable.Creator CREATOR = new VisitLogCreator();
}
