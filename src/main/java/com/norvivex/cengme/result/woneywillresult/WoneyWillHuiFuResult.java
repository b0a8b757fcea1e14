/*
 * Response wrapper that adds a data object holding reply entries to the inherited status fields.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

public class WoneyWillHuiFuResult extends BaseResult {
    @SerializedName("data")
    public WoneyWillHuiFuResult2 data;
}
