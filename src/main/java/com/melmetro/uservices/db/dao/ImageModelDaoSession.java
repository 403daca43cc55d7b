/*
 * Holds one ImageModelDao per session. The DAO is built from a private copy of the master's
 * DaoConfig, so each session keeps its own entity cache of the chosen identity scope type.
 */
package com.melmetro.uservices.db.dao;

import com.melmetro.uservices.db.model.ImageModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImageModelDaoSession extends AbstractDaoSession {

    private final DaoConfig imageModelDaoConfig;

    private final ImageModelDao imageModelDao;

    public ImageModelDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scopes of different sessions apart. The map must contain
        // ImageModelDao's config, or this line throws.
        imageModelDaoConfig = daoConfigMap.get(ImageModelDao.class).clone();
        imageModelDaoConfig.initIdentityScope(type);

        imageModelDao = new ImageModelDao(imageModelDaoConfig, this);

        registerDao(ImageModel.class, imageModelDao);
    }

    public void clearIdentityScope() {
        // Empties this session's entity cache, so later loads read fresh rows from the database.
        imageModelDaoConfig.clearIdentityScope();
    }

    public ImageModelDao getImageModelDao() {
        return imageModelDao;
    }

}
