/*
 * Connects CloudStorageRecommendActivity to its layout: fills its title and webRootView fields and
 * makes the back and open views call back and cloudStorageOpen. unbind undoes both and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensatec.smartvision.R;

public class CloudStorageRecommendActivity_ViewBinding implements Unbinder {
  private CloudStorageRecommendActivity target;

  private View view2131362028;

  private View view2131362440;

  public CloudStorageRecommendActivity_ViewBinding(CloudStorageRecommendActivity target) {
    // With no source view given, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStorageRecommendActivity_ViewBinding(final CloudStorageRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the member in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.webRootView = Utils.findRequiredView(source, R.id.ll_web_view_root, "field 'webRootView'");
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a fast double
    // tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_open, "method 'cloudStorageOpen'");
    view2131362440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloudStorageOpen();
      }
    });
  }

  @Override
  public void unbind() {
    CloudStorageRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webRootView = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // released activity.
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362440.setOnClickListener(null);
    view2131362440 = null;
  }
}
