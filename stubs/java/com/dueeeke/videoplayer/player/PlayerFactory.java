/* Stand-in for DKVideoPlayer (com.dueeeke.videoplayer, not served on Maven Central): makes the
 * kernel a VideoView plays with. */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
