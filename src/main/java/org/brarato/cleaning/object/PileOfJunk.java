/*
 * Liftable, unsweepable pile of type PILE_OF_JUNK with volume 20.
 */
package org.brarato.cleaning.object;

public class PileOfJunk extends Pile{

	public PileOfJunk(){
		type = ElementType.PILE_OF_JUNK;
		isAbleToSweep = false;
		isLiftable = true;
		appearance = Appearance.PILE;
	}
}
