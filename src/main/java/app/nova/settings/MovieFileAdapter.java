package app.nova.settings;

/**
 * The video tab's files, shown as the photos are.
 */
public class MovieFileAdapter extends PhotoFileAdapter {
    public MovieFileAdapter(OnFileClickListener listener) {
        super(listener);
    }
}
