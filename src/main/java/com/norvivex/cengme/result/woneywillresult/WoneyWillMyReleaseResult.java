/*
 * Response wrapper that adds a data object holding a page of TreatInfo entities to the status
 * fields.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

public class WoneyWillMyReleaseResult extends BaseResult {
    @SerializedName("data")
    public WoneyWillMyReleaseResult2 data;
}
