/*
 * Binds each submitted homework or exam row: the avatar, name, time, text, an inline photo grid
 * and the score, and for some users two action buttons. Tapping mark opens a number dialog, while
 * tapping chosen builds the toggled flag at once. Both paths build a JSON body and pass it to send
 * with a trade code. On a zero response code, send reports position and outcome to the registered
 * ScoreDisplay. The adapter never changes the row item itself, so the listener must update the
 * data and refresh.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2008;
import com.alreto.www.zhihuijiaoyu.entity.Entity2505;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生交的作业/试卷：内容、附图、得分；老师可打分（2502）和设为精选（2513）
 */
public class HomeworkFragmentAdapter extends MBaseAdapter<Entity2008.DataBean.StudentCourseJobListBean> {

    /** 打分或精选成功后通知页面：bool 为 true 是精选有变，否则 score 是新打的分 */
    public interface ScoreDisplay {
        /**
         * pos is the adapter position of the tapped row. For a scoring call, score holds the
         * entered text and bool is false. For a chosen toggle, score is null and bool is true.
         */
        void scoreDis(int pos, String score, boolean bool);
    }

    /**
     * When true, the mark and chosen buttons stay hidden whatever the user's role.
     */
    private boolean other;
    /**
     * Optional listener. With none set, successful calls show nothing.
     */
    private ScoreDisplay scoreDisplay;

    public HomeworkFragmentAdapter(Context context) {
        super(context);
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    /**
     * Registers the listener that send notifies after a successful request. Call it before the
     * user can tap mark or chosen.
     */
    public void scoreDis(ScoreDisplay scoreDisplay) {
        this.scoreDisplay = scoreDisplay;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is rebound and its click listeners replaced on each
        // call. Nothing may be left over from an earlier item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homework_fragment_item_clazz, parent, false);
        }
        final Entity2008.DataBean.StudentCourseJobListBean item = getItem(position);
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView score = (TextView) convertView.findViewById(R.id.tv_score);
        TextView mark = (TextView) convertView.findViewById(R.id.tv_mark);
        TextView chosen = (TextView) convertView.findViewById(R.id.tv_chosen);
        // A missing user gives Glide a null URL, which shows the person_icon error drawable. The
        // name then falls back to an empty string.
        Glide.with(context).load(item.getUser() == null ? null : item.getUser().getPhotoUrl()).error(R.drawable.person_icon)
                .transform(new CircleTransform(context)).into(head);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUser() == null ? "" : item.getUser().getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        // A fresh grid adapter is built on every bind, so a recycled row never keeps another
        // item's photos.
        PhotoGridAdapter<Entity2008.DataBean.StudentCourseJobListBean.UserResourceListBean> photos =
                new PhotoGridAdapter<Entity2008.DataBean.StudentCourseJobListBean.UserResourceListBean>(context) {
                    @Override
                    String getPhotoUrl(Entity2008.DataBean.StudentCourseJobListBean.UserResourceListBean photo) {
                        return photo.getPhotoUrl();
                    }
                };
        ((MGridView) convertView.findViewById(R.id.gridview)).setAdapter(photos);
        // Called after setAdapter, and addAll's notifyDataSetChanged draws the photos. A null
        // resource list is skipped and leaves an empty grid.
        photos.addAll(item.getUserResourceList());
        // Only status 1 shows the score, for example status 1 with score 85 reads "得分：85". Every
        // other status reads "未批改".
        score.setText(item.getStatus() == 1 ? "得分：" + item.getScore() : "未批改");
        // The label names the action a tap performs, not the current state.
        chosen.setText(item.getChosen() == 1 ? "取消精选" : "设为精选");
        // Role type 2 with other false shows both buttons. Any other role, or other set to true,
        // removes them with GONE.
        int visible = MyApp.getEntity1203().getData().getUser().getRoleType() == 2 && !other ? View.VISIBLE : View.GONE;
        mark.setVisibility(visible);
        chosen.setVisibility(visible);
        // position and item are captured per bind, and the next rebind of this row replaces the
        // listener.
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askScore(position, item);
            }
        });
        chosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                try {
                    json.put("studentCourseJobId", item.getId());
                    // Sends the opposite of the current flag. chosen 1 sends 0, and 0 or any other
                    // value sends 1.
                    json.put("chosen", item.getChosen() == 1 ? 0 : 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null score tells send that this was a chosen toggle, which makes the
                // callback's bool true.
                send("2513", json, position, null);
            }
        });
        return convertView;
    }

    /**
     * Builds a one-field dialog whose positive button sends the entered score with trade code
     * 2502.
     */
    private void askScore(final int position, final Entity2008.DataBean.StudentCourseJobListBean item) {
        final EditText input = new EditText(context);
        // A number-class input keeps out letters. The text is sent as a string, not parsed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("0-100");
        new AlertDialog.Builder(context).setTitle("打分").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String score = input.getText().toString().trim();
                        // Builder buttons dismiss the dialog, so an empty entry only shows the
                        // toast, and the user must tap mark again.
                        if (TextUtils.isEmpty(score)) {
                            Toast.makeText(context, "请输入分数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put("studentCourseJobId", item.getId());
                            json.put("score", score);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The non-null score travels through to the listener, so the page can show
                        // the new value.
                        send("2502", json, position, score);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Shared by both actions. score is null for the chosen toggle and carries the entered text for
     * scoring.
     */
    private void send(String tradeCode, JSONObject json, final int position, final String score) {
        MyHttpUtils.doNetWork(tradeCode, json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The callback parses the response text into Entity2505 with Gson, after
                // super.onResponse has run.
                Entity2505 entity2505 = new Gson().fromJson(response, Entity2505.class);
                // Any non-zero code shows the server's message and skips the listener.
                if (entity2505.getCode() != 0) {
                    Toast.makeText(context, entity2505.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (scoreDisplay != null) {
                    // Example: the chosen path passes (position, null, true), and scoring "90"
                    // passes (position, "90", false).
                    scoreDisplay.scoreDis(position, score, score == null);
                }
            }
        });
    }
}
