/*
 * A page of WoneyWillResult3 entries under the TreatInfo key, with a fetch size; missing keys stay
 * null or 0.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.result.BaseResult;

import java.util.List;

public class WoneyWillResult2 extends BaseResult {

    @SerializedName("fetch_size")
    public int fetch_size;
    @SerializedName("TreatInfo")
    public List<WoneyWillResult3> TreatInfo;

}
