/*
 * Prescription card attachment whose patient and prescription fields map one-to-one onto flat JSON
 * keys of the same names in both packData and parseData.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * 电子处方
 */
public class RecipeAttachment extends CustomAttachment {

    private String rfcd;

    private String code;

    private int rxId;

    private String sex;

    private String name;

    private String birth;

    /**
     * Starts at 0 and keeps its current value when the incoming JSON has no "amt".
     */
    private double amt = 0;

    /**
     * Shadows the inherited type: toJson still writes the Recipe code as the outer type, while
     * this field travels inside the data and is what getType returns.
     */
    private int type;

    private int userId;

    private String vctime;

    private int status;


    public RecipeAttachment() {
        super(CustomAttachmentType.Recipe);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("rfcd", rfcd);
        data.put("code", code);
        data.put("rxId", rxId);
        data.put("sex", sex);
        data.put("name", name);
        data.put("amt", amt);
        // Writes the local type field, not the Recipe code.
        data.put("type", type);
        data.put("userId", userId);
        data.put("vctime", vctime);
        data.put("status", status);
        data.put("birth", birth);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        rfcd = data.getString("rfcd");
        code = data.getString("code");
        rxId = data.getInteger("rxId");
        sex = data.getString("sex");
        name = data.getString("name");
        // Only amt is guarded; a missing rxId, type, userId or status unboxes null and throws,
        // leaving the fields read before it already set.
        if (data.getDouble("amt") != null) {
            amt = data.getDouble("amt");
        }
        type = data.getInteger("type");
        userId = data.getInteger("userId");
        vctime = data.getString("vctime");
        status = data.getInteger("status");
        birth = data.getString("birth");
    }

    public String getBirth() {
        return birth;
    }

    public String getRfcd() {
        return rfcd;
    }

    public String getCode() {
        return code;
    }

    public int getRxId() {
        return rxId;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public double getAmt() {
        return amt;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVctime() {
        return vctime;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
