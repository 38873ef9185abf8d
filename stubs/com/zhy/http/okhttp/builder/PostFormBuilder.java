/* Stand-in for the OkHttpUtils library (com.zhy.http.okhttp), which no registry serves: a form POST; with files it
 * is sent as multipart/form-data. */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /** Adds a file under the form field {@code name}, sent with the given file name. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /** Adds each file of the map (file name to file) under the form field {@code key}. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(key, entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    protected RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (int i = 0; i < files.size(); i++) {
            String name = fileNames.get(i)[0];
            String filename = fileNames.get(i)[1];
            String type = URLConnection.guessContentTypeFromName(filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(name, filename, RequestBody.create(mediaType, files.get(i)));
        }
        return multipart.build();
    }
}
