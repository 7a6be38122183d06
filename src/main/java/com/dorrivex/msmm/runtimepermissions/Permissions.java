package com.dorrivex.msmm.runtimepermissions;

/**
 * Three outcomes a permission check can report: granted, denied or not found.
 */
enum Permissions {

    /**
     * 准许
     */
    GRANTED,

    /**
     * 拒绝
     */
    DENIED,

    /**
     * 未找到
     */
    NOT_FOUND
}
