/*
 * Sweepable, non-liftable pile of type LEAVES with volume 20.
 */
package org.brarato.cleaning.object;

public class Leaves extends Pile{
	
	public Leaves(){
		type = ElementType.LEAVES;
		isAbleToSweep = true;
		isLiftable = false;
		
		appearance = Appearance.PILE;
	}
}
