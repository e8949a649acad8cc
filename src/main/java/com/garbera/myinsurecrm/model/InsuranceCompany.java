/*
 * Holds one insurer's code, name, spell and logo strings, filled either through setters or from a
 * JSONObject with the keys code, name, spell and logo.
 */
package com.garbera.myinsurecrm.model;

import org.json.JSONObject;

public class InsuranceCompany {

    private int insurerCode;
    private String insurerName;
    private String logo;
    private String spell;

    public InsuranceCompany() {
    }

    public InsuranceCompany(JSONObject json) {
        // getInt and getString throw on a missing or mistyped key, and the catch then leaves that
        // field and every later one (in the order code, name, spell, logo) at null or 0.
        try {
            insurerCode = json.getInt("code");
            insurerName = json.getString("name");
            spell = json.getString("spell");
            logo = json.getString("logo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInsurerCode() {
        return insurerCode;
    }

    public void setInsurerCode(int insurerCode) {
        this.insurerCode = insurerCode;
    }

    public void setInsurerName(String insurerName) {
        this.insurerName = insurerName;
    }

    public String getInsurerName() {
        return this.insurerName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSpell() {
        return this.spell;
    }
}
