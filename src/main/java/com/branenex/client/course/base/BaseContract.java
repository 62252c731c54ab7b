/*
 * Contracts for a presenter with subscribe and unSubscribe hooks, and for views that receive their
 * presenter through attachPresenter; the loading variant adds loading and error toggles.
 */
package com.branenex.client.course.base;

public interface BaseContract {

    interface BasePresenter{

        void subscribe();

        void unSubscribe();
    }

    interface IBaseView<P extends BasePresenter>{

        void attachPresenter(P presenter);
    }

    /**
     * 接口名称:BaseContract.java
     * 接口功能:带有loading的view
     */

    interface ILoadingBaseView<P extends BasePresenter> extends IBaseView<P> {

        void showLoading();

        void hideLoading();

        void showError();

        void hideError();


    }

}
