/*
 * Runs firmware upgrades per device and routes their status to registered listeners.
 * startFirmwareUpdate reuses or creates an UpgradeExecutor in a shared concurrent map keyed by
 * device id, points its status callback at dispatchStatus, and starts it. Statuses reach only the
 * OtaService listeners whose device id equals the status bean's device id. setOTAListener and
 * onDestroy add and remove listeners. confirmWarningUpgradeTask resumes a device's executor when
 * asked to, and records the user's choice as an analytics event.
 */
package com.tuya.sdk.ota.service;

import android.text.TextUtils;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.sdk.device.enums.UpgradeModeEnum;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.sdk.api.ITuyaOTACenter;
import com.tuya.smart.sdk.api.ITuyaOTAService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaOtaCenterImpl implements ITuyaOTACenter {
    public final static String TAG = "TuyaSmartOTACenter";

    /**
     * Holds at most one executor per device id. sendUpgradeStatus removes and releases a device's
     * entry.
     */
    public final Map<String, UpgradeExecutor> executors = new ConcurrentHashMap<>();
    /**
     * Marked volatile so that double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public volatile static TuyaOtaCenterImpl sInstance;
    /**
     * Holds the most recent service passed to setOTAListener, even a null one. onDestroy clears it
     * whichever service is destroyed.
     */
    public OtaService otaService;
    /**
     * Copy-on-write lets the dispatch loops iterate while other threads add or remove listeners.
     */
    public CopyOnWriteArrayList<OtaService> otaListeners = new CopyOnWriteArrayList<>();

    public static TuyaOtaCenterImpl getInstance() {
        if (sInstance == null) {
            synchronized (TuyaOtaCenterImpl.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (sInstance == null) {
                    sInstance = new TuyaOtaCenterImpl();
                }
            }
        }
        return sInstance;
    }

    public Map<String, UpgradeExecutor> getExecutors() {
        // Returns the live map, not a copy. getExecutorMap returns the same map.
        return executors;
    }

    @Override
    public void confirmWarningUpgradeTask(String devId, boolean isContinue) {

        if (executors.size() == 0) return;

        if (devId == null) {
            L.d(TAG, "confirm warning fail devId is null");
            return;
        }

        UpgradeExecutor currentExecutor = executors.get(devId);
        if (null == currentExecutor) {
            L.d(TAG, "confirm warning fail no excutor");
            return;
        }

        // A false answer only logs. The executor is left as it is, and the analytics event below
        // is still sent.
        if (isContinue) {
            currentExecutor.continueUpgrade();
        } else {
            L.w(TAG, "cancel continue upgrade");
        }

        // result carries the user's choice. The firmware fields are added only when the executor
        // has firmware info, and the mode and version fields only when it has a current upgrade
        // info.
        Map<String, Object> params = new HashMap<>();
        params.put("pid", DeviceUtils2.getProductId(devId));
        params.put("device_id", devId);
        params.put("result", isContinue);

        FirmwareInfo firmwareInfo = currentExecutor.getFirmwareInfo();
        if (firmwareInfo != null) {
            params.put("firmwareType", firmwareInfo.getFirmwareType());
            params.put("upgradeMethod", firmwareInfo.getUpgradeMethod());
        }

        if (currentExecutor.getCurrentUpgradeInfo() != null) {
            params.put("upgradeMode", currentExecutor.getCurrentUpgradeInfo().getUpgradeMode());
            params.put("firmwareVersion", currentExecutor.getCurrentUpgradeInfo().getVersion());
        }

        AnalyticsTracker.trackEvent("ty_gi0uq1ydmj6a9k57jbqoeilssn0lwv4z", params);
    }

    @Override
    public void onDestroy(ITuyaOTAService mOtaService) {
        // Only the given service leaves the listener list. The shared otaService field is cleared
        // in every case.
        if (null != mOtaService) {
            if (otaListeners.size() > 0) {
                otaListeners.remove(mOtaService);
            }
        }
        if (otaService != null) {
            otaService = null;
        }

    }

    public Map<String, UpgradeExecutor> getExecutorMap() {
        return executors;
    }

    @Override
    public void setOTAListener(String devId, ITuyaOTAService mOtaService) {
        // The service is cast before the null check, so a non-null argument must be an OtaService.
        otaService = (OtaService) mOtaService;
        if (mOtaService == null) {
            return;
        }
        // Skips a service that is already registered, so each status reaches it once.
        if (!otaListeners.contains(mOtaService)) {
            otaListeners.add(otaService);
        }

    }

    @Override
    public void startFirmwareUpdate(String devId, List<UpgradeInfoBean> upgradeInfos) {

        if (upgradeInfos == null || upgradeInfos.size() == 0) {
            // A null or empty list is reported as FAILURE with type -1, progress 0 and error code
            // "5001". Any executor already stored for the device is removed and released in the
            // process.
            sendUpgradeStatus(devId, -1, DevUpgradeStatusEnum.FAILURE, 0, "5001", "", "", "", null);
            return;
        }


        // Reusing the stored executor keeps one executor per device when an upgrade is started
        // again.
        UpgradeExecutor executor = executors.get(devId);
        if (executor == null) {
            executor = new UpgradeExecutor(devId);
        }
        executors.put(devId, executor);
        final UpgradeExecutor upgradeExecutor = executor;

        // The callback is set on every start, so a reused executor also reports through
        // dispatchStatus.
        executor.setOnDispatchUpgradeStatus(new OnDispatchUpgradeStatus() {
            @Override
            public void onDispatch(TuyaDevUpgradeStatusBean bean) {
                dispatchStatus(bean);
            }
        });//分发升级状态
        upgradeExecutor.startUpgrade(upgradeInfos);
    }

    /**
     * Forwards an upgrade status to the listeners registered for the bean's device.
     *
     * @param bean
     */
    private void dispatchStatus(TuyaDevUpgradeStatusBean bean) {
        if (otaListeners == null || otaListeners.size() == 0) {
            return;
        }
        for (OtaService otaService : otaListeners) {
            // A listener with an empty device id receives nothing, and the same holds for one
            // whose device id differs from the bean's or that has no OTA listener.
            if (otaService != null
                    && !TextUtils.isEmpty(otaService.getDevId())
                    && TextUtils.equals(otaService.getDevId(), bean.getDevId())
                    && otaService.getOtaListener() != null) {
                otaService.getOtaListener().firmwareUpgradeStatus(bean);
            }
        }
    }

    /**
     * Returns the firmware type of the first entry whose upgrade status is 5, or -1.
     */
    private int findUpgradeType(List<UpgradeInfoBean> upgradeInfos) {
        for (UpgradeInfoBean upgradeInfo : upgradeInfos) {
            if (upgradeInfo.getUpgradeStatus() == 5) {
                return upgradeInfo.getType();
            }
        }
        return -1;
    }

    /**
     * 向用户派发升级状态
     *
     * @param devId
     */
    private void sendUpgradeStatus(String devId, int type, DevUpgradeStatusEnum status, int progress, String resetStatus, String message, String title, String text, UpgradeModeEnum modelEnum) {
        // With no listeners this returns before the executor is removed, so the device's executor
        // stays in the map.
        if (otaListeners.size() == 0) {
            L.d(TAG, "null == mDevOTAListener");
            return;
        }
        if (executors.size() > 0) {
            // Removes and releases the device's executor before listeners hear of the status.
            UpgradeExecutor upgradeExecutor = executors.remove(devId);
            if (null != upgradeExecutor) {
                upgradeExecutor.release();
            }

        }

        TuyaDevUpgradeStatusBean mainStatus = new TuyaDevUpgradeStatusBean();
        mainStatus.setDevId(devId);
        mainStatus.setFirmwareType(type);
        mainStatus.setStatus(status);
        mainStatus.setProgress(progress);
        mainStatus.setErrorCode(resetStatus);
        mainStatus.setErrorMsg(message);
        mainStatus.setStatusTitle(title);
        mainStatus.setStatusText(text);
        mainStatus.setUpgradeModelEnum(modelEnum);
        if (otaListeners == null || otaListeners.size() == 0) {
            return;
        }
        for (OtaService otaService : otaListeners) {
            if (otaService != null
                    && !TextUtils.isEmpty(otaService.getDevId())
                    && TextUtils.equals(otaService.getDevId(), devId)
                    && otaService.getOtaListener() != null) {
                otaService.getOtaListener().firmwareUpgradeStatus(mainStatus);
            }
        }
    }
}
