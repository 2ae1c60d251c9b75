/*
 * Wraps one SecureRandom shared by all instances; newSeed replaces it for every instance.
 */
package lennon.library.randomizer;

import java.security.SecureRandom;

/**
 * This is a simple Randomizer class
 */
public final class Randomizer {
	private static SecureRandom random = new SecureRandom();
	
	public void newSeed(){
		random = new SecureRandom();
	}
	
	public int randomInt(int n){
		// The bound is n + 1, so the result lies in 0..n and n must be at least 0.
		return random.nextInt(n + 1);
	}
	
	public int randomInt(int from, int to){
		int res = 0;
		if(to == 0 && from >= 0){ res = 0;}
		else if(from == to){ res = from;}
		else {
			res = randomInt(to - from);
			res += from;
		}
		return res;
	}
	
	public float randomFloat(float min, float max){
		// nextFloat lies in [0, 1), so min 2 and max 5 give values from 2 up to, but not
		// including, 5.
		return random.nextFloat() * (max - min) + min;
	}
}
