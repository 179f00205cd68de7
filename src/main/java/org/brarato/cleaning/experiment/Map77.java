package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.PileOfJunk;
import org.brarato.cleaning.object.Sand;

/**
 * The simulator's default map: a 4x4 field with dust to sweep and to pick up, a charge station
 * and a dust bin.
 */
public class Map77 extends FieldMap{
	
	/**
	 * Each point holds one object, so putting a second item on a cell already used replaces the
	 * first.
	 */
	public Map77(){
		//マップのサイズ
		_WIDTH_ = 4;
		_DEPTH_ = 4;
		map = new HashMap<>();
		//点をごみづけ
		map.put(new Point(0,3), new Litter());
		map.put(new Point(2,2), new Sand());
		//点をがらくた
		map.put(new Point(3,0), new PileOfJunk());
		map.put(new Point(1,2), new EmptyCan());
		//充電するときにapply
		map.put(new Point(1,0), new ChargeStation());
		map.put(new Point(3,3), new DustBin());
		// The robot starts at (0,0), one cell away from the charge station at (1,0).
		initRobotPoint = new Point(0,0);
	}
	
}
