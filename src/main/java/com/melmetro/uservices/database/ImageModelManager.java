/*
 * Reads and writes ImageModel records through the DAO taken from DatabaseManager's shared session.
 * Most queries are limited to the logged-in user by filtering tid on the id from SoftApplication's
 * user info. The lookups and deletes by imageId, and the duplicate check in insertIfAbsent, do not
 * filter by user. buildFileName and generateUniqueSuffix are static helpers that build upload file
 * names and do not touch the database.
 */
package com.melmetro.uservices.database;

import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.dao.ImageModelDao;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.LogUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ImageModelManager {

	private ImageModelDao imageModelDao;

	private  ImageModelManager ( ) {

		 // Needs SoftApplication.instance to be set before the first getInstance call, because the
		 // DAO comes from the shared session opened with that context.
		 this.imageModelDao = DatabaseManager.getDaoSession(SoftApplication.instance).getImageModelDao();
	}

	private volatile static ImageModelManager instance = null;

	public static ImageModelManager getInstance (  ) {
		if (instance == null) {

			synchronized (ImageModelManager.class) {

				if ( instance == null ) {
					instance = new ImageModelManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null when no user is logged in, otherwise that user's records with this fileType,
	 * which may be an empty list.
	 */
	public java.util.List<ImageModel> listByFileType (int fileType){

		if (SoftApplication.instance.getUserInfo() == null) {

			return null;
	}
		String tid = SoftApplication.instance.getUserInfo().getId();
		java.util.List<ImageModel> result = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.tid.eq(tid))
				.where(ImageModelDao.Properties.fileType.eq(fileType))
				.list();
		return result;
	}

	/**
	 * The opposite of listByFileType: this user's records whose fileType differs from the one
	 * given.
	 */
	public java.util.List<ImageModel> listByOtherFileType (int fileType){

		if (SoftApplication.instance.getUserInfo() == null) {

			return null;
	}
		String tid = SoftApplication.instance.getUserInfo().getId();
		java.util.List<ImageModel> result = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.tid.eq(tid))
				.where(ImageModelDao.Properties.fileType.notEq(fileType))
				.list();
		return result;
	}

	/**
	 * unique() returns null when no row matches and throws if more than one row has this imageId.
	 */
	public ImageModel findByImageId (String imageId){

		ImageModel result = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.imageId.eq(imageId))
				.unique();
		if (result == null) {
			return null;
		}
		return result ;
	}

	/**
	 * Returns "" rather than null when this user has no record for the path.
	 */
	public String findLocalPath (String netPath){

		String tid = SoftApplication.instance.getUserInfo().getId();

		ImageModel imageModel = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.tid.eq(tid))
				.where(ImageModelDao.Properties.netPath.eq(netPath))
				.unique();
		if (imageModel != null) {
			return imageModel.getLocalPath();
		}
		return "";
	}

	public void insertIfAbsent( ImageModel imageModel ) {

		// The duplicate check matches netPath across all users, so a row for the same path under
		// another tid also stops the insert.
		List<ImageModel> members = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.netPath.eq(imageModel.getNetPath()))
				.list();
		if (members != null && members.size() >0) {
			return;
		}

		String tid = SoftApplication.instance.getUserInfo().getId();

		// Only the owner and both timestamps are filled in here; createTime and updateTime each
		// take their own clock reading.
		imageModel.setTid(tid) ;
		imageModel.setCreateTime(System.currentTimeMillis());
		imageModel.setUpdateTime(System.currentTimeMillis());

		imageModelDao.insert( imageModel );

		LogUtil.log("uploadData",2,"添加同步数据OK==========="+new Gson().toJson(imageModel));
	}

	public void deleteByNetPath ( String netPath ) {
	    // A null or empty path does nothing, before any user lookup.
	    if(TextUtils.isEmpty(netPath)){
            return;
        }
		String tid = SoftApplication.instance.getUserInfo().getId();

		ImageModel imageModel = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.tid.eq(tid))
				.where(ImageModelDao.Properties.netPath.eq(netPath))
				.unique();

		if (imageModel == null) {
			return;
		}
		imageModelDao.delete(imageModel);
	}


	/**
	 * Looks up the stored row by the given object's imageId and changes only that row; the passed
	 * object keeps its old type, and a missing row is skipped.
	 */
	public void updateType ( ImageModel imageModel ,  int type) {

		ImageModel findData = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.imageId.eq(imageModel.getImageId()))
				.unique();
		if (findData == null) {
			return;
		}
		findData.setType(type);
		findData.setUpdateTime(System.currentTimeMillis());
		imageModelDao.update(findData);
	}

    /**
     * 构建上传用的文件名：图片id + 原文件后缀（jpeg 统一为 jpg）
     * @param media
     * @return 文件名，本地文件不存在时返回 null
     */
    public static String buildFileName(ImageModel media) {
        if (TextUtils.isEmpty(media.getLocalPath())) {
            return null;
        }
        File file = new File(media.getLocalPath());
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // For "/sdcard/a/photo.JPEG" with imageId "123" this gives "123.jpg". A name with no dot
        // makes lastIndexOf return -1, so the whole name becomes the suffix: "photo" gives
        // "123.photo". Only "jpeg" and "JPEG" are changed, so "Jpeg" stays as it is.
        String suffix = name.substring(name.lastIndexOf(".") + 1);
        if (suffix.equals("jpeg") || suffix.equals("JPEG")) {
            suffix = "jpg";
        }
        return media.getImageId() + "."+ suffix;
    }

    /**
     * 生成文件名唯一值
     *
     */
    public static String generateUniqueSuffix() {
        // nextInt(90) + 10 falls in 10..99, so the part after the underscore is always two digits,
        // as in "<millis>_57".
        return System.currentTimeMillis() + "_" + (new Random().nextInt(90) + 10);
    }
	
	/**
	 * Matches by imageId alone, so it can delete a row whatever its tid; a missing row is skipped.
	 */
	public void deleteByImageId ( ImageModel imageModel ) {

		ImageModel member = imageModelDao.queryBuilder()
				.where(ImageModelDao.Properties.imageId.eq(imageModel.getImageId()))
				.unique();
		if (member == null) {
			return;
		}
		imageModelDao.delete(member);
	}
}
