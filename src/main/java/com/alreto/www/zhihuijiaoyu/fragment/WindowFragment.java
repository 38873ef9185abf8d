/*
 * Shows one pull-to-refresh image grid in either of two modes, chosen by the tag argument. Tag 1
 * loads by courseId through request 2708, and tag 2 loads by classId through request 1603. The tag
 * picks the adapter, the request code and key, the upload source value, the reply type and the
 * delete request, so almost every method branches on it. Paging advances pageNo when a request is
 * built and rolls it back on failure or on an empty page. Picked images are uploaded one at a
 * time, each success starting the next; after the last one the grid is cleared and reloaded from
 * page 1. A long-press deletes an item locally once the server accepts the deletion.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.WindowFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.WindowFragmentCourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1603;
import com.alreto.www.zhihuijiaoyu.entity.Entity2708;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.PhotoGalleryActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校空间里面的每个item的Fragment
 */

public class WindowFragment extends BaseFragment {
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.gridview_xiangce)
    PullToRefreshGridView gridviewXiangce;
    Unbinder unbinder;
    private View view;
    private String TAG = getClass().getSimpleName();
    /**
     * Argument key under which newInstance stores the mode; onCreateView reads it back into tag,
     * with -1 as the default.
     */
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";
    private WindowFragmentAdapter adapter;
    private WindowFragmentCourseAdapter courseAdapter;
    /**
     * Next page to request, counted from 1; it is post-incremented in initData and rolled back on
     * failure or on an empty page.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    private HashMap map;
    /**
     * Read from the arguments in initData. A value of 0 makes item taps do nothing unless the
     * session user has the high-role flag.
     */
    private int isAdd;
    private Entity1603 lastEntity1603;
    private Entity2708 lastEntity2708;
    /**
     * Course or class id from the arguments, used both as the list request key and as the upload
     * target.
     */
    private int id;
    private boolean highRole;
    /**
     * Selects the mode (1 or 2); it is set once in onCreateView before initView and initData,
     * which both branch on it.
     */
    private int tag=-1;
    @BindView(R.id.floatingBra)
    ImageView floatingBra;
    /**
     * Local paths of the current selection. index is the path being uploaded and upLoadTimes
     * counts successful uploads; all three are reset when a new selection arrives.
     */
    private List<String> imageList=new ArrayList<>();
    private String cutPath;
    private int index=0;
    private int upLoadTimes=0;
    private CustomProgress dialog;
    private int picId;
    private boolean ifTeacher;
    private boolean ifFromClass;

    public WindowFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves ifFromClass unset, so initView reads it as false.
     */
    public static WindowFragment newInstance(int id, int tag, int isAdd, boolean ifTeacher) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        args.putInt(HOMEPAGE_CENTER, tag);
        args.putInt("isAdd", isAdd);
        args.putBoolean("ifTeacher",ifTeacher);
        WindowFragment fragment = new WindowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WindowFragment newInstance(int id, int tag, int isAdd, boolean ifTeacher,boolean ifFromClass) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        args.putInt(HOMEPAGE_CENTER, tag);
        args.putInt("isAdd", isAdd);
        args.putBoolean("ifTeacher",ifTeacher);
        args.putBoolean("ifFromClass",ifFromClass);
        WindowFragment fragment = new WindowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        highRole = MyApp.getEntity1203().getData().isIfHighRole();

        // The inflated view is kept in a field and returned again on later calls, so binding, the
        // first request and the listeners are set up only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_window, container, false);
            unbinder = ButterKnife.bind(this, view);
            tag = getArguments().getInt(HOMEPAGE_CENTER,-1);
            initView();
            initData();
            initListener();
        }
        return view;
    }


    /**
     * 初始化界面
     */
    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        gridviewXiangce.setVisibility(View.VISIBLE);
        ifTeacher = getArguments().getBoolean("ifTeacher", false);
        ifFromClass = getArguments().getBoolean("ifFromClass", false);
        id = getArguments().getInt("id");
        if (tag == 2) {
            // In tag 2 the add button shows if any of the from-class, teacher or high-role flags
            // is set; tag 1 below ignores ifFromClass and only checks teacher or high role.
            if (!ifFromClass && !ifTeacher && !highRole) {
                floatingBra.setVisibility(View.GONE);
            } else {
                floatingBra.setVisibility(View.VISIBLE);
            }
            adapter = new WindowFragmentAdapter(getContext());
            gridviewXiangce.setAdapter(adapter);
        } else if (tag == 1) {
            if (!ifTeacher && !highRole) {
                floatingBra.setVisibility(View.GONE);
            } else {
                floatingBra.setVisibility(View.VISIBLE);
            }
            courseAdapter = new WindowFragmentCourseAdapter(getContext());
            gridviewXiangce.setAdapter(courseAdapter);
        }
    }

    @OnClick({R.id.floatingBra})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.floatingBra:
                startPhotoChose();
                break;

        }
    }

    public void startPhotoChose() {
        // Configures the picker for compressed, uncropped selections of at most nine images; the
        // chosen images are delivered to resultCallback.
        FunctionConfig config = new FunctionConfig();
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setEnableCrop(false);
        config.setCopyMode(11);
        config.setSelectMode(9);
        config.setMaxSelectNum(9);
        config.setCompressFlag(1);
        config.setMaxB(512000);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(getActivity(), resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            if (resultList.size() <= 0) {
                Toast.makeText(getActivity(), "选取图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                // Resets the batch state, so a new selection starts at its first image with no
                // successes counted, even if an earlier batch stopped partway.
                index=0;
                upLoadTimes=0;
                imageList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    imageList.add(resultList.get(i).getPath());
                }
                if (imageList.size()!=0){
                    upData();
                }

            }
        }

    };

    /**
     * 上传图片
     */
    private void upData() {
        // Shows a loading dialog for each image; the callback dismisses it before any next upData
        // call shows it again.
        DialogUtils.show(getActivity());
        LogUtil.e(TAG,"课程主键："+id);
        // source stays 0 unless tag is 1 (giving 7) or 2 (giving 8), and it is passed as is to
        // upLoadFiles.
        int source=0;
        if (tag == 1) {
            source=7;
        } else if (tag == 2) {
            source=8;
        }
        // Sends only the image at index; the chain continues from onResponse.
        File file=new File(imageList.get(index));
        MyHttpUtils.upLoadFiles(getActivity(), file, 1,source,id , new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismiss();
                // A failed call ends the batch: index is reset and the remaining images are not
                // sent.
                index=0;
                LogUtil.e(TAG,"上传图片Error："+e.getMessage());
                Toast.makeText(getActivity(), "图片上传失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.dismiss();
                LogUtil.e(TAG,"上传图片Sucesshaha："+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A code of -1 or 4 shows the server message and stops the chain without
                    // advancing index or upLoadTimes.
                    if (code == -1||code==4) {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }else {
                        // Worked example with three images: the first success sets upLoadTimes and
                        // index to 1, and the second sets both to 2. The third brings upLoadTimes
                        // to 3, equal to the list size, so the grid is cleared and page 1
                        // reloaded. The success toast shows after every accepted image.
                        upLoadTimes++;
                        if (upLoadTimes==imageList.size()){//当次数与照片数量相同的时候就不再上传
                            if (tag == 1) {
                                courseAdapter.clear();
                            } else if (tag == 2) {
                                adapter.clear();
                            }
                            // Paging must be reset to 1 before initData, because initData sends
                            // whatever pageNo holds.
                            pageNo=1;
                            initData();
                        }else {//上传当次数比上传的照片数量少的时候继续上传
                            index++;
                            upData();
                        }
                        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    index=0;
                    Toast.makeText(getActivity(), "图片上传失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void upDate() {

    }

    /**
     * 加载数据
     */
    private void initData() {
        // tradeCode stays empty when tag is neither 1 nor 2, since neither branch below sets it.
        String tradeCode = "";
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载数据", true);
        // Re-reads id and isAdd from the arguments on every load, so the item-tap rule always uses
        // the value passed to newInstance.
        id = getArguments().getInt("id");
        isAdd = getArguments().getInt("isAdd");
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment: once the first request is built pageNo is 2, which is what the
            // pageNo == 2 checks in onResponse use to recognise the reply to page 1.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            if (tag == 1) {//课程
                tradeCode = "2708";
                jsonObject.put("courseId", id);
            } else if (tag == 2) {//相册
                tradeCode = "1603";
                jsonObject.put("classId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String finalTradeCode = tradeCode;
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                pageNo--;
                gridviewXiangce.onRefreshComplete();
                LogUtil.v(TAG, "Exception:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                gridviewXiangce.onRefreshComplete();
                LogUtil.v(TAG, finalTradeCode + "response:" + response);
                if (tag == 2) {
                    Entity1603 entity1603 = new Gson().fromJson(response, Entity1603.class);
                    lastEntity1603 = entity1603;
                    if (entity1603.getCode() == -1) {
                        Toast.makeText(getActivity(), entity1603.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The placeholder image replaces the grid only when the reply to page 1 is
                        // empty; an empty later page keeps the grid visible and only ends paging.
                        if ((entity1603.getData().getAppResourceCategoryList().size() == 0 || entity1603.getData().getAppResourceCategoryList().get(0).getAppResourceList().size() == 0) && pageNo == 2) {//如果数据为空就显示一张预设图片
                            tipsfornone.setVisibility(View.VISIBLE);
                            gridviewXiangce.setVisibility(View.GONE);
                        } else {
                            tipsfornone.setVisibility(View.GONE);
                            gridviewXiangce.setVisibility(View.VISIBLE);
                        }
                        // An empty reply rolls pageNo back, so the next pull-up asks for the same
                        // page again.
                        if (entity1603.getData().getAppResourceCategoryList().size() == 0 || entity1603.getData().getAppResourceCategoryList().get(0).getAppResourceList().size() == 0) {
                            pageNo--;
                            Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                        } else if (entity1603.getData().getAppResourceCategoryList().size() != 0) {
                            // Only the resources of the first category are appended; any further
                            // categories in the reply are not shown.
                            adapter.addAll(entity1603.getData().getAppResourceCategoryList().get(0).getAppResourceList());
                        }
                    }

                } else if (tag == 1) {
                    Entity2708 entity2708 = new Gson().fromJson(response, Entity2708.class);
                    if (entity2708.getCode() == -1) {
                        Toast.makeText(getActivity(), entity2708.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        lastEntity2708 = entity2708;
                        // In tag 1 the category list itself supplies the grid items, whereas tag 2
                        // uses the resources nested in the first category.
                        if (entity2708.getData().getAppResourceCatrgoryList().size() == 0 && pageNo == 2) {//如果数据为空就显示一张预设图片
                            tipsfornone.setVisibility(View.VISIBLE);
                            gridviewXiangce.setVisibility(View.GONE);
                        } else {
                            tipsfornone.setVisibility(View.GONE);
                            gridviewXiangce.setVisibility(View.VISIBLE);
                        }
                        if (entity2708.getData().getAppResourceCatrgoryList().size() == 0) {
                            pageNo--;
                            Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                        } else if (entity2708.getData().getAppResourceCatrgoryList().size() != 0) {
                            courseAdapter.addAll(entity2708.getData().getAppResourceCatrgoryList());
                        }
                    }

                }

            }
        });
    }

    private void initListener() {
        gridviewXiangce.setMode(PullToRefreshBase.Mode.BOTH);
        gridviewXiangce.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Only the adapter of the current mode is cleared before page 1 is reloaded.
                pageNo = 1;
                if (tag == 1) {
                    courseAdapter.clear();
                } else if (tag == 2) {
                    adapter.clear();
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                initData();
            }
        });
        gridviewXiangce.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion is offered only to teachers or high-role users. Returning true consumes
                // the long-press either way, so no item click follows it.
                if (ifTeacher||highRole) {
                    showdialog(position);
                }
                return true;
            }
        });
        gridviewXiangce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Continues only when isAdd is non-zero or the session user has the high-role
                // flag; otherwise the tap is ignored.
                if (isAdd != 0||MyApp.getEntity1203().getData().isIfHighRole()) {
                } else {
                    return;
                }
                // Builds parallel lists of URLs and names from every loaded item, so the gallery
                // can page through all of them starting at the tapped position.
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                if (tag == 1) {
                    List<Entity2708.DataBean.AppResourceCatrgoryListBean> datas = courseAdapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        urls.add(datas.get(i).getPhotoUrl());
                        names.add(datas.get(i).getName());
                    }

                } else if (tag == 2) {
                    List<Entity1603.DataBean.AppResourceCategoryListBean.AppResourceListBean> datas = adapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        urls.add(datas.get(i).getPhotoUrl());
                        names.add(datas.get(i).getName());
                    }
                }

                startActivity(new Intent(getActivity(), PhotoGalleryActivity.class)
                        .putStringArrayListExtra("names", names)
                        .putStringArrayListExtra("urls", urls)
                        .putExtra("poi", position));
            }
        });
    }

    /**
     * Asks for confirmation; only the positive button calls deletePhoto, and the negative one just
     * closes the dialog.
     */
    private void showdialog(final int position) {
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePhoto(position);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    /**
     * 删除照片
     */
    private void deletePhoto(final int id) {
        // The parameter is a grid position, and the item at that position supplies the server-side
        // picId sent in the request.
        if (tag == 1) {
            picId = courseAdapter.getItem(id).getId();
        } else if (tag == 2) {
            picId = adapter.getItem(id).getId();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("picId", picId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses 2709 for tag 1 and 2715 for tag 2, matching the adapter whose item was looked up
        // above.
        String tradeCode = "";
        if (tag == 1) {
            tradeCode = "2709";
        } else if (tag == 2) {
            tradeCode = "2715";
        }
        final String finalTradeCode = tradeCode;
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int callId) {
                super.onResponse(response, id);
                LogUtil.e(TAG, finalTradeCode + "response:" + response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    int code = object.getInt("code");
                    // A code of -1 or 4 shows the server message and leaves the grid unchanged.
                    if (code == -1||code==4) {
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        if (tag == 1) {
                            // Because id is an int, List.remove(int) removes by position; the grid
                            // is updated locally without reloading from the server.
                            courseAdapter.getDatas().remove(id);
                            courseAdapter.notifyDataSetChanged();
                        } else if (tag == 2) {
                            adapter.getDatas().remove(id);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears and reloads from page 1 only when both the request code and the result code are
        // 10.
        if (requestCode == 10) {
            if (resultCode == 10) {
                if (tag == 1) {
                    courseAdapter.clear();
                } else if (tag == 2) {
                    adapter.clear();
                }
                pageNo = 1;
                initData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending OkHttpUtils calls carrying these two tags, the same strings initData
        // uses as request codes.
        OkHttpUtils.getInstance().cancelTag("2708");
        OkHttpUtils.getInstance().cancelTag("1603");
    }

}
