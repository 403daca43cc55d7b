/*
 * Builds OkHttp multipart pieces for upload calls: a text body and a named file part, both typed
 * as multipart/form-data.
 */
package com.melmetro.uservices.util;

import java.io.File;

public class MultipartUtil {

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String PNG_MIME = "image/png";

    public static okhttp3.RequestBody createTextPart(String descriptionString) {
        okhttp3.RequestBody description =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
        return description;
    }

    public static okhttp3.MultipartBody.Part createFilePart(String partName, File file) {
        okhttp3.RequestBody requestFile =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse(MULTIPART_FORM_DATA),
                        file);
        // The part's filename is the file's own name, and OkHttp reads the file when the request
        // is written, not here.
        return okhttp3.MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
