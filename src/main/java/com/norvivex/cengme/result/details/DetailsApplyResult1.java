/*
 * Top-level response that adds one Gson-parsed data object to the inherited status fields.
 */
package com.norvivex.cengme.result.details;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

public class DetailsApplyResult1 extends BaseResult {
    @SerializedName("data")
    public DetailsApplyResult2 data;
}
