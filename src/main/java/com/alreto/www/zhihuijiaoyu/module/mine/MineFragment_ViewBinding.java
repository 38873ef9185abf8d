/*
 * Connects a fragment to the views of its inflated layout: each view is found by resource id,
 * assigned to a field of the fragment, and many also get a click listener that forwards to the
 * fragment's single OnClick method. The constructor does all lookups, casts and listener wiring at
 * once, and keeps each view that received a listener in a private field. unbind undoes that work:
 * it nulls the fragment's fields, detaches each listener and clears its own references. The
 * binding therefore holds state between the two calls, and unbind may run only once after a
 * successful constructor.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * The type parameter lets any subclass of MineFragment use this binding while the fields and
 * OnClick it touches stay those declared on MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses a null here to detect that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that got a click listener, so unbind can remove that
   * listener later. Views that are only assigned to a fragment field have no entry here because
   * nothing on them needs detaching.
   */
  private View tvMessageView;

  private View ivIconView;

  private View studentHomeworkView;

  private View studentExamView;

  private View studentDataView;

  private View studentGrowUpView;

  private View studentMydownloadView;

  private View teacherHomeworkView;

  private View teacherExamView;

  private View teacherDataView;

  private View teacherMydownloadView;

  private View studentConsultView;

  private View studentSetView;

  private View teacherConsultView;

  private View teacherSetView;

  private View studentBundlingView;

  private View teacherBundlingView;

  private View signUpView;

  private View linearMyCardView;

  private View studentColorSetView;

  private View teacherColorSettingView;

  private View studentSetMessageView;

  private View teacherSetMessageView;

  private View signUpTeacherView;

  private View linearMyCardTeacherView;

  private View draftView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup. A view that is both a typed field and a click target is first
    // fetched untyped, then cast for the field, and then keeps its untyped reference for the
    // listener.
    View view;
    // The description string names the field and the method, so a failed lookup says which binding
    // broke. The layout must supply R.id.tv_message as a FrameLayout.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'OnClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", FrameLayout.class);
    tvMessageView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread. Two near-simultaneous taps, even on different bound views,
    // therefore produce one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same OnClick. The fragment must tell the
        // sources apart by the view it receives, for example by its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'OnClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Lookup and cast in one step. These views only become fields and get no listener, so no
    // private reference is kept and unbind only nulls the fragment's field.
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The student entries follow the same pattern: the container view is stored on the fragment
    // and routes its clicks to OnClick.
    view = Utils.findRequiredView(source, R.id.student_homework, "field 'studentHomework' and method 'OnClick'");
    target.studentHomework = Utils.castView(view, R.id.student_homework, "field 'studentHomework'", LinearLayout.class);
    studentHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_exam, "field 'studentExam' and method 'OnClick'");
    target.studentExam = Utils.castView(view, R.id.student_exam, "field 'studentExam'", LinearLayout.class);
    studentExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_data, "field 'studentData' and method 'OnClick'");
    target.studentData = Utils.castView(view, R.id.student_data, "field 'studentData'", LinearLayout.class);
    studentDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The image inside the following clickable row is bound separately as a field, so the fragment
    // can change it without looking it up again.
    target.growUpImage = Utils.findRequiredViewAsType(source, R.id.growUp_image, "field 'growUpImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_growUp, "field 'studentGrowUp' and method 'OnClick'");
    target.studentGrowUp = Utils.castView(view, R.id.student_growUp, "field 'studentGrowUp'", RelativeLayout.class);
    studentGrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mydownloadImage = Utils.findRequiredViewAsType(source, R.id.mydownload_image, "field 'mydownloadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_mydownload, "field 'studentMydownload' and method 'OnClick'");
    target.studentMydownload = Utils.castView(view, R.id.student_mydownload, "field 'studentMydownload'", RelativeLayout.class);
    studentMydownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The student container is bound only as a field and has no listener. The teacher container is
    // bound the same way further down.
    target.studentLinear = Utils.findRequiredViewAsType(source, R.id.student_linear, "field 'studentLinear'", LinearLayout.class);
    // The teacher entries repeat the student pattern with their own ids. Both groups are always
    // bound, so the layout must contain the student and teacher views together.
    view = Utils.findRequiredView(source, R.id.teacher_homework, "field 'teacherHomework' and method 'OnClick'");
    target.teacherHomework = Utils.castView(view, R.id.teacher_homework, "field 'teacherHomework'", LinearLayout.class);
    teacherHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_exam, "field 'teacherExam' and method 'OnClick'");
    target.teacherExam = Utils.castView(view, R.id.teacher_exam, "field 'teacherExam'", LinearLayout.class);
    teacherExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_data, "field 'teacherData' and method 'OnClick'");
    target.teacherData = Utils.castView(view, R.id.teacher_data, "field 'teacherData'", LinearLayout.class);
    teacherDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherMydownloadImage = Utils.findRequiredViewAsType(source, R.id.teacher_mydownload_image, "field 'teacherMydownloadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_mydownload, "field 'teacherMydownload' and method 'OnClick'");
    target.teacherMydownload = Utils.castView(view, R.id.teacher_mydownload, "field 'teacherMydownload'", RelativeLayout.class);
    teacherMydownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherLinear = Utils.findRequiredViewAsType(source, R.id.teacher_linear, "field 'teacherLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.student_consult, "field 'studentConsult' and method 'OnClick'");
    target.studentConsult = Utils.castView(view, R.id.student_consult, "field 'studentConsult'", LinearLayout.class);
    studentConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.setImage = Utils.findRequiredViewAsType(source, R.id.set_image, "field 'setImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_set, "field 'studentSet' and method 'OnClick'");
    target.studentSet = Utils.castView(view, R.id.student_set, "field 'studentSet'", RelativeLayout.class);
    studentSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_consult, "field 'teacherConsult' and method 'OnClick'");
    target.teacherConsult = Utils.castView(view, R.id.teacher_consult, "field 'teacherConsult'", LinearLayout.class);
    teacherConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherSetImage = Utils.findRequiredViewAsType(source, R.id.teacher_set_image, "field 'teacherSetImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_set, "field 'teacherSet' and method 'OnClick'");
    target.teacherSet = Utils.castView(view, R.id.teacher_set, "field 'teacherSet'", RelativeLayout.class);
    teacherSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bundlingImage = Utils.findRequiredViewAsType(source, R.id.bundling_image, "field 'bundlingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_bundling, "field 'studentBundling' and method 'OnClick'");
    target.studentBundling = Utils.castView(view, R.id.student_bundling, "field 'studentBundling'", RelativeLayout.class);
    studentBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherBundlingImage = Utils.findRequiredViewAsType(source, R.id.teacher_bundling_image, "field 'teacherBundlingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_bundling, "field 'teacherBundling' and method 'OnClick'");
    target.teacherBundling = Utils.castView(view, R.id.teacher_bundling, "field 'teacherBundling'", RelativeLayout.class);
    teacherBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A TextView bound only as a field, with no click listener.
    target.mailNum = Utils.findRequiredViewAsType(source, R.id.mail_num, "field 'mailNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'OnClick'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", RelativeLayout.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.signUpImage = Utils.findRequiredViewAsType(source, R.id.sign_up_image, "field 'signUpImage'", ImageView.class);
    // ivMyCard is a field only; the clickable row that follows is bound both as a field and as a
    // click target.
    target.ivMyCard = Utils.findRequiredViewAsType(source, R.id.iv_myCard, "field 'ivMyCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_myCard, "field 'linearMyCard' and method 'OnClick'");
    target.linearMyCard = Utils.castView(view, R.id.linear_myCard, "field 'linearMyCard'", RelativeLayout.class);
    linearMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.colorImage = Utils.findRequiredViewAsType(source, R.id.color_image, "field 'colorImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_color_set, "field 'studentColorSet' and method 'OnClick'");
    target.studentColorSet = Utils.castView(view, R.id.student_color_set, "field 'studentColorSet'", RelativeLayout.class);
    studentColorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherColorImage = Utils.findRequiredViewAsType(source, R.id.teacher_color_image, "field 'teacherColorImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_color_setting, "field 'teacherColorSetting' and method 'OnClick'");
    target.teacherColorSetting = Utils.castView(view, R.id.teacher_color_setting, "field 'teacherColorSetting'", RelativeLayout.class);
    teacherColorSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views are click targets only. The fragment gets no field for them, so the
    // description mentions only the method, and unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.student_setMessage, "method 'OnClick'");
    studentSetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_setMessage, "method 'OnClick'");
    teacherSetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_teacher, "method 'OnClick'");
    signUpTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_myCard_teacher, "method 'OnClick'");
    linearMyCardTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last click-only binding. After this, every clickable view in the layout that this class
    // knows of feeds into OnClick.
    view = Utils.findRequiredView(source, R.id.draft, "method 'OnClick'");
    draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Call once, on the main thread, when the fragment's view is being torn down. Subclass overrides
   * must call this version because of CallSuper. Afterwards the fragment must not use any of the
   * fields this binding assigned.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy of target, so the rest of the method works on one reference that the final step
    // does not affect.
    T target = this.target;
    // this.target is set to null only at the end of a completed unbind, so a second call fails
    // here instead of calling setOnClickListener on private fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each fragment field assigned in the constructor is nulled here, whether it was bound with a
    // listener or not. The fragment then holds no view references after its view is destroyed.
    target.tvMessage = null;
    target.ivIcon = null;
    target.rlIcon = null;
    target.tvName = null;
    target.studentHomework = null;
    target.studentExam = null;
    target.studentData = null;
    target.growUpImage = null;
    target.studentGrowUp = null;
    target.mydownloadImage = null;
    target.studentMydownload = null;
    target.studentLinear = null;
    target.teacherHomework = null;
    target.teacherExam = null;
    target.teacherData = null;
    target.teacherMydownloadImage = null;
    target.teacherMydownload = null;
    target.teacherLinear = null;
    target.studentConsult = null;
    target.setImage = null;
    target.studentSet = null;
    target.teacherConsult = null;
    target.teacherSetImage = null;
    target.teacherSet = null;
    target.bundlingImage = null;
    target.studentBundling = null;
    target.teacherBundlingImage = null;
    target.teacherBundling = null;
    target.mailNum = null;
    target.signUp = null;
    target.signUpImage = null;
    target.ivMyCard = null;
    target.linearMyCard = null;
    target.colorImage = null;
    target.studentColorSet = null;
    target.teacherColorImage = null;
    target.teacherColorSetting = null;

    // The listeners are anonymous classes that capture the fragment. Removing them from each
    // stored view drops the views' references to the fragment, and nulling the field drops this
    // binding's reference to the view.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    studentHomeworkView.setOnClickListener(null);
    studentHomeworkView = null;
    studentExamView.setOnClickListener(null);
    studentExamView = null;
    studentDataView.setOnClickListener(null);
    studentDataView = null;
    studentGrowUpView.setOnClickListener(null);
    studentGrowUpView = null;
    studentMydownloadView.setOnClickListener(null);
    studentMydownloadView = null;
    teacherHomeworkView.setOnClickListener(null);
    teacherHomeworkView = null;
    teacherExamView.setOnClickListener(null);
    teacherExamView = null;
    teacherDataView.setOnClickListener(null);
    teacherDataView = null;
    teacherMydownloadView.setOnClickListener(null);
    teacherMydownloadView = null;
    studentConsultView.setOnClickListener(null);
    studentConsultView = null;
    studentSetView.setOnClickListener(null);
    studentSetView = null;
    teacherConsultView.setOnClickListener(null);
    teacherConsultView = null;
    teacherSetView.setOnClickListener(null);
    teacherSetView = null;
    studentBundlingView.setOnClickListener(null);
    studentBundlingView = null;
    teacherBundlingView.setOnClickListener(null);
    teacherBundlingView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    linearMyCardView.setOnClickListener(null);
    linearMyCardView = null;
    studentColorSetView.setOnClickListener(null);
    studentColorSetView = null;
    teacherColorSettingView.setOnClickListener(null);
    teacherColorSettingView = null;
    // These five views were never assigned to fragment fields, so they appear only in this
    // listener cleanup and not in the field-nulling block above.
    studentSetMessageView.setOnClickListener(null);
    studentSetMessageView = null;
    teacherSetMessageView.setOnClickListener(null);
    teacherSetMessageView = null;
    signUpTeacherView.setOnClickListener(null);
    signUpTeacherView = null;
    linearMyCardTeacherView.setOnClickListener(null);
    linearMyCardTeacherView = null;
    draftView.setOnClickListener(null);
    draftView = null;

    // Cleared last. A later unbind call then fails the null check at the start instead of
    // repeating the cleanup.
    this.target = null;
  }
}
