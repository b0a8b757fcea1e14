/*
 * One entry that bundles sender details, the TreatInfo entity and the sender's school name string.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.entity.SenderInfo;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.result.BaseResult;

public class WoneyWillResult3 extends BaseResult {
    @SerializedName("senderInfo")
    public SenderInfo senderInfo;

    /**
     * The JSON key is TreadInfo, not TreatInfo, and Gson matches the annotation string exactly.
     */
    @SerializedName("TreadInfo")
    public TreatInfo TreadInfo;

    @SerializedName("senderSchooName")
    public String senderSchooName;
}
