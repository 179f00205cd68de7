/*
 * Builds a 3x3 field with the same placements as Map03: Litter at (0,2) and (1,1), PileOfJunk at
 * (2,0) and ChargeStation at (1,0); initRobotPoint is not assigned here.
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.PileOfJunk;

public class Map05 extends FieldMap{
	
	public Map05(){
		//マップのサイズ
		_WIDTH_ = 3;
		_DEPTH_ = 3;
		map = new HashMap<>();
		//点をごみづけ
		map.put(new Point(0,2), new Litter());
		map.put(new Point(1,1), new Litter());
		//点をがらくた
		map.put(new Point(2,0), new PileOfJunk());
		//充電するときにapply
		map.put(new Point(1,0), new ChargeStation());		
	}
	
}
