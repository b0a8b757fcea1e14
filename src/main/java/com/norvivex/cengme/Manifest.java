/*
 * Holds permission-name string constants in a nested permission class for other code to reference.
 */
package com.norvivex.cengme;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="com.easemob.chatuidemo.permission.C2D_MESSAGE";
        /**
			* 自定义权限
			**/
        public static final String cengme="getui.permission.GetuiService.com.wmz.cengme";
    }
}
