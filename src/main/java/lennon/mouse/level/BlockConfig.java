/*
 * Settings for one level block read from XML: value ranges for wave shape and speed, music, the
 * passed-block count at which the block starts, and thing-generator descriptions. compile() must
 * run before toPulsGenerationRules, because it builds the generator instances the rules register;
 * LevelConfig.compile runs it for every block.
 */
package lennon.mouse.level;

import java.util.ArrayList;
import java.util.List;

import lennon.library.types.FloatRangeConfiguration;
import lennon.library.types.IntegerRangeConfiguration;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;
import lennon.mouse.actors.PulsGenerationRules;
import lennon.mouse.generation.IThingGenerator;

@XRootElement(name="BlockConfig")
public class BlockConfig implements ICompilable {
	@XXmlElement(name="AngleOfWave")
	public FloatRangeConfiguration angleOfWave;
	
	@XXmlElement(name="EquidistantRadius")
	public FloatRangeConfiguration equidistantRadius;
	
	@XXmlElement(name="FlagEndWaveLength")
	public FloatRangeConfiguration flatEndWaveLength;
	
	@XXmlElement(name="FlatStartWaveLength")
	public FloatRangeConfiguration flatStartWaveLength;
	

	@XXmlElement(name="MoveSpeed")
	public FloatRangeConfiguration moveSpeed;
	
	@XXmlElement(name="WaveLength")
	public FloatRangeConfiguration waveLength;
	
	@XXmlElement(name="WavesIterations")
	public IntegerRangeConfiguration wavesIterations;

	@XXmlElement(name="Music")
	public MusicConfig music;

	@XXmlElement(name="MusicList")
	public List<MusicConfig> musicList;

	/**
	 * Key in BlockMap. Two blocks with the same value make LevelConfig.compile throw. It defaults
	 * to 0, so a block without the attribute applies from the start.
	 */
	@XXmlAttribute(name="startOnPassedBlock")
	public int startOnPassedBlock=0;
	
	/**
	 * Zero, the default when the attribute is absent, keeps the hit scale the new rules object
	 * already has.
	 */
	@XXmlAttribute(name="hitScale")
	public float hitScale;

	
	@XXmlElement(name="ThingGenerators")
	public List<ThingsGeneratorConfig> thingGenerators;

	

	
	/**
	 * Copies each range's from and to into a fresh rules object, so every range element must be
	 * present in the XML. It also registers the compiled generators into the rules' own manager.
	 * Calling it again registers the same generator instances into another rules object.
	 */
	public PulsGenerationRules toPulsGenerationRules(){
		PulsGenerationRules rules = new PulsGenerationRules();
		rules.moveSpeed.set(moveSpeed.from,moveSpeed.to);
		rules.radius.set(equidistantRadius.from,equidistantRadius.to);
		rules.waveLength.set(waveLength.from,waveLength.to);
		rules.angleOfWave.set(this.angleOfWave.from,this.angleOfWave.to);
		rules.flatStartWaveLength.set(flatStartWaveLength.from,flatStartWaveLength.to);
		rules.flatEndWaveLength.set(flatEndWaveLength.from,flatEndWaveLength.to);
		rules.wavesIterations.set(wavesIterations.from,wavesIterations.to);
		if(hitScale!=0){
			rules.hitScaleSize =hitScale;
		}
		for(IThingGenerator generator : thingGeneratorsList){
			rules.thingsGenerationManager.registerThingGenerator(generator);
		}
		return rules;
	}
	
	/**
	 * Filled by compile(). A description that yields no generator is skipped, so this list can be
	 * shorter than thingGenerators, and each compile call appends to it.
	 */
	public List<IThingGenerator> thingGeneratorsList = new ArrayList<IThingGenerator>();

	@Override
	public void compile() {
		// An absent ThingGenerators element leaves the list empty.
		if(thingGenerators!=null){
			for(ThingsGeneratorConfig thingConfig : thingGenerators){
				IThingGenerator generator = thingConfig.toThingGenerator();
				if(generator!=null) thingGeneratorsList.add(generator);
			}	
		}
		
	}
	
}
