/*
 * Stand-in for the channel's splash: shows a plain placeholder image on the splash activity.
 */
package channelstub;

import android.app.Activity;
import android.widget.ImageView;

import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.connection.AbsSplashPlugin;

public class ChannelSplashPlugin extends AbsSplashPlugin {
    @Override
    public void showSplash(Activity activity) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(AbsSdkPlugin.getResId("chudian_splash", "drawable", activity));
        activity.setContentView(image);
    }
}
