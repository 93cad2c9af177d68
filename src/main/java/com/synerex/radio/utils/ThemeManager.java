/*
 * Empty class with no fields or methods, so it holds no state and does nothing.
 */
package com.synerex.radio.utils;

public class ThemeManager {
}
