/*
 * Keeps one process-wide Courseware under edit, together with selectedImgs, a list of image
 * strings that matches courseware.steps index for index. A courseware is set up in one of three
 * ways: created empty, parsed from JSON, or adopted from an existing object. After that, page
 * edits (reorder, remove, replace image, audio, video, title and description) find their page
 * through getPageByPos. Methods that work by position update both lists, so the two lists stay
 * aligned. clean() drops both lists, and the next makeCourseware() then starts a fresh courseware.
 */
package com.alreto.www.zhihuijiaoyu.module.courseware;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;
import com.alreto.www.zhihuijiaoyu.utils.FileSizeUtil;

import java.util.ArrayList;
import java.util.UUID;

public class CoursewareMaker {


    private static CoursewareMaker INSTANCE;
    /**
     * Null until one of the makeCourseware overloads runs, and null again after clean() or a
     * failed JSON parse.
     */
    private Courseware courseware;
    /**
     * Each entry is its page's local path, or the page's url when the path is empty.
     */
    private ArrayList<String> selectedImgs;

    private CoursewareMaker() {
    }

    public static CoursewareMaker getInstance() {
        // Created on the first call, so every caller shares the same courseware and selection.
        if (INSTANCE == null) INSTANCE = new CoursewareMaker();
        return INSTANCE;
    }

    public boolean coursewareExist() {
        return courseware != null;
    }

    public Courseware makeCourseware() {
        // An existing courseware is returned unchanged, so only the first call assigns a uuid.
        if (courseware == null) {
            courseware = new Courseware();
            // A random UUID with its dashes removed, which leaves 32 lowercase hex characters.
            courseware.uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        }
        return courseware;
    }

