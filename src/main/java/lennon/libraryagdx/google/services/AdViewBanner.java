/*
 * Moves an ad view to the top or bottom of a RelativeLayout. It detaches the view and adds it back
 * with new layout rules. The work is posted to a Handler created along with the object. So it runs
 * on the thread whose looper that Handler was bound to, not on the caller's thread.
 */
package lennon.libraryagdx.google.services;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import lennon.library.google.services.IBanner;

public class AdViewBanner implements IBanner {
  private AdView adView;
  private RelativeLayout mainView;
  private Handler handler = new Handler();
  
  public AdViewBanner(RelativeLayout mainView, AdView adView) {
    this.mainView = mainView;
    this.adView = adView;
  }
  @Override
  public void moveTo(final BannerPosition position) {

    handler.post(new Runnable() {
      @Override
      public void run() {
        // Removing first is needed because addView throws if the view still has a parent.
        mainView.removeView(adView);
        
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams
            (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        switch (position) {
          case BOTTOM:
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            break;
          case UP:
            adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            break;
         // Other positions get no vertical rule, only the horizontal centring below.
         default:
            break;
         }
          adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
          mainView.addView(adView, adParams);
        
      }
    });
    
  }

}
