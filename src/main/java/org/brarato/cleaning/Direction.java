/*
 * Lists the four compass directions a move can take, plus STOP.
 */
package org.brarato.cleaning;

public enum Direction {
  NORTH, SOUTH, EAST, WEST, STOP
}
