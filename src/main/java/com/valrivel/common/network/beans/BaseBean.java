/*
 * Empty Serializable base type that subclasses can extend to be written with Java serialization.
 */
package com.valrivel.common.network.beans;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
