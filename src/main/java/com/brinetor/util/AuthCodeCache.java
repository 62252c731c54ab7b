/*
 * Caches, per Bluetooth MAC address, a device's serial number, manufacturer flag bytes (as hex)
 * and Bluetooth name. All entries are stored as one Gson-serialized map under a single preference
 * key. checkInfo is the entry point. On an authorized pass that has a serial and a "v2" flag, it
 * saves a fresh entry through updateInfo. On an unauthorized pass, it fills a missing serial and
 * flag from the saved entry. Every read parses the whole stored string anew, and updateInfo
 * rewrites it in full, keeping at most five entries.
 */
package com.brinetor.util;

import androidx.annotation.Keep;

import com.brinetor.SPAXDevice;
import com.brinetor.model.DeviceInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.GsonUtil;
import app.util2.HexCodec;
import app.util2.PrefUtils;

@Keep
public class AuthCodeCache {

    private static final String TAG = "AuthCodeCache";
    /**
     * Holds the whole map as one JSON string; clearCache writes an empty string here, which every
     * reader treats as no entries.
     */
    private static final String cache_key = "auth_code_cache";

    @Keep
    public static class AuthCacheData {
        @SerializedName("updateTime")
        private long updateTime;

        @SerializedName("extData")
        private String spaxFlagByteString;

        @SerializedName("sn")
        private String sn;

        @SerializedName("ble_name")
        private String bleName;

        public AuthCacheData(long updateTime, String spaxFlagByteString, String sn, String bleName) {
            this.updateTime = updateTime;
            this.spaxFlagByteString = spaxFlagByteString;
            this.sn = sn;
            this.bleName = bleName;
        }

        @Keep
        public String getBleName() {
            return bleName;
        }
        @Keep
        public String getSn() {
            return sn;
        }

        @Keep
        public String getSpaxFlagByteString() {
            return spaxFlagByteString;
        }

        @Keep
        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Changes only this in-memory object; nothing is stored until it is passed through
         * updateInfo.
         */
        @Keep
        public void setSn(String sn) {
            this.sn = sn;
        }
    }


    /**
     * Returns the resulting authorization state and may fill fields of info. With isAuth false, a
     * cache miss gives false, and true comes only from a missing flag whose cached hex parses.
     * With isAuth true the result stays true.
     */
    public static boolean checkInfo(DeviceInfo info, SPAXDevice device, boolean isAuth) {
        if (device == null) return false;
        AuthCacheData cacheBean = getCacheBean(device.getMacAddress2());
        if (!isAuth) {
            if (cacheBean == null) return false;
            if (info.getSerialNumber() == null || info.getSerialNumber().isEmpty()) {
                info.setSerialNumber(cacheBean.getSn());
            }
            // If info already has a flag, isAuth stays false even though a cached entry exists.
            if (info.getSpaxFlag() == null || info.getSpaxFlag().length == 0) {
                byte[] flag = HexCodec.fromHex(cacheBean.getSpaxFlagByteString());
                info.setSpaxFlag(flag);
                DeviceInfo.ExtData extData = BleScanSearcher.parseManufacturerData(info.getSpaxFlag());
                if (extData != null) {
                    isAuth = true;
                }
            }
        } else {
            // With no serial, nothing is saved, so entries are only written alongside a known
            // serial number.
            if (info.getSerialNumber() == null || info.getSerialNumber().isEmpty()) {
                if (cacheBean != null) {
                    if (info.getSerialNumber() == null || info.getSerialNumber().isEmpty()) {
                        info.setSerialNumber(cacheBean.getSn());
                    }
                    if (info.getSpaxFlag() == null || info.getSpaxFlag().length == 0) {
                        info.setSpaxFlag(HexCodec.fromHex(cacheBean.getSpaxFlagByteString()));
                    }
                }
            } else {
                byte[] flag = info.getSpaxFlag();
                if ((flag == null || flag.length == 0) && device.getScanResult() != null) {
                    flag = BleScanSearcher.findManufacturerBytes(device.getScanResult().getSpaxScanRecord());
                }
                if (flag != null && flag.length > 0) {
                    DeviceInfo.ExtData extData = BleScanSearcher.parseManufacturerData(flag);
                    // Only flags parsed as version "v2" (any case) are saved; other versions or
                    // unparsable bytes leave the cache unchanged.
                    if (extData != null && "v2".equalsIgnoreCase(extData.getVersion())) {
                        updateInfo(device.getMacAddress2(), new AuthCodeCache.AuthCacheData(Calendar.getInstance().getTimeInMillis(), HexCodec.toHex(flag), info.getSerialNumber(), device.getDeviceName2()));
                    }
                }
            }
        }
        return isAuth;
    }

    @Keep
    public static void clearCache() {
        PrefUtils.writePref(cache_key, "");
    }

    @Keep
    public static Map<String, AuthCacheData> getAllCache() {
        String toString = PrefUtils.readPref(cache_key, "").toString();
        HashMap<String, AuthCacheData> types = new HashMap<>();
        if (!toString.isEmpty()) {
            HashMap<String, AuthCacheData> typeMap = (HashMap<String, AuthCacheData>) GsonUtil.getGson().fromJson(toString, new TypeToken<HashMap<String, AuthCacheData>>() {
            }.getType());
            if (typeMap != null) {
                types.putAll(typeMap);
            }
        }
        return types;
    }

    public static AuthCacheData getCacheBean(String macAddress) {
        String toString = PrefUtils.readPref(cache_key, "").toString();
        HashMap<String, AuthCacheData> types = new HashMap<>();
        if (!toString.isEmpty()) {
            HashMap<String, AuthCacheData> typeMap = (HashMap<String, AuthCacheData>) GsonUtil.getGson().fromJson(toString, new TypeToken<HashMap<String, AuthCacheData>>() {
            }.getType());
            if (typeMap != null) {
                types.putAll(typeMap);
            }
        }
        AuthCacheData authCacheData = null;
        if (macAddress != null) {
            authCacheData = types.get(macAddress);
        }
        return authCacheData;
    }

    /**
     * Parses, puts or replaces this MAC's entry, trims, and writes everything back; a null MAC
     * puts nothing but still trims and rewrites.
     */
    public static void updateInfo(String macAddress, AuthCacheData authCacheData) {
        String toString = PrefUtils.readPref(cache_key, "").toString();
        HashMap<String, AuthCacheData> types = new HashMap<>();
        if (!toString.isEmpty()) {
            HashMap<String, AuthCacheData> typeMap = (HashMap<String, AuthCacheData>) GsonUtil.getGson().fromJson(toString, new TypeToken<HashMap<String, AuthCacheData>>() {
            }.getType());
            if (typeMap != null) {
                types.putAll(typeMap);
            }
        }
        if (macAddress != null) {
            types.put(macAddress, authCacheData);
        }
        // keep only the five most recently updated entries
        if (types.size() > 5) {
            List<Map.Entry<String, AuthCacheData>> newList = new ArrayList<>(types.entrySet());
            // Sorts newest first because o2 is compared to o1. For example, with six entries saved
            // at times 1 to 6, the loop keeps 6 down to 2 and drops time 1.
            Collections.sort(newList, (o1, o2) -> Long.compare(o2.getValue().getUpdateTime(), o1.getValue().getUpdateTime()));
            types.clear();
            for (int i = 0; i < 5; i++) {
                types.put(newList.get(i).getKey(), newList.get(i).getValue());
            }
        }
        PrefUtils.writePref(cache_key, GsonUtil.getGson().toJson(types));
    }

}
