/*
 * Connects FeedbackActivity to its layout: fills the title, the two text inputs and the photo
 * picker layout, and makes the back view call back and the submit button call Submit. unbind nulls
 * those four fields, detaches both listeners and forgets target, so a second unbind throws
 * IllegalStateException.
 */
package com.rensatec.smartvision.Acctivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.rensatec.smartvision.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view2131362028;

  private View view2131362068;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without a source view the lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'title'", TextView.class);
    target.et_word = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'et_word'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    // The photo layout is typed as BGASortableNinePhotoLayout; a different kind of view under that
    // id makes binding throw.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.backview, "method 'back'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'Submit'");
    view2131362068 = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap on submit calls
    // Submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Submit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.et_word = null;
    target.et_contact = null;
    target.mPhotosSnpl = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362068.setOnClickListener(null);
    view2131362068 = null;
  }
}
