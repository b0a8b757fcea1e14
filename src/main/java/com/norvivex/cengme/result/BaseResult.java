/*
 * Gson-mapped status code and description shared by every response class that extends this one.
 */
package com.norvivex.cengme.result;

import com.google.gson.annotations.SerializedName;

public class BaseResult {
    @SerializedName("result_code")
    public int result_code;
    @SerializedName("result_desc")
    public String result_desc;
}
