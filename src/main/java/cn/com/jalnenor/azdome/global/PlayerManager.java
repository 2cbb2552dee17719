package cn.com.jalnenor.azdome.global;

import cn.com.jalnenor.azdome.ui.widgets.PlayerOptionSet;

/**
 * The live players' options for the camera family being watched. The player here is the
 * renderer stand-in, which decodes nothing, so the set only stays recorded.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private PlayerOptionSet options;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void setPlayerOptions(PlayerOptionSet options) {
        this.options = options;
    }
}
