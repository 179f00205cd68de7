/*
 * Visual categories for simulated elements; several element types share PILE.
 */
package org.brarato.cleaning.object;

public enum Appearance {LITTER, PILE, CAN, STATION, DUSTBIN, PUDDLE, NOTHING};
