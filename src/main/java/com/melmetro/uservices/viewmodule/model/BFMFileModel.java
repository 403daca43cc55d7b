/*
 * Describes one attached file by name, extension and URL, and sorts files into image (1) or other
 * (0) by matching the extension against a fixed list of jpg, jpeg, png and gif spellings. The
 * instance getFileType uses the stored extension. The static helpers work from a raw URL instead:
 * one names the file by the text after '?', and the other uses the extension of the last path
 * segment.
 */
package com.melmetro.uservices.viewmodule.model;

import android.text.TextUtils;

public class BFMFileModel {
    /**
     * file_name : 4533945263071265.wmv
     * file_extion : wmv
     */

    private String file_name;
    private String file_extion;
    private String file_url;

    /**
     * fastjson leaves this flag out when serialising. It is the value getFileType returns for any
     * extension that is not an image.
     */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    private int fileType;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_extion() {
        return file_extion;
    }

    public void setFile_extion(String file_extion) {
        this.file_extion = file_extion;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getFileType() {

        // A null file_extion returns the stored flag. Matching is exact, so mixed case
        // like "Jpg" falls to the default.
        if (file_extion == null) return fileType;
        switch (file_extion) {
            case "JPG":
            case "jpg":
            case "JPEG":
            case "jpeg":
            case "PNG":
            case "png":
            case "GIF":
            case "gif":
                return 1;
            default:
                return fileType;
        }
    }

    public static String getFileName(String netPath) {

        if(netPath.contains("?")){
            String[] sts = netPath.split("\\?");
            if(sts!=null&&sts.length>1){
                if(!TextUtils.isEmpty(sts[1])&&!sts[1].equals("null")){
                    return sts[1];
                }else return "无名称";

            }
        }else return "无名称";
        return "无名称";

    }
    //0默认文件，1图片
    public static int getFileType(String path) {

        if(TextUtils.isEmpty(path)) return 0;

        if(path.contains("?")){
            String[] sts = path.split("\\?");
            if(sts!=null&&sts.length>1){
                path =  sts[0];
            }
        }

        String[] fileNames  = path.split("/");
        // A path made only of slashes splits to an empty array and falls through to 0. A name with
        // no dot is compared whole, so it gives 0.
        if(fileNames!=null&&fileNames.length>0){
            String name = fileNames[fileNames.length-1];
            String[] extions = name.split("\\.");

            String ext = extions[extions.length-1];

            switch (ext) {
                case "JPG":
                case "jpg":
                case "JPEG":
                case "jpeg":
                case "PNG":
                case "png":
                case "GIF":
                case "gif":
                    return 1;
                default: return 0;

            }
        }

        return 0;

    }
}
