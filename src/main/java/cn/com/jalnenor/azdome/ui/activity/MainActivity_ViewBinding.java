/*
 * Connects MainActivity to its layout. Eight views go into the activity's fields, and six
 * clickable cards all send clicks to its single onViewClicked handler, which gets the clicked
 * view. Only cv_wifi_connect is both a field and a click source. The other five cards are held
 * only in this binding's own fields, so unbind can remove their listeners.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These six references match the six listeners set in the constructor, and all must be non-null
   * when unbind calls setOnClickListener on them.
   */
  private View viewWifiConnect;

  private View viewMainWifi;

  private View viewMainDevicePic;

  private View viewMainUpdate;

  private View viewMainLocalAlbum;

  private View viewMainAbout;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a missing id fails during binding rather than at first use.
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cl_main_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cl_main_connect, "field 'onConnection'", ConstraintLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_main_device, "field 'ivDevice'", ImageView.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_main_device, "field 'mCalveRelWiFi'", TextView.class);
    target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
    target.ivWifiIsconnected = Utils.findRequiredViewAsType(source, R.id.iv_wifi_isconnected, "field 'ivWifiIsconnected'", ImageView.class);
    target.ivWifiFlag = Utils.findRequiredViewAsType(source, R.id.iv_wifi_flag, "field 'ivWifiFlag'", ImageView.class);
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.cv_wifi_connect, "field 'cvWifiConnect' and method 'onViewClicked'");
    target.cvWifiConnect = Utils.castView(view, R.id.cv_wifi_connect, "field 'cvWifiConnect'", CardView.class);
    viewWifiConnect = view;
    // The debouncing listener ignores further clicks until its posted re-enable step runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity has no field for this card; viewMainWifi is the only reference kept.
    view = Utils.findRequiredView(source, R.id.cv_main_wifi, "method 'onViewClicked'");
    viewMainWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_main_device_pic, "method 'onViewClicked'");
    viewMainDevicePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_main_update, "method 'onViewClicked'");
    viewMainUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_main_local_album, "method 'onViewClicked'");
    viewMainLocalAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_main_about, "method 'onViewClicked'");
    viewMainAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind call fails the check above instead of clearing everything
    // again.
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.ivDevice = null;
    target.mCalveRelWiFi = null;
    target.mTvWifi = null;
    target.ivWifiIsconnected = null;
    target.ivWifiFlag = null;
    target.cvWifiConnect = null;

    // Each listener holds the activity, so detaching them stops views that outlive the binding
    // from keeping it reachable.
    viewWifiConnect.setOnClickListener(null);
    viewWifiConnect = null;
    viewMainWifi.setOnClickListener(null);
    viewMainWifi = null;
    viewMainDevicePic.setOnClickListener(null);
    viewMainDevicePic = null;
    viewMainUpdate.setOnClickListener(null);
    viewMainUpdate = null;
    viewMainLocalAlbum.setOnClickListener(null);
    viewMainLocalAlbum = null;
    viewMainAbout.setOnClickListener(null);
    viewMainAbout = null;
  }
}
