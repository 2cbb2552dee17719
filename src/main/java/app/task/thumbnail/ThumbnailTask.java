package app.task.thumbnail;

import android.content.Context;
import android.widget.ImageView;

import app.base.tools.StorageUtil;

import com.bumptech.glide.Glide;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

/**
 * A camera video's thumbnail: ffmpeg takes its first frame into the cache folder under the given
 * name, where the album finds it next time, and the view shows it.
 */
public class ThumbnailTask {
    private final Context context;
    private final ImageView view;

    public ThumbnailTask(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    public void execute(String videoUrl, String name) {
        File frame = new File(StorageUtil.cacheDir, name);
        frame.getParentFile().mkdirs();
        RxFFmpegInvoke.getInstance().runCommandRxJava(new String[]{"ffmpeg", "-y", "-i", videoUrl, "-frames:v", "1", frame.getPath()})
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Glide.with(context).load(frame).into(view);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }
}
