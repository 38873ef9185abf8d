/*
 * Models a chat image message: it builds an outgoing TIM message from a local file, or wraps a
 * received one, and draws it as a bounded thumbnail inside a chat bubble. A second, custom element
 * carries JSON holding the EXIF orientation code, which receivers use to swap the reported width
 * and height. showMessage chooses a source: the local file, a cached download or a fresh download.
 * It sizes a placeholder with getThumbWH, fills it through showThumb, and then wires the click
 * that opens the viewer. A static list of uuids is shared by all instances and keeps two bubbles
 * from starting the same download twice.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.im.activity.ImageAndVideoActivity;
import com.alreto.www.zhihuijiaoyu.im.adapters.ChatAdapter;
import com.alreto.www.zhihuijiaoyu.im.event.FlagEvent;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;
import com.alreto.www.zhihuijiaoyu.utils.FileUtil;
import com.alreto.www.zhihuijiaoyu.utils.ImgLoader;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ImageMessage extends Message {
    private static final String TAG = "ImageMessage";
    /**
     * Upper bound in pixels for either side of a bubble thumbnail; both getThumbWH overloads scale
     * down to it.
     */
    private static final int PIC_MAX_WIDTH = DensityUtil.dip2px(140);//图片允许的最大宽度
    private static final int PIC_MAX_HEIGHT = DensityUtil.dip2px(140);//图片允许的最大高度
    public String localPath;


    private boolean isDownloading;
    /**
     * Static and shared by every instance: holds the uuid of each download in flight, plus one
     * extra entry for each other bubble waiting on the same uuid, so duplicates are intended.
     */
    private static Vector<String> downloadStub = new Vector<>();


    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path) {
        this(path, false);
    }

    /**
     * Builds an outgoing message. When isOri is false, the image is first compressed into a cache
     * file named by the current millis, and that copy is what gets sent. On a damaged file, the
     * file is deleted and no TIMMessage is built.
     */
    public ImageMessage(String path, boolean isOri) {
        if (FileUtil.isDamage(path)) {
            ShowUtils.toast("图片已经损毁不能发送");
            new File(path).delete();
        } else {
            if (!isOri) {
                File file = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".tmp");
                FileUtil.compressImage(path, file.getAbsolutePath(), 500);
                path = file.getAbsolutePath();
            }
            localPath = path;

            message = new TIMMessage();
            TIMImageElem e = new TIMImageElem();
            e.setPath(path);
            // Level 1 marks a compressed send; getOri treats level 1 as having no original to
            // offer.
            e.setLevel(isOri ? 0 : 1);
            message.addElement(e);

            // The orientation code from getAngle is taken from the file actually sent, so
            // receivers can swap width and height before the image arrives.
            ImageCustomBean imageCustomBean = new ImageCustomBean(false, getAngle(path));
            TIMCustomElem timCustomElem = new TIMCustomElem();
            timCustomElem.setData(imageCustomBean.getGsonString().getBytes());
            message.addElement(timCustomElem);

        }
    }

    /**
     * 展示消息
     *
     * @param viewHolder 界面视图
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // The holder is recycled between messages, so old views must go before a new placeholder
        // is added.
        clearView(viewHolder);//清除旧的视图
        if (checkRevoke(viewHolder)) {
            return;
        }

        final ImageView[] imageView = new ImageView[1];
        int[] wh;

        final TIMImageElem e = (TIMImageElem) getElement(TIMImageElem.class);//通过对应element类型获取消息
        final TIMCustomElem c = (TIMCustomElem) getElement(TIMCustomElem.class);

        // For a message this device sent, the element path points at the local file, so no
        // download is needed.
        if (e != null)
            localPath = e.getPath();

        // A missing or unset local file means the image must come from the Large entry of the
        // server image list.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()){
            for (final TIMImage image : e.getImageList()) {
                if (image.getType() == TIMImageType.Large) {
                    final int width = (int) image.getWidth();
                    final int height = (int) image.getHeight();
                    final String uuid = image.getUuid();

                    //已经下载则直接显示
                    if (FileUtil.isCacheFileExist(uuid) && new File(FileUtil.getCacheFilePath(uuid)).length() > 0) {
                        wh = getThumbWH(FileUtil.getCacheFilePath(uuid));
                        ImageView thumbView = setPlaceHolder(viewHolder, wh[0], wh[1]);
                        showThumb(viewHolder, thumbView, FileUtil.getCacheFilePath(uuid), wh[0], wh[1],
                                image, getOri(e), context);
                        continue;
                    }

                    if(c!=null){
                        String xxOrientation="";
                        try {
                            // A parse failure leaves the orientation empty, so the server's width
                            // and height are used unswapped.
                            ImageCustomBean imageCustomBean=getImageCustomBean(new String(c.getData(),"UTF-8"));
                            xxOrientation=imageCustomBean.kIMOriginImageOrientation;
                        }catch (Exception exception){

                        }

                        int mWidth=width;
                        int mHeight=height;

                        // getAngle writes "3" for a 90-degree and "2" for a 270-degree EXIF
                        // rotation; in both the displayed image is transposed. For example, a
                        // 4000x3000 upload tagged "3" gets a placeholder sized as 3000x4000.
                        if("3".equals(xxOrientation)||"2".equals(xxOrientation)){
                            mHeight = width;
                            mWidth =height;
                        }
                        wh = getThumbWH(mWidth,mHeight);
                        imageView[0] = setPlaceHolder(viewHolder, wh[0], wh[1]);
                    }else {
                        wh = getThumbWH((int) image.getWidth(), (int) image.getHeight());
                        imageView[0] = setPlaceHolder(viewHolder, wh[0], wh[1]);
                    }

                    final ImageView finalImageView = imageView[0];
                    final int[] finalWh = wh;
                    // Another bubble is already fetching this uuid: this one only registers itself
                    // and waits, keeping its empty placeholder.
                    if (isInDownloadStub(uuid)) {
                        downloadStub.add(uuid);
                        continue;
                    }

                    downloadStub.add(uuid);
                    ImgLoader.getInstance().downloadOnly(image.getUrl(), FileUtil.getCacheFilePath(uuid), new ImgLoader.OnDownloadFinishListener() {
                        @Override
                        public void OnDownloadFinish(String resource) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalImageView.getLayoutParams();
                            layoutParams.width = finalWh[0];
                            layoutParams.height = finalWh[1];
                            finalImageView.setLayoutParams(layoutParams);

                            showThumb(viewHolder, finalImageView, FileUtil.getCacheFilePath(uuid), finalWh[0], finalWh[1],
                                    image, getOri(e), context);
                            // Vector.remove drops one entry only. If more remain, other bubbles
                            // were waiting, so an event is posted for them and every entry is
                            // cleared. For example, ["u","u"] becomes ["u"], which triggers the
                            // event and then [].
                            downloadStub.remove(uuid);

                            //当多条消息同时下载的时候,移除所有该uuid的下载
                            if (isInDownloadStub(uuid)) {
                                EventBus.getDefault().post(new FlagEvent("chat_image_load_success"));
                                removeAll(uuid);
                            }
                        }

                        @Override
                        public void OnDownloadFailed() {
                            // On failure every entry for the uuid is cleared, so the next
                            // showMessage for it starts a new download.
                            removeAll(uuid);
                        }
                    });
                }
            }
        }else {
            int wxWH[]=getThumbWH(localPath);
            ImageView thumbView=setPlaceHolder(viewHolder, wxWH[0], wxWH[1]);
            showThumb(viewHolder, thumbView, localPath, wxWH[0], wxWH[1], context);
        }
        showStatus(viewHolder);//显示消息状态
    }

    /**
     * Linear scan of the shared list; true when at least one entry equals uuid.
     */
    private boolean isInDownloadStub(String uuid) {
        for (String stub : downloadStub) {
            if (stub.equals(uuid)) return true;
        }
        return false;
    }

    /**
     * Returns the Original image only for uncompressed sends (level other than 1); otherwise
     * returns null, even if the server lists one.
     */
    private TIMImage getOri(final TIMImageElem e) {
        TIMImage ori = null;
        if (e.getLevel() != 1) {
            for (TIMImage image : e.getImageList()) {
                if (image.getType() == TIMImageType.Original) {
                    ori = image;
                    break;
                }
            }
        }
        return ori;
    }

    /**
     * Builds a filtered copy and swaps the static reference, so every entry equal to uuid is
     * dropped at once.
     */
    private void removeAll(String uuid) {
        Vector<String> newStub = new Vector<>();
        for (String stub : downloadStub) {
            if (stub.equals(uuid)) continue;
            newStub.add(stub);
        }
        downloadStub = newStub;
    }

    @Override
    public String getSummary() {
        // A revoked message shows the revoke text in place of the image summary.
        String msg = getRevokeSummary();
        if (msg == null) {
            msg = MyApp.getInstance().getString(R.string.summary_image);
        }
        return msg;
    }

    /**
     * 保存文件
     */
    @Override
    public void save() {
        // Assumes the image element is at index 0, as the sending constructor places it.
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (final TIMImage image : e.getImageList()) {
            if (image.getType() != TIMImageType.Original) {
                continue;
            }
            final String uuid = image.getUuid();
            // An existing uuid.jpg in the cache is taken as already saved, so only a toast is
            // shown and nothing is downloaded.
            if (FileUtil.isCacheFileExist(uuid + ".jpg")) {
                Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
                break;
            }
            final String fileName = uuid + ".jpg";
            image.getImage(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.save_succ), Toast.LENGTH_SHORT).show();
                    final File file = new File(FileUtil.getCacheFilePath(fileName));
                    // This Observable never emits. It only serves to run the gallery insert and
                    // media scan on the io scheduler, off the callback thread.
                    new Observable<Object>() {
                        @Override
                        protected void subscribeActual(Observer<? super Object> observer) {
                            try {
                                MediaStore.Images.Media.insertImage(MyApp.getInstance().getContentResolver(), file.getAbsolutePath(), fileName, null);
                                MyApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.subscribeOn(Schedulers.io()).subscribe();

                }
            });
        }
    }

    /**
     * 获取缩略图
     */
    private Bitmap getThumb(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int reqWidth;
        int reqHeight;
        if (width > height) {
            reqWidth = 198;
            reqHeight = reqWidth * height / width;
        } else {
            reqHeight = 198;
            reqWidth = reqHeight * width / height;
        }
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The halves are compared rather than the full size, so the decoded bitmap stays at
            // least as large as the request on one side.
            while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            //旋转方向
            ExifInterface exif=new ExifInterface(path);
            int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 顺时针旋转90度
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 顺时针旋转180度
                    matrix.postRotate(180);
                    break;
                default:
                    break;
            }
            // The final flag asks for filtering when the matrix rotates.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (IOException e) {
        }
        return bitmap;
    }

    private void showThumb(ImageView imageView, String filename) {
        Bitmap option = BitmapFactory.decodeFile(filename);
        imageView.setImageBitmap(option);
    }

    /**
     * Loads a local file into the placeholder, drawing the arrow on the side matching the bubble
     * ("left" for the no-bubble left view, else "right"). It does nothing if the holder has since
     * been rebound to another message.
     */
    private void showThumb(final ChatAdapter.ViewHolder viewHolder, final ImageView imageView, String filename, final int width, final int height, final Context context) {

        String side = getBubbleViewWithoutBubble(viewHolder) == viewHolder.leftMessageNoBubble ? "left" : "right";
        if (getMessage().getMsgUniqueId() == viewHolder.id) {

            ImgLoader.getInstance().showImgWithArrowAndListener(filename, imageView, width, height, side, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The holder may be rebound while the image loads, so the check is repeated
                    // before the click is attached. Returning false leaves Glide's normal display
                    // in place.
                    if (getMessage().getMsgUniqueId() == viewHolder.id) {
                        getBubbleViewWithoutBubble(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer reads the shared static list, so it is reset to hold
                                // just this message and opened at index 0.
                                ChatActivityt.imgAndVideoMessageList.clear();
                                ChatActivityt.imgAndVideoMessageList.add(ImageMessage.this);
                                ImageAndVideoActivity.start(context, 0);
                            }
                        });
                    }
                    return false;
                }
            });
        }
    }
    private void navToImageview(TIMImage image, Context context) {
    }

    /**
     * Same flow as the local-file overload, but for downloaded images: the click is attached
     * through setClick once loading succeeds.
     */
    private void showThumb(final ChatAdapter.ViewHolder viewHolder, final ImageView imageView, final String filename, final int width, final int height, final TIMImage large, final TIMImage ori, final Context context) {
        String side = getBubbleViewWithoutBubble(viewHolder) == viewHolder.leftMessageNoBubble ? "left" : "right";
        if (getMessage().getMsgUniqueId() == viewHolder.id) {
            ImgLoader.getInstance().showImgWithArrowAndListener(filename, imageView, width, height, side, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (getMessage().getMsgUniqueId() == viewHolder.id) {
                        setClick(viewHolder,large,ori,context);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Attaches the click to the bubble container. As in the local-file case, it fills the static
     * list with only this message and opens the viewer at index 0.
     */
    private void setClick(ChatAdapter.ViewHolder viewHolder,final TIMImage large,final TIMImage ori,final Context context){

        getBubbleViewWithoutBubble(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivityt.imgAndVideoMessageList.clear();
                ChatActivityt.imgAndVideoMessageList.add(ImageMessage.this);
                ImageAndVideoActivity.start(context, 0);
            }
        });
    }

    private void setImageEvent(final ChatAdapter.ViewHolder viewHolder,String fileName,final Context context){
    }

    /**
     * Encodes the EXIF orientation as the string sent in the custom element: normal gives "0", 90
     * gives "3", 180 gives "1", 270 gives "2". Any other tag or a read failure gives "0".
     */
    private String getAngle(String filePath){
        String angle="";
        try {
            ExifInterface exif=new ExifInterface(filePath);
            int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_NORMAL:
                    angle="0";
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle="3";
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle="1";
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle="2";
                    break;
                 default:
                    angle="0";
            }
        }catch (Exception e){
            e.printStackTrace();
            angle="0";
        }
        return angle;
    }

    /**
     * First Original-type entry of the image element, or null when there is none.
     */
    public TIMImage getOriTIMImage() {
        TIMImageElem e = (TIMImageElem) getElement(TIMImageElem.class);
        for (TIMImage image : e.getImageList()) {
            if (image.getType() == TIMImageType.Original) {
                return image;
            }
        }
        return null;
    }


    /**
     * Matches on the exact runtime class, so a subclass of cls is not found. Only TIMImageElem or
     * TIMCustomElem is ever returned; a match of any other class still stops the search and yields
     * null.
     */
    public Object getElement(Class cls) {
        Object object = null;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem timElem=message.getElement(i);
            if (message.getElement(i).getClass() == cls) {
                if(timElem instanceof TIMImageElem){
                    object = (TIMImageElem) message.getElement(i);
                }else if(timElem instanceof TIMCustomElem){
                    object = (TIMCustomElem) message.getElement(i);
                }
                break;
            }
        }
        return object;
    }

    /**
     * First Large-type entry of the image element, or null when there is none.
     */
    public TIMImage getLargeTIMImage() {
        TIMImageElem e = (TIMImageElem) getElement(TIMImageElem.class);
        for (TIMImage image : e.getImageList()) {
            if (image.getType() == TIMImageType.Large) {
                return image;
            }
        }
        return null;
    }


    /**
     * 是否允许转发
     */
    public boolean isForwardNoCopy() {
        // True when there is no image element or its image list is empty or null; false as soon as
        // any server image exists.
        TIMImageElem e = (TIMImageElem) getElement(TIMImageElem.class);
        if (e == null || e.getImageList() == null || e.getImageList().size() <= 0) {
            return true;
        }
        return false;
    }


    /**
     * Computes {thumbWidth, thumbHeight, displayWidth, displayHeight} for a local file. Width and
     * height are swapped for 90 and 270 EXIF rotations, and the longer side is capped at
     * PIC_MAX_WIDTH or PIC_MAX_HEIGHT. With max M, a 1000x500 file gives M x M/2; a 100x50 file
     * stays at 100x50.
     */
    private int[] getThumbWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // These stay at 1 if the EXIF read throws, which yields a 1x1 thumbnail.
        int width = 1, height = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if(orientation==ExifInterface.ORIENTATION_ROTATE_90||orientation==ExifInterface.ORIENTATION_ROTATE_270){
                width = options.outHeight;
                height = options.outWidth;
            }else{
                width = options.outWidth;
                height = options.outHeight;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Zero sides are raised to 1 so the scaling divisions below cannot divide by zero.
        if (width==0){
            width=1;
        }
        if (height==0){
            height=1;
        }
        int reqWidth;
        int reqHeight;
        if (width > height) {
            if(width>PIC_MAX_WIDTH)
                reqWidth = PIC_MAX_WIDTH;
            else
                reqWidth = width;
            reqHeight = reqWidth * height / width;
        } else {
            if(height>PIC_MAX_HEIGHT)
                reqHeight =PIC_MAX_HEIGHT ;
            else
                reqHeight=height;
            reqWidth = reqHeight * width / height;
        }

        // BitmapFactory reports -1 for both sides when bounds decoding fails. With -1x-1, the
        // height branch gives -1 for both, so the fixed 140 dip square is used.
        if(reqWidth==-1||reqHeight==-1) {
            reqWidth=DensityUtil.dip2px(140) ;
            reqHeight=DensityUtil.dip2px(140) ;
        }

        return new int[]{reqWidth, reqHeight, width, height};
    }

    /**
     * Adds a blank ImageView of the given size to the bubble container; showThumb and the download
     * callback later fill it.
     */
    private ImageView setPlaceHolder(ChatAdapter.ViewHolder viewHolder, int width, int height) {
        ImageView imageView = new ImageView(MyApp.getContext());
        getBubbleViewWithoutBubble(viewHolder).addView(imageView, new RelativeLayout.LayoutParams(width, height));
        return imageView;
    }


    /**
     * Parses the custom element's JSON; malformed input throws, and showMessage catches that.
     */
    public  ImageCustomBean getImageCustomBean(String str){
        Gson gson=new Gson();
        return gson.fromJson(str,ImageCustomBean.class);
    }

    /**
     * Same capping as the path overload, but for the server-reported sizes. A square is capped on
     * each side independently. Any non-positive result, for example from a 0x0 report, falls back
     * to the 140 dip size.
     */
    private int[] getThumbWH(int width, int height) {
        int reqWidth;
        int reqHeight;
        if (width==height){
            if (width < PIC_MAX_WIDTH)
                reqWidth = width;
            else
                reqWidth = PIC_MAX_WIDTH;
            if (height < PIC_MAX_HEIGHT)
                reqHeight = height;
            else
                reqHeight = PIC_MAX_HEIGHT;
        }else if (width > height) {
            if(width>PIC_MAX_WIDTH)
                reqWidth = PIC_MAX_WIDTH;
            else
                reqWidth = width;
            reqHeight = reqWidth * height / width;
        } else {
            if(height>PIC_MAX_HEIGHT)
                reqHeight =PIC_MAX_HEIGHT ;
            else
                reqHeight=height;
            reqWidth = reqHeight * width / height;
        }
        if(reqWidth<=0) {
            reqWidth = DensityUtil.dip2px(140);
        }
        if(reqHeight<=0) {
            reqHeight = DensityUtil.dip2px(140);
        }

        return new int[]{reqWidth, reqHeight, width, height};
    }

    /**
     * JSON payload of the custom element. The sending constructor always sets the flag to false,
     * and the orientation field holds a getAngle code.
     */
    public class ImageCustomBean{
        public boolean kIMRecordFlag;
        public String kIMOriginImageOrientation;

        public  ImageCustomBean(boolean kIMRecordFlag,String kIMOriginImageOrientation){
            this.kIMRecordFlag=kIMRecordFlag;
            this.kIMOriginImageOrientation=kIMOriginImageOrientation;
        }

        public String getGsonString(){
            Gson gson=new Gson();
            return gson.toJson(this);
        }
    }
}
