/*
 * Response wrapper that adds a data object holding a page of listing entries.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

public class WoneyWillResult extends BaseResult {
    @SerializedName("data")
    public WoneyWillResult2 data;
}
