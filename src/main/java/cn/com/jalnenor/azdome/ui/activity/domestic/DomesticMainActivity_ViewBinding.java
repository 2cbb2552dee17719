/*
 * Binds DomesticMainActivity to its layout by looking up four views into the activity's fields and
 * wiring five clickable views to onViewClicked. The constructor must run after the layout is
 * inflated, and unbind releases everything it set up exactly once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DomesticMainActivity target;

  private View wifiView;

  private View devicePicView;

  private View updateView;

  private View localAlbumView;

  private View aboutView;

  public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming this field if the id is missing or the
    // view has another type.
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mCalveRelWiFi'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    wifiView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap does not start two connection attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    devicePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    localAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DomesticMainActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.mCalveRelWiFi = null;
    target.ivDevice = null;

    // Clearing the listeners drops the anonymous classes that keep a reference to the activity, so
    // the views no longer hold it.
    wifiView.setOnClickListener(null);
    wifiView = null;
    devicePicView.setOnClickListener(null);
    devicePicView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    localAlbumView.setOnClickListener(null);
    localAlbumView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
