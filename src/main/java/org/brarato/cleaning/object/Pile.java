/*
 * Abstract grouping of dirt types shown as piles, adding nothing to Dust.
 */
package org.brarato.cleaning.object;

public abstract class Pile extends Dust{
}
