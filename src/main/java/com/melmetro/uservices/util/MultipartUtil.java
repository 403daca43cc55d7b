package com.melmetro.uservices.util;

import java.io.File;

public class MultipartUtil {

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String PNG_MIME = "image/png";

    /**
     * Text part whose media type is multipart/form-data.
     */
    public static g.T createTextPart(String descriptionString) {
        g.T description =
                g.T.create(
                        g.I.b(MULTIPART_FORM_DATA), descriptionString);
        return description;
    }

    public static g.J.b_2 createFilePart(String partName, File file) {
        g.T requestFile =
                g.T.create(
                        g.I.b(MULTIPART_FORM_DATA),
                        file);
        // The file's own name becomes the part filename. The body is typed as multipart/form-data,
        // not by file type.
        return g.J.b_2.a(partName, file.getName(), requestFile);
    }
}
