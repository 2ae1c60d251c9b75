/*
 * Pairs registered table cells with handlers that scale their widgets, then applies them all in
 * update with one multiplier taken from the current screen size against the origin size.
 * registerTable walks a table, descending into plain nested tables and skipping cells that the
 * given rules exclude. update applies each pending handler once and then clears the cells.
 */
package lennon.library.libgdx.ui.proportional;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.esotericsoftware.tablelayout.Cell;

import java.util.HashMap;
import java.util.Map;

public class ProportionalManager {

	private Map<Cell<?>, IProportionCell> cellList = new HashMap<Cell<?>, IProportionCell>();
	private float originHeight;
	private float originWidth;
	private final static WidgetFilterRules STANDARD_FILTER = new WidgetFilterRules();

	static{
		STANDARD_FILTER.addExcludedClasses(ProgressBar.class);
	}

	
	public static WidgetFilterRules getStandardFilter(){
		// Returns a copy, so callers can add exclusions without changing the shared filter that
		// excludes ProgressBar.
		return new WidgetFilterRules(STANDARD_FILTER);
	}
	
	public ProportionalManager(float originWidth, float originHeight) {
		this.originHeight = originHeight;
		this.originWidth = originWidth;
	}

	public Cell<?> registerCell(Cell<?> cell, IProportionCell proptional) {
		cellList.put(cell, proptional);
		return cell;
	}

	public Cell<?> registerCell(Cell<?> cell) {

		// A Label gets font scaling, a TextButton gets size and font scaling, and any other widget
		// or an empty cell gets size scaling only.
		if (cell.getWidget() instanceof Label) {
			registerCell(cell, new ProportionLabel());
		}

		else if (cell.getWidget() instanceof TextButton) {
			registerCell(cell, new ProportionalTextButton());
		}

		else {

			registerCell(cell, new PropotionStandard());
		}

		return cell;
	}
	
	/**
	 * Checks if a Table is a plain Table and not a subclass of it
	 */
	private boolean isOnlyTable(Table table){
		return table.getClass() == Table.class;
	}
	
	public void registerTable(Table table){
		registerTable(table, null);
	}
	
	/**
	 * You can provide additional WidgetFilterRules to filter what apply and what is not applicable for proportional
	 */
	public void registerTable(Table table, WidgetFilterRules rules){
		for(Cell<?> cell : table.getCells()){
			Object obj = cell.getWidget();
			// Only exact Table instances are descended into; subclasses such as TextButton are
			// registered as widgets themselves.
			if(obj instanceof Table && isOnlyTable((Table) obj)){
				registerTable((Table) obj, rules);
			} else {
				if(rules != null){
					boolean register = true;
					// An empty spacer cell has no widget, so no class of it can be excluded.
					Class<?> clz = obj == null ? null : obj.getClass();
					// Classes match by exact equality, so a subclass of an excluded class is still
					// registered.
					for(Class<?> cls : rules.excludeClasses){
						if(cls == clz){
							register = false;
							break;
						}
					}
					
					for(Cell<?> excell : rules.exludeCells){
						if(cell == excell){
							register = false;
							break;
						}
					}
					
					if(register){						
						registerCell(cell);
					}
				} else {					
					registerCell(cell);
				}
			}
		}
	}

	public void update() {
		float wdiff = Gdx.graphics.getWidth() / originWidth;
		float hdiff = Gdx.graphics.getHeight() / originHeight;

		// Uses the larger ratio unless it exceeds 1, and then the smaller one: origin 800x480 on a
		// 1600x720 screen gives 2 and 1.5, so 1.5; on a 400x480 screen it gives 0.5 and 1, so 1.
		float diff = wdiff > hdiff ? wdiff : hdiff;
		if (diff > 1F) {
			diff = wdiff < hdiff ? wdiff : hdiff;
		}

		for (Map.Entry<Cell<?>, IProportionCell> e : cellList.entrySet()) {
			IProportionCell prop = e.getValue();
			prop.update(e.getKey(), diff, originWidth, originHeight);
		}

		// Clearing the cells means a later update does not scale them again.
		cellList.clear();
	}
}
