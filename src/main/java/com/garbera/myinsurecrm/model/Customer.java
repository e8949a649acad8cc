/*
 * Holds one insurance customer record and moves it between three forms: a JSONObject (the
 * constructor reads it, toJson writes it back under the same keys), an Android Parcel
 * (writeToParcel, read back through CREATOR) and display text. The label getters turn stored
 * integer codes into entries of the static string arrays, while getStageLabel reads stage as a bit
 * set. getFilledCount and getInfoEntry work as a pair over three groups of fields. The first gives
 * how many entries a group shows, and the second returns the entry at one position in that group,
 * skipping empty fields by the same tests.
 */
package com.garbera.myinsurecrm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Customer implements Parcelable {

    /**
     * customerType indexes this array 1-based, so its default of 1 picks the first entry.
     */
    public static final String[] CUSTOMER_TYPES = new String[]{"客户", "增员"};
    /**
     * Indexed by marriageStatus minus one; marriageStatus 0 gives an empty label and is hidden
     * from group 0 of getInfoEntry.
     */
    public static final String[] MARRIAGE_STATUSES = new String[]{"未婚", "已婚", "离婚", "未知"};
    /**
     * Indexed by revenue directly (0-based), unlike the other tables, so revenue 0 maps to the
     * first entry and revenue is always listed in group 2.
     */
    public static final String[] REVENUE_RANGES = new String[]{"未知", "5万以内", "5-10万", "10-20万", "20－30万",
            "30-50万", "50-100万", "100万以上"};
    /**
     * Indexed by level minus one; the default level 3 selects the last entry.
     */
    public static final String[] LEVELS = new String[]{"A", "B", "C"};
    /**
     * Indexed by fromId minus one; fromId defaults to 1, so a new customer already counts a source
     * entry in group 0.
     */
    public static final String[] FROM_SOURCES = new String[]{"朋友", "陌生拜访", "客户转介绍", "接力单", "其他"};
    /**
     * Position i here stands for bit i of the stage flags; getStageLabel reports only the highest
     * set bit.
     */
    public static final String[] STAGES = new String[]{
            "初面",
            "需求分析",
            "出计划书",
            "促成",
            "签单",
            "送合同书"};

    int cid;

    int tid;

    int customerType = 1;

    String name;

    String spell;

    int sex;

    String birthday;

    int bornMonthDay;

    String idCode;

    int marriageStatus;

    String telephone;

    String mobile;

    String homeAddress;

    String homeLatlon;

    String postCode;

    String email;

    String qq;

    String company;

    String officeAddress;

    String officeLatlon;

    String position;

    String transport;

    /**
     * 0-based index into REVENUE_RANGES; the default 0 is a valid entry.
     */
    int revenue;

    String interest;

    int level = 3;

    /**
     * Scores default to 4, so group 2 lists four score entries unless a score is set to 0.
     */
    int buyScore = 4;

    int acceptScore = 4;

    int intentScore = 4;

    int familyScore = 4;

    String require;

    String refuseRisk;

    /**
     * 1-based index into FROM_SOURCES; 0 hides the source entry in group 0.
     */
    int fromId = 1;

    String fromBrief;

    String imageList;

    String content;

    int contactId;

    /**
     * Bit set of sales stages, one bit per STAGES entry: bit 0 for the first, bit 5 for the last.
     */
    int stage;

    /**
     * Passed through CommonUtils.normalizeDateTime both when read from JSON and when written by
     * toJson.
     */
    String createTime;

    public Customer() {
    }

    /**
     * A missing key or wrong type leaves only its own field at its initializer (for example, level
     * stays 3 and the scores stay 4); toJson leaves out null strings, and they read back as null.
     */
    public Customer(JSONObject json) {
        try {
            // optInt without a fallback yields 0 for a missing or non-numeric key; the fields with
            // a non-zero initializer pass that value as the fallback instead.
            cid = json.optInt("cid");
            tid = json.optInt("tid");
            customerType = json.optInt("customerType", customerType);
            // A null fallback keeps absent strings null; getFilledCount and getInfoEntry treat
            // null and the empty string alike.
            name = json.optString("name", null);
            spell = json.optString("spell", null);
            sex = json.optInt("sex");
            // birthday goes through CommonUtils.formatDay here and again in toJson, so reading and
            // writing apply the same conversion.
            birthday = CommonUtils.formatDay(json.optString("birthday", null));
            bornMonthDay = json.optInt("bornMonthDay");
            idCode = json.optString("idCode", null);
            marriageStatus = json.optInt("marriageStatus");
            telephone = json.optString("telephone", null);
            mobile = json.optString("mobile", null);
            homeAddress = json.optString("homeAddress", null);
            homeLatlon = json.optString("homeLatlon", null);
            postCode = json.optString("postCode", null);
            email = json.optString("email", null);
            qq = json.optString("qq", null);
            company = json.optString("company", null);
            officeAddress = json.optString("officeAddress", null);
            officeLatlon = json.optString("officeLatlon", null);
            position = json.optString("position", null);
            transport = json.optString("transport", null);
            revenue = json.optInt("revenue");
            interest = json.optString("interest", null);
            level = json.optInt("level", level);
            buyScore = json.optInt("buyScore", buyScore);
            acceptScore = json.optInt("acceptScore", acceptScore);
            intentScore = json.optInt("intentScore", intentScore);
            familyScore = json.optInt("familyScore", familyScore);
            require = json.optString("require", null);
            refuseRisk = json.optString("refuseRisk", null);
            // The JSON key is fromID with a capital ID, as toJson writes it; a key spelled fromId
            // would be ignored and fromId would stay 1.
            fromId = json.optInt("fromID", fromId);
            fromBrief = json.optString("fromBrief", null);
            imageList = json.optString("imageList", null);
            content = json.optString("content", null);
            // Without contactID, contactId is set to 0.
            if (json.has("contactID")) {
                // getInt throws when contactID is present but not a number; the catch below then
                // also skips stage and createTime, which keep their defaults.
                contactId = json.getInt("contactID");
            } else {
                contactId = 0;
            }
            stage = json.optInt("stage");
            createTime = CommonUtils.normalizeDateTime(json.optString("createTime", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCustomerTypeLabel() {
        // Example: customerType 2 gives CUSTOMER_TYPES[1]; 0 or 3 give an empty string instead of
        // an exception.
        return (customerType < 1 || customerType > CUSTOMER_TYPES.length) ? ""
                : CUSTOMER_TYPES[customerType - 1];
    }

    public int getAcceptScore() {
        return acceptScore;
    }

    public int getIntentScore() {
        return intentScore;
    }

    public int getFamilyScore() {
        return familyScore;
    }

    public String getRequire() {
        return require;
    }

    public String getRefuseRisk() {
        return refuseRisk;
    }

    public int getFromId() {
        return fromId;
    }

    public String getFromBrief() {
        return fromBrief;
    }

    public String getImageList() {
        return imageList;
    }

    public String getContent() {
        return content;
    }

    public int getContactId() {
        return contactId;
    }

    public int getStage() {
        return stage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMarriageStatusLabel() {
        // The default 0 and any code past the table yield an empty string.
        if ((marriageStatus < 1) || (marriageStatus > MARRIAGE_STATUSES.length)) return "";
        return MARRIAGE_STATUSES[marriageStatus - 1];
    }

    public String getRevenueLabel() {
        // Only the upper bound is checked, so callers must keep revenue at 0 or above; revenue 8
        // or more gives an empty string.
        if (revenue >= REVENUE_RANGES.length) return "";
        return REVENUE_RANGES[revenue];
    }

    public String getLevelLabel() {
        // Example: level 1 gives LEVELS[0], and the default 3 gives LEVELS[2].
        if ((level < 1) || (level > LEVELS.length)) return "";
        return LEVELS[level - 1];
    }

    public String getFromLabel() {
        // fromId 0 or past the table yields an empty string; the default 1 yields the first
        // source.
        if ((fromId < 1) || (fromId > FROM_SOURCES.length)) return "";
        return FROM_SOURCES[fromId - 1];
    }

    public String getStageLabel() {
        // Zero and negative values return here; a negative int would otherwise produce a 32-digit
        // binary string.
        if (this.stage <= 0) {
            return "";
        }
        // the highest set bit of the stage flags selects the label
        String bits = Integer.toBinaryString(this.stage);
        // Example: stage 10 is 1010 in binary, length 4, so highestBit is 3 and STAGES[3] is
        // shown; stage 64 gives highestBit 6, past the table, so the label is empty.
        int highestBit = bits.length() - 1;
        if (highestBit >= STAGES.length) {
            return "";
        }
        return STAGES[highestBit];
    }

    /**
     * Writes the keys the constructor reads, except that contactId is not written, so a customer
     * rebuilt from this JSON has contactId 0; null strings drop their keys.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("cid", getCid());
            json.put("tid", getTid());
            json.put("customerType", getCustomerType());
            json.put("name", getName());
            json.put("spell", getSpell());
            json.put("sex", getSex());
            json.put("birthday", CommonUtils.formatDay(getBirthday()));
            json.put("bornMonthDay", getBornMonthDay());
            json.put("idCode", getIdCode());
            json.put("marriageStatus", getMarriageStatus());
            json.put("telephone", getTelephone());
            json.put("mobile", getMobile());
            json.put("homeAddress", getHomeAddress());
            json.put("homeLatlon", getHomeLatlon());
            json.put("postCode", getPostCode());
            json.put("email", getEmail());
            json.put("qq", getQq());
            json.put("company", getCompany());
            json.put("officeAddress", getOfficeAddress());
            json.put("officeLatlon", getOfficeLatlon());
            json.put("position", getPosition());
            json.put("transport", getTransport());
            json.put("revenue", getRevenue());
            json.put("interest", getInterest());
            json.put("level", getLevel());
            json.put("buyScore", getBuyScore());
            json.put("acceptScore", getAcceptScore());
            json.put("intentScore", getIntentScore());
            json.put("familyScore", getFamilyScore());
            json.put("require", getRequire());
            json.put("refuseRisk", getRefuseRisk());
            json.put("fromID", getFromId());
            json.put("fromBrief", getFromBrief());
            json.put("imageList", getImageList());
            json.put("content", getContent());
            json.put("stage", getStage());
            json.put("createTime", CommonUtils.normalizeDateTime(getCreateTime()));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCid() {
        return cid;
    }

    /**
     * Returns a one-entry map from display label to value for the entry at position index in the
     * group, where only filled fields take a position, in a fixed order per group. It returns null
     * when group is not 0, 1 or 2 or when index is negative or not below getFilledCount(group).
     * The map can be empty when the chosen code is outside its table.
     */
    public Map<String, String> getInfoEntry(int group, int index) {
        Map<String, String> infoMap = new HashMap<String, String>();
        int count;
        // Each break below leaves the switch and falls through to return infoMap; running off the
        // end of a case means index matched no filled field, hence each case's return null.
        switch (group) {
            case 0:
                // Each filled field either matches index or moves count on by one. Example: with
                // birthday empty, idCode set and marriageStatus 2, index 0 gives the ID code and
                // index 1 gives MARRIAGE_STATUSES[1].
                count = 0;
                if ((birthday != null) && (!birthday.equals(""))) {
                    if (count == index) {
                        Date birth = CommonUtils.parseDate(birthday, "yyyy-MM-dd");
                        // When CommonUtils.parseDate returns null, the current date is shown in
                        // place of the birthday.
                        if (birth == null) {
                            birth = new Date();
                        }
                        // The stored yyyy-MM-dd birthday is re-rendered in a different display
                        // pattern.
                        infoMap.put("生日", CommonUtils.formatDate(birth, "yyyy年MM月dd日"));
                        break;
                    }
                    count += 1;
                }
                if ((idCode != null) && (!idCode.equals(""))) {
                    if (count == index) {
                        infoMap.put("身份证", idCode);
                        break;
                    }
                    count += 1;
                }
                if (marriageStatus != 0) {
                    if (count == index) {
                        // A non-zero code past the table still takes this position but yields an
                        // empty map.
                        if ((marriageStatus >= 1) && (marriageStatus <= MARRIAGE_STATUSES.length)) {
                            infoMap.put("婚姻状况", MARRIAGE_STATUSES[marriageStatus - 1]);
                        }
                        break;
                    }
                    count += 1;
                }
                if ((interest != null) && (!interest.equals(""))) {
                    if (count == index) {
                        infoMap.put("兴趣爱好", interest);
                        break;
                    }
                    count += 1;
                }
                // fromId is non-zero by default, so this entry is present unless fromId is set to
                // 0.
                if (fromId != 0) {
                    if (count == index) {
                        if ((fromId >= 1) && (fromId <= FROM_SOURCES.length)) {
                            infoMap.put("客户来源", FROM_SOURCES[fromId - 1]);
                        }
                        break;
                    }
                    count += 1;
                }
                if ((fromBrief != null) && (!fromBrief.equals(""))) {
                    if (count == index) {
                        infoMap.put("来源描述", fromBrief);
                        break;
                    }
                    count += 1;
                }
                if ((content != null) && (!content.equals(""))) {
                    if (count == index) {
                        infoMap.put("备注", content);
                        break;
                    }
                    count += 1;
                }
                // Reached only when index is negative or at least the number of filled group-0
                // fields.
                return null;
            case 1:
                count = 0;
                // The order here differs from the counting order in getFilledCount, but the same
                // nine fields are tested the same way, so the counts agree.
                if ((mobile != null) && (!mobile.equals(""))) {
                    if (count == index) {
                        infoMap.put("手机", mobile);
                        break;
                    }
                    count += 1;
                }
                if ((telephone != null) && (!telephone.equals(""))) {
                    if (count == index) {
                        infoMap.put("电话", telephone);
                        break;
                    }
                    count += 1;
                }
                if ((qq != null) && (!qq.equals(""))) {
                    if (count == index) {
                        infoMap.put("QQ", qq);
                        break;
                    }
                    count += 1;
                }
                if ((email != null) && (!email.equals(""))) {
                    if (count == index) {
                        infoMap.put("电子邮件", email);
                        break;
                    }
                    count += 1;
                }
                if ((homeAddress != null) && (!homeAddress.equals(""))) {
                    if (count == index) {
                        infoMap.put("家庭地址", homeAddress);
                        break;
                    }
                    count += 1;
                }
                if ((postCode != null) && (!postCode.equals(""))) {
                    if (count == index) {
                        infoMap.put("邮编", postCode);
                        break;
                    }
                    count += 1;
                }
                if ((company != null) && (!company.equals(""))) {
                    if (count == index) {
                        infoMap.put("公司", company);
                        break;
                    }
                    count += 1;
                }
                if ((position != null) && (!position.equals(""))) {
                    if (count == index) {
                        infoMap.put("职位", position);
                        break;
                    }
                    count += 1;
                }
                if ((officeAddress != null) && (!officeAddress.equals(""))) {
                    if (count == index) {
                        infoMap.put("公司地址", officeAddress);
                        break;
                    }
                    count += 1;
                }
                return null;
            case 2:
                count = 0;
                // revenue always occupies position 0, matching the count of 1 that getFilledCount
                // starts group 2 with; a revenue outside REVENUE_RANGES gives an empty map here.
                if (count == index) {
                    if ((revenue >= 0) && (revenue <= (REVENUE_RANGES.length - 1))) {
                        infoMap.put("年收入", REVENUE_RANGES[revenue]);
                    }
                    break;
                }
                count += 1;
                // Scores are shown as their decimal number; 0 is the only value hidden.
                if (buyScore != 0) {
                    if (count == index) {
                        infoMap.put("购买能力", buyScore + "");
                        break;
                    }
                    count += 1;
                }
                if (acceptScore != 0) {
                    if (count == index) {
                        infoMap.put("认可度", acceptScore + "");
                        break;
                    }
                    count += 1;
                }
                if (intentScore != 0) {
                    if (count == index) {
                        infoMap.put("购买意向", intentScore + "");
                        break;
                    }
                    count += 1;
                }
                if (familyScore != 0) {
                    if (count == index) {
                        infoMap.put("家庭成员意向", familyScore + "");
                        break;
                    }
                    count += 1;
                }
                if ((require != null) && (!require.equals(""))) {
                    if (count == index) {
                        infoMap.put("意向险种", require);
                        break;
                    }
                    count += 1;
                }
                if ((refuseRisk != null) && (!refuseRisk.equals(""))) {
                    if (count == index) {
                        infoMap.put("拒保风险", refuseRisk);
                        break;
                    }
                    count += 1;
                }
                return null;
            default:
                return null;
        }
        return infoMap;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTid() {
        return this.tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public int getCustomerType() {
        return this.customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return this.name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSpell() {
        return this.spell;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setBornMonthDay(int bornMonthDay) {
        this.bornMonthDay = bornMonthDay;
    }

    /**
     * No file descriptors are parceled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getSex() {
        return this.sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMarriageStatus(int marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public int getBornMonthDay() {
        return this.bornMonthDay;
    }

    public void setHomeLatlon(String homeLatlon) {
        this.homeLatlon = homeLatlon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIdCode() {
        return this.idCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setBuyScore(int buyScore) {
        this.buyScore = buyScore;
    }

    public int getMarriageStatus() {
        return this.marriageStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAcceptScore(int acceptScore) {
        this.acceptScore = acceptScore;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setIntentScore(int intentScore) {
        this.intentScore = intentScore;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setFamilyScore(int familyScore) {
        this.familyScore = familyScore;
    }

    public String getHomeAddress() {
        return this.homeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getHomeLatlon() {
        return this.homeLatlon;
    }

    public void setOfficeLatlon(String officeLatlon) {
        this.officeLatlon = officeLatlon;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Counts the fields getInfoEntry can show in a group, by the same emptiness tests, so each
     * index from 0 to the result minus one yields a map there; an unknown group counts 0.
     */
    public int getFilledCount(int group) {
        int count = 0;
        switch (group) {
            case 0:
                // Starting at 1 and resetting to 0 counts birthday like the other fields: 1 only
                // when it is non-null and non-empty.
                count = 1;
                if ((birthday == null) || (birthday.equals(""))) {
                    count = 0;
                }
                if ((idCode == null) || (idCode.equals(""))) {
                } else {
                    count++;
                }
                if (marriageStatus != 0) {
                    count++;
                }
                if ((interest == null) || (interest.equals(""))) {
                } else {
                    count++;
                }
                if (fromId != 0) {
                    count++;
                }
                if ((fromBrief == null) || (fromBrief.equals(""))) {
                } else {
                    count++;
                }
                if ((content == null) || (content.equals(""))) {
                } else {
                    count++;
                }
                break;
            case 1:
                count = 0;
                if ((telephone == null) || (telephone.equals(""))) {
                } else {
                    count++;
                }
                if ((mobile == null) || (mobile.equals(""))) {
                } else {
                    count++;
                }
                if ((homeAddress == null) || (homeAddress.equals(""))) {
                } else {
                    count++;
                }
                if ((postCode == null) || (postCode.equals(""))) {
                } else {
                    count++;
                }
                if ((email == null) || (email.equals(""))) {
                } else {
                    count++;
                }
                if ((qq == null) || (qq.equals(""))) {
                } else {
                    count++;
                }
                if ((company == null) || (company.equals(""))) {
                } else {
                    count++;
                }
                if ((officeAddress == null) || (officeAddress.equals(""))) {
                } else {
                    count++;
                }
                if ((position == null) || (position.equals(""))) {
                } else {
                    count++;
                }
                break;
            case 2:
                // revenue is always counted
                count = 1;
                // With the defaults (every score 4, no text), group 2 counts 5: revenue plus four
                // scores.
                if (buyScore != 0) {
                    count++;
                }
                if (acceptScore != 0) {
                    count++;
                }
                if (intentScore != 0) {
                    count++;
                }
                if (familyScore != 0) {
                    count++;
                }
                if ((require == null) || (require.equals(""))) {
                } else {
                    count++;
                }
                if ((refuseRisk == null) || (refuseRisk.equals(""))) {
                } else {
                    count++;
                }
                break;

            default:
                break;
        }
        return count;
    }

    public String getEmail() {
        return this.email;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getQq() {
        return this.qq;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCompany() {
        return this.company;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getOfficeAddress() {
        return this.officeAddress;
    }

    public void setRefuseRisk(String refuseRisk) {
        this.refuseRisk = refuseRisk;
    }

    public String getOfficeLatlon() {
        return this.officeLatlon;
    }

    public void setFromBrief(String fromBrief) {
        this.fromBrief = fromBrief;
    }

    public String getPosition() {
        return this.position;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getTransport() {
        return this.transport;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRevenue() {
        return this.revenue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The write order is the parcel format: the reader behind CREATOR must read the same fields,
     * with the same types, in exactly this order, so any new field has to be added at the matching
     * spot on both sides.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(cid);
        out.writeInt(tid);
        out.writeInt(customerType);
        out.writeString(name);
        out.writeString(spell);
        out.writeInt(sex);
        // Parcel.writeString accepts null, so unset string fields are parceled as null.
        out.writeString(birthday);

        out.writeInt(bornMonthDay);
        out.writeString(idCode);
        out.writeInt(marriageStatus);
        out.writeString(telephone);

        out.writeString(mobile);
        out.writeString(homeAddress);
        out.writeString(homeLatlon);
        out.writeString(postCode);
        out.writeString(email);

        out.writeString(qq);
        out.writeString(company);
        out.writeString(officeAddress);
        out.writeString(officeLatlon);
        out.writeString(position);

        out.writeString(transport);
        out.writeInt(revenue);
        out.writeString(interest);
        out.writeInt(level);
        out.writeInt(buyScore);

        out.writeInt(acceptScore);
        out.writeInt(intentScore);
        out.writeInt(familyScore);
        out.writeString(require);
        out.writeString(refuseRisk);

        out.writeInt(fromId);
        out.writeString(fromBrief);
        out.writeString(imageList);
        out.writeString(content);
        out.writeInt(contactId);
        out.writeInt(stage);
        out.writeString(createTime);
    }

    /**
     * Android looks up this creator to rebuild a Customer from a Parcel produced by writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new CustomerCreator();

    public String getInterest() {
        return this.interest;
    }

    public int getLevel() {
        return this.level;
    }

    public int getBuyScore() {
        return this.buyScore;
    }
}
