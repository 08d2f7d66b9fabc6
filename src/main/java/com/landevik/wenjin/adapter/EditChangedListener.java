/*
 * Declares an empty class with no fields or methods.
 */
package com.landevik.wenjin.adapter;

public class EditChangedListener {
}
