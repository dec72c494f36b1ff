/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalnezo.config;

public class ReservedHolder {
}
