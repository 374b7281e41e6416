/*
 * Narrows the shared response base type to a String payload under one concrete class name.
 */
package com.solrino.module_main.bean;

import com.valrivel.common.network.beans.BaseResponse;

public class CheckPasswordResult extends BaseResponse<String> {

}
