/*
 * A page of reply entries plus a fetch size.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

import java.util.List;

public class WoneyWillHuiFuResult2 extends BaseResult {
    @SerializedName("fetch_size")
    public int fetch_size;
    /**
     * The JSON key ends in s but the field name does not; Gson reads only the annotation key.
     */
    @SerializedName("TreatCommnetInfos")
    public List<WoneyWillHuiFuResult3> TreatCommnetInfo;
}
