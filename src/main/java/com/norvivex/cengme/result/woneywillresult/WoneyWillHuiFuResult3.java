/*
 * One reply entry: sender details, the comment entity and the sender's school address string.
 */
package com.norvivex.cengme.result.woneywillresult;

import com.google.gson.annotations.SerializedName;
import com.norvivex.cengme.entity.SenderInfoHuiFu;
import com.norvivex.cengme.entity.DetailsCommentntity;
import com.norvivex.cengme.result.BaseResult;

public class WoneyWillHuiFuResult3 extends BaseResult {
    @SerializedName("senderInfo")
    public SenderInfoHuiFu senderInfo;

    /**
     * The field name and the JSON key are spelled differently; only the annotation string decides
     * parsing.
     */
    @SerializedName("TreatCommnetInfo")
    public DetailsCommentntity TreadCommnetInfo;

    @SerializedName("senderSchooAddress")
    public String senderSchooAddress;
}
