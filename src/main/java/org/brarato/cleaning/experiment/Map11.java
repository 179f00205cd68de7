/*
 * Builds a 3x3 field with Litter on the diagonal (2,0), (1,1), (0,2) and the robot starting at
 * (0,0), which is two grid steps from each.
 */
package org.brarato.cleaning.experiment;

import java.awt.Point;
import java.util.HashMap;

import org.brarato.cleaning.map.FieldMap;
import org.brarato.cleaning.object.Litter;

public class Map11 extends FieldMap{	
	
	public Map11(){
		//マップのサイズ
		_WIDTH_ = 3;
		_DEPTH_ = 3;
		map = new HashMap<>();
		//点をごみづけ
		map.put(new Point(2,0), new Litter());
		map.put(new Point(1,1), new Litter());
		map.put(new Point(0,2), new Litter());
		//初期位置
		initRobotPoint = new Point(0,0);
	}
	
}
