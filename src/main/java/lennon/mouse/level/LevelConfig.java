/*
 * Root of a level XML file: background settings, the list of blocks and the design size the camera
 * scales to. compile checks that both sizes are positive, compiles each block and indexes it in
 * compiledBlocks by its starting passed-block count.
 */
package lennon.mouse.level;

import java.util.List;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name="LevelConfig")
public class LevelConfig implements ICompilable{
	@XXmlElement(name="BackgroundConfig")	
	public BackgroundConfig backgroundConfig;
	
	@XXmlElement(name="Blocks")
	public List<BlockConfig> blockRules;
	

	@XXmlElement(name="OriginWidth")
	public float originWidth;
	
	@XXmlElement(name="OriginHeight")
	public float originHeight;

	public BlockMap compiledBlocks = new BlockMap();
	
	public LevelConfig(){
			
	}	

	@Override
	public void compile() {
		if(originWidth<=0){
			throw new RuntimeException("OriginWidth can't be less or equal zero");
		}

		if(originHeight<=0){
			throw new RuntimeException("OriginHeight can't be less or equal zero");
		}
		
		// A missing Blocks list throws here. A duplicate startOnPassedBlock makes BlockMap.put
		// throw after the earlier blocks have already been added.
		for(BlockConfig config : blockRules){
			config.compile();
			compiledBlocks.put(config);
		}
	}
	
}
