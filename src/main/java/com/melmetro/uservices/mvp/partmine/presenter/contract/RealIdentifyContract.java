package com.melmetro.uservices.mvp.partmine.presenter.contract;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.Map;

/**
 * What the real-name identification screen asks of its presenter.
 */
public interface RealIdentifyContract {

    /**
     * Every method returns void, so results cannot come back as return values.
     */
    void loadIdentifyInfo(Context context);

    void loadCompanyList(Context context, String content);

    /**
     * All values go as strings, sex included, although IndetifyInfoModel reads sex back as an int.
     */
    void submitRealIdentify(View rootView, Context context, String company, String realName, String sex,
                            String province, String city, String district, String card, String idcardFront,
                            String idcardBack, String idcardHands);

    void loadIdentifyImage(Context context, String type, String identity_front, Map<String, File> map);
}
