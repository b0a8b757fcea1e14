/*
 * Gson payload with total and fetch_size counts plus the registrant entry list; a missing key
 * leaves 0 or null.
 */
package com.norvivex.cengme.result.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailsApplyResult2 {
    @SerializedName("total")
    public int total;

    @SerializedName("fetch_size")
    public int fetch_size;

    @SerializedName("RegistrationerInfos")
    public List<DetailsApplyResult3> RegistrationerInfos;
}
