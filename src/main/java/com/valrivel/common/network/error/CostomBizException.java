package com.valrivel.common.network.error;

/**
 * A business rule failed (no domain and so on); the message is meant for the user.
 */
public class CostomBizException extends RuntimeException {

    public CostomBizException(String message) {
        super(message);
    }
}
