package app.nova.settings;

/**
 * The emergency videos, shown as the photos are.
 */
public class RoFileAdapter extends PhotoFileAdapter {
    public RoFileAdapter(OnFileClickListener listener) {
        super(listener);
    }
}
