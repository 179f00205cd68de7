/*
 * Fixed element that is neither sweepable nor liftable, shown as the dustbin.
 */
package org.brarato.cleaning.object;

public class DustBin extends Element{

	public DustBin(){
		type = ElementType.DUST_BIN;
		isAbleToSweep = false;
		isLiftable = false;
		
		appearance = Appearance.DUSTBIN;
	}
}
