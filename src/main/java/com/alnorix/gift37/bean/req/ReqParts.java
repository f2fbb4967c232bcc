/*
 * Turns a list of local file paths into OkHttp multipart form parts. Each part is named "files"
 * and carries the file's name and its contents.
 */
package com.alnorix.gift37.bean.req;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReqParts {
    private File file;
    private MultipartBody.Part[] parts;
    private RequestBody requestFile;
    private MultipartBody.Part filePart;

    public ReqParts(List<String> urlList) {
        // A null or empty list leaves parts null, so getParts returns null.
        if (urlList != null && urlList.size() != 0) {
            parts = new MultipartBody.Part[urlList.size()];
            for (int i = 0; i < urlList.size(); i++) {
                // An empty path leaves the slot at that index null, so the array can hold null
                // entries.
                if (!TextUtils.isEmpty(urlList.get(i))) {
                    file = new File(urlList.get(i));
                    if (file != null) {
                        // The body reads the file only when the request is written, so the path
                        // must still exist at that point.
                        requestFile = RequestBody.create(MultipartBody.FORM, file);
                        filePart = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                        parts[i] = filePart;
                    }
                }
            }
        }

    }



    public MultipartBody.Part[] getParts() {
        return parts;
    }

    public void setParts(MultipartBody.Part[] parts) {
        this.parts = parts;
    }
}
