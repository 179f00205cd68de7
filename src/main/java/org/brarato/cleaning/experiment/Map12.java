/*
 * Builds a 6x6 field with its origin at the lower left, mixed elements and two ChargeStations at
 * (2,3) and (5,0). The robot starts at (0,5) on the top row, where moveNext(NORTH) returns -1.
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

public class Map12 extends FieldMap{	
	
	//点は左下を原点(0,0)とする
	public Map12(){
		//マップのサイズ
		_WIDTH_ = 6;
		_DEPTH_ = 6;
		map = new HashMap<>();
		//砂
		map.put(new Point(0,1), new Sand());
		map.put(new Point(2,2), new Sand());
		map.put(new Point(5,3), new Sand());
		map.put(new Point(5,5), new Sand());
		//落ち葉
		map.put(new Point(1,4), new Leaves());
		map.put(new Point(2,5), new Leaves());
		map.put(new Point(3,3), new PileOfJunk());
		map.put(new Point(3,4), new Litter());
		map.put(new Point(5,1), new Leaves());

		//ごみ

		map.put(new Point(1,0), new Litter());
		map.put(new Point(1,5), new Litter());
		map.put(new Point(4,2), new Litter());
		//空缶
		map.put(new Point(3,1), new EmptyCan());
		// (5,5) already holds Sand, and HashMap.put replaces it, so the EmptyCan is the only
		// element left there.
		map.put(new Point(5,5), new EmptyCan());
		//充電ステーション
		map.put(new Point(2,3), new ChargeStation());
		map.put(new Point(5,0), new ChargeStation());
		//初期化設定
		initRobotPoint = new Point(0,5);
	}
}
