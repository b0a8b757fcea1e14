/*
 * One list entry: the registrant entity, their school, an add-time string and two status strings,
 * each filled by Gson from its JSON key.
 */
package com.norvivex.cengme.result.details;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.entity.DetailsApplyEntity;
import com.norvivex.cengme.entity.SchoolInfo;

public class DetailsApplyResult3 {
    @SerializedName("Registrationer")
    public DetailsApplyEntity Registrationer;

    @SerializedName("RegistrationerSchool")
    public SchoolInfo RegistrationerSchool;

    @SerializedName("AddTime")
    public String AddTime;

    /**
     * Status1 and status are separate JSON keys, because Gson matches key names case-sensitively.
     */
    @SerializedName("Status1")
    public String Status1;
    @SerializedName("status")
    public String status;

}
