/*
 * Builds a 5x5 field with the same placements as Map04, except that the second Litter sits at
 * (2,3) rather than (2,4); the robot starts at (0,0), next to Sand at (0,1).
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.EmptyCan;
import org.brarato.cleaning.object.Leaves;
import org.brarato.cleaning.object.Litter;
import org.brarato.cleaning.object.PileOfJunk;
import org.brarato.cleaning.object.Sand;

public class Map0401 extends FieldMap{	
	
	public Map0401(){
		//マップのサイズ
		_WIDTH_ = 5;
		_DEPTH_ = 5;
		map = new HashMap<>();
		//点をごみづけ
		map.put(new Point(2,0), new Litter());
		map.put(new Point(2,3), new Litter());
		//砂
		map.put(new Point(0,1), new Sand());
		//落ち葉
		map.put(new Point(1,1), new Leaves());
		// The PileOfJunk at (1,4) sits under the Leaves label but is its own element type.
		map.put(new Point(1,4), new PileOfJunk());
		//空き缶
		map.put(new Point(3,3), new EmptyCan());
		map.put(new Point(4,2), new EmptyCan());
		//充電時
		map.put(new Point(2,1), new ChargeStation());		
		//ラボットの初期位置設定
		initRobotPoint = new Point(0,0);
	}
}
