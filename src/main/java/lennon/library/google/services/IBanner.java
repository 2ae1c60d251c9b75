/*
 * Lets callers move a banner to one of two screen positions.
 */
package lennon.library.google.services;

public interface IBanner {

    public enum BannerPosition {
        BOTTOM, UP
    }

    public void moveTo(BannerPosition bannerPosition);

}
