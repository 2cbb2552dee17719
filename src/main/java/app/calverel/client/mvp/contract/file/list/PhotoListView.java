package app.calverel.client.mvp.contract.file.list;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

/** A tab of the local album: the files of its folder, first shown or shown again. */
public interface PhotoListView {
    void showFiles(List<CalveRelFileLocal> files);

    void showRefreshedFiles(List<CalveRelFileLocal> files);
}
