/*
 * Uploads sport data saved in preferences under "SportData". onCreate loads the data once into a
 * field, and each handled intent, run on the IntentService worker thread, sends it through
 * ApiManager. A successful save removes the preference entry, and a failure keeps it for a later
 * start.
 */
package com.branenex.client.service;

import app.api.ResponseCallback;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.pojo.SportResult;

import app.util.EmptyUtils;
import app.util.PrefsUtils;

import app.api.ApiManager;

public class IndexIntentService extends IntentService {

    private SportData sportData;

    public IndexIntentService() {
        // The string only names the worker thread.
        super("worker thread");

    }


    public void uploadSportData(SportData sportData) {


        ApiManager.getInstance().saveSportData(sportData, new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int code, String msg, SportResult data) {

                PrefsUtils.remove(IndexIntentService.this, "SportData");

            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }

        });

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Read once per service instance, so every intent handled before the service stops uses
        // this same object, even after a successful upload has removed the preference.
        SportData sportData = PrefsUtils.getObject(this, "SportData", SportData.class);
        this.sportData = sportData;

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!EmptyUtils.isNull(sportData))
            uploadSportData(sportData);
    }


}
