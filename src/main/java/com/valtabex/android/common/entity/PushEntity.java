/*
 * Declares an empty public class with no fields or behavior.
 */
package com.valtabex.android.common.entity;

public class PushEntity {
}
