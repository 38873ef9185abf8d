/*
 * Lets the user search for an institution by name and bind to it, with BindPresenter doing the
 * searching, submitting and navigation. Each non-empty edit the user types goes to
 * presenter.onFind. The presenter answers through onListRefresh, which fills the school list and
 * shows it. Tapping a row stores that school's code, writes its name into the edit text and
 * reveals the bind button, which passes the code to presenter.onSubClicked. The fields schoolCode
 * and isItemClicked are shared by the row-click listener and the text watcher, and keep a selected
 * name from starting a new search or losing its code.
 */
package com.alreto.www.zhihuijiaoyu.module.bindschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1301;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.bindschool.contract.BindContract;
import com.alreto.www.zhihuijiaoyu.module.bindschool.model.BIND_TEXT;
import com.alreto.www.zhihuijiaoyu.module.bindschool.presenter.BindPresenter;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.SelfInfoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BindSchoolCodeActvitiy extends BaseActivity implements BindContract.View {
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_status)
    View topStatus;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.materialEditText)
    MaterialEditText materialEditText;
    @BindView(R.id.list_school)
    ListView listSchool;
    @BindView(R.id.bind)
    Button bind;
    private BindPresenter presenter;

    private SchoolListAdapter adapter;
    /**
     * Same list object the adapter starts with; onListRefresh replaces both, so row positions
     * always index what is on screen.
     */
    private List<Entity1301.DataBean.SchoolListBean> beans = new ArrayList<>();
    /**
     * Non-null only while the text in the field is exactly a name picked from the list; typing
     * clears it.
     */
    private String schoolCode = null;
    /**
     * Set by a row click just before its setText, and read and reset by the text watcher that this
     * setText fires.
     */
    private boolean isItemClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_school_code_actvitiy);
        ButterKnife.bind(this);

        isHideTop(true);
        topTitle.setText("绑定机构");
        setTopView();

        // Must exist before initView attaches the text watcher, which calls presenter.onFind.
        presenter = new BindPresenter(this);
        presenter.onSearchRequired();

        initView();
    }

    private void initView() {

        adapter = new SchoolListAdapter(beans);
        listSchool.setAdapter(adapter);

        listSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: setText below fires onTextChanged at once, so the flag must
                // already be true. Trace: tapping a row with code "c1" sets the flag and
                // schoolCode="c1". The watcher keeps the code, skips the search, hides the list
                // and resets the flag, so the next key typed clears "c1" again.
                isItemClicked = true;

                schoolCode = beans.get(position).getCode();
                materialEditText.setText(beans.get(position).getName());

                // Cleared again by onListRefresh, which hides the button whenever new results
                // appear.
                bind.setVisibility(View.VISIBLE);
                bind.setEnabled(true);
                bind.setClickable(true);
            }
        });

        listSchool.setVisibility(View.GONE);

        materialEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any manual edit after a selection drops the code, so bind cannot submit a code
                // for text that no longer matches it.
                if (!isItemClicked) {
                    schoolCode = null;
                }
                // Text set by an item click must not trigger a new search
                if (s.length() > 0 && !isItemClicked) {
                    presenter.onFind(s.toString());
                    Log.e(TAG, "onTextChanged: " + s.toString());
                } else {
                    // Covers both a row click and a field cleared to empty: no search is sent and
                    // the list is hidden.
                    listSchool.setVisibility(View.GONE);
                    isItemClicked = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setTopView() {
        // Assumes top_status sits directly in a ConstraintLayout; the cast fails otherwise.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topStatus.getLayoutParams();
        params.height = getStatusBarHeight();
        topStatus.setLayoutParams(params);
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels; any failure returns 0, which collapses the spacer.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @OnClick({R.id.top_back, R.id.bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                presenter.onBackClicked();
                break;
            case R.id.bind:
                // A click on bind with no selected school does nothing.
                if (schoolCode != null) {
                    presenter.onSubClicked(schoolCode);
                }
                break;
        }
    }

    @Override
    public void goToActivity(ACTIVITIES which) {
        // Every listed target finishes this screen, so Back does not return here; any other
        // ACTIVITIES value is ignored.
        Intent intent = null;
        switch (which) {
            case LOGIN:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case SELF_INFO:
                intent = new Intent(this, SelfInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case MAIN:
                intent = new Intent(this, Main3Activity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onListRefresh(List<Entity1301.DataBean.SchoolListBean> list) {
        // Replaced even when no rows will be shown.
        beans = list;
        if (adapter != null) {
            // Rows are shown only for a non-empty result while the field still has text; otherwise
            // the list is hidden and the error is shown.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(materialEditText.getText().toString())) {
                materialEditText.setError(null);
                listSchool.setVisibility(View.VISIBLE);
                adapter.setLists(beans);
                adapter.notifyDataSetChanged();
                // The bind button stays hidden until the user picks a row.
                bind.setVisibility(View.GONE);
            } else {
                listSchool.setVisibility(View.GONE);
                materialEditText.setError("请输入正确到机构名称");
            }
        }
    }

    @Override
    public String textGet(BIND_TEXT which) {
        // No BIND_TEXT value is answered; the caller always gets null.
        return null;
    }

    @Override
    public void dialogShow() {
        DialogUtils.show(this);
    }

    @Override
    public void dissmissDialog() {
        DialogUtils.dismiss();
    }

    @Override
    public void toastShow(String... messages) {
        // Joins the messages, each followed by one space, so ("a", "b") shows "a b ". A call with
        // no messages shows nothing.
        if (messages.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : messages) {
                stringBuilder.append(s).append(" ");
            }
            ShowUtils.toast(stringBuilder.toString());
        }
    }

    /**
     * Holds the list it is given rather than a copy; onListRefresh swaps it with setLists and then
     * calls notifyDataSetChanged.
     */
    private class SchoolListAdapter extends BaseAdapter {
        private List<Entity1301.DataBean.SchoolListBean> lists;

        public SchoolListAdapter(List<Entity1301.DataBean.SchoolListBean> lists) {
            this.lists = lists;
        }

        public List<Entity1301.DataBean.SchoolListBean> getLists() {
            return lists;
        }

        public void setLists(List<Entity1301.DataBean.SchoolListBean> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // Needs a non-null list; onListRefresh only passes a non-empty one.
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so rows are not reused.
            View view = View.inflate(BindSchoolCodeActvitiy.this, R.layout.item_school_list, null);

            TextView textView = view.findViewById(R.id.item_txv_school_name);

            textView.setText(lists.get(position).getName());

            return view;
        }
    }

}
