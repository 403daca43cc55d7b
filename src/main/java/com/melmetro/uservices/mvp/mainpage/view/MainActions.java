package com.melmetro.uservices.mvp.mainpage.view;

/**
 * The main screen as its presenters (UploadPresenter) see it.
 */
public interface MainActions {
}
