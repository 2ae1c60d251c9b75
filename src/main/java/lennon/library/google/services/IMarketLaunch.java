/*
 * Single-method interface whose launch call takes no arguments and returns nothing to the caller.
 */
package lennon.library.google.services;

public interface IMarketLaunch {

    public void launch();

}
