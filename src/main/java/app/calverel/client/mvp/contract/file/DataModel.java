package app.calverel.client.mvp.contract.file;

/** The album's tab titles: photos, videos, emergency videos. */
public interface DataModel {
    String[] getData();
}
