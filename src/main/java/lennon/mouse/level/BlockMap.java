package lennon.mouse.level;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lennon.library.utils.CollectionUtils;

/**
 * Blocks keyed by startOnPassedBlock, kept in ascending key order.
 */
public final class BlockMap {
	private Map<Integer, BlockConfig> blocks = new TreeMap<Integer,BlockConfig>();
	
	public void put(BlockConfig config){
		if(blocks.containsKey(config.startOnPassedBlock)) {
			throw new RuntimeException("Another block is already assigned to this iteration number");
		}
		blocks.put(config.startOnPassedBlock, config);
	}
	
	public Collection<BlockConfig> getAllBlocks(){
		return blocks.values();
	}
	
	/**
	 * Returns the block with the largest key <= idx. With keys 0, 5 and 10, idx 7 gives block 5.
	 * An idx below the smallest key gives the first block.
	 */
	public BlockConfig getNeareset(int idx){
		List<Integer> list = CollectionUtils.asList(blocks.keySet());
		int foundIdx = Collections.binarySearch(list, idx);
		if(foundIdx<0){
			// take the greatest key below idx
			foundIdx = Math.max(0, -(foundIdx+1)-1);
		}
		return blocks.get(list.get(foundIdx));
	}
}
