package calverel.client.app.core.mvp.contract.nova.files;

import java.util.List;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * The photo tab: the files kept from the last listing, or those just listed.
 */
public interface PhotoListView extends FilesView {
    void showCachedFiles(List<CalveRelFile> files);

    void showLoadedFiles(List<CalveRelFile> files);
}
