/*
 * Supplies a permission-guide screen: it parses a bundled JSON asset into guide entries and opens
 * the system app-details settings page for this app.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.AssetTextReader;
import com.valrivel.vpush.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SettingPermissionViewModel extends BaseViewModel {



    public SettingPermissionViewModel(@NonNull Application application) {
        super(application);
    }
    @Nullable
    public ArrayList<PermissionGuideEntity> loadPermissionGuides(Context context) {
        try {
            String json = AssetTextReader.readAssetText(context, "permission.json");
            Gson gson = new Gson();
            ArrayList<PermissionGuideEntity> permissionGuideEntities = gson.fromJson(json, new TypeToken<List<PermissionGuideEntity>>() {
            }.getType());
            return permissionGuideEntities;
        } catch (Exception e) {
            Logger2.error("get Permission Config error");
            return null;
        }
    }
    public void openAppDetailsSettings() {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the Application context. The
        // package URI points the settings page at this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
        getApplication().startActivity(intent);
    }
}
