/*
 * Shows the cover image and description of a class or course taken from the fragment's arguments,
 * and lets a master or high-role user open an edit screen. newInstance packs the values into a
 * Bundle; onCreateView reads the role flag, binds the views and calls initView, which copies the
 * arguments into fields and falls back to a placeholder image or text when a value is empty.
 * Tapping the edit icon starts AddClassActivity or AddCourseActivity depending on cType.
 * onActivityResult takes the edited url, title and description back, redraws them, and hands the
 * new title to the listener registered through AlterClassNames or AlterCourseNames.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddCourseActivity;

import java.util.ArrayList;

public class CouresIntroduceFragment extends BaseFragment {
    private View view;
    private boolean ifMaster;
    public AlterClassName alterClassName;
    /**
     * Bundle key for the tag value passed to newInstance.
     */
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
    public AlterCourseName alterCourseName;
    @BindView(R.id.alter_class_info)
    ImageView alterClassInfo;
    /**
     * Request code for the class edit screen; the course edit screen uses the literal 2 instead.
     */
    public final int ALTER = 1;
    Unbinder unbinder;
    private boolean highRole;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_text)
    TextView tvText;
    private String description, photoUrl, title;
    /**
     * Both stay -1 until initView reads the arguments.
     */
    private int tag = -1, cType;
    private int classId = -1;
    private ArrayList<Integer> teachers;

    /**
     * Receives the edited title after a class edit returns with result code 1.
     */
    public interface AlterClassName {
        void AlterClassNames(String className);
    }

    public interface AlterCourseName {
        void AlterCourseNames(String className);
    }

    /**
     * cType picks the edit screen in OnClick: 1 opens the class editor and 2 the course editor,
     * while any other value leaves the edit icon doing nothing.
     */
    public static CouresIntroduceFragment newInstance(int cType, int id, String description, String photoUrl, String title, int tag, ArrayList<Integer> teachers, boolean ifMaster) {
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("photoUrl", photoUrl);
        args.putString("title", title);
        args.putInt("classId", id);
        args.putInt("cType", cType);
        args.putBoolean("ifMaster", ifMaster);
        args.putIntegerArrayList("teachers", teachers);
        args.putInt(HOMEPAGE_CENTER, tag);
        CouresIntroduceFragment fragment = new CouresIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the views exist; initView combines it with ifMaster to decide whether the
        // edit icon is shown.
        highRole = MyApp.getEntity1203().getData().isIfHighRole();
        view = inflater.inflate(R.layout.fragment_coures_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.alter_class_info)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.alter_class_info:
                // cType 1 edits a class, cType 2 edits a course
                if (cType == 1) {
                    // JumpType 1 and the current values are sent so the editor starts from the
                    // existing class data; results come back under ALTER.
                    startActivityForResult(new Intent(getActivity(), AddClassActivity.class)
                        .putExtra("JumpType", 1).putExtra("description", description)
                        .putExtra("photoUrl", photoUrl).putExtra("title", title)
                        .putExtra("classId", classId), ALTER);
                } else if (cType == 2) {
                    // Request code 2 pairs with the second branch of onActivityResult, which also
                    // requires result code 2; the teacher id list is passed only for courses.
                    startActivityForResult(new Intent(getActivity(), AddCourseActivity.class).putExtra("JumpType", 1)
                        .putExtra("description", description)
                        .putExtra("photoUrl", photoUrl).putExtra("title", title)
                        .putExtra("classId", classId).putIntegerArrayListExtra("teachers", teachers), 2);
                }
                break;
        }
    }

    private void initView() {
        // Missing int arguments default to -1 and a missing ifMaster to false, so the edit icon
        // stays hidden unless a role flag grants it.
        ifMaster = getArguments().getBoolean("ifMaster", false);
        this.classId = getArguments().getInt("classId", -1);
        this.description = getArguments().getString("description");
        this.teachers = getArguments().getIntegerArrayList("teachers");
        this.photoUrl = getArguments().getString("photoUrl");
        this.title = getArguments().getString("title");
        this.tag = getArguments().getInt(HOMEPAGE_CENTER, -1);
        this.cType = getArguments().getInt("cType", -1);
        // Either the per-class master flag or the global high-role flag is enough to show the edit
        // icon.
        if (ifMaster || highRole) {
            alterClassInfo.setVisibility(View.VISIBLE);
        } else {
            alterClassInfo.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty covers both null and "", so either case loads the bundled placeholder
        // drawable.
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(R.drawable.placeh110).centerCrop().into(ivImage);
        } else {
            Glide.with(this).load(photoUrl).centerCrop().into(ivImage);
        }
        if (TextUtils.isEmpty(description)) {
            tvText.setText("课程简介");
        } else {
            tvText.setText(description);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A class edit counts only when the editor returns result code 1; alterClassName is called
        // without a null check, so it must be registered before the result arrives.
        if (requestCode == ALTER && resultCode == 1) {
            photoUrl = data.getStringExtra("url");
            title = data.getStringExtra("title");
            description = data.getStringExtra("description");
            // The returned description is shown as is, without the placeholder-text fallback that
            // initView applies.
            tvText.setText(description);
            Glide.with(this).load(photoUrl).into(ivImage);
            alterClassName.AlterClassNames(title);
        } else if (requestCode == 2 && resultCode == 2) {
            photoUrl = data.getStringExtra("url");
            title = data.getStringExtra("title");
            description = data.getStringExtra("description");
            tvText.setText(description);
            Glide.with(this).load(photoUrl).into(ivImage);
            alterCourseName.AlterCourseNames(title);
        }
    }

    /**
     * Registers the class-title listener used by onActivityResult.
     */
    public void AlterClassNames(AlterClassName alterClassName) {
        this.alterClassName = alterClassName;
    }

    public void AlterCourseNames(AlterCourseName alterCourseName) {
        this.alterCourseName = alterCourseName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        view = null;
    }
}