    /**
     * Always assigns a new uuid, even when the JSON already carries one, and rebuilds selectedImgs
     * from the parsed steps.
     */
    public Courseware makeCourseware(String json) {
        try {
            Courseware tempCourseware = new Gson().fromJson(json, Courseware.class);
            courseware = tempCourseware;
            // If parsing throws or produces null, this dereference fails too; the catch then
            // discards the courseware and returns null, so callers must check the result.
            courseware.uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();

            if (selectedImgs == null) selectedImgs = new ArrayList<>();
            selectedImgs.clear();
            if (courseware.steps != null && courseware.steps.size() > 0) {
                for (CoursewarePage page : courseware.steps) {
                    // The path takes priority: a page with path p and url u contributes p, and
                    // contributes u only when p is empty.
                    String s = TextUtils.isEmpty(page.path) ? page.url : page.path;
                    selectedImgs.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            courseware = null;
        }

        return courseware;
    }

    /**
     * A null argument leaves the current courseware untouched and returns it; otherwise any uuid
     * already present is kept.
     */
    public Courseware makeCourseware(Courseware tempCourseware) {
        if (tempCourseware != null) {
            courseware = tempCourseware;

            if (TextUtils.isEmpty(courseware.uuid)) {
                courseware.uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }

            // Splits the comma-separated tags into tag_list: "x,y" gives [x, y]. String.split
            // drops trailing empty pieces, so "x,y," also gives two tags. When tags is empty,
            // tag_list is left as it is.
            if (!TextUtils.isEmpty(courseware.tags)) {
                if (courseware.tag_list == null)
                    courseware.tag_list = new ArrayList<>();
                courseware.tag_list.clear();
                String[] tags = courseware.tags.split(",");
                for (String tag : tags) {
                    courseware.tag_list.add(tag);
                }
            }

            if (selectedImgs == null) selectedImgs = new ArrayList<>();
            selectedImgs.clear();
            if (courseware.steps != null && courseware.steps.size() > 0) {
                for (CoursewarePage page : courseware.steps) {
                    String s = TextUtils.isEmpty(page.path) ? page.url : page.path;
                    selectedImgs.add(s);
                }
            }
        }


        return courseware;
    }

    //重新选择图集
    public void reselectImages(ArrayList<String> imgs) {
        // Ensures a courseware exists, so this method works before any makeCourseware call.
        Courseware courseware = makeCourseware();
        // Keeps the caller's list itself rather than a copy, so later edits here also change that
        // list.
        selectedImgs = imgs;
        // On the first selection, every image becomes a new page. Otherwise, steps is rebuilt in
        // the order of imgs: matching pages are reused with their audio and video, and pages whose
        // image is not in imgs are dropped.
        if (courseware.steps == null) {
            courseware.steps = new ArrayList<>();
            for (String img :
                    imgs) {
                CoursewarePage page = new CoursewarePage();
                page.path = img;
                page.size = (int) FileSizeUtil.getFileOrFilesSize(img, 1);
                courseware.steps.add(page);
            }
        } else {
            ArrayList<CoursewarePage> newPages = new ArrayList<>();
            for (String img :
                    imgs) {
                newPages.add(createIfNotExists(img));
            }
            courseware.steps = newPages;
        }

    }

    //增加图集中的一张图
    public void addPageImage(String image) {
        // Appends to both lists so their indexes stay aligned; unlike pages built in
        // reselectImages, this page gets no size.
        Courseware courseware = makeCourseware();
        if (selectedImgs == null)
            selectedImgs = new ArrayList<>();
        selectedImgs.add(image);

        if (courseware.steps == null) courseware.steps = new ArrayList<>();
        CoursewarePage page = new CoursewarePage();
        page.path = image;
        courseware.steps.add(page);
    }


    /**
     * Counts the pages whose path starts with "drawable"; returns 0 when there is no courseware or
     * no steps.
     */
    public int coursewareDefaultImageCnt() {
        int cnt = 0;
        if (courseware != null && courseware.steps != null && courseware.steps.size() > 0) {
            for (int i = 0, size = courseware.steps.size(); i < size; i++) {
                CoursewarePage page = courseware.steps.get(i);
                if (!TextUtils.isEmpty(page.path) && page.path.startsWith("drawable")) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Returns the index of the first page whose path starts with "drawable", or -1 if there is
     * none.
     */
    public int firstDefaultImage() {
        if (courseware != null && courseware.steps != null && courseware.steps.size() > 0) {
            for (int i = 0, size = courseware.steps.size(); i < size; i++) {
                CoursewarePage page = courseware.steps.get(i);
                if (!TextUtils.isEmpty(page.path) && page.path.startsWith("drawable")) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean pageIsDefaultImage(int index){
        CoursewarePage page = getPageByPos(index);
        if(page != null && !TextUtils.isEmpty(page.path)){
            return page.path.startsWith("drawable");
        }
        return false;
    }

    /**
     * Requires courseware.steps to be non-null. The first page whose path equals img exactly is
     * reused; if img appears twice in the input, both entries get that same page object.
     */
    private CoursewarePage createIfNotExists(String img) {
        CoursewarePage tempPage = null;
        for (CoursewarePage page : courseware.steps) {
            if (!TextUtils.isEmpty(page.path) && page.path.equals(img)) {
                tempPage = page;
                break;
            }
        }

        if (tempPage == null) {
            tempPage = new CoursewarePage();
            tempPage.size = (int) FileSizeUtil.getFileOrFilesSize(img, 1);
            tempPage.path = img;
        }

        return tempPage;
    }


    //得到已经选中的图集
    public ArrayList<String> getSelectedImgs() {
        return selectedImgs;
    }

    //更新已经选中的图集
    public void updateSelectedImgs() {
        if (selectedImgs == null) selectedImgs = new ArrayList<>();
        selectedImgs.clear();
        if (courseware.steps != null && courseware.steps.size() > 0) {
            for (CoursewarePage page : courseware.steps) {
                String s = TextUtils.isEmpty(page.path) ? page.url : page.path;
                selectedImgs.add(s);
            }
        }
    }
    public int getPageCount(){
        return (courseware!= null && courseware.steps!=null)?courseware.steps.size():0;
    }
    /**
     * Returns null when the position is past the end; the position must not be negative, because a
     * negative value passes the size check and get then throws.
     */
    public CoursewarePage getPageByPos(int position) {
        return (courseware!= null && courseware.steps!=null && courseware.steps.size() > position) ? courseware.steps.get(position) : null;
    }

    /**
     * The two lists are checked and trimmed separately, so a position valid in only one of them
     * removes from only that one.
     */
    public void removePageByPos(int position) {
        if (courseware!= null && courseware.steps!=null && courseware.steps.size() > position)
            courseware.steps.remove(position);

        if (selectedImgs != null && selectedImgs.size() > position)
            selectedImgs.remove(position);
    }

    /**
     * Removes the page, then inserts it at toPosition: with [A,B,C], moving 0 to 2 removes A to
     * give [B,C], then inserts it to give [B,C,A].
     */
    public void reOrderPage(int fromPosition, int toPosition) {
        if (courseware!= null && courseware.steps!=null && courseware.steps.size() > fromPosition && courseware.steps.size() > toPosition)
            courseware.steps.add(toPosition, courseware.steps.remove(fromPosition));

        if (selectedImgs != null && selectedImgs.size() > fromPosition && selectedImgs.size() > toPosition)
            selectedImgs.add(toPosition, selectedImgs.remove(fromPosition));
    }

    /**
     * Only acts when the image actually changes, or when either value is empty. It then clears
     * description, audio, videos and url, so the page keeps nothing from its old image.
     */
    public void replaceImageByPos(int position, String image) {
        if (courseware!= null && courseware.steps!=null
                && courseware.steps.size() > position
                && (TextUtils.isEmpty(courseware.steps.get(position).path) || TextUtils.isEmpty(image) || !courseware.steps.get(position).path.equals(image))){
            courseware.steps.get(position).path = image;
            courseware.steps.get(position).context = "";
            courseware.steps.get(position).audio = null;
            courseware.steps.get(position).videos = null;
            courseware.steps.get(position).url = "";

            if (selectedImgs != null && selectedImgs.size() > position)
                selectedImgs.set(position, image);
        }
    }

    /**
     * Unlike the two-argument version, this keeps the description and resets state to 0.
     */
    public void replaceImageByPos(int position, String image, boolean keepAudioVideo) {
        if (courseware!= null && courseware.steps!=null
                && courseware.steps.size() > position
                && (TextUtils.isEmpty(courseware.steps.get(position).path) || TextUtils.isEmpty(image) || !courseware.steps.get(position).path.equals(image))){
            courseware.steps.get(position).path = image;
            courseware.steps.get(position).state = 0;

            // Kept voices are moved back to x=0 and y=0, since their old positions belonged to the
            // previous image.
            if(keepAudioVideo){
                if(courseware.steps.get(position).audio != null && courseware.steps.get(position).audio.size() > 0){
                    for (CoursewarePageVoice voice : courseware.steps.get(position).audio){
                        if(voice != null){
                            voice.x = 0;
                            voice.y = 0;
                        }
                    }
                }

            }else{
                courseware.steps.get(position).audio = null;
                courseware.steps.get(position).videos = null;
            }

            courseware.steps.get(position).url = "";

            if (selectedImgs != null && selectedImgs.size() > position)
                selectedImgs.set(position, image);
        }
    }

    public void addPageVoice(int index, CoursewarePageVoice coursewarePageVoice) {
        CoursewarePage page = getPageByPos(index);
        if (page != null) {
            if (page.audio == null)
                page.audio = new ArrayList<>();
            page.audio.add(coursewarePageVoice);
        }
    }

    /**
     * The match key is filePath, or url when filePath is empty; only the first matching voice is
     * removed.
     */
    public void deletePageVoice(int index, String filePath) {
        CoursewarePage page = getPageByPos(index);
        if (page != null && page.audio != null && page.audio.size() != 0) {
            for(int i = 0; i < page.audio.size(); i++){
                CoursewarePageVoice voice = page.audio.get(i);
                if(voice != null && (TextUtils.isEmpty(voice.filePath) ? voice.url : voice.filePath).equals(filePath)){
                    page.audio.remove(i);
                    return;
                }
            }
        }
    }

    public void addPageVideo(int index, CoursewarePageVideo coursewarePageVideo) {
        CoursewarePage page = getPageByPos(index);
        if (page != null) {
            if (page.videos == null)
                page.videos = new ArrayList<>();
            page.videos.add(coursewarePageVideo);
        }
    }

    /**
     * Uses the same matching rule as deletePageVoice: filePath, falling back to url, and only the
     * first match is removed.
     */
    public void deletePageVideo(int index, String filePath) {
        CoursewarePage page = getPageByPos(index);
        if (page != null && page.videos != null && page.videos.size() != 0) {
            for(int i = 0; i < page.videos.size(); i++){
                CoursewarePageVideo voice = page.videos.get(i);
                if(voice != null && (TextUtils.isEmpty(voice.filePath) ? voice.url : voice.filePath).equals(filePath)){
                    page.videos.remove(i);
                    return;
                }
            }
        }
    }

    public void changePageTitle(int index, String title) {
        CoursewarePage page = getPageByPos(index);
        if(page != null)
            page.title = title;
    }

    public void changePageDesc(int index, String desc) {
        CoursewarePage page = getPageByPos(index);
        if(page != null)
            page.context = desc;
    }

    public String getPageDescByPos(int index){
        CoursewarePage page = getPageByPos(index);
        // Never returns null: a missing page or an empty description both yield "".
        return page == null ? "" : TextUtils.isEmpty(page.context) ? "" : page.context;
    }

    /**
     * videoPos is checked only against the list size, so it must not be negative.
     */
    public void changePageVideoTitle(int index, int videoPos, String title) {
        CoursewarePage page = getPageByPos(index);
        if(page != null && page.videos != null && page.videos.size() != 0
        && page.videos.size() > videoPos){
            page.videos.get(videoPos).title = title;
        }
    }

    public int getVoiceCountByPos(int index) {
        CoursewarePage page = getPageByPos(index);
        return page != null && page.audio != null ? page.audio.size() : 0;
    }

    public int getVideoCountByPos(int index) {
        CoursewarePage page = getPageByPos(index);
        return page != null && page.videos != null ? page.videos.size() : 0;
    }

    /**
     * The next makeCourseware() call builds a new courseware with a new uuid.
     */
    public void clean() {
        courseware = null;
        selectedImgs = null;
    }

    /**
     * Adds up the audio entries across all pages; pages without an audio list count as zero.
     */
    public int getVoiceCount() {
        int count = 0;
        if(courseware != null && courseware.steps != null){
            for(CoursewarePage coursewarePage : courseware.steps){
                if(coursewarePage.audio != null){
                    count += coursewarePage.audio.size();
                }
            }
        }
        return count;
    }
}
