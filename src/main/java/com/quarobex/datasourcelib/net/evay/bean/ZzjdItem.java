/*
 * Declares an empty class: no fields, no methods, default constructor only.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class ZzjdItem {
}
