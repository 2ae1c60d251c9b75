/*
 * Holds asset paths for sound effects as string constants, and the SOUNDS array lists all seven of
 * them in one place.
 */
package lennon.mouse;

public final class Sounds
{
    // paths
    public final static String FART = "sounds/fart.wav";
    /**
     * This is the only mp3 path, and the only one with spaces in its file name.
     */
    public final static String GAME_OVER = "sounds/Der Kleber Sting.mp3";
    public final static String COIN = "sounds/coin.wav";
    public final static String EATING = "sounds/eating.wav";
    public final static String COUNT_DOWN = "sounds/beep.wav";
    public final static String SLOW_DOWN = "sounds/slowdown.wav";
    public final static String SPEED_UP = "sounds/speedup.wav";

    // all sounds
    public final static String[] SOUNDS = new String[]
    {
        FART, GAME_OVER, COIN, EATING, COUNT_DOWN, SLOW_DOWN, SPEED_UP
    };
}
