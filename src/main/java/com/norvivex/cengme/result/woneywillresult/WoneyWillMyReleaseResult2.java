/*
 * A page with a fetch size and TreatInfo entities mapped directly, without the sender wrapper that
 * WoneyWillResult3 adds.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.result.BaseResult;

import java.util.List;

public class WoneyWillMyReleaseResult2 extends BaseResult {
    @SerializedName("fetch_size")
    public int fetch_size;
    @SerializedName("TreatInfo")
    public List<TreatInfo> TreatInfo;
}
