/*
 * Integer stage codes for a user process with static checks; no constant uses value 1.
 */
package com.solrino.login.constants;

/**
 * 用户过程的状态码
 */

public interface ProcessStatus {

    /*所有状态*/
    /*无状态*/
    int STATUS_NONE = 0;
    /*发起状态*/
    int STATUS_PENDING = 2;
    /*确认状态*/
    int STATUS_CONFIRMED = 3;
    /*登录状态*/
    int STATUS_DONE = 4;

    /**
     * True only for 2 or 3, so STATUS_NONE and STATUS_DONE both give false.
     */
    static boolean isPendingOrConfirmed(int status) {

        return (STATUS_PENDING == status || STATUS_CONFIRMED == status);
    }

    static boolean isDone(int status) {

        return STATUS_DONE == status;
    }

    static boolean isNone(int status) {

        return status == STATUS_NONE;
    }
}
