/*
 * Declares an empty class with no fields or methods.
 */
package com.dalteza.shishieachrt.bean;

public class LrcRead {

}
