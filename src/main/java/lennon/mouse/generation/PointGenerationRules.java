/*
 * Random ranges for the pulse polyline: the flat start length, the length and angle of each wave,
 * the number of waves and the flat end length. Each range defaults to 0..0, and newSeed reseeds
 * all five.
 */
package lennon.mouse.generation;

import lennon.library.randomizer.FloatRandomRange;
import lennon.library.randomizer.IntegerRandomRange;

public class PointGenerationRules {
	public FloatRandomRange waveLength = new FloatRandomRange(0, 0);
	public FloatRandomRange angleOfWave = new FloatRandomRange(0, 0);
	public FloatRandomRange flatStartWaveLength = new FloatRandomRange(0, 0);
	public FloatRandomRange flatEndWaveLength = new FloatRandomRange(0, 0);
	public IntegerRandomRange wavesIterations = new IntegerRandomRange(0, 0);

	public void newSeed() {
		this.waveLength.newSeed();
		this.angleOfWave.newSeed();
		this.flatStartWaveLength.newSeed();
		this.wavesIterations.newSeed();
		this.flatEndWaveLength.newSeed();
	}
}
