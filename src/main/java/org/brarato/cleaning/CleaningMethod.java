/*
 * Enumerates the three cleaning actions: sweeping, picking up and wiping.
 */
package org.brarato.cleaning;

public enum CleaningMethod {
  SWEEP, PICK_UP, WIPE
}
