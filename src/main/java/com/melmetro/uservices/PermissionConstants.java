/*
 * Groups custom permission names; the nested holder carries the JPush message permission string.
 */
package com.melmetro.uservices;

public final class PermissionConstants {

    public final static class JpushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.melmetro.uservices.permission.JPUSH_MESSAGE";
    }
}
