/*
 * Level manager that creates a training stage in place of the normal game stage and inherits
 * everything else.
 */
package lennon.mouse.level;

import lennon.mouse.PulsStage;
import lennon.mouse.TrainingStage;
import lennon.mouse.UIStage;

public class TrainingLevelManager extends LevelManager {
	public TrainingLevelManager(UIStage uiStage){
		super(uiStage);
	}
	
	/**
	 * Called from LevelManager's posted stage-creation task.
	 */
	@Override
	protected PulsStage createGameStage(){
		return new TrainingStage(this);
	}
}
