/*
 * Holds the cleaning field: a grid size shared through static fields, a table from coordinates to
 * the element on each cell, and one optional obstacle. Subclass constructors set the size and fill
 * the table, and the base constructor runs first to register the new object as the one getFieldMap
 * returns. Queries check the range before reading the table. sweep, pickUp and wipe remove a
 * cell's element only when it is dust that the chosen method can clean, and isFinished reports
 * when no dust is left.
 */
package org.brarato.cleaning.map;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.brarato.cleaning.CleaningMethod;
import org.brarato.cleaning.object.Appearance;
import org.brarato.cleaning.object.ChargeStation;
import org.brarato.cleaning.object.Dust;
import org.brarato.cleaning.object.DustBin;
import org.brarato.cleaning.object.Element;
import org.brarato.cleaning.object.Obstacle;

public class FieldMap {
	
	// 掃除ロボットの移動範囲(x × y)	
	public static int _WIDTH_;
	public static int _DEPTH_;
	
	// フィールドのマス目１つ１つに入るものを表す定数。
	public static final int _EMPTY_ = 0;					// 何もない。
	public static final int _LIGHT_WAIGHT_DUST_ = 1;		// 軽いゴミ。	
	public static final int _MIDDLE_WAIGHT_DUST_ = 2;		// 中程度のゴミ。
	public static final int _HEAVY_WAIGHT_DUST_ = 3;		// 重いゴミ。

	public static final int _CHARGE_STATION_ = 98;			// 充電ステーション。	
	public static final int _CLEANER_ROBOT_ = 99;			// 掃除ロボット。
	
	/**
	 * Set by every constructor, so the most recently created map, of any subclass, is the one
	 * getFieldMap returns.
	 */
	private static FieldMap instance;
	
	public Obstacle obstacle;
	
	public Point initRobotPoint = new Point (0, 0);		// ロボットの初期位置。
	
	public HashMap<Point, Element> map;			// ゴミや充電ステーションなどを座標ごとに記録するマップ。
	
	// デフォルトのコンストラクタ
	public FieldMap () {
		
		instance = this;
		
	}
	
	public static FieldMap getFieldMap () {
		
		// A plain FieldMap is created here only when no map has been constructed yet, and its
		// constructor sets no size and no table.
		if (instance == null) {
			instance = new FieldMap ();
		}
		return instance;	
	
	}
    
	public HashMap<Point, Element> getHashMap () {
		
		return this.map;
		
	}
	
	/**
	 * Returns the removed element. It returns null, and leaves the table unchanged, when the point
	 * is out of range, the cell holds no dust, or the dust's flag for the given method is false.
	 */
	private Element removeDust (Point p, CleaningMethod method) {

		if (existsDust (p)) {
			Element elem = map.get(p);		
			switch (method) {
			case PICK_UP :
				if (elem.isLiftable) {
					map.remove(p);
					return elem;
				}
				break;
			case WIPE :
				if (elem.isAbleToWipe) {
					map.remove(p);
					return elem;
				}
				break;
			case SWEEP :
				if (elem.isAbleToSweep) {
					map.remove(p);
					return elem;
				}
				break;
			}			

		}
    
		return null;
	
	}
	
	// 指定された座標に指定された名前の障害物や汚れ、ゴミ箱などがあるかチェックする。
	// className には "Obstacle", "ChargeStation", "Dust", "DustBin" のいずれかを指定する。	
	public boolean isLocated (Point p, String className) {
		
		if (isContainedInMap(p)) {
    		
			if (className.equals("Obstacle")) {
				if (obstacle != null) {
					// The obstacle is kept outside the table, so it is matched by comparing
					// coordinates rather than by a lookup.
					if (p.x == obstacle.point.x && p.y == obstacle.point.y) {
						return true;
					}
				}
			}
			else {
				Element elem;
				if ((elem = map.get(p)) != null) {
					if (className.equals("Dust")) {
						if (elem instanceof Dust) {
							return true;
						}
					}
					else if (className.equals("ChargeStation")) {
						if (elem instanceof ChargeStation) {
							return true;
						}    				
					}
					else if (className.equals("DustBin")) {
						if (elem instanceof DustBin) {
							return true;
						}    				
					}
				}
			}
		}
    	
		return false;
		
    }

	// マップ上の全てのゴミが除去されたかをチェックする。
	public boolean isFinished () {

		// The first cell found still holding dust gives false. A table with no dust, or with no
		// entries at all, gives true.
		Set<Point> map_key = map.keySet();
		for (Point p: map_key) {
			if (isLocated (p, "Dust")) {
				return false;
			}
		}
    	
		return true;
	
	}
	
	// 指定された座標が、マップ上の有効な範囲内にあるかチェックする。
	public boolean isContainedInMap (Point p) {

		// The upper bounds are exclusive: with a width of 7, x from 0 to 6 passes and x = 7 fails.
		if (p.x >= 0 && p.x < _WIDTH_ && p.y >= 0 && p.y < _DEPTH_) {
			return true;
		}
    	
		return false;
    
	}
    	
	// 指定された座標にゴミが存在するかをチェックする。
	public boolean existsDust (Point p) {
    	
		if (isContainedInMap (p)) {
    	
			return isLocated (p, "Dust");
		
		}
    	
		return false;
    
	}
	
	// 指定された座標にあるものの見た目（Appearance）を取得する。
	// 指定された座標にものがなければ null を返す。
	public Appearance getAppearance (Point p) {
		
		if (isContainedInMap(p)) {
		
			Element elem = map.get(p);
			// For the caller, an empty cell here gives the same null as an out-of-range point.
			if (elem == null) {
				return null;
			}
            return elem.appearance;
        
		}
		
		return null;
		
	}
	
	// 指定された座標にあるものを排除する。（吸い込む場合に使う。）
	public Element sweep (Point p) {
    
		return removeDust (p, CleaningMethod.SWEEP);
    
	}

	// 指定された座標にあるものを排除する。（拾い上げる場合に使う。）
	public Element pickUp (Point p) {
    
		return removeDust (p, CleaningMethod.PICK_UP);
    
	}
    
	// 指定された座標にあるものを排除する。（拭き取る場合に使う。）
	public Element wipe (Point p) {
    
		return removeDust (p, CleaningMethod.WIPE);
    
	}
	
}
