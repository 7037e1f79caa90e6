/*
 * Marks where an item sits in a range: outside, first, inside or last.
 */
package com.squareup.timessquare_custom;

public enum RangeState {
    NONE, FIRST, MIDDLE, LAST;
}
