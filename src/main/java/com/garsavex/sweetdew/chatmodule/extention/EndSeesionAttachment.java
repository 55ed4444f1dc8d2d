/*
 * End-of-session card carrying two display strings, one for the patient side and one for the
 * doctor side, read from and written to flat JSON keys.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSONObject;

public class EndSeesionAttachment extends CustomAttachment {

    /**
     * Separate from the inherited type, which stays ENDSESSION and is what toJson writes; this one
     * holds the parsed "type" value and is what getType returns.
     */
    private int type;

    private String patientShow ;
    private String doctorShow;

    public EndSeesionAttachment() {
        super(CustomAttachmentType.ENDSESSION);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("patientShow", patientShow);
        data.put("doctorShow", doctorShow);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        doctorShow = data.getString("doctorShow");
        patientShow = data.getString("patientShow");
        // Unboxing throws when "type" is absent, after both strings have already been set.
        type = data.getInteger("type");
    }


    public String getPatientShow() {
        return patientShow;
    }

    public String getDoctorShow() {
        return doctorShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
