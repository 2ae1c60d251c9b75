/*
 * Holds the widget classes and the single cells that ProportionalManager.registerTable should
 * skip.
 */
package lennon.library.libgdx.ui.proportional;

import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;
import java.util.List;

public class WidgetFilterRules {
	public List<Class<?>> excludeClasses = new ArrayList<Class<?>>();
	public List<Cell<?>> exludeCells = new ArrayList<Cell<?>>();
	
	public WidgetFilterRules(){}
	
	/**
	 * Copies both lists of the given rules, so adding to either rule set later does not change the
	 * other.
	 */
	public WidgetFilterRules(WidgetFilterRules dst){
		excludeClasses.addAll(dst.excludeClasses);
		exludeCells.addAll(dst.exludeCells);
	}
	
	public void addExcludedClasses(Class<?>...clz){
		for(Class<?> c : clz){
			excludeClasses.add(c);
		}
	}
	
	public void addExcludedCells(Cell<?>...cells){
		for(Cell<?> c : cells){
			exludeCells.add(c);
		}
	}
}
