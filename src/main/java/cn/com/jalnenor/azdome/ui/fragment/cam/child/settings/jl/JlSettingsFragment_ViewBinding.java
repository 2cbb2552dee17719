/*
 * Butter Knife binding that looks up the required hi_recycler view as the fragment's RecyclerView
 * in the constructor and clears that field in unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class JlSettingsFragment_ViewBinding implements Unbinder {
  private JlSettingsFragment target;

  public JlSettingsFragment_ViewBinding(JlSettingsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JlSettingsFragment target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
