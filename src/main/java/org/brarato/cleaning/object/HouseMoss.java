/*
 * Sweepable pile of volume 20; it sets no type, so it stays OTHER.
 */
package org.brarato.cleaning.object;

public class HouseMoss extends Pile{
	
	public HouseMoss(){
		isAbleToSweep = true;
		isLiftable = false;
		
		appearance = Appearance.PILE;
	}
	
}
